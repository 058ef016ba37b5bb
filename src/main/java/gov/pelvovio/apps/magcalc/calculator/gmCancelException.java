package gov.pelvovio.apps.magcalc.calculator;

public class gmCancelException extends Exception {
  /**
   * Cancel code value: Unspecified or not paired with a code
   */
  public final static int gmCalcUnspecified = 0;
  /**
   * Cancel code value: User requested cancel
   */
  public final static int gmCalcCancel = 1;
  /**
   * Cancel code value: Data not valid
   */
  public final static int gmCalcInvalidData = 2;
  /**
   * Stored cancel code value
   */
  private int myCode = 0;

  public gmCancelException() {
  }

  /**
   * Only the int constructor sets a cause code. The others leave getCode() at gmCalcUnspecified
   * (0).
   */
  public gmCancelException(String errString) {
    super(errString);
  }

  public gmCancelException(int causeCode) {
    myCode = causeCode;
  }

  public int getCode() {
    return myCode;
  }

}
