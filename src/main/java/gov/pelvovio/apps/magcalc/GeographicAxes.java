package gov.pelvovio.apps.magcalc;

/**
 * An interface that specifies a set of geographic axes to use as indexed
 * constants.
 */
public interface GeographicAxes {
  
  /**
   * Axis constant used to index into a "4d" array by latitude.
   * Value is zero.
   */
  public static final byte AXIS_LATITUDE =             0;
  
  /**
   * Axis constant used to index into a "4d" array by colatitude.
   * Value is one.
   */
  public static final byte AXIS_COLATITUDE =           1;
  
  /**
   * Axis constant used to index into a "4d" array by longitude.
   * Value is two.
   */
  public static final byte AXIS_LONGITUDE =            2;
  
  /**
   * Axis constant used to index into a "4d" array by elevation.
   * Value is three.
   */
  public static final byte AXIS_ELEVATION =            3;
  
  /**
   * Axis constant used to index into a "4d" array by time.
   * Value is four.
   */
  public static final byte AXIS_TIME =                 4;
  
  /**
   * AXIS_COUNT provides the number of axes defined above.
   * It is intended for use when dimensioning an array.
   */
  public static final int AXIS_COUNT = 5;
  
}
