/*
 * Callbacks told when a calculation is cancelled or finishes, each given an alvarexModelEvent.
 */
package gov.pelvovio.apps.magcalc.io;

import java.util.EventListener;

public interface alvarexModelListener extends EventListener {

	public void calculationCancelled(alvarexModelEvent e);

	public void calculationFinished(alvarexModelEvent e);
}
