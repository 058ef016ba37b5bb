/*
 * Collects a date, a latitude and longitude, and an elevation in an AWT panel and keeps them in
 * one FourDPoint, currentPoint. Key, action and focus handlers each parse their own fields and
 * update the paired fields: the decimal year with year/month/day, and meters with feet. Each
 * handler then sets one of three validity flags and the shared message strState, calls
 * fireStateChanged for ActionListeners, and calls fireValueChanged, which sends a status report
 * and tells each CoordinateChangeListener of the new point or of an error. strState holds only the
 * latest handler's message, while each flag keeps its value until its own handler runs again.
 * Status reports reach a listener only after setStatusListener has been given a non-null one.
 */
package gov.pelvovio.apps.magcalc.panels;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import gov.pelvovio.apps.magcalc.DMSCoordsBean;
import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.events.StatusReportEvent;
import gov.pelvovio.apps.magcalc.events.StatusReportListener;
import gov.pelvovio.apps.magcalc.getStatus;
import gov.pelvovio.util.DateUtil;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * As a getStatus source it reports the three flags combined; as a StatusReportListener it forwards
 * reports to the listener set with setStatusListener, so it can sit in a chain of reporters.
 */
public class InputPanel
    extends Panel
    implements getStatus, StatusReportListener {
  /**
   * Codes passed to setBad to choose what to recolor; elmntAll recolors the date panel, both
   * coordinate beans and the elevation panel together.
   */
  public static final int elmntAll = 0;
  public static final int elmntDate = 1;
  public static final int elmntLatitude = 2;
  public static final int elmntLongitude = 3;
  public static final int elmntElevation = 4;

  /**
   * Meters per foot; feet are multiplied by it, and meters are divided by it and rounded to whole
   * feet.
   */
  public static final double feet2meters = 0.3048;
  /**
   * Accepted elevation range in meters, inclusive at both ends; the feet handler checks its
   * converted value against these same bounds.
   */
  public static final double maxMeters = 1000000.0;
  public static final double minMeters = -200000.0;

  //Listener notified when the input point changes
  public interface CoordinateChangeListener {

    /**
     * Receives the changed axis and the panel's own currentPoint, not a copy, so later edits show
     * up in an object the listener kept.
     */
    public abstract void handleCoordinateChanged(byte axis, FourDPoint newPt);

    /**
     * Called instead of handleCoordinateChanged whenever any of the date, coordinate or elevation
     * flags is false.
     */
    public abstract void handleCoordinateError();
  }

  /**
   * The point given to coordinate listeners and returned by getPoint; handlers write a field only
   * when the new value is valid, so it keeps the last valid value of each axis.
   */
  FourDPoint currentPoint = new FourDPoint();

  FlowLayout flowLayout1;
  Panel panelDate;
  XYLayout xYLayout3;
  TextField txtfieldYear;
  Label jLabel3;
  TextField txtfieldMonth;
  Label jLabel6;
  Label jLabel7;
  TextField txtfieldDay;
  TextField txtfieldDecYear;
  Label jLabel8;
  Panel panelCoords;
  DMSCoordsBean coordsBeanLat;
  DMSCoordsBean coordsBeanLon;
  Label jLabel4;
  Label jLabel5;
  TextField txtfieldMeters;
  TextField txtfieldFeet;
  Panel panelElevation;
  Label jLabel1;
  Label jLabel2;
  Label jLabel9;
  Label jLabel10;
  Label jLabel11;

  /**
   * calcDate is the decimal year, and calcMeters is the elevation in meters, which can be
   * fractional after a feet entry.
   */
  double calcDate = 0.0;
  double calcMeters = 0.0;
  /**
   * Message for the status report and getStatusString; each handler overwrites it, and an empty
   * string means that handler found no error.
   */
  String strState = "";

  /**
   * All three start true, matching the defaults jbInit puts in the fields.
   */
  boolean validDate = true;
  boolean validCoords = true;
  boolean validElev = true;

  //Event handling variables
  private transient Vector changeListeners;
  /**
   * Unlike changeListeners, which are replaced by a modified copy, this vector is changed in
   * place.
   */
  private transient Vector coordinateListeners;
  private transient StatusReportListener statusListener = null;

  //Reusable report event, created in setStatusListener
  private transient StatusReportEvent statusReport = null;

  XYLayout xYLayout1;
  XYLayout xYLayout2;

  /**
   * Creates every component before jbInit lays them out; an exception from jbInit is printed and
   * the panel is still constructed.
   */
  public InputPanel() {
    currentPoint.setTime(0.0);
    currentPoint.setElevation(0.0);

    flowLayout1 = new FlowLayout();
    panelDate = new Panel();
    xYLayout3 = new XYLayout();
    txtfieldYear = new TextField();
    jLabel3 = new Label();
    txtfieldMonth = new TextField();
    jLabel6 = new Label();
    jLabel7 = new Label();
    txtfieldDay = new TextField();
    txtfieldDecYear = new TextField();
    jLabel8 = new Label();
    panelCoords = new Panel();
    coordsBeanLat = new DMSCoordsBean();
    coordsBeanLon = new DMSCoordsBean();
    jLabel4 = new Label();
    jLabel5 = new Label();
    txtfieldMeters = new TextField();
    txtfieldFeet = new TextField();
    panelElevation = new Panel();
    jLabel1 = new Label();
    jLabel2 = new Label();
    jLabel9 = new Label();
    jLabel10 = new Label();
    jLabel11 = new Label();
    xYLayout1 = new XYLayout();
    xYLayout2 = new XYLayout();
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(flowLayout1);
    panelDate.setBackground(SystemColor.control);
    panelDate.setLayout(xYLayout3);

    //Populate the date fields with this calendar day's date
    GregorianCalendar wrkCal = new GregorianCalendar();
    txtfieldDay.setBackground(Color.white);
    txtfieldMonth.setBackground(Color.white);
    txtfieldYear.setBackground(Color.white);
    txtfieldDecYear.setBackground(Color.white);
    txtfieldMeters.setBackground(Color.white);
    txtfieldFeet.setBackground(Color.white);

    // Calendar.MONTH is zero-based, so one is added to show months 1 to 12.
    txtfieldDay.setText(String.valueOf(wrkCal.get(Calendar.DAY_OF_MONTH)));
    txtfieldMonth.setText(String.valueOf( (wrkCal.get(Calendar.MONTH) + 1)));
    txtfieldYear.setText(String.valueOf(wrkCal.get(Calendar.YEAR)));
    // The fraction is the days before today divided by the year's length, as the date fields
    // count it. For example, day 74 of a 365-day year adds 0.2.
    if (wrkCal.isLeapYear(wrkCal.get(Calendar.YEAR))) {
      calcDate = wrkCal.get(Calendar.YEAR) +
          ((wrkCal.get(Calendar.DAY_OF_YEAR) - 1) / 366.0);
    }
    else {
      calcDate = wrkCal.get(Calendar.YEAR) +
          ((wrkCal.get(Calendar.DAY_OF_YEAR) - 1) / 365.0);
    }
    // Rounds to four decimals for display, e.g. 2023.123456 gives 2023.1235; calcDate keeps the
    // full value.
    txtfieldDecYear.setText(String.valueOf(Math.rint(calcDate *
        10000.) / 10000.));
    currentPoint.setTime(calcDate);

    // The year, month and day fields share one handler, which re-reads all three on every key.
    txtfieldYear.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        txtfieldYMD_keyReleased(e);
      }
    });
    jLabel3.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jLabel3.setText("/");
    txtfieldMonth.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        txtfieldYMD_keyReleased(e);
      }
    });
    jLabel6.setBackground(SystemColor.control);
    jLabel6.setForeground(SystemColor.textText);
    jLabel6.setText("yyyy / mm / dd");
    jLabel7.setText("/");
    jLabel7.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    txtfieldDay.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        txtfieldYMD_keyReleased(e);
      }
    });
    txtfieldDecYear.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        txtfieldDecYear_keyReleased(e);
      }
    });
    jLabel8.setBackground(SystemColor.control);
    jLabel8.setForeground(SystemColor.textText);
    jLabel8.setText("decimal");
    panelCoords.setBackground(SystemColor.control);
    panelCoords.setLayout(xYLayout2);
    // The beans and currentPoint get the same default coordinates here, so getLat, getLon and
    // getPoint agree before any event fires.
    coordsBeanLat.setValue(39.75);
    currentPoint.setLatitude(39.75);
    coordsBeanLat.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        coordsBeanLat_stateChanged(e);
      }
    });
    coordsBeanLon.setCoordsType(DMSCoordsBean.DMSCoordsTypeLON);
    coordsBeanLon.setValue(105.28);
    currentPoint.setLongitude(105.28);
    coordsBeanLon.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        coordsBeanLon_stateChanged(e);
      }
    });
    jLabel4.setBackground(SystemColor.control);
    jLabel4.setForeground(SystemColor.textText);
    jLabel4.setText("Meters");
    jLabel5.setBackground(SystemColor.control);
    jLabel5.setForeground(SystemColor.textText);
    jLabel5.setText("feet");
    // Both fields start at "0" to match calcMeters and the elevation set on currentPoint in the
    // constructor.
    txtfieldMeters.setText("0");
    // The focus handlers put "0" back only when the field has been left empty.
    txtfieldMeters.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        txtfieldMeters_focusLost(e);
      }
    });
    txtfieldMeters.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        txtfieldMeters_keyReleased(e);
      }
    });
    txtfieldFeet.setText("0");
    txtfieldFeet.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        txtfieldFeet_focusLost(e);
      }
    });
    txtfieldFeet.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        txtfieldFeet_keyReleased(e);
      }
    });
    panelElevation.setBackground(SystemColor.control);
    panelElevation.setLayout(xYLayout1);
    jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jLabel1.setForeground(SystemColor.textText);
    jLabel1.setText("Latitude:");

    jLabel2.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jLabel2.setForeground(SystemColor.textText);
    jLabel2.setText("Longitude:");

    jLabel9.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jLabel9.setForeground(SystemColor.textText);
    jLabel9.setText("Elevation:");

    jLabel10.setBackground(SystemColor.control);
    jLabel10.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jLabel10.setForeground(SystemColor.textText);
    jLabel10.setText("Date:");

    jLabel11.setFont(new java.awt.Font("Serif", Font.BOLD, 20));
    jLabel11.setText("Input Parameters");
    jLabel11.setForeground(SystemColor.textText);
    // XYConstraints place each component at an absolute x and y with a width and height inside its
    // sub-panel.
    panelDate.add(txtfieldYear, new XYConstraints(48, 25, 38, 22));
    panelDate.add(txtfieldMonth, new XYConstraints(97, 25, 24, 22));
    panelDate.add(txtfieldDay, new XYConstraints(136, 25, 24, 22));
    panelDate.add(jLabel6, new XYConstraints(63, 6, -1, 15));
    panelDate.add(jLabel10, new XYConstraints(3, 24, -1, 20));
    panelDate.add(jLabel3, new XYConstraints(90, 25, 10, 20));
    panelDate.add(jLabel7, new XYConstraints(128, 25, 10, 20));
    panelDate.add(txtfieldDecYear, new XYConstraints(178, 25, 74, 22));
    panelDate.add(jLabel8, new XYConstraints(187, 7, -1, 15));
    panelCoords.add(coordsBeanLat, new XYConstraints(78, 1, -1, -1));
    panelCoords.add(coordsBeanLon, new XYConstraints(78, 43, -1, 38));
    panelCoords.add(jLabel2, new XYConstraints(4, 50, -1, 20));
    panelCoords.add(jLabel1, new XYConstraints(15, 9, -1, 20));
    panelElevation.add(txtfieldMeters, new XYConstraints(77, 9, 61, -1));
    panelElevation.add(jLabel9, new XYConstraints(1, 9, -1, 20));
    panelElevation.add(txtfieldFeet, new XYConstraints(193, 9, 74, 22));
    panelElevation.add(jLabel5, new XYConstraints(274, 9, 29, -1));
    panelElevation.add(jLabel4, new XYConstraints(141, 10, 45, 20));

    // FlowLayout lays these out in the order they are added: title, date, coordinates, then
    // elevation.
    this.add(jLabel11, null);
    this.add(panelDate, null);
    this.add(panelCoords, null);
    this.add(panelElevation, null);
  }

  //getStatus method of getStatus interface
  public boolean getStatus() {
    // Non-short-circuit & on booleans; the result is the same as with &&, true only when all three
    // flags are true.
    return validDate & validCoords & validElev;
  }

  //getStatusString method of getStatus interface
  public String getStatusString() {
    return strState;
  }

  /**
   * The single report event is created on the first non-null listener and then reused for every
   * report; passing null keeps the event but stops reports, because reportStatus needs both the
   * listener and the event.
   */
  public void setStatusListener(StatusReportListener p_listener) {
    if ( (p_listener != null) && (p_listener != statusListener) &&
        (statusReport == null)) {
      statusReport = new StatusReportEvent();
    }
    statusListener = p_listener;
  }

  //Fills the report from the parameters and passes it to the status listener
  private void reportStatus(boolean p_isError, String p_message) {
    // Each call overwrites the fields of the same event object, so a listener that keeps the event
    // will see later messages in it.
    if (statusListener != null && statusReport != null) {
      statusReport.isError = p_isError;
      statusReport.message = p_message;
      handleReport(statusReport);
    }
  }

  //StatusReportListener interface
  public void handleReport(StatusReportEvent p_event) {
    if (statusListener != null) {
      statusListener.handleReport(p_event);
    }
  }

  //StatusReportListener interface
  public void clearReport() {
    if (statusListener != null) {
      statusListener.clearReport();
    }
  }

  /**
   * Same combination of flags as getStatus.
   */
  public boolean isDataValid() {
    return validDate & validCoords & validElev;
  }

  public double getDate() {
    return calcDate;
  }

  /**
   * Reads the bean directly rather than currentPoint, which only takes a bean value that passed
   * its status check.
   */
  public double getLat() {
    return coordsBeanLat.getValue();
  }

  public double getLon() {
    return coordsBeanLon.getValue();
  }

  /**
   * Returns calcMeters, e.g. 30.48 after typing 100 in the feet field, while the meters field
   * shows 30.
   */
  public double getElev() {
    return calcMeters;
  }

  public FourDPoint getPoint() {
    return currentPoint;
  }

  /**
   * Loads a point by filling the fields and running the same handlers typing would run, so
   * validation, the paired fields and the events all follow. Each synthetic KeyEvent uses VK_0,
   * which is not an arrow key, so each handler takes its default branch and listeners are notified
   * once for elevation and once for time. currentPoint's latitude and longitude change only at the
   * end, so those two events still carry the previous coordinates.
   */
  public void setPoint(FourDPoint pt) {
    coordsBeanLat.setValue(pt.getLatitude());
    coordsBeanLon.setValue(pt.getLongitude());
    // The field shows a rounded value, e.g. 1234.6 becomes "1235" and the handler sets calcMeters
    // to 1235; the exact 1234.6 is written into currentPoint afterwards.
    txtfieldMeters.setText(String.valueOf(Math.round(pt.getElevation())));
    txtfieldMeters_keyReleased(new KeyEvent(txtfieldMeters, 0, 0, 0,
                                            KeyEvent.VK_0,
                                            KeyEvent.CHAR_UNDEFINED));

    // The decimal-year handler then sets calcDate and the year, month and day fields from it.
    txtfieldDecYear.setText(String.valueOf(pt.getTime()));
    txtfieldDecYear_keyReleased(new KeyEvent(txtfieldDecYear, 0, 0, 0,
                                             KeyEvent.VK_0,
                                             KeyEvent.CHAR_UNDEFINED));
    // Copies the exact values last, overwriting the rounded elevation the meters handler stored.
    currentPoint.setElevation(pt.getElevation());
    currentPoint.setLatitude(pt.getLatitude());
    currentPoint.setLongitude(pt.getLongitude());
    currentPoint.setTime(pt.getTime());
  }

  //*** Public methods for format validation ***
  public void setBad(int badElement, boolean isBad) {
    Color fgColor;
    // Red marks a bad element and black restores it; a code that matches no case changes nothing.
    if (isBad) {
      fgColor = Color.red;
    }
    else {
      fgColor = Color.black;
    }

    switch (badElement) {
      case elmntAll:
        panelDate.setForeground(fgColor);
        coordsBeanLat.setForeground(fgColor);
        coordsBeanLon.setForeground(fgColor);
        panelElevation.setForeground(fgColor);
        break;
      case elmntDate:
        panelDate.setForeground(fgColor);
        break;
      case elmntLatitude:
        coordsBeanLat.setForeground(fgColor);
        break;
      case elmntLongitude:
        coordsBeanLon.setForeground(fgColor);
        break;
      case elmntElevation:
        panelElevation.setForeground(fgColor);
        break;
    }
  }

  /**
   * Copy-on-write: the listener is removed from a clone that then replaces the field, so a
   * fireStateChanged loop already walking the old vector is not disturbed.
   */
  public synchronized void removeChangeListener(ActionListener l) {
    if (changeListeners != null && changeListeners.contains(l)) {
      Vector v = (Vector) changeListeners.clone();
      v.removeElement(l);
      changeListeners = v;
    }
  }

  /**
   * A listener already present is not added again, and the clone is then discarded; the first add
   * creates a vector with room for two.
   */
  public synchronized void addChangeListener(ActionListener l) {
    Vector v = changeListeners == null ? new Vector(2) : (Vector)
        changeListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      changeListeners = v;
    }
  }

  /**
   * Reads the field once and fixes the count first; since add and remove replace the vector rather
   * than changing it, the loop walks a stable snapshot.
   */
  protected void fireStateChanged(ActionEvent e) {
    if (changeListeners != null) {
      Vector listeners = changeListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (ActionListener) listeners.elementAt(i)).actionPerformed(e);
      }
    }
  }

  //Handlers for the listener interface
  public synchronized void addChangeListener(CoordinateChangeListener
                                             p_listener) {
    if (coordinateListeners == null) {
      coordinateListeners = new java.util.Vector(3);

    }
    if (!coordinateListeners.contains(p_listener)) {
      coordinateListeners.add(p_listener);

    }
  }

  public synchronized void removeChangeListener(CoordinateChangeListener
                                                p_listener) {
    if (coordinateListeners != null && coordinateListeners.contains(p_listener)) {
      coordinateListeners.remove(p_listener);
    }
  }

  /**
   * The status report goes out first, with isError set when any flag is false and strState as the
   * message; then every coordinate listener is told.
   */
  protected void fireValueChanged(byte p_axis) {
    reportStatus(!this.isDataValid(), strState);
    if (coordinateListeners != null) {
      // Listeners hear of the change only while all three parts are valid, and they receive the
      // panel's own currentPoint instance; otherwise they hear of the error.
      for (int i = 0; i < coordinateListeners.size(); i++) {
        if (this.isDataValid()) {
          ( (CoordinateChangeListener) coordinateListeners.elementAt(i)).
              handleCoordinateChanged(p_axis, currentPoint);
        }
        else {
          ( (CoordinateChangeListener) coordinateListeners.elementAt(i)).handleCoordinateError();
        }
      }
    }
  }

  //**** Listeners
  private void setDateTextColor(Color cl) {
    // Colors all four date fields together, so a date error marks both the decimal and the
    // year/month/day forms.
    txtfieldDecYear.setForeground(cl);
    txtfieldYear.setForeground(cl);
    txtfieldMonth.setForeground(cl);
    txtfieldDay.setForeground(cl);
  }

  //Broadcasts state change events so that
  //    consumers will know the dates have changed.
  void txtfieldDecYear_keyReleased(KeyEvent e) {
    //The chosen text color is applied once, after the switch
    Color fgColor = Color.black;
    double wrkDouble;
    switch (e.getKeyCode()) {
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_RIGHT:
        break;
      default:
        // Fewer than four characters can't hold a full year, e.g. "202" is rejected before
        // parsing; calcDate and currentPoint keep their previous time.
        if (txtfieldDecYear.getText().length() < 4) {
          fgColor = Color.red;
          validDate = false;
          strState = "decimal year too short";
        }
        else { //Make sure it's a number
          try {
            // A non-number such as "20a3" throws NumberFormatException and lands in the catch
            // below; calcDate changes only after both the parse and the split succeed.
            wrkDouble = Double.valueOf(txtfieldDecYear.getText()).doubleValue();
            int[] YMD = DateUtil.getYrMonDay(wrkDouble);
            txtfieldYear.setText(String.valueOf(YMD[0]));
            txtfieldMonth.setText(String.valueOf(YMD[1]));
            txtfieldDay.setText(String.valueOf(YMD[2]));
            calcDate = wrkDouble;
            currentPoint.setTime(calcDate);
            validDate = true;
            strState = "";
          }
          catch (NumberFormatException nfe) {
            fgColor = Color.red;
            validDate = false;
            strState = "decimal Year format incorrect";
          }
        }
    }
    setDateTextColor(fgColor);
    fireStateChanged(new ActionEvent(this, 0,
                                     "yearchanged"));
    fireValueChanged(FourDPoint.AXIS_TIME);
  }

  /**
   * Unlike the decimal-year handler, arrow keys here fire no events at all, because both fire
   * calls sit inside the default branch.
   */
  void txtfieldYMD_keyReleased(KeyEvent e) {
    int wrkYr, wrkMn, wrkDy;
    boolean isLeapYr;
    switch (e.getKeyCode()) {
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_RIGHT:
        break;
      default:
        // An incomplete date reddens only the short fields plus the decimal field, and it sets
        // strState to an empty string, so the error report carries no message.
        if (txtfieldYear.getText().length() < 4 ||
            txtfieldMonth.getText().length() < 1 ||
            txtfieldDay.getText().length() < 1) {
          if (txtfieldYear.getText().length() < 4) {
            txtfieldYear.setForeground(Color.red);
          }
          if (txtfieldMonth.getText().length() < 1) {
            txtfieldMonth.setForeground(Color.red);
          }
          if (txtfieldDay.getText().length() < 1) {
            txtfieldDay.setForeground(Color.red);
          }
          txtfieldDecYear.setForeground(Color.red);
          validDate = false;
          strState = "";
        }
        else { //Months are zero-based
          try {
            wrkYr = Integer.parseInt(txtfieldYear.getText());
            // The text month 1 to 12 becomes 0 to 11 for DateUtil, which is why the range check
            // below accepts 0 through 11.
            wrkMn = Integer.parseInt(txtfieldMonth.getText()) - 1;
            wrkDy = Integer.parseInt(txtfieldDay.getText());
            isLeapYr = DateUtil.isLeapYear(wrkYr);
            // Also rejects a day past the month's length for that year, e.g. day 30 in month 2 in
            // any year.
            if ( (wrkMn < 0) || (11 < wrkMn) ||
                (wrkDy < 1) ||
                (DateUtil.getMonthDayCount(wrkMn, isLeapYr) < wrkDy)) {
              setDateTextColor(Color.red);
              validDate = false;
              strState = "Date value is out of range";
            }
            else {
              calcDate = wrkYr;
              // The day count is divided by 366 in a leap year and by 365 otherwise, the same
              // scale jbInit uses for the decimal year.
              int dayCount = DateUtil.getFirstMonthDay(wrkMn, isLeapYr) +
                  wrkDy -
                  2;
              if (isLeapYr) {
                calcDate += (dayCount / 366.0);
              }
              else {
                calcDate += (dayCount / 365.0);
              }
              currentPoint.setTime(calcDate);
              // Math.round returns a long, so dividing by 10000. gives back a double with four
              // decimals. String.valueOf can still show trailing digits from binary rounding, so
              // the text is cut to nine characters, a four-digit year plus four decimals, e.g.
              // "2023.1235".
              String decString = String.valueOf(Math.round(calcDate *
                  10000.) / 10000.);
              if (decString.length() > 9) {
                decString = decString.substring(0, 9);
              }
              txtfieldDecYear.setText(decString);
              setDateTextColor(Color.black);
              validDate = true;
              strState = "";
            }
          }
          catch (NumberFormatException nfe) {
            // Non-digit text in any of the three fields makes parseInt throw, and the message
            // tells the user the expected form.
            setDateTextColor(Color.red);
            validDate = false;
            strState = "yyyy/mm/dd must be numbers (mm = 1 - 12)";
          }
        }
        fireStateChanged(new ActionEvent(this, 0,
                                         "YMDchanged"));
        fireValueChanged(FourDPoint.AXIS_TIME);
    }
  }

  void coordsBeanLat_stateChanged(ActionEvent e) {
    // validCoords is shared by both beans, so a valid value from one still leaves it false while
    // the other holds an error. Only a valid value is copied into currentPoint.
    if ( (validCoords = coordsBeanLat.getStatus()) == false) {
      strState = "Latitude: " + coordsBeanLat.getStatusString();
    }
    else {
      strState = "";
      currentPoint.setLatitude(coordsBeanLat.getValue());
      if ( (validCoords = coordsBeanLon.getStatus()) == false) {
        strState = "Longitude: " + coordsBeanLon.getStatusString();
      }
    }
    // The bean's own event is passed unchanged to the change listeners.
    fireStateChanged(e);
    fireValueChanged(FourDPoint.AXIS_LATITUDE);
  }

  void coordsBeanLon_stateChanged(ActionEvent e) {
    // Mirrors the latitude handler with the two beans swapped, so validCoords is true only when
    // both beans report a valid status.
    if ( (validCoords = coordsBeanLon.getStatus()) == false) {
      strState = "Longitude: " + coordsBeanLon.getStatusString();
    }
    else {
      strState = "";
      currentPoint.setLongitude(coordsBeanLon.getValue());
      if ( (validCoords = coordsBeanLat.getStatus()) == false) {
        strState = "Latitude: " + coordsBeanLat.getStatusString();
      }
    }
    fireStateChanged(e);
    fireValueChanged(FourDPoint.AXIS_LONGITUDE);
  }

  /**
   * Arrow keys are ignored. Otherwise an empty field counts as a valid 0 without rewriting the
   * meters text, and a whole number in range updates calcMeters, currentPoint and the feet field.
   * For example, 100 m gives 100 / 0.3048 = 328.08, shown as 328 ft.
   */
  void txtfieldMeters_keyReleased(KeyEvent e) {
    double wrkDbl;
    switch (e.getKeyCode()) {
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_RIGHT:
        break;
      default:
        try {
          if (txtfieldMeters.getText().length() == 0) {
            calcMeters = 0;
            currentPoint.setElevation(calcMeters);
            txtfieldFeet.setText(String.valueOf(0));
            validElev = true;
          }
          else {
            // parseInt admits only integers, so "12.5" or a value beyond the int range throws and
            // marks the elevation invalid.
            wrkDbl = Integer.parseInt(txtfieldMeters.getText());
            // An out-of-range value leaves calcMeters, currentPoint and the feet text at their
            // previous values.
            if ( (wrkDbl < minMeters) || (maxMeters < wrkDbl)) {
              validElev = false;
            }
            else {
              calcMeters = wrkDbl;
              currentPoint.setElevation(calcMeters);
              txtfieldFeet.setText(String.valueOf(Math.round(calcMeters /
                  feet2meters)));
              validElev = true;
            }
          }
        }
        catch (NumberFormatException nfe) {
          validElev = false;
        }
        if (validElev) {
          txtfieldMeters.setForeground(Color.black);
          txtfieldFeet.setForeground(Color.black);
          strState = "";
        }
        else {
          // Only the meters field turns red; the feet field keeps its color and its last value.
          txtfieldMeters.setForeground(Color.red);
          strState =
              "Meters must be -200000 -- 1000000 (integer)";
        }
        fireStateChanged(new ActionEvent(this, 0,
                                         "meterschanged"));
        fireValueChanged(FourDPoint.AXIS_ELEVATION);
    }
  }

  /**
   * Same flow as the meters handler, starting from feet. The range is checked after converting to
   * meters, e.g. 1000 ft is 304.8 m, shown as "305" in the meters field while calcMeters keeps
   * 304.8.
   */
  void txtfieldFeet_keyReleased(KeyEvent e) {
    double wrkDbl;
    switch (e.getKeyCode()) {
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_RIGHT:
        break;
      default:
        try {
          if (txtfieldFeet.getText().length() == 0) {
            calcMeters = 0;
            currentPoint.setElevation(calcMeters);
            txtfieldMeters.setText(String.valueOf(0));
            validElev = true;
          }
          else {
            // parseInt throws for fractions or values outside the int range, so such entries are
            // invalid before any range check.
            wrkDbl = Integer.parseInt(txtfieldFeet.getText()) * feet2meters;
            if ( (wrkDbl < minMeters) || (maxMeters < wrkDbl)) {
              validElev = false;
            }
            else {
              calcMeters = wrkDbl;
              currentPoint.setElevation(calcMeters);
              txtfieldMeters.setText(String.valueOf(Math.round(calcMeters)));
              validElev = true;
            }
          }
        }
        catch (NumberFormatException nfe) {
          validElev = false;
        }
        if (validElev) {
          txtfieldMeters.setForeground(Color.black);
          txtfieldFeet.setForeground(Color.black);
          strState = "";
        }
        else {
          // Only the feet field turns red; the meters field keeps its color and its last value.
          txtfieldFeet.setForeground(Color.red);
          strState =
              "Feet must be -656000 -- 3280000 (integer)";
        }
        fireStateChanged(new ActionEvent(this, 0,
                                         "feetchanged"));
        fireValueChanged(FourDPoint.AXIS_ELEVATION);
    }
  }

  /**
   * Acts only when the field was left empty: it writes "0" into both fields, clears the error
   * colors and message, and fires both events. currentPoint's elevation is not touched here; the
   * key handler already sets it to 0 when the field is emptied by typing.
   */
  void txtfieldMeters_focusLost(FocusEvent e) {
    if (txtfieldMeters.getText().length() == 0) {
      calcMeters = 0;
      txtfieldMeters.setText(String.valueOf(0));
      txtfieldMeters.setForeground(Color.black);
      txtfieldFeet.setText(String.valueOf(0));
      txtfieldFeet.setForeground(Color.black);
      validElev = true;
      strState = "";
      fireStateChanged(new ActionEvent(this, 0,
                                       "metersblurred"));
      fireValueChanged(FourDPoint.AXIS_ELEVATION);
    }
  }

  /**
   * Same as the meters focus handler with the roles of the two fields swapped.
   */
  void txtfieldFeet_focusLost(FocusEvent e) {
    if (txtfieldFeet.getText().length() == 0) {
      calcMeters = 0;
      txtfieldFeet.setText(String.valueOf(0));
      txtfieldFeet.setForeground(Color.black);
      txtfieldMeters.setText(String.valueOf(0));
      txtfieldMeters.setForeground(Color.black);
      validElev = true;
      strState = "";
      fireStateChanged(new ActionEvent(this, 0,
                                       "feetblurred"));
      fireValueChanged(FourDPoint.AXIS_ELEVATION);
    }
  }

}
