package gov.pelvovio.apps.magcalc;

/**
 * An interface that specifies a set of geomagnetic fields to use as indexed
 * constants.
 */
public interface alvarexFields {
  
  /**
   * Constant used to index into a "2d" array by main field. Value is zero. */
  final static int gmmMAINFLD =     0;
  /**
   * Constant used to index into a "2d" array by secular field. Value is one. */
  final static int gmmSECULAR =     1;
  
  
} // END interface alvarexFields
