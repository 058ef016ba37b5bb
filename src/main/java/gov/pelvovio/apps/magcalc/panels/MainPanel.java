/*
 * Assembles the calculator screen: a model panel, an input panel, a calculate button, a results
 * panel and a status line, stacked in a grid and wired together through listener callbacks. When a
 * model is chosen it is loaded, and the current input point is validated against it through the
 * model list. The validation callback then enables or disables the calculate button. Pressing the
 * button hands the input point to the current model and runs it, and the finished results are
 * forwarded to the results panel. Errors from any step, and reports from the child panels, are
 * shown in the status label.
 */
package gov.pelvovio.apps.magcalc.panels;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.Frame1_AboutBox;
import gov.pelvovio.apps.magcalc.calculator.CalculationResults;
import gov.pelvovio.apps.magcalc.calculator.Calculator;
import gov.pelvovio.apps.magcalc.events.ModelSelectListener;
import gov.pelvovio.apps.magcalc.events.StatusReportEvent;
import gov.pelvovio.apps.magcalc.events.StatusReportListener;
import gov.pelvovio.apps.magcalc.io.ModelList;
import gov.pelvovio.apps.magcalc.io.alvarexModel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This is the major screen component for magcalc. It brings more
 * specialized components such as the input and results panel together.
 * It also manages the change events
 */

public class MainPanel extends Panel implements ModelSelectListener,
  alvarexModel.ModelPointValidationListener,
  InputPanel.CoordinateChangeListener,
  Calculator.CalculationResultListener,
  StatusReportListener
{
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  ModelPanel modelPanel1 = new ModelPanel();
  InputPanel inputPanel1 = new InputPanel();
  Button calculateButton = new Button();
  ResultsPanel resultsPanel1 = new ResultsPanel();
  Calculator calculator = new Calculator();
  /**
   * Obtained in the constructor; this shared list sends model selections and point-validation
   * results to this panel and to the model panel.
   */
  ModelList modelList = null;
  Panel statusPanel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Button aboutButton = new Button();
  Label statusLabel = new Label();

  // hold onto the current model so the calculate button can run it
  alvarexModel currentModel=null;

  /**
   * Basic construction
   */
  public MainPanel() {
    try {
      // Components are built and placed first, so the listeners registered below act on live
      // widgets. An exception from any later step is printed and the remaining wiring is skipped,
      // leaving the panel only partly connected.
      jbInit();
      modelPanel1.setStatusReportListener(this);
      inputPanel1.addChangeListener(this);
      inputPanel1.setStatusListener(this);
      modelList = ModelList.getInstance(null);
      modelList.addmodelSelectionListener(this);
      // This panel is registered for validation before the model panel, and both are registered
      // before the default model is taken, so the validation that selection triggers reaches both.
      modelList.addPointValidationListener(this);
      modelList.addPointValidationListener(modelPanel1);
      modelPanel1.setModels(modelList);
      // The default model is already current in the list, so it is taken here as MagCalcFrame
      // takes it.
      if (modelList.getDefaultModel() != null) {
        modelPanel1.handleModelSelection(modelList.getDefaultModel());
        handleModelSelection(modelList.getDefaultModel());
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Standard gutz calling construction
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);

    // Stays disabled until a point validation reports no axis errors.
    calculateButton.setEnabled(false);
    calculateButton.setLabel("Calculate");
    calculateButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        performCalculation();
      }
    });
    inputPanel1.setBackground(Color.lightGray);
    inputPanel1.setFont(new Font("Dialog", Font.PLAIN, 11));
    resultsPanel1.setBackground(Color.lightGray);
    statusPanel.setLayout(borderLayout1);
    aboutButton.setLabel("About");
    aboutButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        helpAbout_actionPerformed(e);
      }
    });
    statusLabel.setText("Load a model to start");
    statusPanel.setBackground(Color.white);
    setBackground(Color.lightGray);
    modelPanel1.setBackground(Color.lightGray);
    statusPanel.add(aboutButton, BorderLayout.EAST);
    statusPanel.add(statusLabel, BorderLayout.CENTER);
    // Grid rows from the top: the model panel sits in column 0 with the input panel beside it
    // spanning rows 0 and 1, then come the calculate button, the results panel and the status
    // strip, each spanning both columns.
    this.add(statusPanel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(resultsPanel1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(calculateButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 6, 0), 0, 0));
    this.add(inputPanel1, new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0
        ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(12, 6, 2, 6), -840, 150));
    this.add(modelPanel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 10, 2, 2), 0, 4));
  }

  // Standalone start: this screen in a window of its own; closing it ends the program.
  public static void main(String[] args) {
    Frame frame = new Frame("USGS Geomagnetic Field Calculator");
    frame.add(new MainPanel());
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    frame.pack();
    frame.setVisible(true);
  }

  // Opens the about box centred over this screen, with MagCalcFrame's contact address.
  void helpAbout_actionPerformed(ActionEvent e) {
    Frame1_AboutBox dlg = new Frame1_AboutBox(new Frame(), "alvarex.example");
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension pnlSize = this.getSize();
    Point loc = this.getLocationOnScreen();
    // Centres the dialog on this panel in screen coordinates: a 600-wide panel at screen x 100 and
    // a 300-wide dialog give x = (600 - 300) / 2 + 100 = 250. getLocationOnScreen throws if the
    // panel is not showing.
    dlg.setLocation((pnlSize.width - dlgSize.width) / 2 + loc.x, (pnlSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.show();
    // show blocks while the modal dialog is open; afterwards the temporary owner frame is
    // disposed, which also disposes the dialog it owns.
    dlg.getOwner().dispose();
  }

  /**
   * Runs the current model on the input panel's point; results arrive later through
   * calculationFinished. A missing model or a failing run lands in the catch, which shows the
   * exception message in red.
   */
  private void performCalculation() {
    try {
      currentModel.addCalculationFinishedListener(this);
      currentModel.setCalcPoint(inputPanel1.currentPoint);
      currentModel.run();
    }
    catch(Exception ex) {
      statusLabel.setForeground(Color.red);
      statusLabel.setText(ex.getMessage());
    }
  }

  /**
   * The model becomes current even if loading then fails. After a successful load the input point
   * is revalidated, which sets the calculate button through handlePointValidation. A null model is
   * ignored.
   */
  public void handleModelSelection(alvarexModel p_model) {
    if(p_model != null) {
      try {
        currentModel = p_model;
        p_model.load();
        modelList.validatePoint(inputPanel1.currentPoint);
      }
      catch(Exception ex) {
        statusLabel.setForeground(Color.red);
        statusLabel.setText(ex.getMessage());
      }
    }
  }

  /**
   * Each edit of the input point is revalidated against the current model through the list.
   */
  public void handleCoordinateChanged(byte p_axis, FourDPoint p_point) {
    modelList.validatePoint(p_point);
  }

  /**
   * An input error always disables calculation; only a later validation with no axis errors
   * enables it again.
   */
  public void handleCoordinateError() {
    calculateButton.setEnabled(false);
  }

  /**
   * Calculation is allowed only when no axis flag is set, so an empty array enables it. A null
   * message leaves the status line as it was.
   */
  public void handlePointValidation(boolean[] p_hasError, String p_message) {
    boolean _mayCalc=true;
    int _esz = p_hasError.length;
    for (int _e = 0; _e < _esz; _e++) {
      if(p_hasError[_e]) {
        _mayCalc=false;
        break;
      }
    }
    calculateButton.setEnabled(_mayCalc);
    if(p_message != null) {
      statusLabel.setForeground(Color.red);
      statusLabel.setText(p_message);
    }
  }

  /**
   * Results come from the model run started in performCalculation and are shown by the results
   * panel.
   */
  public void calculationFinished(CalculationResults p_results) {
    resultsPanel1.calculationFinished(p_results);
  }

  /**
   * Reports from the model and input panels are shown in red for errors and in black otherwise.
   */
  public void handleReport(StatusReportEvent p_event) {
    if(p_event.isError) {
      statusLabel.setForeground(Color.red);
    } else {
      statusLabel.setForeground(Color.black);
    }
    statusLabel.setText(p_event.message);
  }

  public void clearReport() {
    statusLabel.setForeground(Color.black);
    statusLabel.setText("");
  }
}
