package gov.pelvovio.apps.magcalc;

/**
 * An interface that specifies a set of geomagnetic fields to use as indexed
 * constants.
 */
public interface GeomagneticFields {
  /**
   * Constant used to index into a "2d" array by main field. Value is zero. */
  public final static int FIELD_MAIN =     0;
  /**
   * Constant used to index into a "2d" array by secular field. Value is one. */
  public final static int FIELD_SECULAR =  1;
  
  
} // END interface GeomagneticFields
