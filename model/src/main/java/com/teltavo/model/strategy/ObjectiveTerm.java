package com.teltavo.model.strategy;

import com.teltavo.model.ModelBeanBase;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * A specific type of objective contributing to the objective function.
 *
 */
public class ObjectiveTerm extends ModelBeanBase implements Comparable<ObjectiveTerm>
{

    /**
     * SVUID for this class.
     */
    private static final long serialVersionUID = 1L;


    /** Name of the Objective Term */
    private String name;

    /** Type of the Objective Term */
    private ObjectiveTermType type;

    /**
     * The named properties defining this objective term. The map must be initialized such that order is guaranteed
     * (i.e. a LinkedListMultimap).
     */
    private Multimap<String, String> properties;

    /**
     * Creates an objective term.
     *
     * @param name Name of the Objective Term
     * @param type Type of the Objective Term
     * @param properties The named properties defining this objective term.
     */
    public ObjectiveTerm(String name, ObjectiveTermType type, Multimap<String, String> properties)
    {
        // Goes through the setters so the same checks apply at construction: a blank name or a
        // null type is rejected before the object exists.
        setName(name);
        setType(type);
        setProperties(properties);
    }

    /**
     * The name of the objective term.
     *
     * @return The name of the objective defined by this term.
     */
    public String getName()
    {
        return name;
    }

    /**
     * The name of the objective term.
     *
     * @param name The name of the new objective term.
     */
    public void setName(String name)
    {
        Preconditions.checkArgument(StringUtils.isNotBlank(name), getClass().getSimpleName() + " name cannot be blank");
        this.name = name;
    }


    /**
     * The objective term type.
     *
     * @return The type of the objective term
     */
    public ObjectiveTermType getType()
    {
        return type;
    }

    /**
     * The objective term type.
     *
     * @param type The new type of objective term.
     */
    public void setType(ObjectiveTermType type)
    {
        Preconditions.checkNotNull(type, getClass().getSimpleName() + " type cannot be null");
        this.type = type;
    }


    /**
     * The properties of the objective term.  A multimap is used so multiple properties can be handled.
     * The map must be initialized such that order is guaranteed (i.e. a LinkedListMultimap).
     *
     * @return The properties of the objective term.
     */
    public Multimap<String, String> getProperties()
    {
        // Returns an immutable copy, so callers cannot change this term's properties through the
        // result. The copy keeps the stored key and value order.
        return ImmutableMultimap.copyOf(this.properties);
    }

    /**
     * The properties of the objective term.
     *
     * @param properties The new properties of the objective term.
     */
    public void setProperties(Multimap<String, String> properties)
    {    
        // Copies into a LinkedListMultimap so insertion order is kept and later changes to the
        // caller's map do not reach this term.
        this.properties = LinkedListMultimap.create(properties);
    }


    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(ObjectiveTerm o)
    {
        // Orders by name only, matching equals and hashCode; type and properties play no part.
        return this.getName().compareTo(o.getName());
    }


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer sBuf = new StringBuffer();
        sBuf.append(String.format("Objective Term [%s] of type [%s] with properties:", getName(), getType().getName()));

        // Each getProperties() call builds a new copy: once here for the keys and once per key
        // below. Output looks like "Objective Term [t] of type [RISK] with properties: [k = a, b]
        // [m = c]".
        Set<String> keys = this.getProperties().keySet();
        for (String key : keys)
        {
            Collection<String> values = this.getProperties().get(key);

            sBuf.append(" [");
            sBuf.append(key);
            sBuf.append(" = ");

            int i = 0;
            for (String value : values)
            {
                if (i != 0) // if this is not the first one then add a comma.
                {
                    sBuf.append(", ");
                }

                sBuf.append(value);

                i++;
            }

            sBuf.append("]");
        }

        return sBuf.toString();
    }


    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Hash on name only, so two terms with the same name but a different type or properties
        // are equal.
        return Objects.hashCode(getName());
    }


    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ObjectiveTerm)
        {
            ObjectiveTerm other = (ObjectiveTerm) o;
            return Objects.equal(getName(), other.getName());
        }

        return false;
    }


}
