package com.welrilia.shared.enumer;

import java.io.InvalidObjectException;

/**
 * <b>Description: </b> Thrown when a enum is deserialized that no longer exists<br>
 */
public final class NonExistentEnumException extends InvalidObjectException
{
    /**
     * Constructor for this exception
     * @param p_class The Class of the enum
     * @param p_enumId The id of the enum */
    NonExistentEnumException(Class p_class, Object p_enumId)
    {
        // Extends InvalidObjectException so readResolve can throw it and it reaches
        // ObjectInputStream.readObject callers as an ordinary deserialization failure.
        super("During deserialization, id " + p_enumId
                + " for Enum class " + p_class.getName()
                + " does not exist");
    }
}
/* End of NonExistentEnumException.java */
