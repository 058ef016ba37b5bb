package gov.pelvovio.apps.magcalc.panels;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import gov.pelvovio.apps.magcalc.io.modelSelector;

/** Test helpers: find a window's parts and use them as a user does. */
class Components {

  /** The first component of p_type in the tree, whose label or text is p_text unless that is null. */
  static Component find(Container p_parent, Class p_type, String p_text) {
    for (int i = 0; i < p_parent.getComponentCount(); i++) {
      Component c = p_parent.getComponent(i);
      String text = (c instanceof Label) ? ((Label) c).getText()
        : (c instanceof Button) ? ((Button) c).getLabel()
        : (c instanceof Checkbox) ? ((Checkbox) c).getLabel() : null;
      if (p_type.isInstance(c) && (p_text == null || p_text.equals(text))) {
        return c;
      }
      if (c instanceof Container) {
        Component found = find((Container) c, p_type, p_text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  static void click(Container p_parent, String p_label) {
    Button button = (Button) find(p_parent, Button.class, p_label);
    button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, p_label));
  }

  /** Types p_text into the field; the caller hands the key event to the field's handler. */
  static KeyEvent type(TextField p_field, String p_text) {
    p_field.setText(p_text);
    return new KeyEvent(p_field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0');
  }

  static double value(Label p_label) {
    return Double.parseDouble(p_label.getText());
  }

  /**
   * Clicks Load Model on p_screen and, in the modal selector, picks the model listed as p_name
   * unless that is null, then clicks p_button, or closes the window for null.
   */
  static void pickInSelector(final Container p_screen, String p_name, String p_button)
    throws Exception {
    Thread loader = new Thread(new Runnable() {
      public void run() {
        click(p_screen, "Load Model");
      }
    });
    loader.start();
    modelSelector selector = null;
    while (selector == null) {
      Thread.sleep(50);
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++) {
        if (windows[i] instanceof modelSelector && windows[i].isShowing()) {
          selector = (modelSelector) windows[i];
        }
      }
    }
    if (p_name != null) {
      Checkbox box = (Checkbox) find(selector, Checkbox.class, p_name);
      box.setState(true);
      selector.selection_Changed();
    }
    if (p_button == null) {
      selector.dispatchEvent(new WindowEvent(selector, WindowEvent.WINDOW_CLOSING));
    }
    else {
      click(selector, p_button);
    }
    loader.join();
  }
}
