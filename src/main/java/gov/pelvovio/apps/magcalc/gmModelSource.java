package gov.pelvovio.apps.magcalc;

import com.welrilia.shared.enumer.Enum;

/**
 * A typesafe enumerator class that implements an enumerated set of
 * model sources to represent constants.
 */
public class gmModelSource extends Enum {
  
  /** field constant for REMOTE */
  public final static int intREMOTE =    0;
  /** field constant for LOCAL */
  public final static int intLOCAL = 1;
  /** field constant for number of constants defined in this class */
  public final static int modelSourceCount =    2;
  
  
  /**
   * Private ctor - only used to extend superclass, do not use
   * @param id the model source ID to use for identifcation & integer comparison
   */
  private gmModelSource(int id) {super(id);}
  
  /** enum constant for model source - remote */
  public static final gmModelSource REMOTE = new gmModelSource(intREMOTE);
  /** enum constant for model source - local */
  public static final gmModelSource LOCAL = new gmModelSource(intLOCAL);
  
}
