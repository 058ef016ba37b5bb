package com.welrilia.shared.enumer;

/**
 * <b>Description: </b> Thrown when an enum is created whose id is the same as an existing enum
 * of the same class<br>
 */
public final class DuplicateEnumIdException extends RuntimeException
{
    /**
     * Constructor for this exception
     * @param p_class The Class of the enum
     * @param p_enumId The id of the enum */
    DuplicateEnumIdException(Class p_class, Object p_enumId)
    {
        // The constructor is package-private, so only classes in this package can throw this. The
        // message names both the class and the clashing id.
        super("An enum for class " + p_class.getName()
                + " is already registered for id " + p_enumId);
    }
}
/* End of DuplicateEnumIdException.java */
