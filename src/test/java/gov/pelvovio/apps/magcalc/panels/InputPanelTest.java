package gov.pelvovio.apps.magcalc.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import gov.pelvovio.apps.magcalc.FourDPoint;

import org.junit.Test;

public class InputPanelTest {

  /** y/m/d gives the decimal year, and a point set with another time moves every date field. */
  @Test
  public void dateFieldsAndDecimalYearAgree() {
    InputPanel in = new InputPanel();
    in.txtfieldYear.setText("2026");
    in.txtfieldMonth.setText("4");
    in.txtfieldYMD_keyReleased(Components.type(in.txtfieldDay, "1"));
    assertEquals("2026.2466", in.txtfieldDecYear.getText());

    in.setPoint(new FourDPoint(40.0, -110.0, 100.0, 2027.25));
    assertEquals(2027.25, in.getDate(), 0.0);
    assertEquals("2027/4/2", in.txtfieldYear.getText() + "/" + in.txtfieldMonth.getText() + "/"
      + in.txtfieldDay.getText());
  }

  /** A bad latitude keeps the coordinates invalid while the longitude is changed to a good value. */
  @Test
  public void badLatitudeStaysInvalidAfterAGoodLongitude() {
    InputPanel in = new InputPanel();
    in.coordsBeanLat.setValue(95.0);
    in.coordsBeanLon.setValue(-100.0);
    assertFalse(in.getStatus());
    assertEquals("Latitude: Value is out of range (-90.0 to 90.0)", in.getStatusString());
  }
}
