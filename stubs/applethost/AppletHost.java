package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;

/**
 * Stand-in for the browser or appletviewer that hosted the applets (JDK 17 has neither). Usage:
 * AppletHost APPLET_CLASS [name=value ...]. The applet gets an AppletStub whose getParameter
 * answers from the name=value pairs, sits in a Frame, and is init()ed and start()ed; closing the
 * frame stop()s and destroy()s it and ends the program.
 */
public class AppletHost implements AppletStub {
  Hashtable parameters = new Hashtable();

  public static void main(String[] p_args) throws Exception {
    AppletHost host = new AppletHost();
    for (int i = 1; i < p_args.length; i++) {
      int eq = p_args[i].indexOf('=');
      host.parameters.put(p_args[i].substring(0, eq), p_args[i].substring(eq + 1));
    }
    final Applet applet = (Applet) Class.forName(p_args[0]).getDeclaredConstructor().newInstance();
    applet.setStub(host);
    Frame frame = new Frame(p_args[0]);
    frame.add(applet);
    frame.setSize(300, 120);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    applet.init();
    applet.start();
    frame.setVisible(true);
  }

  public String getParameter(String p_name) {
    return (String) parameters.get(p_name);
  }

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return null;
  }

  public URL getCodeBase() {
    return null;
  }

  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize(int p_width, int p_height) {
  }
}
