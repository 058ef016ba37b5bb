/*
 * Modal-style help dialog for the calculator: the constructor builds three stacked panels (credits
 * labels, an OK button strip, read-only help text) with absolute XYLayout positions. It then sizes
 * itself with pack. paint draws an optional logo image in the space left of the credits panel.
 * Both the OK button and the window close box route to cancel, which disposes the dialog.
 */
package gov.pelvovio.apps.magcalc;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;

public class Frame1_AboutBox extends Dialog implements ActionListener {
    /**
     * <code>usgsImg</code> usgs logo
     */
    private Image usgsImg = null;
    
    Panel panel1 = new Panel();
    Panel insetsPanel1 = new Panel();
    Panel panelh = new Panel();
    XYLayout xYLayout0 = new XYLayout();
    XYLayout xYLayout1 = new XYLayout();
    XYLayout xYLayouth = new XYLayout();
    Label label1 = new Label();
    Label label2 = new Label();
    Label label3 = new Label();
    Label label4 = new Label();
    Label label5 = new Label();
    Label label6 = new Label();
    TextArea helpTxt = new TextArea();
    Button button1 = new Button();
    
    
    /**
     * The contact address goes straight into the last credits label; a null address shows as
     * "Contact: null" through string concatenation.
     */
    public Frame1_AboutBox(Frame parent, String contactAddr) {
        super(parent);
        // Window events must be enabled for processWindowEvent to see WINDOW_CLOSING when no
        // WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // A failure while building the components is only printed, so a partly built dialog can
        // still be packed and shown.
        try {
            jbInit(contactAddr);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // pack runs after jbInit, so the final size comes from the layout's preferred size rather
        // than the earlier setSize(406,320).
        pack();
    }
    //Component initialization
    private void jbInit(String contactAddr) throws Exception  {
        try {
            // The resource path is relative to this class's package; when it is missing,
            // getResource returns null, usgsImg stays null and paint draws nothing extra.
            URL u = this.getClass().getResource("panels/usgs.gif");
            if (u != null)
                usgsImg = Toolkit.getDefaultToolkit().getImage(u);
        }
        catch (Exception e) {}
        
        setTitle("About MagCalc");
        setBackground(Color.lightGray);
        setLayout(xYLayout0);
        // Only a starting size; pack in the constructor replaces it.
        setSize(406,320);
        panel1.setLayout(xYLayout1);
        panel1.setBackground(Color.lightGray);
        label1.setText("MagCalc -- Geomagnetic field calculator");
        label1.setForeground(SystemColor.textText);
        label2.setText("Copyright 2000, U.S. Geological Survey");
        label2.setForeground(SystemColor.textText);
        label3.setText("from algorithms supplied by Alex Example");
        label3.setForeground(SystemColor.textText);
        label4.setText("written by Sam Sample");
        label4.setForeground(SystemColor.textText);
        label5.setText("Java version 1.2");
        label5.setForeground(SystemColor.textText);
        label6.setText("Contact: "+contactAddr);
        label6.setForeground(SystemColor.textText);
        xYLayout1.setHeight(120);
        xYLayout1.setWidth(280);
        // XYConstraints are x, y, width, height in pixels, so the order of these add calls does
        // not change where the labels land.
        panel1.add(label4, new XYConstraints(5, 60, 152, 18));
        panel1.add(label3, new XYConstraints(5, 76, 256, 18));
        panel1.add(label6,  new XYConstraints(6, 96, 240, 18));
        panel1.add(label1,  new XYConstraints(6, 6, 246, 18));
        panel1.add(label2,  new XYConstraints(6, 22, 240, 18));
        panel1.add(label5,   new XYConstraints(5, 44, 119, 18));
        
        insetsPanel1.setBackground(Color.lightGray);
        button1.setBackground(Color.white);
        button1.setForeground(SystemColor.textText);
        button1.setLabel("OK");
        button1.addActionListener(this);
        insetsPanel1.add(button1, null);
        
        helpTxt.append("A model must be loaded before calculation.\n");
        helpTxt.append("Status is shown at the bottom, output matches input when\n");
        helpTxt.append("'calculation finished' is displayed.\n\n");
        helpTxt.append("NOTE: since this is a circular coordinate system,\n");
        helpTxt.append("Longitude \"wraps around\" at the 180 degree points\n");
        helpTxt.append("thus, Longitude 180 is equal to Longitude  -180\n\n");
        helpTxt.append("   Field components\n");
        helpTxt.append("F = Main (total) field\n");
        helpTxt.append("I = Inclination\n");
        helpTxt.append("D = Declination\n");
        helpTxt.append("X = North component\n");
        helpTxt.append("Y = East component\n");
        helpTxt.append("Z = Vertical component\n");
        helpTxt.append("H = Horizontal intensity\n\n");
        helpTxt.append("   Units\n");
        helpTxt.append("nT = nanoTesla\n");
        helpTxt.append("Deg = Degrees\n");
        helpTxt.append("min = Minutes");
        helpTxt.setEditable(false);
        helpTxt.setBackground(Color.lightGray);
        panelh.setLayout(xYLayouth);
        panelh.setBackground(Color.darkGray);
        panelh.add(helpTxt,  new XYConstraints(1, 1, 383, 156));
        // The credits panel starts at x=117, leaving the strip on its left free for the logo drawn
        // at (15,42) in paint.
        add(panel1, new XYConstraints(117, 0, 266, -1));
        // Rows stack vertically: credits from y=0, the OK strip at y=120 to 156, and the help text
        // from y=160 down to 320.
        add(insetsPanel1, new XYConstraints(0, 120, 386, 36));
        add(panelh, new XYConstraints(0, 160, 386, 160));
    }
    /**
     * draw picture of us geologic survey logo
     */
    public void paint(Graphics g) {
        // The components are painted first, then the logo on the dialog surface; it only shows
        // because no panel covers x=15.
        super.paint(g);
        if (usgsImg != null)
            g.drawImage(usgsImg,15,42, Color.lightGray, this);
    }
    //Overridden so we can close the dialog when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Disposing before the super call still lets any registered WindowListeners receive the
        // closing event.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }
    //Close the dialog
    void cancel() {
        dispose();
    }
    //Close the dialog on a button event
    public void actionPerformed(ActionEvent e) {
        // Only button1 registers this listener, but the source check keeps other sources from
        // closing the dialog.
        if (e.getSource() == button1) {
            cancel();
        }
    }
}
