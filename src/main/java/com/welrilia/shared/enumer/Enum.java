package com.welrilia.shared.enumer;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * <b>Description: </b> Base class for type-safe enumerated types. Subclasses define the allowed
 * values as instances created with distinct ids, e.g. a Level with DEBUG and INFO.
 *
 * Ids must be unique within a subclass (not across subclasses); creating a second instance with
 * an id already registered for the same class throws DuplicateEnumIdException.
 * On deserialization the registered instance with the same id is returned, so identity is kept
 * and equality is reference equality.
 */
public abstract class Enum implements Serializable
{
    /** The hashed data across all extending Enum classes. */
    private static final Hashtable c_subclassInstanceDictionary = new Hashtable(5, .75F);

    /** The id of the enum */
    private int c_id;

    /** This class can only be derived. Registers the new instance under its id for its class,
     * so duplicate Enums are rejected at creation time. The id is only unique per class.
     * @param p_id The id to uniquely identify this enum
     * @throws DuplicateEnumIdException If there is already an Enum created of the same type/id
     * combination*/
    protected Enum(int p_id)
            throws DuplicateEnumIdException
    {
        // The id is set before registration because it is the key under which this instance is
        // stored.
        c_id = p_id;

        // The collection of objects for the Enum class.
        Hashtable m_instance_dictionary = getInstanceDictionaryFor(getClass());
        // Locks the per-class table so two threads cannot both pass the containsKey check for the
        // same id.
        synchronized(m_instance_dictionary)
        {
            Integer _objectId = new Integer(c_id);
            if (m_instance_dictionary.containsKey(_objectId) == true)
            {
                // The check comes before put, so the first instance created for an id stays
                // registered. A later one fails and its constructor never completes.
                throw new DuplicateEnumIdException(getClass(), _objectId);
            }
            // Nothing in this class removes entries, so every instance stays reachable for
            // readResolve.
            m_instance_dictionary.put(_objectId, this);
        }
    }

    /**
     * Method to retrieve the enum dictionary for the specified Class
     * @param p_class The Class for which to get the enum dictionary
     * @return the Hashtable containing the enum instances of a certain type */
    private final synchronized Hashtable getInstanceDictionaryFor(Class p_class)
    {
        // The table is keyed by the runtime Class, so each subclass has its own id space. It is
        // created the first time that subclass registers.
        Hashtable m_ret = (Hashtable)c_subclassInstanceDictionary.get(p_class);
        if (m_ret == null)
        {
            m_ret = new Hashtable(5, .75F);
            c_subclassInstanceDictionary.put(p_class, m_ret);
        }
        return m_ret;
    }

    /**
     * Retrieves the private id of the enum as an int
     * @return the enums id */
    public final int asInt()
    {
        return c_id;
    }

    /**
     * Returns the registered instance with this object's id, so deserialization keeps identity.
     * @return Object The object that should be used instead of this object
     * @throws NonExistentEnumException If no instance with this id is registered */
    protected final Object readResolve() throws NonExistentEnumException
    {
        Hashtable m_instance_dictionary = getInstanceDictionaryFor(getClass());

        // The lookup uses the table of the deserialized object's own class, so ids from other
        // subclasses cannot match.
        Enum m_ret = (Enum)m_instance_dictionary.get(new Integer(asInt()));
        if (m_ret == null)
        {
            throw new NonExistentEnumException(getClass(), new Integer(asInt()));
        }
        return m_ret;
    }

    /**
     * @return int Computed hash code */
    public final int hashCode()
    {
        // Stringize is comparable across JVMs and platforms
        String _tmp = "" + asInt() + ":" + getClass().getName();
        // Mixes the class name into the hash so equal ids in different subclasses usually hash
        // differently. For example, id 1 gives the string "1:" followed by the class name.
        return _tmp.hashCode();
    }

    /**
     * Checks for pointer equality (same object or not)
     * @param p_obj the object to compare with
     * @return true if p_obj is this same object, else false */
    public final boolean equals(Object p_obj)
    {
        // Reference equality is enough because duplicate rejection and readResolve keep one
        // instance per class and id.
        boolean m_ret = (p_obj == this);
        return m_ret;
    }
}
/* End of Enum.java */
