package gov.pelvovio.apps.magcalc.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.GeomagneticFieldAxes;
import gov.pelvovio.apps.magcalc.calculator.CalculationResults;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

public class alvarexModelTest {

  static final GeomagneticFieldAxes[] columns = { GeomagneticFieldAxes.F, GeomagneticFieldAxes.I,
    GeomagneticFieldAxes.D, GeomagneticFieldAxes.X, GeomagneticFieldAxes.Y, GeomagneticFieldAxes.Z,
    GeomagneticFieldAxes.H, GeomagneticFieldAxes.Pole };

  /** Every reference row, values and yearly changes, pole row NaN below 55 degrees. */
  @Test
  public void defaultModelMatchesReferenceValues() throws Exception {
    alvarexModel model = ModelList.getInstance(null).getDefaultModel();
    BufferedReader reader = new BufferedReader(new InputStreamReader(
      getClass().getClassLoader().getResourceAsStream("wmm2025-reference.csv")));
    reader.readLine();
    String line;
    while ((line = reader.readLine()) != null) {
      String[] v = line.split(",");
      model.setCalcPoint(new FourDPoint(Double.parseDouble(v[2]), Double.parseDouble(v[3]),
        Double.parseDouble(v[1]), Double.parseDouble(v[0])));
      model.run();
      CalculationResults res = model.getResults();
      for (int c = 0; c < columns.length; c++) {
        double angle = (c == 1 || c == 2 || c == 7) ? 0.01 : 0.5;
        assertEquals(line, Double.parseDouble(v[4 + c]), res.getValue(columns[c], false), angle);
        assertEquals(line, Double.parseDouble(v[12 + c]), res.getValue(columns[c], true), 0.5);
      }
    }
  }
}
