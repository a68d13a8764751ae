package com.teltavo.model.strategy;

import com.teltavo.model.ModelBeanBase;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Objective is a class to model the linkage between a strategy and a single objective.
 * <blockquote>
 * <dl>
 * <dt>IsObjectiveActive:</dt><dd>flag indicating whether the objective is active (applies to a strategy with multiple objectives)</dd>
 * </dl>
 * <dl>
 * <dt>Name:</dt><dd>The objective's name</dd>&nbsp;&nbsp;&nbsp;
 * <dt>Target:</dt><dd>The objective's target, either minimize or maximize</dd>&nbsp;&nbsp;&nbsp;
 * </dl>
 * </blockquote> 
 */
public class Objective extends ModelBeanBase implements Comparable<Objective>
{

    private static final long serialVersionUID = 1L;

    /**
     * Type enumeration for the Objective Target
     */
    public enum TargetType
    {
        MINIMIZE("MINIMIZE"),
        MAXIMIZE("MAXIMIZE");

        private final String desc;

        private TargetType(final String desc)
        {
            this.desc = desc;
        }

        @Override
        public String toString()
        {
            return desc;
        }

        /**
         * Returns a list of the objective target types
         * 
         * @return The objective target type
         */
        public static List<TargetType> getTargets()
        {
            return Lists.newArrayList(TargetType.class.getEnumConstants());
        }

        /**
         * Gets a specific target type given the type name.
         * 
         * @param name
         *            The name of the desired target type
         * @return The target type
         * @throws IllegalArgumentException
         *             if type cannot be found
         */
        public static TargetType getTarget(String name)
        {
            for (TargetType t : getTargets())
                if (t.toString().equalsIgnoreCase(name))
                    return t;
            throw new IllegalArgumentException("Cannot find [" + name + "]");
        }
    }

    // -- VARIABLES
    private String name;
    private boolean isObjectiveActive;
    private TargetType target;
    private Set<ObjectiveTermValue> objectiveTerms;

    /**
     * Constructs an <code>Objective</code> with the specified name, target,
     * objective terms and active flag.
     * 
     * @param name
     *            The name of the objective
     * @param target
     *            The target type of either MINIMIZE or MAXIMIZE
     * @param objectiveTerms
     *            The set of objective terms
     * @param isActive
     *            The flag indicating if the objective is active
     * 
     * @throws IllegalArgumentException
     *             if the name is null or empty
     */
    public Objective(String name, TargetType target, Set<ObjectiveTermValue> objectiveTerms, boolean isActive)
    {
        // Name and target are validated before the term set is built, so a bad argument fails
        // before any terms are examined.
        setName(name);
        setTarget(target);
        // The set must exist before terms are added because the uniqueness check reads it. A null
        // terms argument leaves the objective with no terms, and insertion order is kept.
        this.objectiveTerms = Sets.newLinkedHashSet();
        if (objectiveTerms != null)
        {
            addObjectiveTermValues(objectiveTerms);
        }
        this.isObjectiveActive = isActive;
    }

    /**
     * Returns String representation of the objective name.
     * 
     * @return String representing the objective name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the objective name.
     * 
     * @param name
     *            non-{@code null} nor empty
     */
    public void setName(String name)
    {
        // isNotBlank rejects null, empty and whitespace-only names, and checkArgument throws
        // IllegalArgumentException.
        Preconditions.checkArgument(StringUtils.isNotBlank(name), getClass().getSimpleName()
                + " name cannot be blank");
        this.name = name;
    }

    /**
     * Exposes flag indicating if the objective is active or not.
     * 
     * @return a flag indicating active status
     */
    public boolean isActive()
    {
        return isObjectiveActive;
    }

    /**
     * Sets whether or not this objective is active
     * 
     * @param isActive
     *            Indicates if the objective is active or not
     */
    public void setActive(boolean isActive)
    {
        this.isObjectiveActive = isActive;
    }

    /**
     * Exposes the target for the <code>Objective</code>.
     * 
     * @return the target for the <code>Objective</code>.
     */
    public TargetType getTarget()
    {
        return target;
    }

    /**
     * Sets the target for the <code>Objective</code>.
     * 
     * @param target
     *            non-{@code null}
     */
    public void setTarget(TargetType target)
    {
        // checkNotNull throws NullPointerException, not IllegalArgumentException, when the target
        // is null.
        Preconditions.checkNotNull(target, getClass().getSimpleName() + " target type cannot be null");
        this.target = target;
    }

    /**
     * Returns a particular {@link ObjectiveTermValue} from the objective terms set
     */
    public ObjectiveTermValue getObjectiveTermValue(String objectiveTermName)
    {
        for (ObjectiveTermValue o : getObjectiveTerms())
        {
            // The name match is exact and case-sensitive. A missing name throws rather than
            // returning null.
            if (o.getTerm().getName().equals(objectiveTermName))
            {
                return o;
            }
        }

        throw new IllegalArgumentException("The objective term '" + objectiveTermName + "' does not exist for this strategy.");
    }

    /**
     * Exposes immutable set of objective term values associated with the
     * <code>Objective</code>.
     * 
     * @return immutable set of objective term values associated with the
     *         <code>Objective</code>.
     */
    public Set<ObjectiveTermValue> getObjectiveTerms()
    {
        return Collections.unmodifiableSet(this.objectiveTerms);
    }

    /**
     * Adds an objective term value to the objective. Checks for duplicate
     * objective terms in the same objective.
     * 
     * @param termValue
     *            non-{@code null} {@link ObjectiveTermValue}
     */
    public void addObjectiveTermValue(ObjectiveTermValue termValue)
    {
        Preconditions.checkNotNull(termValue, getClass().getSimpleName() + " cannot add a null term value");
        // Uniqueness is decided by term name, not by ObjectiveTermValue equality, so two values
        // for the same term cannot coexist in one objective.
        if (isObjectiveTermNameUnique(termValue.getTerm().getName()))
        {
            this.objectiveTerms.add(termValue);
        }
        else
        {
            throw new IllegalArgumentException("The objective term '" + termValue.getTerm().getName() + "' already exists for this objective.");
        }
    }

    /**
     * Adds objective term values to the objective. Checks for duplicate
     * objective terms in the same objective.
     * 
     * @param termValues
     *            non-{@code null} set of {@link ObjectiveTermValue}s.
     */
    public void addObjectiveTermValues(Set<ObjectiveTermValue> termValues)
    {
        Preconditions.checkNotNull(termValues, getClass().getSimpleName() + " cannot add null term values");
        // Every incoming term is checked before any is added, so a clash with an existing term
        // leaves the set unchanged.
        for (ObjectiveTermValue otv : termValues)
        {
            if (!isObjectiveTermNameUnique(otv.getTerm().getName()))
            {
                throw new IllegalArgumentException("The objective term'" + otv.getTerm().getName() + "' already exists for this objective.");
            }
        }
        this.objectiveTerms.addAll(termValues);
    }

    /**
     * Removes an objective term value from the objective.
     * 
     * @param termValue
     *            non-{@code null} {@link ObjectiveTermValue}.
     */
    public void removeObjectiveTermValue(final ObjectiveTermValue termValue)
    {
        // Removing a value that is not present does nothing.
        this.objectiveTerms.remove(termValue);
    }

    /**
     * Removes an objective term value from the objective by name
     * 
     * @param objectiveTermName
     *            the name of the objective term value
     */
    public void removeObjectiveTermValue(final String objectiveTermName)
    {
        // Unlike removal by value, an unknown name throws IllegalArgumentException from the
        // lookup.
        this.objectiveTerms.remove(getObjectiveTermValue(objectiveTermName));
    }

    @Override
    public int compareTo(Objective o)
    {
        // Ordering, equality and hashing use only the name. Objectives that differ only in target,
        // terms or active flag are therefore equal.
        return getName().compareTo(o.getName());
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(getName());
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Objective)
        {
            Objective other = (Objective) o;
            return Objects.equal(getName(), other.getName());
        }
        return false;
    }

    // === PRIVATE METHODS ===
    private boolean isObjectiveTermNameUnique(String objectiveTermName)
    {
        // An empty set means any name is unique.
        if (getObjectiveTerms() == null || getObjectiveTerms().size() == 0)
        {
            return true;
        }
        else
        {
            for (ObjectiveTermValue otv : getObjectiveTerms())
            {
                if (otv.getTerm().getName().equals(objectiveTermName))
                {
                    return false;
                }
            }
            return true;
        }
    }

}
