/*
 * Contract for components reporting a good/bad flag plus a message.
 */
package gov.pelvovio.apps.magcalc;

public interface getStatus {
  
  final static boolean statusGood = true;
  final static boolean statusBad = false;
  
  boolean getStatus();
  String getStatusString();
  
}
