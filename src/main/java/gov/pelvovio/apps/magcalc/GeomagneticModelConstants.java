/*
 * Shared limits for the field model: degree and order up to 13 (arrays sized 14), elevations from
 * -200 km to 1000 km, years 1600 to 2050, plus a feet-to-meters factor.
 */
package gov.pelvovio.apps.magcalc;

public interface GeomagneticModelConstants {
  
  public final static int MAX_MODEL_DEGREE           =  13;  // max degree & order, model
  public final static int MODEL_ARRAY_ALLOC_SIZE     =  MAX_MODEL_DEGREE+1;
  public final static double ELEVATION_METERS_MIN    =  -200000d; // -200,000 meters
  public final static double ELEVATION_METERS_MAX    =   1000000d; // 1,000,000 meters
  public final static double YEAR_MIN                =  1600.0;   // 1600 A.D.
  public final static double YEAR_MAX                =  2050.0;  // 2050 A.D.
  
  public final static double FEET_TO_METERS        =  0.304799998d; // conversion factor
  
}
