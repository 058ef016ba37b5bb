package gov.pelvovio.apps.magcalc.io;

import com.borland.jbcl.model.GraphLocation;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.GeomagneticFieldAxes;
import gov.pelvovio.apps.magcalc.ModelConstants;
import gov.pelvovio.apps.magcalc.calculator.CalculationResults;
import gov.pelvovio.apps.magcalc.calculator.Calculator;
import gov.pelvovio.apps.magcalc.calculator.gmCancelException;

import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * The model the program calculates with: a GeomagneticModel that computes the field at a point
 * by spherical-harmonic synthesis of its loaded coefficients, as the World Magnetic Model defines
 * it, and tells its listeners when a run is finished or cancelled.
 */
public class alvarexModel extends GeomagneticModel {

	// WGS84 semi-major and semi-minor axes and the geomagnetic reference radius, in km
	static final double a = 6378.137;
	static final double b = 6356.7523142;
	static final double re = 6371.2;

	/** gmModelWrapperBean's axes 0 time, 1 latitude, 2 longitude as pointError slots */
	static final byte[] wrapperAxes = { AXIS_TIME, AXIS_LATITUDE, AXIS_LONGITUDE };

	FourDPoint calcPoint = null;
	CalculationResults results = null;

	private transient Vector modelListeners = new Vector(2);
	private transient Vector resultListeners = new Vector(2);

	public alvarexModel(GraphLocation p_displayParent, StreamTokenizer p_tokenizer)
		throws Exception {
		super(p_displayParent, p_tokenizer);
	}

	/**
	 * A failed load leaves its message for getStatusString.
	 */
	public void load() throws Exception {
		try {
			super.load();
		}
		catch (Exception ex) {
			statusMessage.setLength(0);
			statusMessage.append(ex.getMessage());
			throw ex;
		}
	}

	public void setCalcPoint(FourDPoint p_point) {
		calcPoint = p_point;
	}

	/**
	 * Calculates the field at the calc point. A point that is not valid for the model cancels the
	 * run.
	 */
	public void run() {
		try {
			if ((calcPoint == null) || !isPointValid(calcPoint)) {
				throw new gmCancelException(gmCancelException.gmCalcInvalidData);
			}
			double[] now = synthesize(calcPoint.getTime());
			double[] next = synthesize(calcPoint.getTime() + 1.0);
			results = new CalculationResults();
			putValues(GeomagneticFieldAxes.F, now[0], next[0], false);
			putValues(GeomagneticFieldAxes.X, now[1], next[1], false);
			putValues(GeomagneticFieldAxes.Y, now[2], next[2], false);
			putValues(GeomagneticFieldAxes.Z, now[3], next[3], false);
			putValues(GeomagneticFieldAxes.H, now[4], next[4], false);
			putValues(GeomagneticFieldAxes.D, now[5], next[5], true);
			putValues(GeomagneticFieldAxes.I, now[6], next[6], true);
			putValues(GeomagneticFieldAxes.Pole, now[7], next[7], true);
		}
		catch (gmCancelException ex) {
			fireCalculationCancelled();
			return;
		}
		for (int i = 0; i < modelListeners.size(); i++) {
			((alvarexModelListener) modelListeners.elementAt(i)).calculationFinished(
				new alvarexModelEvent(this, true));
		}
		for (int i = 0; i < resultListeners.size(); i++) {
			((Calculator.CalculationResultListener) resultListeners.elementAt(i))
				.calculationFinished(results);
		}
	}

	// The change per year is the value a year on less the value now; for an angle, taken across
	// the +-180 degree seam and in minutes of arc.
	private void putValues(GeomagneticFieldAxes p_field, double p_now, double p_next,
		boolean p_isAngle) {
		results.putValue(p_field, false, p_now);
		double delta = p_next - p_now;
		if (p_isAngle) {
			delta = Math.IEEEremainder(delta, 360.0) * 60.0;
		}
		results.putValue(p_field, true, delta);
	}

	/**
	 * The field at the calc point's place at time p_time: F, X, Y, Z, H in nT, then D, I and the
	 * grid variation in degrees (NaN below 55 degrees of latitude).
	 */
	double[] synthesize(double p_time) {
		double dtr = Math.PI / 180.0;
		double glat = calcPoint.getLatitude();
		double glon = calcPoint.getLongitude();
		double alt = calcPoint.getElevation() / 1000.0;
		double dt = p_time - getEpoch();
		int maxord = getModelDegree();

		double[][] p = new double[MODEL_ARRAY_ALLOC_SIZE][MODEL_ARRAY_ALLOC_SIZE];
		double[][] dp = new double[MODEL_ARRAY_ALLOC_SIZE][MODEL_ARRAY_ALLOC_SIZE];
		double[] pp = new double[MODEL_ARRAY_ALLOC_SIZE];
		double[] sp = new double[MODEL_ARRAY_ALLOC_SIZE];
		double[] cp = new double[MODEL_ARRAY_ALLOC_SIZE];
		p[0][0] = 1.0;
		pp[0] = 1.0;
		cp[0] = 1.0;

		double srlon = Math.sin(glon * dtr);
		double crlon = Math.cos(glon * dtr);
		double srlat = Math.sin(glat * dtr);
		double crlat = Math.cos(glat * dtr);
		double srlat2 = srlat * srlat;
		double crlat2 = crlat * crlat;
		sp[1] = srlon;
		cp[1] = crlon;

		// geodetic to spherical coordinates
		double a2 = a * a;
		double b2 = b * b;
		double c2 = a2 - b2;
		double q = Math.sqrt(a2 - c2 * srlat2);
		double q1 = alt * q;
		double q2 = ((q1 + a2) / (q1 + b2)) * ((q1 + a2) / (q1 + b2));
		double ct = srlat / Math.sqrt(q2 * crlat2 + srlat2);
		double st = Math.sqrt(1.0 - (ct * ct));
		double r2 = (alt * alt) + 2.0 * q1 + (a2 * a2 - (a2 * a2 - b2 * b2) * srlat2) / (q * q);
		double r = Math.sqrt(r2);
		double d = Math.sqrt(a2 * crlat2 + b2 * srlat2);
		double ca = (alt + d) / r;
		double sa = c2 * crlat * srlat / (r * d);

		for (int m = 2; m <= maxord; m++) {
			sp[m] = sp[1] * cp[m - 1] + cp[1] * sp[m - 1];
			cp[m] = cp[1] * cp[m - 1] - sp[1] * sp[m - 1];
		}

		double aor = re / r;
		double ar = aor * aor;
		double br = 0.0, bt = 0.0, bp = 0.0, bpp = 0.0;
		for (int n = 1; n <= maxord; n++) {
			ar = ar * aor;
			for (int m = 0; m <= n; m++) {
				// associated Legendre functions and their derivatives by recursion
				if (n == m) {
					p[m][n] = st * p[m - 1][n - 1];
					dp[m][n] = st * dp[m - 1][n - 1] + ct * p[m - 1][n - 1];
				}
				else if (n == 1) {
					p[m][n] = ct * p[m][n - 1];
					dp[m][n] = ct * dp[m][n - 1] - st * p[m][n - 1];
				}
				else {
					double pm2 = (m > n - 2) ? 0.0 : p[m][n - 2];
					double dpm2 = (m > n - 2) ? 0.0 : dp[m][n - 2];
					p[m][n] = ct * p[m][n - 1] - ModelConstants.k[m][n] * pm2;
					dp[m][n] = ct * dp[m][n - 1] - st * p[m][n - 1] - ModelConstants.k[m][n] * dpm2;
				}
				// coefficients at p_time: g in [m][n], h in [n][m-1]
				double g = modelData[m][n][FIELD_MAIN] + dt * modelData[m][n][FIELD_SECULAR];
				double h = (m == 0) ? 0.0
					: modelData[n][m - 1][FIELD_MAIN] + dt * modelData[n][m - 1][FIELD_SECULAR];
				double par = ar * p[m][n];
				double temp1 = g * cp[m] + h * sp[m];
				double temp2 = g * sp[m] - h * cp[m];
				bt = bt - ar * temp1 * dp[m][n];
				bp += ModelConstants.fm[m] * temp2 * par;
				br += ModelConstants.fn[n] * temp1 * par;
				// at the geographic poles the east component comes from its own recursion
				if (st == 0.0 && m == 1) {
					pp[n] = (n == 1) ? pp[n - 1] : ct * pp[n - 1] - ModelConstants.k[m][n] * pp[n - 2];
					bpp += ModelConstants.fm[m] * temp2 * ar * pp[n];
				}
			}
		}
		bp = (st == 0.0) ? bpp : bp / st;

		// rotate from spherical to geodetic components
		double bx = -bt * ca - br * sa;
		double by = bp;
		double bz = bt * sa - br * ca;
		double bh = Math.sqrt(bx * bx + by * by);
		double dec = Math.atan2(by, bx) / dtr;
		double pole = Double.NaN;
		if (55.0 <= Math.abs(glat)) {
			pole = Math.IEEEremainder((glat > 0.0) ? dec - glon : dec + glon, 360.0);
		}
		return new double[] { Math.sqrt(bh * bh + bz * bz), bx, by, bz, bh, dec,
			Math.atan2(bz, bh) / dtr, pole };
	}

	public CalculationResults getResults() {
		return results;
	}

	public void addgeomagModelListener(alvarexModelListener p_listener) {
		if (!modelListeners.contains(p_listener)) {
			modelListeners.add(p_listener);
		}
	}

	public void addCalculationFinishedListener(Calculator.CalculationResultListener p_listener) {
		if (!resultListeners.contains(p_listener)) {
			resultListeners.add(p_listener);
		}
	}

	/**
	 * A run is over when run() returns, so there is nothing left to stop: p_notify says whether the
	 * listeners hear that the calculation was cancelled.
	 */
	public void cancelCalc(boolean p_notify) {
		if (p_notify) {
			fireCalculationCancelled();
		}
	}

	private void fireCalculationCancelled() {
		for (int i = 0; i < modelListeners.size(); i++) {
			((alvarexModelListener) modelListeners.elementAt(i)).calculationCancelled(
				new alvarexModelEvent(this, false));
		}
	}

	public boolean isPointValid(FourDPoint p_point) {
		validatePoint(p_point);
		for (int i = 0; i < pointError.length; i++) {
			if (pointError[i]) {
				return false;
			}
		}
		return true;
	}

	public boolean isPointValid(int p_axis) {
		return !pointError[wrapperAxes[p_axis]];
	}

	/**
	 * The last validation's message, or the failure of the last load.
	 */
	public String getStatusString() {
		return statusMessage.toString();
	}
}
