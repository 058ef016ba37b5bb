package gov.pelvovio.util;

/**
 * DateUtil provides static methods that provide date utilities.
 */
public class DateUtil {

    /* date "units" */
    /** index for year (0) */
    public static final int duYEAR = 0;
    /** index for month (1) */
    public static final int duMONTH = 1;
    /** index for day (2) */
    public static final int duDAY = 2;
    /*
     * Month array numbers (to give them names - we're hugely inefficient storwise to make it easier to read!)
     */
    /** Month array index for January (0) */
    public static final int duJAN = 0;
    /** Month array index for February (1) */
    public static final int duFEB = 1;
    /** Month array index for March (2) */
    public static final int duMAR = 2;
    /** Month array index for April (3) */
    public static final int duAPR = 3;
    /** Month array index for May (4) */
    public static final int duMAY = 4;
    /** Month array index for June (5) */
    public static final int duJUN = 5;
    /** Month array index for July (6) */
    public static final int duJUL = 6;
    /** Month array index for August (7) */
    public static final int duAUG = 7;
    /** Month array index for September (8) */
    public static final int duSEP = 8;
    /** Month array index for October (9) */
    public static final int duOCT = 9;
    /** Month array index for November (10) */
    public static final int duNOV = 10;
    /** Month array index for December (11) */
    public static final int duDEC = 11;

    /**
     * Calculates the number of days in a month given the month and whether it's a leap year.
     *
     * @param Month  number of the month we are currently concerned with (0-11)
     * @param isLeapYear set to true if indicates that we are in a leap year -- determines whether February has 29 days
     * @return number of days in the given <code>Month</code> (or 31 if <code>Month</code> is out of
     *         range).  Note that this is <i>slightly</i> different than a typical month of the year definition
     *         (where it would be 1-12).
     */
    public static final int getMonthDayCount(int Month, boolean isLeapYear) {
	int numDays;
	switch (Month) {
	    case duJAN:
		numDays = 31;
		break;
	    case duFEB:
		if (!isLeapYear)
		    numDays = 28;
		else
		    numDays = 29;
		break;
	    case duMAR:
		numDays = 31;
		break;
	    case duAPR:
		numDays = 30;
		break;
	    case duMAY:
		numDays = 31;
		break;
	    case duJUN:
		numDays = 30;
		break;
	    case duJUL:
		numDays = 31;
		break;
	    case duAUG:
		numDays = 31;
		break;
	    case duSEP:
		numDays = 30;
		break;
	    case duOCT:
		numDays = 31;
		break;
	    case duNOV:
		numDays = 30;
		break;
	    case duDEC:
		numDays = 31;
		break;
	    // An out-of-range month falls through to 31 days rather than failing.
	    default:
		numDays = 31;
	}
	return numDays;
    }

    /**
     * Determines, based on the current year, if we are in a leap year or not.
     * @param Year year number to be determined for leap length
     * @return true if it is a leap year.
     *
     * <p>Note: <code>isLeapYear</code> applies the Gregorian calendar rules to every year.</p>
     */
    public static final boolean isLeapYear(int Year) {
	// a leap year must be divisible by 4...but if it is a century years, then it has to be divisible by 400!
	boolean isLeapYear = ((Year % 4) == 0);
	// Example: 1900 is divisible by 4 but not by 400, so it is not a leap year. 2000 is a leap
	// year.
	if (isLeapYear)
	    isLeapYear = (((Year % 100) != 0) || ((Year % 400) == 0));

	return isLeapYear;
    }

    /** Returns the Day of the year on which the requested starting month of the year begins.
     * @param Month Month to retrieve the first day of -- month should be 0-11
     * @param isLeapYear boolean indicating if it is a leap year (ie. February has 29 days)
     * @return Day of the year on which the given <code>Month</code> begins.
     */
    public static final int getFirstMonthDay(int Month, boolean isLeapYear) {
	int day;
	// Months from March on shift by one day in a leap year, because the leap day falls at the end
	// of February. January and February set this to 0.
	int leapAddn = 1;
	switch (Month) {
	    case (duJAN):
		day = 1;
		leapAddn = 0;
		break;
	    case (duFEB):
		day = 32;
		leapAddn = 0;
		break;
	    case (duMAR):
		day = 60;
		break;
	    case (duAPR):
		day = 91;
		break;
	    case (duMAY):
		day = 121;
		break;
	    case (duJUN):
		day = 152;
		break;
	    case (duJUL):
		day = 182;
		break;
	    case (duAUG):
		day = 213;
		break;
	    case (duSEP):
		day = 244;
		break;
	    case (duOCT):
		day = 274;
		break;
	    case (duNOV):
		day = 305;
		break;
	    case (duDEC):
		day = 335;
		break;
	    default:
		day = 1;
		break;
	}
	// Example: March begins on day 60, or day 61 in a leap year. An out-of-range month keeps
	// leapAddn at 1, so it returns 2 in a leap year.
	if (isLeapYear)
	    day += leapAddn;

	return (day);
    }

    /** Converts a decimal year (ie. 2000.348562) to integer Year, Month, and Day values.
     * @param decimalYear decimal (floating point) representation of a date in yyyy.nnnn format
     * @return integer year, month, day (0 = yr, 1 = month, 2 = day).
     *
     * <p>Note: the result is an approximation based on the fraction of the year, useful for estimating or
     *   generating approximate date values for trendline plotting (and the like). </p>
     */
    public static final int[] getYrMonDay(double decimalYear) {
	// Month and day start at -1 so the search loop below runs until a month is found; the year
	// slot is overwritten next.
	int[] YMD = {0, -1, -1};
	// truncate off the year
	YMD[DateUtil.duYEAR] = (int) decimalYear;
	// determine if its a leap year
	boolean leapYear = isLeapYear(YMD[DateUtil.duYEAR]);
	int wrkDay;
	// determine the interval and actual day in that year for this decimalYear
	if (leapYear)
	    wrkDay = (int) Math.ceil((decimalYear - Math.floor(decimalYear)) * 366);
	else
	    wrkDay = (int) Math.ceil((decimalYear - Math.floor(decimalYear)) * 365);

	// back into the month
	int ckMonth = DateUtil.duDEC;
	// This scans from December down, so the first month whose start day is at or before wrkDay is
	// the month containing it. Example: 2000.5 is a leap year, so ceil(0.5 * 366) = 183, and July
	// starts on day 183, giving month 6, day 1.
	while (YMD[DateUtil.duMONTH] < 0) {
	    int monDay = getFirstMonthDay(ckMonth, leapYear);
	    if (monDay <= wrkDay) {
		YMD[DateUtil.duMONTH] = ckMonth;
		YMD[DateUtil.duDAY] = wrkDay - monDay + 1;
		break;
	    }

	    // This is reached only when wrkDay is below 1, which happens when the fraction is exactly
	    // zero. That case maps to the first of January.
	    if (ckMonth == DateUtil.duJAN) {
		YMD[DateUtil.duMONTH] = DateUtil.duJAN;
		YMD[DateUtil.duDAY] = 1;
		break;
	    }
	    ckMonth--;
	}

	// month is currently 0-11 so increment by 1
	YMD[DateUtil.duMONTH]++;

	// return the year, month and day
	return (YMD);
    }

}
