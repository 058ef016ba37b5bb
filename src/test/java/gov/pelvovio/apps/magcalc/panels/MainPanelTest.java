/*
 * Each test gets a fresh MainPanel inside a shown Frame, disposed afterwards, so no input or
 * loaded model carries over. The tests follow input errors and the model's own validation to the
 * status bar, text colour and the Calculate button, and run Load Model through the modal selector
 * with Cancel, a closed window and a real pick.
 */
package gov.pelvovio.apps.magcalc.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainPanelTest {

  /**
   * Both fields are replaced before every test by showScreen.
   */
  Frame frame;
  MainPanel panel;

  @Before
  public void showScreen() {
    panel = new MainPanel();
    frame = new Frame();
    frame.add(panel);
    frame.pack();
    frame.setVisible(true);
  }

  @After
  public void closeScreen() {
    // Disposing closes the frame so the next test's window is the only one of its kind showing.
    frame.dispose();
  }

  /** The screen opens on the default model; a point typed in and Calculate fill the results. */
  @Test
  public void calculateShowsTheFieldAtTheTypedPoint() throws Exception {
    // The screen opens on the default model and its time range.
    assertEquals("WMM2025", panel.modelPanel1.modelNameFld.getText());
    assertEquals("2025.0 - 2030.0", panel.modelPanel1.timeText.getText());
    InputPanel in = panel.inputPanel1;
    in.txtfieldDecYear_keyReleased(Components.type(in.txtfieldDecYear, "2026.5"));
    in.coordsBeanLat.setValue(39.75);
    // Negative longitude is west.
    in.coordsBeanLon.setValue(-105.28);
    in.txtfieldMeters_keyReleased(Components.type(in.txtfieldMeters, "0"));
    Components.click(panel, "Calculate");

    assertEquals(51009.13, Components.value(panel.resultsPanel1.mainF), 0.5);
    assertEquals(65.8204, Components.value(panel.resultsPanel1.mainI), 0.01);
    assertEquals(7.6673, Components.value(panel.resultsPanel1.mainD), 0.01);
    assertEquals(-129.33, Components.value(panel.resultsPanel1.secZ), 0.5);
    assertEquals(-4.83, Components.value(panel.resultsPanel1.secD), 0.5);
  }

  /** Bad input reaches the status bar in red and turns Calculate off; good input clears both. */
  @Test
  public void inputErrorIsReportedAndStopsCalculation() {
    InputPanel in = panel.inputPanel1;
    // Month 13 is out of range; the month field's event goes to the shared year/month/day handler.
    in.txtfieldYMD_keyReleased(Components.type(in.txtfieldMonth, "13"));
    assertEquals("Date value is out of range", panel.statusLabel.getText());
    assertEquals(Color.red, panel.statusLabel.getForeground());
    assertFalse(panel.calculateButton.isEnabled());

    // Month 6 makes the date valid again, which must empty the status bar and re-enable Calculate.
    in.txtfieldYMD_keyReleased(Components.type(in.txtfieldMonth, "6"));
    assertEquals("", panel.statusLabel.getText());
    assertTrue(panel.calculateButton.isEnabled());

    // 2000000 is above the upper bound the message states.
    in.txtfieldMeters_keyReleased(Components.type(in.txtfieldMeters, "2000000"));
    assertEquals("Meters must be -200000 -- 1000000 (integer)", panel.statusLabel.getText());
    assertFalse(panel.calculateButton.isEnabled());
  }

  /** The model's validation reaches the screen through the list: time bound red, Calculate off. */
  @Test
  public void pointOutsideTheModelIsShownAndStopsCalculation() {
    InputPanel in = panel.inputPanel1;
    // 2031.5 is past the model's end of 2030.0, so the time range text turns red.
    in.txtfieldDecYear_keyReleased(Components.type(in.txtfieldDecYear, "2031.5"));
    assertEquals(Color.red, panel.modelPanel1.timeText.getForeground());
    assertEquals("Time out of range", panel.statusLabel.getText());
    assertFalse(panel.calculateButton.isEnabled());
  }

  /**
   * Load Model: Cancel, or a pick and then the window closed, changes nothing; a picked model is
   * loaded and the point checked on it.
   */
  @Test(timeout = 60000)
  public void loadModelLoadsThePickedModel() throws Exception {
    Components.pickInSelector(panel, null, "Cancel");
    assertEquals("WMM2025", panel.modelPanel1.modelNameFld.getText());
    // A pick followed by closing the window must also keep the old model.
    Components.pickInSelector(panel, "REGION ;  epoch: 1/1/2025  for 5 yrs", null);
    assertEquals("WMM2025", panel.modelPanel1.modelNameFld.getText());

    // The panel's starting point has a longitude outside the region's -125 to -65, so the
    // longitude range turns red and Calculate goes off.
    Components.pickInSelector(panel, "REGION ;  epoch: 1/1/2025  for 5 yrs", "Load Model");
    assertEquals("REGION", panel.modelPanel1.modelNameFld.getText());
    assertEquals("30.0  -  50.0", panel.modelPanel1.latValueText.getText());
    assertEquals("-125.0  -  -65.0", panel.modelPanel1.lonValueText.getText());
    assertEquals(Color.red, panel.modelPanel1.lonValueText.getForeground());
    assertFalse(panel.calculateButton.isEnabled());
  }
}
