/*
 * Drives the whole frame as a user would: the reference point is typed through the InputPanel's
 * key handlers, Calculate is clicked, and the ResultsPanel labels are read back as numbers. A
 * later time out of range must show a status label and turn Calculate off without any click. The
 * second test builds a Calculator alone to check that a model given before any point leaves
 * Calculate off until setNewPoint supplies a valid point.
 */
package gov.pelvovio.apps.magcalc.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.MagCalcFrame;
import gov.pelvovio.apps.magcalc.calculator.Calculator;
import gov.pelvovio.apps.magcalc.io.ModelList;

import java.awt.Button;
import java.awt.Label;

import org.junit.Test;

public class MagCalcFrameTest {

  /** Reference row 2026.96, 1609 m, 39.75 N, 105.28 E typed in, then Calculate. */
  @Test
  public void calculateShowsTheFieldAtTheTypedPoint() throws Exception {
    MagCalcFrame frame = new MagCalcFrame();
    try {
      // A null text matches any component of the type, so the first InputPanel and ResultsPanel
      // found in the frame are used.
      InputPanel in = (InputPanel) Components.find(frame, InputPanel.class, null);
      ResultsPanel out = (ResultsPanel) Components.find(frame, ResultsPanel.class, null);
      // type only sets the text, so its key event is handed straight to the handler that would
      // hear the real key.
      in.txtfieldDecYear_keyReleased(Components.type(in.txtfieldDecYear, "2026.96"));
      in.coordsBeanLat.setValue(39.75);
      in.coordsBeanLon.setValue(105.28);
      in.txtfieldMeters_keyReleased(Components.type(in.txtfieldMeters, "1609"));
      Components.click(frame, "Calculate");

      // The status label must read exactly this text once the run ends.
      assertNotNull(Components.find(frame, Label.class, "calculation finished"));
      assertEquals(56131.20, Components.value(out.mainF), 0.5);
      assertEquals(60.3747, Components.value(out.mainI), 0.01);
      assertEquals(-3.8045, Components.value(out.mainD), 0.01);
      assertEquals(27685.98, Components.value(out.mainX), 0.5);
      assertEquals(-1841.06, Components.value(out.mainY), 0.5);
      assertEquals(48793.53, Components.value(out.mainZ), 0.5);
      assertEquals(27747.13, Components.value(out.mainH), 0.5);
      assertEquals(41.69, Components.value(out.secF), 0.5);
      assertEquals(-1.59, Components.value(out.secD), 0.5);
      assertEquals(53.72, Components.value(out.secZ), 0.5);
      // Latitude 39.75 is below 55 degrees, so the pole value is NaN and its row label is left
      // blank.
      assertEquals(" ", out.mainPoleLbl.getText());

      // Typing the time alone revalidates the point against the model; no Calculate click is
      // needed for the error.
      in.txtfieldDecYear_keyReleased(Components.type(in.txtfieldDecYear, "2030.5"));
      assertNotNull(Components.find(frame, Label.class, "Time out of range"));
      assertFalse(Components.find(frame, Button.class, "Calculate").isEnabled());
    }
    finally {
      // Disposed in finally so a failed assertion does not leave the frame open.
      frame.dispose();
    }
  }

  /** A model given before any valid point leaves Calculate off until a point is set. */
  @Test
  public void calculateWaitsForAValidPoint() throws Exception {
    Calculator calc = new Calculator();
    // The model is set first, while the calculator has no valid point yet.
    calc.setDefaultModel(ModelList.getInstance(null).getDefaultModel());
    Button button = (Button) Components.find(calc, Button.class, "Calculate");
    assertFalse(button.isEnabled());
    calc.setNewPoint(new FourDPoint(39.75, 255.0, 0.0, 2026.5));
    assertTrue(button.isEnabled());
  }
}
