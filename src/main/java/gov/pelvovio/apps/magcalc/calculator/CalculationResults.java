package gov.pelvovio.apps.magcalc.calculator;

import gov.pelvovio.apps.magcalc.GeomagneticFieldAxes;
import gov.pelvovio.apps.magcalc.GeomagneticTimeAxes;

public class CalculationResults {
	/**
	 * The field identifier to retrieve the value subscript
	 */
	public static final int fldValue = 0;
	/**
	 * The field identifier to retrieve the delta subscript
	 */
	public static final int fldDelta = 1;
	
        /**
         * Eight rows, one per field's asInt(), and two columns, fldValue and fldDelta; any other
         * index throws ArrayIndexOutOfBoundsException.
         */
        double[][] values = new double[GeomagneticFieldAxes.GM_FIELD_COUNT][GeomagneticTimeAxes.GM_TIME_COUNT];

	/**
	 * 
	 * @param p_field GeomagneticFieldAxes
	 * @param p_timeAxis GeomagneticTimeAxes
	 * @return double
	 */
	public double getValue(GeomagneticFieldAxes p_field, GeomagneticTimeAxes p_timeAxis) {
   // The time axis asInt() is used directly as the column, so it must be 0 or 1 to line up with
   // fldValue and fldDelta.
   return values[p_field.asInt()][p_timeAxis.asInt()];
}

	/**
	 * 
	 * @param field GeomagneticFieldAxes
	 * @param isDelta boolean
	 * @param val double
	 * @return boolean
	 */
	public boolean putValue(GeomagneticFieldAxes field, boolean isDelta, double val) {
    if (values != null) {
			if (isDelta)
      values[field.asInt()][fldDelta] = val;
			else
				values[field.asInt()][fldValue] = val;

    return true;
    }
    return false;
}

	/**
	 * 
	 * @param field GeomagneticFieldAxes
	 * @param wantDelta boolean
	 * @return double
	 */
	public double getValue(GeomagneticFieldAxes field, boolean wantDelta) {
    if (values == null)
      return Double.NaN;

		if ( wantDelta )
			return values[field.asInt()][fldDelta];
		else
			return values[field.asInt()][fldValue];
}

}
