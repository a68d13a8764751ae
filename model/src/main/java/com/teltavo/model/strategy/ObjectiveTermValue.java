package com.teltavo.model.strategy;

import com.teltavo.model.ModelBeanBase;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

/**
 * A value for a specific objective term of a specific weight for an objective.
 *
 */
public class ObjectiveTermValue extends ModelBeanBase implements Comparable<ObjectiveTermValue>
{

    /**
     * SVUID for this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Objective Term
     */
    private ObjectiveTerm term;

    /**
     * Weight of the Objective Term for an Objective
     */
    private double weight;

    /**
     * The position this objective term value has in the objective definition.
     */
    private int position;

    /**
     * Creates an objective term value.
     *
     * @param term The objective term
     * @param weight The weight of this objective term within an objective.
     * @param position The position this objective term value has in the objective definition.
     */
    public ObjectiveTermValue(ObjectiveTerm term, double weight, int position)
    {
        // Runs the setter checks, so a null term, a NaN weight or a negative position fails
        // construction.
        setTerm(term);
        setWeight(weight);
        setPosition(position);
    }

    /**
     * The objective term of this objective term value.
     *
     * @return The objective term of this objective term value.
     */
    public ObjectiveTerm getTerm()
    {
        return term;
    }

    /**
     * Sets the objective term of this objective term value.
     *
     * @param term The new objective term of this objective term value.
     */
    public void setTerm(ObjectiveTerm term)
    {
        Preconditions.checkNotNull(term, "Objective term cannot be null.");
        this.term = term;
    }

    /**
     * The weight this objective term has within the Objective.
     *
     * @return The weight this objective term has within the Objective.
     */
    public double getWeight()
    {
        return weight;
    }

    /**
     * Sets the weight of this objective term value.
     *
     * @param weight The new weight of this objective term value.
     */
    public void setWeight(double weight)
    {
        // Only NaN is rejected; negative, zero and infinite weights are accepted.
        Preconditions.checkArgument(!Double.isNaN(weight), getClass().getSimpleName() + " weight cannot be NaN");
        this.weight = weight;
    }


    /**
     * The position this objective term value has in the objective definition.
     *
     * @return The position this objective term value has in the objective definition.
     */
    public int getPosition()
    {
        return position;
    }

    /**
     * Sets the position of this objective term value.
     *
     * @param position The new position this objective term value has in the objective definition.
     */
    public void setPosition(int position)
    {
        // Positions start at 0; -1 and below are rejected.
        Preconditions.checkArgument(position > -1, getClass().getSimpleName() + " position cannot less than 0");
        this.position = position;
    }


    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(ObjectiveTermValue o)
    {
        // Orders by position, while equals and hashCode use the term. Two values at the same
        // position with different terms compare as 0 yet are not equal, so sorted and hash
        // collections can treat them differently.
        return Integer.compare(this.getPosition(), o.getPosition());
    }


    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Equality follows the term, which is equal by name, so weight and position are ignored.
        return Objects.hashCode(getTerm());
    }


    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ObjectiveTermValue)
        {
            ObjectiveTermValue other = (ObjectiveTermValue) o;
            return Objects.equal(getTerm(), other.getTerm());
        }

        return false;
    }


}
