/*
 * Shows a modal AWT dialog listing the available geomagnetic models as mutually exclusive
 * checkboxes, with a bold label above each group, inside a scroll pane. The constructor lays out
 * the panels, packs, then fills the list from the ModelList singleton. Picking a box stores its
 * model and enables Load. Load, Cancel or closing the window disposes both the dialog and the
 * hidden Frame it owns, and the caller then reads getSelection.
 */
package gov.pelvovio.apps.magcalc.io;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

public class modelSelector extends Dialog {
    Panel panel1 = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    Panel panel3 = new Panel();
    Button btnLoad = new Button();
    Button btnCancel = new Button();
    FlowLayout flowLayout1 = new FlowLayout();
    Panel panel2 = new Panel();
    ScrollPane scrollPane1 = new ScrollPane();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    Panel paneSelect = new Panel();
    XYLayout xYLayout1 = new XYLayout();
    CheckboxGroup selectGroup = new CheckboxGroup();
    /**
     * a checkbox in the selector associated with it's respective model
     */
    final class ModelItemCkBox extends Checkbox {
        alvarexModel model;
        public ModelItemCkBox(alvarexModel model, boolean state, CheckboxGroup group) {
            super(model.toString(),state,group);
            this.model = model;
        }
    }

    alvarexModel selectedModel = null;

    public modelSelector() {
        // A fresh hidden Frame is the owner, and true makes the dialog modal, so showing it blocks
        // the caller until one of the exit paths disposes it.
        super(new Frame(),"Selecting geomagnetic model",true);

        // Turning on window events lets processWindowEvent see WINDOW_CLOSING without a registered
        // listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
            pack();
            addModellist();
        }
        catch(Exception ex) {
            // A failure here is only printed, so the dialog may still open with a partial or empty
            // list.
            ex.printStackTrace();
        }
    }
    void jbInit() throws Exception {
        if (borderLayout1 == null) {
            borderLayout1 = new BorderLayout();
        }
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(5);
        panel1.setLayout(borderLayout1);
        btnLoad.setActionCommand("loadModel");
        btnLoad.setLabel("Load Model");
        btnLoad.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Button_actionPerformed(e);
            }
        });
        // Load stays disabled until selection_Changed runs, so Load cannot close the dialog while
        // selectedModel is still null.
        btnLoad.setEnabled(false);
        btnCancel.setActionCommand("cancel");
        btnCancel.setLabel("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Button_actionPerformed(e);
            }
        });
        panel3.setLayout(flowLayout1);
        flowLayout1.setHgap(25);
        panel2.setLayout(verticalFlowLayout1);
        verticalFlowLayout1.setAlignment(1);
        verticalFlowLayout1.setVerticalFill(true);
        paneSelect.setBackground(Color.white);
        panel2.add(scrollPane1, null);
        // The select pane has a fixed 415 by 690 size inside the scroll pane; at 24 pixels per
        // row, about 28 rows fit in that height.
        paneSelect.setBounds(new Rectangle(2, 2, 415, 690));
        paneSelect.setLayout(xYLayout1);
        scrollPane1.add(paneSelect, null);
        panel3.add(btnLoad, null);
        panel3.add(btnCancel, null);
        panel1.add(panel3, "South");
        panel1.add(panel2, "Center");
        add(panel1);

    }

    private void addModellist() throws Exception {
        ModelList modelList = ModelList.getInstance();
        if ( modelList != null ) {
            // build the list
            int printLocn = 0;
            // One listener is shared by every checkbox, because selection_Changed reads the
            // group's current choice instead of the event's source.
            ItemListener listener = new java.awt.event.ItemListener() {
                public void itemStateChanged(ItemEvent event) {
                    selection_Changed();
                }
            };
            int gsz = modelList.getGroupCount();
            for ( int g = 0; g < gsz; g++ ) {
                ModelGroup wrkGroup = modelList.getModelGroup(g);
                Label workLabel = new Label(wrkGroup.toString());
                workLabel.setFont(new Font("Dialog", Font.BOLD, 12));
                paneSelect.add(workLabel,new com.borland.jbcl.layout.XYConstraints(6, printLocn, -1, -1));
                printLocn += 24;
                int msz = wrkGroup.getModelCount();
                for ( int m = 0; m < msz; m++ ) {
                    alvarexModel wrkModel = wrkGroup.getModel(m);
                    // All boxes start unchecked, and sharing selectGroup makes checking one
                    // uncheck the rest.
                    ModelItemCkBox workCkBx = new ModelItemCkBox(wrkModel,false,selectGroup);
                    workCkBx.addItemListener(listener);
                    paneSelect.add(workCkBx,new com.borland.jbcl.layout.XYConstraints(29, printLocn, 360, -1));
                    printLocn += 24;
                }
            }
        }
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Closing the window is a Cancel.
            selectedModel = null;
            cancel();
        }
        // The superclass still gets the event after the cancel, so any registered window listeners
        // are notified too.
        super.processWindowEvent(e);
    }

    void cancel() {
        dispose();
        // The owner frame made for this dialog goes with it.
        getOwner().dispose();
    }

    void Button_actionPerformed(ActionEvent e) {
        // Both buttons share this handler, so the source picks the action; any other source is
        // ignored.
        if ( e.getSource() == btnLoad || e.getSource() == btnCancel ) {
            if ( e.getSource() == btnCancel ) {
                // Cancel clears the choice; Load keeps the model picked last.
                selectedModel = null;
            }
            cancel();
        }
    }

    public void selection_Changed() {
        if ( selectGroup != null ) {
            // The cast holds because only ModelItemCkBox instances are put in selectGroup.
            selectedModel = ((ModelItemCkBox)selectGroup.getSelectedCheckbox()).model;
            btnLoad.setEnabled(true);
        }
    }

    /**
     * Null until a model is picked, and null again after Cancel or closing the window.
     */
    public alvarexModel getSelection() {
        return selectedModel;
    }
}
