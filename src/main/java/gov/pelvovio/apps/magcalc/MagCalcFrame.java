/*
 * Main calculator window: a constructor calls jbInit to lay out the calculator component, input
 * panel, results panel and a status line. It then loads the model list and hands its default model
 * and the current input point to the calculator. Two handlers drive the screen from there:
 * panelIn_stateChanged sends each edited point to the calculator and shows any error.
 * gmCalculator_actionPerformed reacts to "newmodel" and "calcfinished" by recalculating or showing
 * results. The frame also keeps its own copy-on-write list of ActionListeners for
 * fireActionPerformed.
 */
package gov.pelvovio.apps.magcalc;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import gov.pelvovio.apps.magcalc.calculator.CalculationResults;
import gov.pelvovio.apps.magcalc.calculator.Calculator;
import gov.pelvovio.apps.magcalc.events.ModelSelectListener;
import gov.pelvovio.apps.magcalc.io.ModelList;
import gov.pelvovio.apps.magcalc.io.alvarexModel;
import gov.pelvovio.apps.magcalc.panels.InputPanel;
import gov.pelvovio.apps.magcalc.panels.ResultsPanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class MagCalcFrame extends Frame implements ModelSelectListener {
  
  // access to this value must be synchronized
  private transient Vector actionListeners;
  
  /**
   * Read only when the About dialog is opened; an empty string until jbInit stores the
   * constructor's value.
   */
  String contactAddr = ""; // contact address to pass to about box, set in jbInit
  
  Panel bevelPanel1 = new Panel();
  Panel statusPanel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  InputPanel panelIn = new InputPanel();
  ResultsPanel panelOut = new ResultsPanel();
  XYLayout xYLayout1 = new XYLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Added to bevelPanel1 as a visible component; its action events are what update the status line
   * and results panel.
   */
  Calculator gmCalculator1 = new Calculator();
  Label statusLabel = new Label();
  BorderLayout borderLayout2 = new BorderLayout();
  Button btnAbout = new Button();
  
  /**
   * Uses "alvarex.example" as the contact and passes a null location to ModelList.getInstance.
   */
  public MagCalcFrame() throws Exception {
		this("alvarex.example", null);
  }
  
	public MagCalcFrame(String p_contactAddr) throws Exception {
		this(p_contactAddr, null);
	} // END ctor - MagCalcFrame
	
	/**
	 * jbInit must run first so getSize returns the 480x664 set there; on a 1024x768 screen the
	 * frame is placed at ((1024-480)/2, (768-664)/2) = (272, 52). The frame is shown before the
	 * model list loads.
	 */
	public MagCalcFrame(String p_contactAddr, String p_url) throws Exception {
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
      jbInit(p_contactAddr);
      Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = this.getSize();
      if(frameSize.height > screenSize.height) frameSize.height = screenSize.height;
      if(frameSize.width > screenSize.width) frameSize.width = screenSize.width;
      setLocation((screenSize.width -frameSize.width) / 2, (screenSize.height -frameSize.height) / 2);
      this.setVisible(true);
      ModelList _modelList = ModelList.getInstance(p_url);
      // Without a default model the calculator gets no model and no point, and later input changes
      // report the calculator's status instead.
      if (_modelList.getDefaultModel() != null)
      {
        gmCalculator1.setDefaultModel(_modelList.getDefaultModel());
        // Sending the input panel's current point starts the first calculation for the loaded
        // model.
        gmCalculator1.setNewPoint(panelIn.getPoint());
      }
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  // Standalone start: the calculator window on its own; closing it ends the program.
  public static void main(String[] args) throws Exception {
    // Standalone use adds a listener that ends the JVM; frames built by other callers only dispose
    // on close.
    new MagCalcFrame().addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
  }
  
  /**
   * Called for models chosen in the list, but only for frames built with the parent-frame
   * constructor, which registers this frame; each chosen model gets an empty validation listener,
   * so its validation messages are not shown.
   */
  public void handleModelSelection(alvarexModel p_model)
  {
    p_model.setValidationListener(new alvarexModel.ModelPointValidationListener()
    {
      public void handlePointValidation(boolean[] p_hasError, String p_message)
      {
      }
    });
    
  }
  
  /**
   * Unlike the other constructors this one neither centers nor shows the frame, so it stays hidden
   * until the caller makes it visible; it also subscribes to model selections.
   */
  public MagCalcFrame(Frame parent, String modelLocation, String contactAddr) {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit(contactAddr);
      ModelList _modelList = ModelList.getInstance(modelLocation);
      if (_modelList.getDefaultModel() != null)
      {
        gmCalculator1.setDefaultModel(_modelList.getDefaultModel());
        gmCalculator1.setNewPoint(panelIn.getPoint());
      }
      _modelList.addmodelSelectionListener(this);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Sets the 480x664 size the constructors rely on for centering and wires the calculator, About
   * button and input panel listeners. It places the calculator at (8,9) at its preferred size, the
   * input panel at (150,9) as 328x258, and the results at (60,276). The status label and About
   * button go in a bottom strip.
   */
  private void jbInit(String p_contactAddr) throws Exception  {
    
    setLayout(borderLayout1);
    this.setSize(new Dimension(480, 664));
    setTitle("USGS Geomagnetic Field Calculator");
    setForeground(SystemColor.textText);
    setBackground(SystemColor.control);
    // contact address to pass to help about box
    contactAddr = p_contactAddr;
    
    gmCalculator1.setForeground(getForeground());
    gmCalculator1.setBackground(getBackground());
    gmCalculator1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        gmCalculator_actionPerformed(e);
      }
    });
    btnAbout.setLabel("About");
    
    btnAbout.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        helpAbout_actionPerformed(e);
      }
    });
    
    bevelPanel1.setLayout(xYLayout1);
    bevelPanel1.setBackground(getBackground());
    panelIn.setLayout(flowLayout1);
    panelIn.setBackground(getBackground());
    // Each change in the input panel calls panelIn_stateChanged, which forwards the point to the
    // calculator.
    panelIn.addChangeListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        panelIn_stateChanged(e);
      }
    });
    panelOut.setForeground(SystemColor.textText);
    panelOut.setBackground(SystemColor.control);
    statusPanel.setLayout(borderLayout2);
    bevelPanel1.add(gmCalculator1,    new XYConstraints(8, 9, -1, -1));
    bevelPanel1.add(panelIn,     new XYConstraints(150, 9, 328, 258));
    bevelPanel1.add(panelOut,         new XYConstraints(60, 276, -1, -1));
    statusPanel.setForeground(SystemColor.textText);
    statusPanel.setBackground(Color.white);
    statusLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    statusLabel.setText("");
    this.add(bevelPanel1, BorderLayout.CENTER);
    this.add(statusPanel, BorderLayout.SOUTH);
    statusPanel.add(statusLabel, BorderLayout.CENTER);
    statusPanel.add(btnAbout, BorderLayout.EAST);
  } // END method jbInit
  
  /**
   * The dialog gets a throwaway Frame as owner and is centered over this frame; a 406x320 dialog
   * over a 480x664 frame at (100,50) lands at (37+100, 172+50) = (137, 222).
   */
  public void helpAbout_actionPerformed(ActionEvent e) {
    Frame1_AboutBox dlg = new Frame1_AboutBox(new Frame(), contactAddr);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    // For a modal dialog, show() blocks until the dialog is disposed; its owner goes after it.
    dlg.show();
    dlg.getOwner().dispose();
  }
  
  // implements the state changed event for the input panel
  void panelIn_stateChanged(ActionEvent e) {
    // Red is the default, so every failure branch below shows in red unless it sets black
    // explicitly.
    statusLabel.setForeground(Color.red);
    // A bad input panel status skips the calculator entirely and shows the panel's own message.
    if (panelIn.getStatus())
    {
      if (gmCalculator1 != null)
      {
        // A point the calculator accepts clears the status line; a rejected one shows the
        // calculator's message.
        if (gmCalculator1.setNewPoint(panelIn.getPoint()))
        {
          statusLabel.setText("");
          statusLabel.setForeground(Color.black);
        }
        else
        {
          // A missing model is shown in black as a notice, while other calculator errors stay red.
          if (gmCalculator1.getStatusString().equals("No model loaded"))
          {
            statusLabel.setForeground(Color.black);
          }
          statusLabel.setText(gmCalculator1.getStatusString());
        }
      }
      else
      {
        statusLabel.setText("gmCalculator1: missing calculator component");
      }
    }
    else
    {
      statusLabel.setForeground(Color.red);
      statusLabel.setText(panelIn.getStatusString());
    }
  } // END method panelIn_stateChanged
  
  // event handler to monitor activity of calculator component
  void gmCalculator_actionPerformed(ActionEvent e) {
    // Both commands are tested independently; a "newmodel" event recalculates the current input
    // point, and the later "calcfinished" event brings the results.
    statusLabel.setForeground(Color.black);
    if (e.getActionCommand().equals("newmodel"))
    {
      statusLabel.setText(gmCalculator1.getStatusString());
      if (gmCalculator1.getStatus())
      {
        // Only a failed recalculation rewrites the status line here; black is kept only when the
        // calculator reports "Calculation finished".
        if (!gmCalculator1.setNewPoint(panelIn.getPoint()))
        {
          if (gmCalculator1.getStatusString().equals("Calculation finished"))
            statusLabel.setForeground(Color.black);
          else
            statusLabel.setForeground(Color.red);
          statusLabel.setText(gmCalculator1.getStatusString());
        }
      }
    }
    if (e.getActionCommand().equals("calcfinished"))
    {
      // The event source is cast to Calculator, which holds because this handler is only
      // registered on gmCalculator1.
      CalculationResults wrkRes = ((Calculator)e.getSource()).getResults();
      if (wrkRes != null)
      {
        panelOut.showResults(wrkRes);
      }
      // Always set after a finished event, even when getResults returned null and the results
      // panel was left unchanged.
      statusLabel.setText("calculation finished");
    }
  }
  
  //Overridden so we can dispose the frame when the window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The frame is disposed before super dispatches the event, so the standalone main's exit
    // handler runs after disposal.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
    }
    super.processWindowEvent(e);
  }
  
  /**
   * Removal builds a new Vector instead of editing the shared one, so a fireActionPerformed loop
   * already iterating the old list is not disturbed.
   */
  public synchronized void removeActionListener(ActionListener l) {
    if (actionListeners != null && actionListeners.contains(l)) {
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }
  
  public synchronized void addActionListener(ActionListener l) {
    // Adding a listener already present leaves the list unchanged; the first add creates a Vector
    // with capacity 2.
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      actionListeners = v;
    }
  }
  
  /**
   * Not synchronized: it reads the current Vector once and, because writers always replace it with
   * a copy, iterates a snapshot whose size cannot change mid-loop.
   */
  protected void fireActionPerformed(ActionEvent e) {
    if (actionListeners != null) {
      Vector listeners = actionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
      }
    }
  }
  
} // END class MagCalcFrame
