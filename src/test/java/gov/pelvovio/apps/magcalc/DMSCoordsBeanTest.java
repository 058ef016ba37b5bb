package gov.pelvovio.apps.magcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DMSCoordsBeanTest {

  /** With the hemisphere box hidden the degrees field carries the sign, "-0" too, and keeps it on leaving the field. */
  @Test
  public void hiddenHemisphereKeepsTheSignInTheDegrees() {
    DMSCoordsBean bean = new DMSCoordsBean();
    bean.setShowHemisphere(false);
    double[] values = { -45.5, -0.5 };
    String[] degrees = { "-45", "-0" };
    for (int i = 0; i < values.length; i++) {
      bean.setValue(values[i]);
      assertEquals(degrees[i], bean.fieldDegrees.getText());
      bean.fieldDegrees_focusLost(null);
      assertEquals(values[i], bean.getValue(), 1e-9);
    }
  }

  /** Degrees that are not a number stay an error when the South box is ticked after them. */
  @Test
  public void notANumberStaysAnErrorThroughTheHemisphereBox() {
    DMSCoordsBean bean = new DMSCoordsBean();
    bean.setValue(39.75);
    bean.fieldDegrees.setText("abc");
    bean.fieldDegrees_keyReleased(null);
    bean.buttonSW.setState(true);
    bean.buttonSW_itemStateChanged(null);
    assertFalse(bean.getStatus());
    assertEquals("Degrees value is not a number", bean.getStatusString());
    assertEquals("abc", bean.fieldDegrees.getText());
  }
}
