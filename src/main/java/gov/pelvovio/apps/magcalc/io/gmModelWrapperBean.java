/*
 * An AWT panel whose button opens a modal modelSelector, loads the chosen alvarexModel, and shows
 * its name, latitude, longitude and year bounds. A successful load sets the status flag and sends
 * a "modelchange" ActionEvent to the registered listeners. A failed load blanks the fields and
 * shows "bad load". isPointValid checks a point against the current model and marks each
 * out-of-range axis in red. Listener lists are copied on every add or remove, so firing events
 * iterates a vector that is not changed while it runs.
 */
package gov.pelvovio.apps.magcalc.io;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.alvarexFields;
import gov.pelvovio.apps.magcalc.getStatus;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * bean for geomagnetic models
 *
 */

public class gmModelWrapperBean extends Panel implements getStatus, alvarexFields {

   /**
    * Places children at fixed pixel positions; jbInit sizes it to 112 by 180.
    */
   XYLayout xYLayout1   = new XYLayout();
   Button loadModelBtn  = new Button();
   TextField modelNameFld = new TextField();

   /**
    * Stays false until setModel accepts a model, and is reset to false at the start of each button
    * press.
    */
   boolean myStatus = false;
   String statusString = "No model loaded";

   private String modelLocation="";

   /**
    * Name of the last model chosen, used to ignore picking the same model again.
    */
   private String currentModelName=null;
   alvarexModel currentModel = null;

   /**
    * Replaced rather than changed on each add or remove, so fireStateChanged can walk the old
    * vector safely.
    */
   private transient Vector changeListeners;

   Label boundsLabel  = new Label();
   Label latLabel  = new Label();
   Label latValueText = new Label();
   Label lonLabel  = new Label();
   Label lonValueText = new Label();
   Label timeText = new Label();
   Label timeLabel = new Label();

   /**
    * Layout errors are only printed, so the bean is still built even if jbInit fails part way.
    */
   public gmModelWrapperBean() {
      try {
         jbInit();
      }
      catch(Exception e) {
         e.printStackTrace();
      }
   }

   private void jbInit() throws Exception {

      // The value labels start as a single space, so they are empty until setModel fills them.
      this.setLayout(xYLayout1);

      xYLayout1.setHeight(180);
      xYLayout1.setWidth(112);

      this.setForeground(SystemColor.textText);
      this.setBackground(SystemColor.control);

      loadModelBtn.setLabel("Load Model");
      loadModelBtn.setBackground(SystemColor.control);
      loadModelBtn.setForeground(SystemColor.textText);

      loadModelBtn.setVisible(true);

      loadModelBtn.addActionListener(new java.awt.event.ActionListener() {

         public void actionPerformed(ActionEvent e) {
            loadModelBtn_actionPerformed(e);
         }
      });

      modelNameFld.setEditable(false);
      modelNameFld.setBackground(Color.white);
      modelNameFld.setForeground(SystemColor.textText);

      boundsLabel.setText("Model Bounds:");
      boundsLabel.setForeground(getForeground());

      latLabel.setText(" ");
      latLabel.setForeground(getForeground());

      latValueText.setText(" ");
      latValueText.setForeground(getForeground());

      lonLabel.setText(" ");
      lonLabel.setForeground(getForeground());

      lonValueText.setText(" ");
      lonValueText.setForeground(getForeground());

      timeText.setText(" ");
      timeText.setForeground(getForeground());

      timeLabel.setText("Year");
      timeLabel.setForeground(getForeground());

      // Constraints are x, y, width and height in pixels. The button sits at the top, followed by
      // the name field, the bounds heading, the latitude, longitude and year rows.
      this.add(modelNameFld, new XYConstraints(10, 37, 90, 20));
      this.add(timeLabel, new XYConstraints(7, 142, -1, 18));
      this.add(boundsLabel, new XYConstraints(7, 57, -1, 18));
      this.add(timeText, new XYConstraints(14, 156, 92, 18));
      this.add(lonLabel, new XYConstraints(7, 107, 73, 18));
      this.add(lonValueText, new XYConstraints(16, 123, 92, 18));
      this.add(latLabel, new XYConstraints(7, 74, 78, 18));
      this.add(latValueText, new XYConstraints(16, 90, 90, 18));
      this.add(loadModelBtn, new XYConstraints(8, 5, 98, 22));
   }

   public boolean getStatus() {
      return myStatus;
   }

   public String getStatusString() {
      return statusString;
   }

   /**
    * return alvarexModel - return null if current model not set
    */
   public alvarexModel getModel() {
      return currentModel;
   }

   /**
    * check a point for 4D validity (validity of time, latitude or longitude)
    */
   public boolean isPointValid(FourDPoint ckPoint) {

      boolean retCode = true;

      // With no model, returns false without touching any label colors.
      if (currentModel == null) {
         return false;
      }

      // Resets all three to black first, so a red mark from an earlier check is cleared when the
      // point is now valid.
      timeText.setForeground(Color.black);
      latValueText.setForeground(Color.black);
      lonValueText.setForeground(Color.black);

      if (!(retCode = currentModel.isPointValid(ckPoint))) {

         // axis 0 = time, 1 = latitude, 2 = longitude
         if (!currentModel.isPointValid(0)) {
            timeText.setForeground(Color.red);
         }

         if (!currentModel.isPointValid(1)) {
            latValueText.setForeground(Color.red);
         }

         if (!currentModel.isPointValid(2)) {
            lonValueText.setForeground(Color.red);
         }

         // Only a failed check updates the status text; a valid point keeps the previous message.
         statusString = currentModel.getStatusString();
      }

      return retCode;
   }

   void loadModelBtn_actionPerformed(ActionEvent e) {

      // Cleared first, so a cancelled or failed selection leaves the status false.
      myStatus = false;

      modelSelector selector = new modelSelector();

      selector.setSize(402,416);

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

      // Puts the dialog's top-left corner 208 pixels left of and 201 pixels above the screen
      // centre.
      selector.setLocation(screenSize.width/2-208,screenSize.height/2-201);

      selector.setModal(true);
      // The dialog is modal, so show blocks and getSelection runs only after the user closes it.
      selector.show();

      alvarexModel newModel = selector.getSelection();

      String mName = ((newModel != null) ? newModel.getName() : null);

      // Returns early when nothing usable was chosen, or the model already loaded. myStatus stays
      // false, so no change event fires.
      if (newModel == null || mName == null || mName.equals("") || mName.equals(currentModelName)) {
         return;
      }

      // Recorded before loading. The failure branch clears it again.
      currentModelName = mName;

      // loadModel returns null when load throws.
      if ((newModel = loadModel(newModel)) != null) {
         setModel(newModel);
      }
      else {
         // clear up fields

         // Forgotten, so the same model can be tried again.
         currentModelName = null;
         modelNameFld.setText("bad load");

         boundsLabel.setText(" ");
         latLabel.setText(" ");
         latValueText.setText(" ");
         lonLabel.setText(" ");
         lonValueText.setText(" ");
         timeLabel.setText(" ");
         timeText.setText(" ");

         myStatus = false;
      }

      // Only setModel sets myStatus to true. A region model without bounds points, or one with an
      // unknown scope, loads without firing the event.
      if (myStatus) {
         // Event id 20, command "modelchange", with this bean as the source.
         fireStateChanged(new java.awt.event.ActionEvent(this,
                                                         20,
                                                         "modelchange"));
      }
   }

   /**
    * setModel() gets called when user selects a alvarexModel
    */
   public void setModel(alvarexModel p_model) {

     // A null model is ignored and leaves every field as it was.
     if (p_model != null) {

        FourDPoint loPt;
        FourDPoint hiPt;
        double      setLonlo;
        double      setLonhi;

        // Set before the scope is checked, so a model with an unknown scope still becomes current,
        // with myStatus false.
        currentModel = p_model;
        modelNameFld.setText(p_model.getName());
        // Restored after a failed load blanked them.
        boundsLabel.setText("Model Bounds:");
        timeLabel.setText("Year");

        loPt = p_model.getLoPoint();
        hiPt = p_model.getHiPoint();

        // A global model shows only its time range.
        switch(p_model.getModelScope().asInt()) {

            case ModelAreaScope.INT_SCOPE_GLOBAL :

               latLabel.setText( " ");
               latValueText.setText("Global Model");

               lonLabel.setText(" ");
               lonValueText.setText(" ");

               if (loPt != null && hiPt != null) {
                  timeText.setText("" + loPt.getTime() + " - " + hiPt.getTime());
               }

               myStatus = true;
               statusString = "Model loaded successfully";
               break;

            case ModelAreaScope.INT_SCOPE_REGION :

               latLabel.setText("Latitude");
               lonLabel.setText("Longitude");

               // Without both bounds points the labels change but the status does not, so no
               // change event fires.
               if (loPt != null && hiPt != null) {
                  
                  setLonlo = loPt.getLongitude();
                  setLonhi = hiPt.getLongitude();

                  // Longitudes above 180 are shifted down by 360. For example, 350 becomes -10,
                  // while 180 stays 180.
                  setLonlo = (setLonlo > 180) ? setLonlo-360 : setLonlo;
                  setLonhi = (setLonhi > 180) ? setLonhi-360 : setLonhi;
                  
                  latValueText.setText("" + loPt.getLatitude() + "  -  " + hiPt.getLatitude());
                  lonValueText.setText("" + setLonlo + "  -  " + setLonhi);

                  timeText.setText("" + loPt.getTime() + " - " + hiPt.getTime());

                  myStatus = true;
                  statusString = "Model loaded successfully";
               }
               break;

            default:
               myStatus = false;

               // Appends the unknown scope number, for example "invalid Model scope 7".
               statusString = "invalid Model scope ";
               statusString += p_model.getModelScope().asInt();
               break;
          }
      }
   }

   /**
    * Returns the same model after a successful load. Otherwise it copies the model's status text
    * into statusString and returns null.
    */
   private alvarexModel loadModel(alvarexModel p_model) {

      if (p_model != null) {

         try {
            p_model.load();
         }
         catch(Exception _ex) {
            statusString = p_model.getStatusString();
            p_model = null;
         }
      }

      return p_model;
   }

   /** remove an ActionListener from the button */
   public synchronized void removeActionListener(ActionListener l) {

      // Removing a listener that is not registered leaves the vector unchanged.
      if (changeListeners != null && changeListeners.contains(l)) {
         Vector v = (Vector) changeListeners.clone();
         v.removeElement(l);
         changeListeners = v;
      }
   }

   /** add an ActionListener to the button */
   public synchronized void addActionListener(ActionListener l) {

      // Works on a copy and swaps it in only when the listener is new, so a duplicate is not added
      // twice.
      Vector v = changeListeners != null ? (Vector) changeListeners.clone() :
                                           new Vector(2);
      if (!v.contains(l)) {
         v.addElement(l);
         changeListeners = v;
      }
   }

   protected void fireStateChanged(ActionEvent e) {

      if (changeListeners != null) {

         // Takes the current vector reference. A listener added or removed during the loop changes
         // a new copy, so this round still calls the old set in the order they were added.
         Vector listeners = changeListeners;

         for (int i = 0, count = listeners.size(); i < count; i++) {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
         }
      }
   }
}
