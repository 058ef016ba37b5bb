package gov.pelvovio.apps.magcalc;

/**
 * An interface that specifies a set of elevation unit types for use
 * in determining the elevation units in use when reading or saving
 * model files.
 */
public interface unitsElevation {
  
  /** 
   * Constant used to define units in meters. Value is zero. */
  final static int elevMETERS =  0;
  
  /** 
   * Constant used to define units in feet. Value is one. */
  final static int elevFEET =      1;
  
}
