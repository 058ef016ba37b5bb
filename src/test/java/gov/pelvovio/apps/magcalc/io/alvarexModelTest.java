/*
 * Tests the model against reference rows read from a CSV resource, against bad model files,
 * against the region model's per-axis validation and status text, and against the finished and
 * cancelled events a run sends. listModel builds one model from a group line and a model line, so
 * a test needs no list file. Validation flags from isPointValid(FourDPoint) are kept in the model
 * and read back by isPointValid(int), so the order of those calls matters.
 */
package gov.pelvovio.apps.magcalc.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.GeomagneticFieldAxes;
import gov.pelvovio.apps.magcalc.calculator.CalculationResults;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.StringReader;

import org.junit.Test;

public class alvarexModelTest {

  /**
   * The CSV holds these eight values from column 4 and their yearly changes from column 12, in
   * this order; indexes 1, 2 and 7 are the angles I, D and Pole.
   */
  static final GeomagneticFieldAxes[] columns = { GeomagneticFieldAxes.F, GeomagneticFieldAxes.I,
    GeomagneticFieldAxes.D, GeomagneticFieldAxes.X, GeomagneticFieldAxes.Y, GeomagneticFieldAxes.Z,
    GeomagneticFieldAxes.H, GeomagneticFieldAxes.Pole };

  /** Every reference row, values and yearly changes, pole row NaN below 55 degrees. */
  @Test
  public void defaultModelMatchesReferenceValues() throws Exception {
    alvarexModel model = ModelList.getInstance(null).getDefaultModel();
    BufferedReader reader = new BufferedReader(new InputStreamReader(
      getClass().getClassLoader().getResourceAsStream("wmm2025-reference.csv")));
    // Skips the header line.
    reader.readLine();
    String line;
    while ((line = reader.readLine()) != null) {
      String[] v = line.split(",");
      // CSV column 0 is the time, 1 the elevation, 2 and 3 latitude and longitude; they are
      // reordered to the constructor's latitude, longitude, elevation, time order used in the
      // other tests.
      model.setCalcPoint(new FourDPoint(Double.parseDouble(v[2]), Double.parseDouble(v[3]),
        Double.parseDouble(v[1]), Double.parseDouble(v[0])));
      model.run();
      CalculationResults res = model.getResults();
      for (int c = 0; c < columns.length; c++) {
        // Angles must match to 0.01 degree, the other values to 0.5. JUnit counts two NaNs as
        // equal, so a NaN pole value matches a NaN cell.
        double angle = (c == 1 || c == 2 || c == 7) ? 0.01 : 0.5;
        assertEquals(line, Double.parseDouble(v[4 + c]), res.getValue(columns[c], false), angle);
        // Yearly changes get 0.5 for every column; for the angles the model gives them in minutes
        // of arc.
        assertEquals(line, Double.parseDouble(v[12 + c]), res.getValue(columns[c], true), 0.5);
      }
    }
  }

  /** A model built from list lines the way ModelList builds it, e.g. "Region (Test)\nREGION.cof 2025 5". */
  static alvarexModel listModel(String p_lines) throws Exception {
    // Line ends are tokens and parentheses are single characters, so "(Test)" splits into its own
    // tokens and the two lines stay apart.
    StreamTokenizer tokenizer = new StreamTokenizer(new StringReader(p_lines));
    tokenizer.eolIsSignificant(true);
    tokenizer.ordinaryChar('(');
    tokenizer.ordinaryChar(')');
    // Each constructor gets a tokenizer already advanced by one nextToken.
    tokenizer.nextToken();
    ModelGroup group = new ModelGroup(null, tokenizer);
    tokenizer.nextToken();
    return new alvarexModel(group, tokenizer);
  }

  @Test
  public void badModelFilesFailToLoadWithTheirReason() throws Exception {
    // Each case pairs a model file name stem with the message its load must throw.
    String[][] cases = { { "SHORT", "Data line too short in model file SHORT.cof" },
      { "MISSING", "Missing data line 1, 0" },
      { "EPOCH", "Epoch out of range in model file EPOCH.cof" } };
    for (int i = 0; i < cases.length; i++) {
      alvarexModel model = listModel("Global (Test)\n" + cases[i][0] + ".cof 2025.0 5\n");
      try {
        model.load();
        // fail throws an AssertionError, which the catch of Exception below does not take, so a
        // file that loads fails the test.
        fail(cases[i][0] + " loaded");
      }
      catch (Exception ex) {
        assertEquals(cases[i][1], ex.getMessage());
        // load copies a failure's message into the status before rethrowing it.
        assertEquals(cases[i][1], model.getStatusString());
      }
    }
  }

  @Test
  public void validationFlagsEachAxisOutsideTheRegionModel() throws Exception {
    alvarexModel model = listModel("Region (Test)\nREGION.cof 2025.0 5\n");
    model.load();
    // Arguments are latitude, longitude, elevation, time.
    assertTrue(model.isPointValid(new FourDPoint(40.0, 250.0, 0.0, 2030.0)));
    assertFalse(model.isPointValid(new FourDPoint(29.9, 250.0, 0.0, 2026.0)));
    // Axis 1 is latitude: 29.9 is flagged, the longitude at index 2 is not.
    assertFalse(model.isPointValid(1));
    assertTrue(model.isPointValid(2));
    assertEquals("Latitude out of range", model.getStatusString());
    // Longitude and time are both out; the status names each failed axis, joined by ", ".
    assertFalse(model.isPointValid(new FourDPoint(40.0, 295.5, 0.0, 2030.1)));
    assertFalse(model.isPointValid(2));
    assertFalse(model.isPointValid(0));
    assertEquals("Longitude, Time out of range", model.getStatusString());
    // Elevation is out too but has no index for isPointValid(int), so latitude at index 1 reads
    // valid.
    assertFalse(model.isPointValid(new FourDPoint(40.0, 250.0, 1000001.0, 2024.9)));
    assertTrue(model.isPointValid(1));
    assertEquals("Elevation, Time out of range", model.getStatusString());
  }

  @Test
  public void pointOutsideTheModelCancelsTheRun() throws Exception {
    alvarexModel model = listModel("Region (Test)\nREGION.cof 2025.0 5\n");
    model.load();
    // A one-slot array lets the anonymous listener record the last event it heard.
    final String[] heard = { null };
    model.addgeomagModelListener(new alvarexModelListener() {
      public void calculationCancelled(alvarexModelEvent e) {
        heard[0] = "cancelled";
      }
      public void calculationFinished(alvarexModelEvent e) {
        heard[0] = "finished";
      }
    });
    // Latitude 60 is outside the region, so run throws and catches its cancel exception before
    // results is set, leaving getResults null.
    model.setCalcPoint(new FourDPoint(60.0, 250.0, 0.0, 2026.0));
    model.run();
    assertEquals("cancelled", heard[0]);
    assertNull(model.getResults());
    // A valid point gives results and a finished event on the same model.
    model.setCalcPoint(new FourDPoint(40.0, 250.0, 0.0, 2026.0));
    model.run();
    assertEquals("finished", heard[0]);
  }
}
