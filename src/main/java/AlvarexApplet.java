/*
 * Shows one green button that fills the applet; when pressed it builds a MagCalcFrame from the
 * modelURL and contactEmail page parameters and shows it at a fixed position and size. init reads
 * the parameters first and then calls jbInit to build the button. start sets the ready label. The
 * click handler keeps the frame in geomg and shows that same window on later clicks, so parameters
 * read in init are the ones used for the whole session. The button label is the only status the
 * user sees.
 */
import com.borland.jbcl.layout.XYLayout;

import gov.pelvovio.apps.magcalc.MagCalcFrame;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: jcalc</p>
 *
 * <p>Description: Geomagnetic Field Calculator applet; a button that opens
 * the MagCalc window.</p>
 */

public class AlvarexApplet extends Applet
{
  /**
   * Passed to MagCalcFrame when it is created; it is null when the page sets no modelURL, because
   * init uses the one-argument getParameter.
   */
  String modelURL;
  /**
   * Set by init through the two-argument getParameter, so a missing contactEmail parameter gives
   * the default string rather than null.
   */
  String contactAddr;

  /**
   * Falls back to p_default when the page does not define p_key; the lookup runs twice, once to
   * test and once to return.
   */
  public String getParameter(String p_key, String p_default)
  {
    return (getParameter(p_key) == null ? p_default: getParameter(p_key));
  }

  XYLayout xYLayout1 = new XYLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Built on the first click and kept, so later clicks show the same window again instead of
   * creating a new one.
   */
  MagCalcFrame geomg = null;
  BorderLayout borderLayout2 = new BorderLayout();
  Button button1 = new Button();



  //Construct the applet
  public AlvarexApplet()
  {
  }
  //Initialize the applet
  public void init()
  {
    // Parameter reading and component building sit in separate try blocks, so a failure in one
    // still lets the other run.
    try {
      this.modelURL=getParameter("modelURL");
      this.contactAddr=getParameter("contactEmail", "alvarex.pelvovio.gov");
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    button1.setBackground(new Color(0,100,0));
    button1.setForeground(Color.white);
    // The click handler acts only on events carrying this exact command string.
    button1.setActionCommand("startAlvarex");
    // Shown only between init and start, which replaces it with the ready label.
    button1.setLabel("Loading AlvaRex");
    button1.addActionListener(new ActionListener()
                              {
                                public void actionPerformed(ActionEvent e)
                                {
                                  button1_actionPerformed(e);
                                }
    });
    this.setBackground(new Color(0,120,0));
    this.setLayout(borderLayout1);
    this.add(button1, BorderLayout.CENTER);
  }
  //Start the applet
  public void start()
  {
    // start runs after init and again each time the page is revisited, so the label is reset to
    // the ready text each time.
    this.button1.setLabel("Start MagCalc");
  }
  //Stop the applet
  public void stop()
  {
  }
  //Destroy the applet
  public void destroy()
  {
  }
  //Get Applet information
  public String getAppletInfo() {
    return "USGS Geomagnetic Field Calculator";
  }
  //Get parameter info
  public String[][] getParameterInfo() {
    // Each row is name, type and description, the shape Applet.getParameterInfo expects.
    String pinfo[][] = {
        {
        "modelURL", "String", "Location of the model files"}
        , {
        "contactEmail", "String", "Contact info for about window"}
        ,
    };
    return pinfo;
  }

  void button1_actionPerformed(ActionEvent e)
  {
    // Set before the command check, so the label changes even for an event with another command.
    this.button1.setLabel("Starting MagCalc...");
    if(e.getActionCommand().equals("startAlvarex")) {
      // The assignment inside the condition stores the new frame in geomg, and creation runs only
      // while geomg is still null.
      if ((this.geomg==null) &&
          (this.geomg=new MagCalcFrame(new Frame(),modelURL,contactAddr))==null) {
        this.button1.setLabel("MagCalc Creation Failed");
        return;
      }
      // Any exception while placing or showing the frame ends up as a label on the button rather
      // than leaving the handler.
      try {
        this.geomg.setLocation(20,20);
        this.geomg.setSize(520,664);
        this.geomg.setForeground(SystemColor.textText);
        this.geomg.setBackground(SystemColor.control);
        this.button1.setLabel("MagCalc running");
        this.geomg.show();
        // Restores the ready label once show returns, ready for the next click.
        this.button1.setLabel("Start MagCalc");
      }
      catch(Exception ex) {
        this.button1.setLabel("MagCalc failed");
      }
    }
  }
}
