/*
 * Keeps one angle as a signed double in value and shows it two ways: as degrees, minutes and
 * seconds in three text fields and as a decimal in a fourth, with an optional South or West
 * checkbox carrying the sign. Key releases in any field are parsed back into value, checked
 * against the range of the current coordinate type, and copied into the other fields. setValue,
 * setCoordsType and setShowHemisphere update the same state from code. Edits and setValue report
 * through fireStateChanged, whose listeners read getStatus, getStatusString and getValue to learn
 * whether the last input was accepted.
 */
package gov.pelvovio.apps.magcalc;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * <p>Title: DMSCoordsBean</p>
 * <p>Description: Convert degrees minutes, seconds to calculator digital
 * coordinate and vice versa.</p>
 */
public class DMSCoordsBean extends Panel implements DMSCoordsTypes, getStatus
{
  /**
   * Absolute layout: jbInit places each child with XYConstraints, and setDisplayWidth later moves
   * fieldValue and resizes the panel.
   */
  XYLayout xYLayout1 = new XYLayout();
  TextField fieldDegrees = new TextField();
  TextField fieldMinutes = new TextField();
  TextField fieldSeconds = new TextField();
  TextField fieldValue = new TextField();
  /**
   * Checked means the value is negative; setCoordsType labels it South for latitude and West for
   * longitude.
   */
  Checkbox buttonSW = new Checkbox();

  /**
   * Kept in a field so setHemiButtons can remove and re-add this exact listener.
   */
  ItemListener  ckBxListener =  null;
  /**
   * Stored signed; for longitude with the hemisphere shown it lies in -180 to 180, and getValue
   * converts it. It becomes NaN after a field holds text that is not a number.
   */
  private double value = 0.0;
  private boolean showValue = true;
  private boolean showHemisphere = true;
  // 0 = latitude, 1 = longitude, 2 = range 0 to 180 without hemisphere
  private int coordsType = DMSCoordsTypeLAT;
  /**
   * False while the last input was rejected; reported through getStatus together with stateString.
   */
  private boolean myStatus;
  /**
   * Appended to range error messages; setCoordsType and setShowHemisphere keep it matching the
   * limits in newValueIsGood.
   */
  private String rangeString = "(-90.0 to 90.0)";
  private String stateString = "";

  /**
   * Transient, so registered listeners are not serialized with the bean.
   */
  private transient Vector actionListeners;

  public DMSCoordsBean()
  {
    this.myStatus = true;
    // Errors from jbInit are printed, not thrown, so the bean can still be constructed.
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setBackground(SystemColor.control);
    // Design size for the layout; setDisplayWidth, called when showValue or showHemisphere
    // changes, sets the panel size from the visible parts instead.
    xYLayout1.setHeight(37);
    xYLayout1.setWidth(238);
    this.setLayout(xYLayout1);
    fieldDegrees.setBackground(Color.white);
    fieldDegrees.setText("-180");
    // Each DMS field reparses on every key release and again on focus loss, which also fills a
    // blank field with 0.
    fieldDegrees.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        fieldDegrees_keyReleased(e);
      }
    });
    fieldDegrees.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        fieldDegrees_focusLost(e);
      }
    });
    fieldMinutes.setBackground(Color.white);
    fieldMinutes.setText("00");
    fieldMinutes.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        fieldMinutes_keyReleased(e);
      }
    });
    fieldMinutes.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        fieldMinutes_focusLost(e);
      }
    });
    fieldSeconds.setBackground(Color.white);
    fieldSeconds.setText("00");
    fieldSeconds.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        fieldSeconds_keyReleased(e);
      }
    });
    fieldSeconds.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        fieldSeconds_focusLost(e);
      }
    });
    fieldValue.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        fieldValue_keyReleased(e);
      }
    });
    fieldValue.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        fieldValue_focusLost(e);
      }
    });
    fieldValue.setBackground(Color.white);
    fieldValue.setText("-180.0000");
    buttonSW.setFont(new Font("Dialog", Font.BOLD, 12));
    buttonSW.setName("buttonSW");
    buttonSW.setLabel("South");
    // Kept in ckBxListener rather than added inline so setHemiButtons can detach and reattach the
    // same object.
    ckBxListener = new ItemListener() {
      public void itemStateChanged(ItemEvent e)
      {
        buttonSW_itemStateChanged(e);
      }
    };
    buttonSW.addItemListener(ckBxListener);
    // x positions run left to right: degrees, minutes, seconds, checkbox, then the decimal value.
    this.add(fieldDegrees, new XYConstraints(3, 7, 34, 23));
    this.add(fieldMinutes, new XYConstraints(37, 7, 28, 23));
    this.add(fieldSeconds, new XYConstraints(65, 7, 28, 23));
    this.add(buttonSW, new XYConstraints(99, 8, 65, -1));
    this.add(fieldValue, new XYConstraints(168, 7, 64, 23));
  }

  public boolean getStatus()
  {
    return(this.myStatus);
  }

  public String getStatusString()
  {
    return(this.stateString);
  }

  /**
   * Splits the absolute value into whole degrees, whole minutes and rounded seconds; the sign is
   * added separately below. Example: 12.5 gives 12 degrees, fraction 0.5, 30 minutes, remainder 0
   * and 0 seconds.
   */
  private void setDMSFields()
  {
    double useValue;

    if (this.value < 0)
    {
      useValue = this.value * -1.0;
    }
    else
    {
      useValue = this.value;
    }
    double workDegrees = Math.floor(useValue);
    double workFraction = useValue - workDegrees;
    int degs = (int)workDegrees;
    int mins = (int)Math.floor(workFraction * 60.0);
    workFraction -= mins/60.;
    // Seconds are the only rounded part; degrees and minutes are truncated, so rounding can push
    // seconds up to 60.
    int secs = (int)Math.floor(workFraction * 3600. + 0.5);
    // Carries the rounding upward: 1.9999999 gives 1, 59, 60 before these two steps and 2, 0, 0
    // after them.
    if (secs == 60)
    {
      mins++;
      secs = 0;
    }
    if (mins == 60)
    {
      degs++;
      mins = 0;
    }
    // The sign goes into the degrees field only when no hemisphere checkbox carries it. Type 2 is
    // excluded. It is written as text, so a value between -1 and 0 shows as "-0".
    String sign = "";
    if (this.value < 0.0 && !showHemisphere && this.coordsType != DMSCoordsTypeCOLAT)
    {
      sign = "-";
    }
    this.fieldDegrees.setText(sign + String.valueOf(degs));
    this.fieldMinutes.setText(String.valueOf(mins));
    this.fieldSeconds.setText(String.valueOf(secs));
  }

  private void setValueField()
  {
    // Rounds to four decimal places for display: 12.345678 becomes 123456.78, rounds to 123457,
    // and shows as 12.3457.
    this.fieldValue.setText(String.valueOf(Math.round(this.value * 10000.0) / 10000.0));
  }

  private void setFields()
  {
    setDMSFields();
    setValueField();
  }

  /**
   * Shows the checkbox only for latitude or longitude with the hemisphere on, and ticks it exactly
   * when value is negative.
   */
  private void setHemiButtons()
  {
    if (this.coordsType != DMSCoordsTypeCOLAT && showHemisphere)
    {
      this.buttonSW.setVisible(true);
      if (this.ckBxListener != null)
      {
        this.buttonSW.removeItemListener(this.ckBxListener);
      }
      if (this.value < 0)
      {
        this.buttonSW.setState(true);
      }
      else
      {
        this.buttonSW.setState(false);
      }
      this.buttonSW.addItemListener(this.ckBxListener);
    }
    else
    {
      this.buttonSW.setVisible(false);
    }
  }

  /**
   * Width starts at 90 for the DMS fields, adds 32 for the checkbox and 77 for the decimal field,
   * which moves right to make room. Example: both shown gives 90 + 32 + 77 = 199 with the field at
   * x 125.
   */
  private void setDisplayWidth()
  {
    int useWidth = 90;
    int valuePosn = 93;

    if (this.showHemisphere)
    {
      useWidth += 32;
      valuePosn = 125;
    }
    if (this.showValue)
    {
      useWidth += 77;
      this.fieldValue.setLocation(valuePosn,7);
    }
    this.setSize(useWidth, 37);
  }

  /**
   * Inclusive limits per type: latitude -90 to 90, longitude -180 to 180 with the hemisphere or 0
   * to just under 360 without it, colatitude 0 to 180. Any other type leaves both limits at 0, so
   * only 0.0 passes.
   */
  private boolean newValueIsGood(double testValue)
  {
    boolean testValueIsGood = true;
    double minValue = 0.0;
    double maxValue = 0.0;

    switch (this.coordsType)
    {
      case DMSCoordsTypeLAT:
        minValue = -90.0;
        maxValue = 90.0;
        break;
      case DMSCoordsTypeLON:
        if (this.showHemisphere)
        {
          minValue = -180.0;
          maxValue =  180.0;
        }
        else
        {
          maxValue = 359.99999999;
        }
        break;
      case DMSCoordsTypeCOLAT:
        maxValue = 180.0;
        break;
    }
    // Written so that NaN fails as well.
    if (!(minValue <= testValue && testValue <= maxValue))
    {
      testValueIsGood = false;
    }
    return(testValueIsGood);
  }

  /**
   * Out of range, value and fields stay unchanged and only the error is recorded; listeners get a
   * valueset event either way.
   */
  public void setValue(double newValue)
  {
    if (newValueIsGood(newValue))
    {
      this.value = newValue;
      setFields();
      setHemiButtons();
      this.myStatus = true;
      this.stateString = "";
    }
    else
    {
      this.myStatus = false;
      this.stateString = "Value is out of range " + this.rangeString;
    }
    fireStateChanged(new ActionEvent(this, 0, "valueset"));
  }

  /**
   * Longitude with the hemisphere shown is stored as -180 to 180 but returned as 0 to 360: -75.5
   * comes back as 284.5. All other cases return value as stored, NaN included.
   */
  public double getValue()
  {
    if (this.coordsType == DMSCoordsTypeLON && this.showHemisphere && this.value < 0)
    {
      return(this.value + 360.0);
    }
    return(this.value);
  }

  public void setShowValue(boolean newShowValue)
  {
    if (this.showValue != newShowValue)
    {
      this.showValue = newShowValue;
      this.fieldValue.setVisible(this.showValue);
      setDisplayWidth();
    }
  }

  public boolean isShowValue()
  {
    return(this.showValue);
  }

  /**
   * For longitude the stored value is shifted by 360 into the new range so the position is
   * unchanged: 270 becomes -90 when the hemisphere is turned on, and -90 becomes 270 when it is
   * turned off. No event is fired.
   */
  public void setShowHemisphere(boolean newShowHemisphere)
  {
    if (this.showHemisphere != newShowHemisphere)
    {
      this.showHemisphere = newShowHemisphere;
      if (this.coordsType == DMSCoordsTypeLON)
      {
        if (this.showHemisphere)
        {
          this.rangeString = "(-180.0 to 180.0)";
          if (this.value > 180.0)
          {
            this.value -= 360.0;
          }
        }
        else
        {
          this.rangeString = "(0.0 to 360.0)";
          if (this.value < 0.0)
          {
            this.value += 360.0;
          }
        }
      }
      // Layout, fields and checkbox are refreshed only after value is in the new range, because
      // all three read it.
      setDisplayWidth();
      setFields();
      setHemiButtons();
    }
  }

  public boolean isShowHemisphere()
  {
    return(this.showHemisphere);
  }

  public void setCoordsType(int newCoordsType)
  {
    // Switching type resets value to 0.0 through setValue; 0.0 is in range for every type, so the
    // reset always succeeds and fires valueset.
    if (newCoordsType != this.coordsType)
    {
      this.coordsType = newCoordsType;
      boolean makeHemisphereVisible = this.showHemisphere;
      switch (this.coordsType)
      {
        case DMSCoordsTypeLAT:
          this.buttonSW.setLabel("South");
          this.rangeString = "(-90.0 to 90.0)";
          break;
        case DMSCoordsTypeLON:
          this.buttonSW.setLabel("West");
          if (this.showHemisphere)
          {
            this.rangeString = "(-180.0 to 180.0)";
          }
          else
          {
            this.rangeString = "(0.0 to 360.0)";
          }
          break;
        case DMSCoordsTypeCOLAT:
          // Colatitude hides the checkbox regardless of showHemisphere, which itself is left
          // unchanged.
          makeHemisphereVisible = false;
          this.rangeString = "(0.0 to 180.0)";
          break;
      }
      this.buttonSW.setVisible(makeHemisphereVisible);
      setValue(0.0);
      this.myStatus = true;
      this.stateString = "";
    }
  }

  public int getCoordsType()
  {
    return(this.coordsType);
  }

  /**
   * Only the sign of value flips. No range check is needed because, whenever the checkbox is
   * visible, the range is symmetric. Type 2 is ignored. A value that is not a number keeps its
   * error and the fields keep the text that caused it.
   */
  void buttonSW_itemStateChanged(ItemEvent e)
  {
    switch (this.coordsType)
    {
      case DMSCoordsTypeLAT:
      case DMSCoordsTypeLON:
        // Checked forces a negative value and unchecked a positive one; at 0.0 nothing changes
        // except the box.
        if (this.buttonSW.getState())
        {
          if (this.value > 0.0)
          {
            this.value *= -1.0;
          }
        }
        else
        {
          if (this.value < 0.0)
          {
            this.value *= -1.0;
          }
        }
        if (!Double.isNaN(this.value))
        {
          this.myStatus = true;
          this.stateString = "";
          setFields();
        }
        fireStateChanged(new ActionEvent(this, 0, "statechanged"));
        break;
    }
  }

  /**
   * Parses the three DMS fields into value and returns true only when the total is accepted.
   * Status is set to failed first and cleared only on success, so every other exit leaves a
   * message. Blank fields count as 0. On success the decimal field, text colors and checkbox are
   * refreshed, while the DMS text stays as typed.
   */
  boolean DMS_keyTyped()
  {
    boolean retCode = false;

    this.stateString = "Value is out of range " + this.rangeString;
    this.myStatus = false;
    try
    {
      double wrkDeg;
      double wrkMin;
      double wrkSec;

      if (fieldDegrees.getText().equals(""))
      {
        wrkDeg = 0.0;
      }
      else
      {
        wrkDeg = Double.valueOf(this.fieldDegrees.getText()).doubleValue();
      }
      if (fieldMinutes.getText().equals(""))
      {
        wrkMin = 0.0;
      }
      else
      {
        wrkMin = Double.valueOf(fieldMinutes.getText()).doubleValue();
      }
      if (fieldSeconds.getText().equals(""))
      {
        wrkSec = 0.0;
      }
      else
      {
        wrkSec = Double.valueOf(fieldSeconds.getText()).doubleValue();
      }
      // Minutes and seconds must lie in 0 up to but not including 60; degrees are checked only
      // through the total.
      if (0.0 <= wrkMin && wrkMin < 60.0 && 0.0 <= wrkSec && wrkSec < 60.0)
      {
        // The checkbox carries the sign while it is shown; otherwise the degrees field does, and
        // "-0" counts as negative.
        boolean hemiShown = this.showHemisphere && this.coordsType != DMSCoordsTypeCOLAT;
        double holdHemi = 1.0;
        if (hemiShown ? this.buttonSW.getState() : fieldDegrees.getText().trim().startsWith("-"))
        {
          holdHemi = -1.0;
        }
        // Only the magnitude of degrees is used, and holdHemi alone sets the sign; with the
        // checkbox shown, a typed minus is dropped from the field and the checkbox decides.
        if (wrkDeg < 0.0)
        {
          wrkDeg *= -1.0;
          if (hemiShown)
          {
            fieldDegrees.setText(String.valueOf((int)wrkDeg));
          }
        }
        // Example: 45, 30, 36 with South ticked gives (45 + 0.5 + 0.01) × -1 = -45.51.
        double newValue = (wrkDeg + wrkMin/60.0 + wrkSec/3600.0) * holdHemi;
        // A total out of range keeps the range message set at the top and returns false.
        if (newValueIsGood(newValue))
        {
          this.value = newValue;
          setValueField();
          this.fieldDegrees.setForeground(Color.black);
          this.fieldMinutes.setForeground(Color.black);
          this.fieldSeconds.setForeground(Color.black);
          this.fieldValue.setForeground(Color.black);
          setHemiButtons();
          this.myStatus = true;
          this.stateString = "";
          retCode = true;
        }
      }
      else
      {
        this.stateString = "Minutes and Seconds must be 0 - 59";
      }
    }
    catch (NumberFormatException e)
    {
      this.stateString = "Value is not a number";
    }
    // Listeners hear every attempt, accepted or not, with command keypressed.
    fireStateChanged(new ActionEvent(this, 0, "keypressed"));
    return(retCode);
  }

  /**
   * Text that parses goes through DMS_keyTyped and the field is colored by its result; text that
   * does not parse sets value to NaN and fires invalidDegrees without calling DMS_keyTyped.
   */
  void fieldDegrees_keyReleased(KeyEvent evnt)
  {
    try
    {
      // parsing throws NumberFormatException for empty or non-numeric text
      if (Double.valueOf(this.fieldDegrees.getText()).doubleValue() != Double.NaN)
      {
        if (DMS_keyTyped())
        {
          this.fieldDegrees.setForeground(Color.black);
        }
        else
        {
          this.fieldDegrees.setForeground(Color.red);
        }
      }
    }
    catch(NumberFormatException ex)
    {
      this.fieldDegrees.setForeground(Color.red);
      this.value = Double.NaN;
      this.myStatus = false;
      this.stateString = "Degrees value is not a number";
      fireStateChanged(new ActionEvent(this, 0, "invalidDegrees"));
    }
  }

  /**
   * Same flow as the degrees handler, for the minutes field, with its own message and command.
   */
  void fieldMinutes_keyReleased(KeyEvent e)
  {
    try
    {
      if (Double.valueOf(this.fieldMinutes.getText()).doubleValue() != Double.NaN)
      {
        if (DMS_keyTyped())
        {
          this.fieldMinutes.setForeground(Color.black);
        }
        else
        {
          this.fieldMinutes.setForeground(Color.red);
        }
      }
    }
    catch(NumberFormatException ex)
    {
      this.fieldMinutes.setForeground(Color.red);
      this.value = Double.NaN;
      this.myStatus = false;
      this.stateString = "Minutes value is not a number";
      fireStateChanged(new ActionEvent(this, 0, "invalidMinutes"));
    }
  }

  /**
   * Same flow as the degrees handler, for the seconds field, with its own message and command.
   */
  void fieldSeconds_keyReleased(KeyEvent e)
  {
    try
    {
      if (Double.valueOf(this.fieldSeconds.getText()).doubleValue() != Double.NaN)
      {
        if (DMS_keyTyped())
        {
          this.fieldSeconds.setForeground(Color.black);
        }
        else
        {
          this.fieldSeconds.setForeground(Color.red);
        }
      }
    }
    catch(NumberFormatException ex)
    {
      this.fieldSeconds.setForeground(Color.red);
      this.value = Double.NaN;
      this.myStatus = false;
      this.stateString = "Seconds value is not a number";
      fireStateChanged(new ActionEvent(this, 0, "invalidSeconds"));
    }
  }

  /**
   * Parses the decimal field, with blank counting as 0. On success only the DMS fields and
   * checkbox are redrawn, so the decimal text being typed is not reformatted. Status stays false
   * unless the value is accepted.
   */
  void fieldValue_keyReleased(KeyEvent e)
  {
    this.myStatus = false;
    try
    {
      double newValue;

      if (fieldValue.getText().equals(""))
      {
        newValue = 0.0;
      }
      else
      {
        newValue = Double.valueOf(this.fieldValue.getText()).doubleValue();
      }
      if (newValueIsGood(newValue))
      {
        this.value = newValue;
        setDMSFields();
        setHemiButtons();
        this.fieldDegrees.setForeground(Color.black);
        this.fieldMinutes.setForeground(Color.black);
        this.fieldSeconds.setForeground(Color.black);
        this.fieldValue.setForeground(Color.black);
        this.myStatus = true;
        this.stateString = "";
      }
      else
      {
        this.fieldValue.setForeground(Color.red);
        this.stateString = "Value is out of range " + this.rangeString;
      }
    }
    catch (NumberFormatException ex)
    {
      this.fieldValue.setForeground(Color.red);
      // value becomes NaN, so getValue returns NaN until a valid entry is made.
      this.value = Double.NaN;
      this.stateString = "Value is not a number";
    }
    fireStateChanged(new ActionEvent(this, 0, "keyreleased"));
  }

  /**
   * Fills a blank field with 0 and reparses; the field returns to black even if DMS_keyTyped
   * rejects the value, while status still holds the error.
   */
  void fieldDegrees_focusLost(FocusEvent e)
  {
    if (this.fieldDegrees.getText().equals(""))
    {
      this.fieldDegrees.setText("0");
    }
    DMS_keyTyped();
    this.fieldDegrees.setForeground(Color.black);
  }

  void fieldMinutes_focusLost(FocusEvent e)
  {
    if (this.fieldMinutes.getText().equals(""))
    {
      this.fieldMinutes.setText("0");
    }
    DMS_keyTyped();
    this.fieldMinutes.setForeground(Color.black);
  }

  void fieldSeconds_focusLost(FocusEvent e)
  {
    if (this.fieldSeconds.getText().equals(""))
    {
      this.fieldSeconds.setText("0");
    }
    DMS_keyTyped();
    this.fieldSeconds.setForeground(Color.black);
  }

  /**
   * Only fills a blank field with 0; it neither reparses nor notifies, and a blank field had
   * already set value to 0.0 on key release.
   */
  void fieldValue_focusLost(FocusEvent e)
  {
    if (this.fieldValue.getText().equals(""))
    {
      this.fieldValue.setText("0");
    }
  }

  /**
   * Replaces the Vector with a copy without l instead of editing it; an empty list or an unknown
   * listener changes nothing.
   */
  public synchronized void removeActionListener(ActionListener l)
  {
    if (actionListeners != null && actionListeners.contains(l))
    {
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }

  /**
   * A listener already present is not added a second time, so it is called once per event.
   */
  public synchronized void addActionListener(ActionListener l)
  {
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    if (!v.contains(l))
    {
      v.addElement(l);
      actionListeners = v;
    }
  }

  /**
   * Calls listeners in registration order on the calling thread; an exception from one stops the
   * ones after it.
   */
  protected void fireStateChanged(ActionEvent e)
  {
    if (actionListeners != null)
    {
      // Add and remove replace the Vector, so this snapshot stays whole during the pass.
      Vector listeners = actionListeners;
      for (int i = 0; i < listeners.size(); i++)
      {
        ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
      }
    }
  }

}
