package gov.pelvovio.apps.magcalc;

import com.welrilia.shared.enumer.Enum;

/**
 * A typesafe enumerator class that implements a set of geomagnetic time
 * axes to use as indexed constants.
 */
public class GeomagneticTimeAxes extends Enum {
  
  /** Axis constant used to index into a "2d" array by a time value.
   * Value is zero.*/
  public final static int GM_TIME_VALUE =       0;
  
  /** Axis constant used to index into a "2d" array by a time delta.
   * Value is one.*/
  public final static int GM_TIME_DELTA =       1;
  
  /** Axis constant specifing the number of available axes.
   * Use GM_TIME_COUNT to dimension arrays.
   * Value is two.*/
  public final static int GM_TIME_COUNT =       2;
  
  /**
   * Private ctor - only used to extend superclass, do not use
   * @param id the axis ID to use for identifcation & integer comparison
   */
  private GeomagneticTimeAxes(int id) {super(id);}
  
  /** TIME_VALUE - see GeomagneticTimeAxes.GM_TIME_VALUE */
  public static final GeomagneticTimeAxes TIME_VALUE = new GeomagneticTimeAxes(GM_TIME_VALUE);
  /** TIME_DELTA - see GeomagneticTimeAxes.GM_TIME_DELTA */
  public static final GeomagneticTimeAxes TIME_DELTA = new GeomagneticTimeAxes(GM_TIME_DELTA);
  
} // END class GeomagneticTimeAxes
