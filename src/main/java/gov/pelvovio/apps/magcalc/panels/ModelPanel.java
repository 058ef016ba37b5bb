/*
 * Shows the model controls: a button that opens a modal model chooser, the name of the loaded
 * model, and its latitude, longitude and time bounds. The button is enabled only after setModels
 * receives a non-null list. A choice made in the dialog goes to that list, and selections come
 * back through handleModelSelection, which loads the model and fills in the bounds.
 * Point-validation results colour each bound red or black per axis. Load failures go to the
 * listener given to setStatusReportListener.
 */
package gov.pelvovio.apps.magcalc.panels;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.GeographicAxes;
import gov.pelvovio.apps.magcalc.events.ModelSelectListener;
import gov.pelvovio.apps.magcalc.events.StatusReportEvent;
import gov.pelvovio.apps.magcalc.events.StatusReportListener;
import gov.pelvovio.apps.magcalc.io.ModelAreaScope;
import gov.pelvovio.apps.magcalc.io.ModelList;
import gov.pelvovio.apps.magcalc.io.alvarexModel;
import gov.pelvovio.apps.magcalc.io.modelSelector;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ModelPanel extends Panel implements GeographicAxes,
  ModelSelectListener,
  alvarexModel.ModelPointValidationListener
{
  /**
   * Null until setModels is called; while it is null the selector button does nothing.
   */
  private ModelList modelList;
  Button loadModelBtn = new Button();
  TextField modelNameFld = new TextField();
  Label boundsLbl = new Label();
  Label latLabel = new Label();
  Label latValueText = new Label();
  Label lonLabel = new Label();
  Label lonValueText = new Label();
  Label timeText = new Label();
  Label timeLabel = new Label();
  Label modelLbl = new Label();
  /**
   * Scratch buffer reused for every bounds string; each use clears it with setLength(0) first.
   */
  StringBuffer workBuffer = new StringBuffer(120);

  XYLayout xYLayout1 = new XYLayout();
  /**
   * The same event object is reused for every report, so its fields are overwritten by the next
   * report.
   */
  StatusReportEvent statusEvent = new StatusReportEvent();
  StatusReportListener statusListener=null;

  public ModelPanel() {
    modelList = null;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setForeground(SystemColor.textText);
    this.setBackground(Color.lightGray);
    this.setLayout(xYLayout1);
    modelLbl.setBackground(Color.lightGray);
    modelLbl.setFont(new Font("Dialog", Font.BOLD, 18));
    modelLbl.setText("Model");
    loadModelBtn.setLabel("Load Model");
    loadModelBtn.setForeground(SystemColor.textText);
    // Stays disabled until setModels receives a non-null list.
    loadModelBtn.setEnabled(false);
    loadModelBtn.setVisible(true);
    loadModelBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showModelSelector();
      }
    });
    modelNameFld.setText("");
    modelNameFld.setEditable(false);
    modelNameFld.setBackground(Color.white);
    modelNameFld.setForeground(SystemColor.textText);
    boundsLbl.setText("-Model Bounds-");
    boundsLbl.setBackground(Color.lightGray);
    boundsLbl.setForeground(this.getForeground());

    latLabel.setText("Latitude");
    latLabel.setBackground(Color.lightGray);
    latLabel.setForeground(this.getForeground());
    latValueText.setText("  ");
    latValueText.setForeground(this.getForeground());

    lonLabel.setText("Longitude");
    lonLabel.setBackground(Color.lightGray);
    lonLabel.setForeground(this.getForeground());
    lonValueText.setText("  ");
    lonValueText.setForeground(this.getForeground());

    timeLabel.setText("Time");
    timeLabel.setBackground(Color.lightGray);
    timeLabel.setForeground(this.getForeground());
    timeText.setText("  ");
    timeText.setForeground(this.getForeground());
    xYLayout1.setWidth(119);
    xYLayout1.setHeight(221);
    this.add(modelLbl, new XYConstraints(30, 4, -1, -1));
    this.add(loadModelBtn, new XYConstraints(7, 36, 106, 22));
    this.add(modelNameFld, new XYConstraints(12, 62, 94, -1));
    this.add(latValueText, new XYConstraints(6, 134, 106, 14));
    this.add(lonLabel, new XYConstraints(6, 151, -1, 12));
    this.add(lonValueText, new XYConstraints(6, 167, 106, 14));
    this.add(timeLabel, new XYConstraints(6, 184, -1, 12));
    this.add(timeText, new XYConstraints(6, 200, 106, 14));
    this.add(boundsLbl, new XYConstraints(6, 99, -1, 12));
    this.add(latLabel, new XYConstraints(6, 118, -1, 12));
  }

  public void setStatusReportListener(StatusReportListener p_listener) {
    statusListener = p_listener;
  }

  private void showModelSelector() {
    // The button is disabled while the dialog is open, so it cannot be reopened meanwhile. It is
    // re-enabled only when a list is present; with no list it stays disabled.
    loadModelBtn.setEnabled(false);
    ModelList.getInstance();
    if(modelList != null) {
      modelList.addmodelSelectionListener(this);
      modelSelector s = new modelSelector();
      s.setSize(402, 416);
      Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
      // Places the dialog at fixed offsets from the screen centre; on a 1024 by 768 screen it
      // lands at (304, 183).
      s.setLocation(screenSize.width/2 - 208, screenSize.height/2 - 201);
      s.setModal(true);
      s.show();
      // A null selection leaves the list's current model as it was.
      if(s.getSelection() != null) {
        modelList.setCurrentModel(s.getSelection());
      }
      loadModelBtn.setEnabled(true);
    }
  }

  public void setModels(ModelList p_list) {
    // Unregisters from the previous list before switching, so this panel is not notified by two
    // lists. Passing null detaches it and leaves the button state unchanged.
    if(modelList != null) {
      modelList.removemodelSelectionListener(this);
    }
    modelList = p_list;
    if(p_list != null) {
      modelList.addmodelSelectionListener(this);
      this.setSelectEnabled(true);
    }
  }

  public void setSelectEnabled(boolean p_state) {
    loadModelBtn.setEnabled(p_state);
  }

  public void handleModelSelection(alvarexModel p_model) {
    // A null model blanks every bound label and shows "bad load" in the name field.
    if(p_model == null) {
      modelNameFld.setText("bad load");
      boundsLbl.setText(" ");
      latLabel.setText(" ");
      latValueText.setText(" ");
      lonLabel.setText(" ");
      lonValueText.setText(" ");
      timeLabel.setText(" ");
      timeText.setText(" ");
    }
    else {
      // Load whatever bounds the new model has and try to brief the user along
      // with the other controls on this panel
      try {

        // If load throws, the fields keep their earlier text. The message is then sent to the
        // status listener, or dropped if none is set.
        p_model.load();
        modelNameFld.setText(p_model.getName());
        FourDPoint loPt = p_model.getLoPoint();
        FourDPoint hiPt = p_model.getHiPoint();

        double wrkval;
        switch(p_model.getModelScope().asInt()) {

          // A global model shows only "Global Model" with no lat/lon range. An invalid
          // scope leaves these labels untouched.
          case ModelAreaScope.INT_SCOPE_GLOBAL:
            latLabel.setText(" ");
            latValueText.setText("Global Model");
            lonLabel.setText(" ");
            lonValueText.setText(" ");
            break;

          case ModelAreaScope.INT_SCOPE_REGION:
            latLabel.setText("Latitude");
            workBuffer.setLength(0);
            workBuffer.append(String.valueOf(loPt.getLatitude()));
            workBuffer.append("  -  ");
            workBuffer.append(String.valueOf(hiPt.getLatitude()));
            latValueText.setText(workBuffer.toString());

            lonLabel.setText("Longitude");
            workBuffer.setLength(0);
            wrkval = loPt.getLongitude();
            // Longitudes above 180 are shown in the -180 to 180 form: 270 becomes -90, while 180
            // itself is kept.
            if(180d < wrkval) {
              wrkval = wrkval - 360d;
            }
            workBuffer.append(String.valueOf(wrkval));
            workBuffer.append("  -  ");
            wrkval = hiPt.getLongitude();
            if(180d < wrkval) {
              wrkval = wrkval - 360d;
            }
            workBuffer.append(String.valueOf(wrkval));
            lonValueText.setText(workBuffer.toString());
            break;

          default:
            break;
        }

        // Now do the time domain
        if(p_model.getModelScope().asInt() != ModelAreaScope.INT_SCOPE_INVALID) {
          workBuffer.setLength(0);
          workBuffer.append(String.valueOf(loPt.getTime()));
          workBuffer.append(" - ");
          workBuffer.append(String.valueOf(hiPt.getTime()));
          timeText.setText(workBuffer.toString());
        }
      }
      catch(Exception _ex) {
        if(statusListener != null) {
          statusEvent.isError = true;
          statusEvent.message = _ex.getMessage();
          statusListener.handleReport(statusEvent);
        }
      }
    }
  }

  public void handleCoordinateChanged(byte p_axis, FourDPoint p_point) {
    // Revalidates through the list singleton rather than the modelList field.
    ModelList.getInstance().validatePoint(p_point);
  }

  /**
   * Input errors change nothing on this panel.
   */
  public void handleCoordinateError() {
  }

  /**
   * The array needs an entry at each axis index used below. The message is not used here.
   */
  public void handlePointValidation(boolean[] p_hasError, String p_message) {
    // error flags are indexed by axis: latitude, longitude, time
    latValueText.setForeground(p_hasError[AXIS_LATITUDE] ? Color.red : Color.black);
    lonValueText.setForeground(p_hasError[AXIS_LONGITUDE] ? Color.red : Color.black);
    timeText.setForeground(p_hasError[AXIS_TIME] ? Color.red : Color.black);
  }
}
