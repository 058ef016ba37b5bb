/*
 * Runs the default model at 55 degrees north and south and just below 55, and checks the pole row
 * label through both showResults and calculationFinished, the listener path.
 */
package gov.pelvovio.apps.magcalc.panels;

import static org.junit.Assert.assertEquals;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.io.ModelList;
import gov.pelvovio.apps.magcalc.io.alvarexModel;

import org.junit.Test;

public class ResultsPanelTest {

  /** The grid variation row shows at 55 degrees and beyond, north and south, and hides below. */
  @Test
  public void poleRowShowsFrom55Degrees() throws Exception {
    alvarexModel model = ModelList.getInstance(null).getDefaultModel();
    ResultsPanel panel = new ResultsPanel();
    // 54.99 is below the 55 degree limit, so the pole value is NaN and the label is blank.
    double[] lats = { 55.0, -55.0, 54.99 };
    String[] shown = { "Polar Grid Variation", "Polar Grid Variation", " " };
    for (int i = 0; i < lats.length; i++) {
      model.setCalcPoint(new FourDPoint(lats[i], 10.0, 0.0, 2026.0));
      model.run();
      panel.showResults(model.getResults());
      assertEquals(shown[i], panel.mainPoleLbl.getText());
      panel.calculationFinished(model.getResults());
      assertEquals(shown[i], panel.mainPoleLbl.getText());
    }
  }
}
