/*
 * Plain holder for one status message and whether it is an error; the default is a non-error with
 * empty text.
 */
package gov.pelvovio.apps.magcalc.events;

public class StatusReportEvent {
	public boolean isError;
	public String message;

	public StatusReportEvent() {
		isError = false;
		message = "";
	}

	public StatusReportEvent(boolean p_isError,String p_message) {
		isError = p_isError;
		message = p_message;
	}
}
