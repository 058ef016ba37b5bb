package gov.pelvovio.apps.magcalc.events;

import gov.pelvovio.apps.magcalc.io.alvarexModel;

public interface ModelSelectListener {
	/**
	 * Receives the alvarexModel that was selected.
	 */
	void handleModelSelection(alvarexModel selectedModel);
}
