/*
 * Integer codes for which coordinate a degrees-minutes-seconds value is (latitude, longitude,
 * colatitude) and which of its three parts is indexed.
 */
package gov.pelvovio.apps.magcalc;

public interface DMSCoordsTypes {
  public final static int DMSCoordsTypeLAT =            0;
  public final static int DMSCoordsTypeLON =            1;
  public final static int DMSCoordsTypeCOLAT =          2;
  
  public final static int DMSCoordsDegs =               0;
  public final static int DMSCoordsMins =               1;
  public final static int DMSCoordsSecs =               2;
}
