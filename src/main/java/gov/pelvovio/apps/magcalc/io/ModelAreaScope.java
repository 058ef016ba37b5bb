/*
 * Fixed set of three coverage-area values, each wrapping an int code. The private constructor
 * stops other instances, and the matching int constants let callers switch on asInt().
 */
package gov.pelvovio.apps.magcalc.io;

public class ModelAreaScope extends com.welrilia.shared.enumer.Enum {
  public final static int INT_SCOPE_INVALID = 0;
  public final static int INT_SCOPE_GLOBAL  = 1;
  public final static int INT_SCOPE_REGION  = 2;

  private ModelAreaScope(int intModel)
  {
    super(intModel);
  }

  public static final ModelAreaScope INVALID = new ModelAreaScope(INT_SCOPE_INVALID);
  public static final ModelAreaScope GLOBAL  = new ModelAreaScope(INT_SCOPE_GLOBAL);
  public static final ModelAreaScope REGION  = new ModelAreaScope(INT_SCOPE_REGION);

}
