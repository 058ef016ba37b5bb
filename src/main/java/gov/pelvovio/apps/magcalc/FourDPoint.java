package gov.pelvovio.apps.magcalc;

/**
 * A container for a 4D point on a geographic coord axis set.
 */
public class FourDPoint implements GeographicAxes {
  
  /**
   * Indexed by the GeographicAxes constants, so it needs five slots (AXIS_TIME is 4). The
   * colatitude slot (1) is never written here and stays 0.
   */
  private double[] geoPoint;
  
  // ctors
  
  /**
   * ctor - default (all zeros)
   * <br>NOTE: because of the circular nature of the coordinate system,
   * Longitude 0 is equal to Longitude 360
   */
  public FourDPoint() {
    // Five slots, not four, because AXIS_TIME is 4.
    geoPoint = new double[AXIS_COUNT];
    setPoint(0d, 0d, 0d, 0d);
  }
  
  /**
   * ctor - lat/lon specified, all other coords zero
   * @param p_latitude latitude, wgs84 decimal degrees
   * @param p_longitude longitude, wgs84 decimal degrees
   */
  public FourDPoint(double p_latitude, double p_longitude) {
    geoPoint = new double[AXIS_COUNT];
    // Elevation and time default to 0.
    setPoint(p_latitude, p_longitude, 0d, 0d);
  }
  
  /**
   * ctor - explicitly specified point
   * @param p_latitude latitude, wgs84 decimal degrees
   * @param p_longitude longitude, wgs84 decimal degrees
   * @param p_elevation elevation in meters
   * @param p_time time in decimal years
   */
  public FourDPoint(double p_latitude, double p_longitude, double p_elevation, double p_time) {
    geoPoint = new double[AXIS_COUNT];
    setPoint(p_latitude, p_longitude, p_elevation, p_time);
  }
  
  // public methods
  
  /**
   * Set all coordinates at once.
   * <br>NOTE: because of the circular nature of the coordinate system,
   * Longitude 0 is equal to Longitude 360
   * @param p_latitude latitude, wgs84 decimal degrees
   * @param p_longitude longitude, wgs84 decimal degrees
   * @param p_elevation elevation in meters
   * @param p_time time in decimal years
   */
  public void setPoint(double p_latitude, double p_longitude, double p_elevation, double p_time) {
    // No range check or wrapping is done. Values are stored as given, so longitude 360 and
    // longitude 0 remain different numbers.
    geoPoint[AXIS_LATITUDE] = p_latitude;
    geoPoint[AXIS_LONGITUDE] = p_longitude;
    geoPoint[AXIS_ELEVATION] = p_elevation;
    geoPoint[AXIS_TIME] = p_time;
  }
  
  /**
   * Set latitude coordinate.
   * @param p_latitude latitude, wgs84 decimal degrees
   */
  public void setLatitude(double p_latitude) {
    // The colatitude slot is not updated when latitude changes.
    geoPoint[AXIS_LATITUDE] = p_latitude;
  }
  
  /**
   * Set longitude coordinate.
   * <br>NOTE: because of the circular nature of the coordinate system,
   * Longitude 0 is equal to Longitude 360
   * @param p_longitude longitude, wgs84 decimal degrees
   */
  public void setLongitude(double p_longitude) {
    geoPoint[AXIS_LONGITUDE] = p_longitude;
  }
  
  /**
   * Set elevation coordinate.
   * @param p_elevation elevation in meters
   */
  public void setElevation(double p_elevation) {
    geoPoint[AXIS_ELEVATION] = p_elevation;
  }
  
  /**
   * Set the point's time coordinate.
   * @param p_time time in decimal years
   */
  public void setTime(double p_time) {
    geoPoint[AXIS_TIME] = p_time;
  }
  
  /**
   * Get latitude coordinate.
   * @return latitude, wgs84 decimal degrees
   */
  public double getLatitude() {
    return geoPoint[AXIS_LATITUDE];
  }
  
  /**
   * Get longitude coordinate.
   * <br>NOTE: because of the circular nature of the coordinate system,
   * Longitude 0 is equal to Longitude 360
   * @return longitude, wgs84 decimal degrees
   */
  public double getLongitude() {
    return geoPoint[AXIS_LONGITUDE];
  }
  
  /**
   * Get the point's elevation coordinate.
   * @return elevation in meters
   */
  public double getElevation() {
    return geoPoint[AXIS_ELEVATION];
  }
  
  /**
   * Get the point's time coordinate.
   * @return time in decimal years
   */
  public double getTime() {
    return geoPoint[AXIS_TIME];
  }
  
}
