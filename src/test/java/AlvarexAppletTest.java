/*
 * Checks that each of two applet classes, created by name through reflection and started under a
 * stub with no parameters, opens a showing MagCalcFrame when its first component is pressed. Each
 * frame found is disposed, which stops it from showing, so the second class must open its own
 * frame to pass.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.pelvovio.apps.magcalc.MagCalcFrame;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.net.URL;

import org.junit.Test;

public class AlvarexAppletTest {

  /** A page with no parameters. */
  static class Page implements AppletStub {
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    /**
     * Null for every name, so every applet parameter reads as absent.
     */
    public String getParameter(String p_name) { return null; }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int p_width, int p_height) { }
  }

  /** Either applet class: its button opens the calculator window. */
  @Test
  public void appletButtonOpensTheCalculator() throws Exception {
    String[] classes = { "AlvarexApplet", "alvarex.AlvarexApplet" };
    for (int i = 0; i < classes.length; i++) {
      // Needs a public no-argument constructor; one class has no package, the other is in package
      // alvarex.
      Applet applet = (Applet) Class.forName(classes[i]).getDeclaredConstructor().newInstance();
      applet.setStub(new Page());
      applet.init();
      applet.start();
      // The cast holds only if the applet's first child is a Button; otherwise the test fails with
      // a ClassCastException.
      Button button = (Button) applet.getComponent(0);
      button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "startAlvarex"));
      assertEquals("Start MagCalc", button.getLabel());
      Frame[] frames = Frame.getFrames();
      boolean shown = false;
      for (int f = 0; f < frames.length; f++) {
        if (frames[f] instanceof MagCalcFrame && frames[f].isShowing()) {
          shown = true;
          frames[f].dispose();
        }
      }
      // The message names the class whose frame was not shown.
      assertTrue(classes[i], shown);
    }
  }
}
