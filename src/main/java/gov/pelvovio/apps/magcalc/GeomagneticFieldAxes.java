package gov.pelvovio.apps.magcalc;

import com.welrilia.shared.enumer.Enum;

/**
 * A typesafe enumerator class that implements a set of enumerated
 * geomagnetic axes to use as indexed constants.
 */
public class GeomagneticFieldAxes extends Enum {
  
  /** Axis constant used to index into a "4d" array by magnetic field component 'F'.
   * Value is zero.*/
  public final static int gmfldF =            0;
  
  /** Axis constant used to index into a "4d" array by magnetic field component 'X'.
   * Value is one.*/
  public final static int gmfldX =            1;
  
  /** Axis constant used to index into a "4d" array by magnetic field component 'Y'.
   * Value is two.*/
  public final static int gmfldY =            2;
  
  /** Axis constant used to index into a "4d" array by magnetic field component 'Z'.
   * Value is three.*/
  public final static int gmfldZ =            3;
  
  /** Axis constant used to index into a "4d" array by magnetic field component 'H'.
   * Value is four.*/
  public final static int gmfldH =            4;
  
  /** Axis constant used to index into a "4d" array by magnetic field component 'D'.
   * Value is five.*/
  public final static int gmfldDECL =         5;
  
  /** Axis constant used to index into a "4d" array by magnetic field component 'I'.
   * Value is six.*/
  public final static int gmfldINCL =         6;
  
  /** Axis constant used to index into a "4d" array by magnetic field component 'P'.
   * Value is seven.*/
  public final static int gmfldPOLE =         7;
  
  /** Axis constant specifing the number of available axes.
   * Use GM_FIELD_COUNT to dimension arrays.
   * Value is eight.*/
  public final static int GM_FIELD_COUNT = 8;
  
  /**
   * Private ctor - only used to extend superclass, do not use
   * @param id the axis ID to use for identifcation & integer comparison
   */
  private GeomagneticFieldAxes(int id) {super(id);}
  
  /** gmfldF - see GeomagneticFieldAxes.gmfldF */
  public static final GeomagneticFieldAxes F =     new GeomagneticFieldAxes(gmfldF);
  /** gmfldX - see GeomagneticFieldAxes.gmfldX */
  public static final GeomagneticFieldAxes X =     new GeomagneticFieldAxes(gmfldX);
  /** gmfldY - see GeomagneticFieldAxes.gmfldY */
  public static final GeomagneticFieldAxes Y =     new GeomagneticFieldAxes(gmfldY);
  /** gmfldZ - see GeomagneticFieldAxes.gmfldZ */
  public static final GeomagneticFieldAxes Z =     new GeomagneticFieldAxes(gmfldZ);
  /** gmfldH - see GeomagneticFieldAxes.gmfldH */
  public static final GeomagneticFieldAxes H =     new GeomagneticFieldAxes(gmfldH);
  /** gmfldDECL - see GeomagneticFieldAxes.gmfldDECL */
  public static final GeomagneticFieldAxes D =     new GeomagneticFieldAxes(gmfldDECL);
  /** gmfldINCL - see GeomagneticFieldAxes.gmfldINCL */
  public static final GeomagneticFieldAxes I =     new GeomagneticFieldAxes(gmfldINCL);
  /** gmfldPOLE - see GeomagneticFieldAxes.gmfldPOLE */
  public static final GeomagneticFieldAxes Pole =  new GeomagneticFieldAxes(gmfldPOLE);
  
} // END class GeomagneticFieldAxes
