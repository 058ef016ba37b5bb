/*
 * handleReport receives one status event; clearReport takes no arguments.
 */
package gov.pelvovio.apps.magcalc.events;

public interface StatusReportListener {
	public void handleReport(StatusReportEvent statEvent);
	public void clearReport();
}
