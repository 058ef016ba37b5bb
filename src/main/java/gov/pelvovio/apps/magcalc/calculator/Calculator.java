/*
 * Swing-free AWT panel that lets a user pick a model and run it on one point. A caller passes a
 * point to setNewPoint, which checks it through modelWrapper and, if accepted, stores it and
 * enables Calculate. Pressing Calculate hands the stored point to currentModel and runs it. The
 * shared modelListener then re-enables the button and, on a finished run, fires a "calcfinished"
 * ActionEvent. Picking a model in modelWrapper swaps currentModel and fires "newmodel"; getResults
 * reads from whichever model is current.
 */
package gov.pelvovio.apps.magcalc.calculator;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.getStatus;
import gov.pelvovio.apps.magcalc.io.alvarexModel;
import gov.pelvovio.apps.magcalc.io.alvarexModelEvent;
import gov.pelvovio.apps.magcalc.io.alvarexModelListener;
import gov.pelvovio.apps.magcalc.io.gmModelWrapperBean;

import java.awt.Button;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class Calculator extends Panel implements getStatus {
	Label jLabel1 = new Label();
  XYLayout xYLayout1 = new XYLayout();
  gmModelWrapperBean modelWrapper = new gmModelWrapperBean();
  XYLayout calcLayout1 = new XYLayout();
  Button calcBtn = new Button();

  /**
   * Written by isPointValid and modelWrapper_stateChanged, and read back through the getStatus
   * interface.
   */
  boolean myStatus = false;
  String statusString = "gmCalculator uninitialized";
  FourDPoint calcPoint;
  /**
   * True only while the last point given to setNewPoint passed validation; the cancel and finish
   * paths use it to decide whether Calculate comes back on.
   */
  boolean readyForCalc = false;

  alvarexModel currentModel = null;
  CalculationResults calcResults = null;
  /**
   * Copy-on-write list: add and remove swap in a modified clone, so a fire loop keeps iterating
   * the list it started with.
   */
  private transient Vector actionListeners;

  // One listener for every model, so a model given again is not heard twice.
  alvarexModelListener modelListener = new alvarexModelListener() {
    public void calculationCancelled(alvarexModelEvent e) {
      model_calcCancelled();
    }
    public void calculationFinished(alvarexModelEvent e) {
      model_calcFinished(e);
    }
  };

  /**
   * If jbInit throws, the trace is printed and the panel is still returned, possibly with only
   * part of its layout built.
   */
  public Calculator() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    setLayout(xYLayout1);
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 18));
    jLabel1.setText("Model");
    jLabel1.setForeground(getForeground());
    xYLayout1.setHeight(254);
    xYLayout1.setWidth(127);
    modelWrapper.setForeground(SystemColor.text);
    modelWrapper.setBackground(SystemColor.control);
    modelWrapper.addActionListener(new java.awt.event.ActionListener() {
       public void actionPerformed(ActionEvent e) {
         modelWrapper_stateChanged(e);
       }
    });
    calcBtn.setBackground(SystemColor.control);
    calcBtn.setLabel("Calculate");
    calcBtn.setVisible(true);
    calcBtn.addActionListener(new java.awt.event.ActionListener() {
       public void actionPerformed(ActionEvent e) {
         calcBtn_actionPerformed(e);
       }
    });
    // Calculate starts off and stays off until a point is accepted.
    calcBtn.setEnabled(false);
    add(calcBtn, new XYConstraints(12, 219, 102, -1));
    add(modelWrapper, new XYConstraints(6, 26, -1, -1));
    add(jLabel1, new XYConstraints(29, 2, -1, 24));
  }

  public boolean getStatus() {
    return myStatus;
  }

  public String getStatusString() {
    return statusString;
  }

  /**
   * Each call resets the status first, so a message from an earlier point never lingers. It also
   * switches Calculate on or off, but it does not store the point.
   */
  public boolean isPointValid(FourDPoint ckPoint) {
    myStatus = true;
    statusString = "";
    if (modelWrapper == null ) {
      statusString = "gmCalculator: incomplete initialization, no modelWrapper";
      myStatus = false;
    }
    else {
      if (!modelWrapper.isPointValid(ckPoint)) {
        statusString = modelWrapper.getStatusString();
        myStatus = false;
      }
    }
    calcBtn.setEnabled(myStatus);
    return myStatus;
  }

  public boolean setNewPoint(FourDPoint pt) {
    boolean retCode;

    // The assignment keeps the validation result so it can be returned after the branch runs.
    if ( retCode = isPointValid(pt) ) {
      calcPoint = pt;
      readyForCalc = true;
      calcBtn.setEnabled(true);
    }
    else {
      readyForCalc = false;
      calcBtn.setEnabled(false);
    }
    return retCode;
  }

  void calcBtn_actionPerformed(ActionEvent e) {
    startCalculation();
  }

  /**
   * The button is disabled before the run so the same point cannot be started twice. With no
   * current model it simply stays off.
   */
  private void startCalculation() {
    calcBtn.setEnabled(false);
    if (currentModel != null) {
      currentModel.setCalcPoint(calcPoint);
      currentModel.run();
    }
  }

  void model_calcCancelled() {
    if (readyForCalc)
      calcBtn.setEnabled(true);
  }

  /**
   * Listeners are told first; the button is then restored by the same logic the cancel path uses.
   */
  void model_calcFinished(alvarexModelEvent e) {
    fireActionPerformed( new ActionEvent(this, 1,
                                         "calcfinished") );
    model_calcCancelled();
  }

  /**
   * Returns null when no model has been set yet.
   */
  public CalculationResults getResults() {
    if (currentModel != null)
      return currentModel.getResults();
    else
      return null;
  }

  public void setDefaultModel(alvarexModel p_model) {
    modelWrapper.setModel(p_model);
    setCurrentModel(p_model);
  }

  /**
   * The old model's run is cancelled but its listener stays registered. p_model, which must not be
   * null, gets the calculator's one listener. Calculate is on only if a valid point is set.
   */
  public void setCurrentModel(alvarexModel p_model) {
    if (currentModel != null )
        currentModel.cancelCalc(false);

    currentModel = p_model;
    currentModel.addgeomagModelListener(modelListener);
    calcBtn.setEnabled(readyForCalc);
  }

  /**
   * The assignment records the wrapper's status for getStatus. "newmodel" is fired in both
   * branches, so listeners can check getStatus to see whether the pick succeeded.
   */
  void modelWrapper_stateChanged(ActionEvent e) {
    if ( myStatus = modelWrapper.getStatus() )
      setCurrentModel(modelWrapper.getModel());
    else
      calcBtn.setEnabled(false);
    statusString = modelWrapper.getStatusString();
    fireActionPerformed( new ActionEvent(this, 1,
                                         "newmodel") );
  }

  public synchronized void removeActionListener(ActionListener l) {
    if (actionListeners != null && actionListeners.contains(l)) {
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }

  /**
   * A listener added twice is stored once; the first list starts with room for two.
   */
  public synchronized void addActionListener(ActionListener l) {
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      actionListeners = v;
    }
  }

  /**
   * The field is read once, so an add or remove during the loop changes only later fires.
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

	/**
	 * Receiver for the CalculationResults of a finished run.
	 */
	public interface CalculationResultListener {
		void calculationFinished(CalculationResults results);
	}

}
