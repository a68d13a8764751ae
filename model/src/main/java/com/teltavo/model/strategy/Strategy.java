package com.teltavo.model.strategy;

import com.google.common.base.Objects;
import com.google.common.collect.Sets;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

/**
 * Definition that groups together the objectives and constraints necessary to perform the desired optimization.
 *
 */
public class Strategy implements Comparable<Strategy>
{

    /** Options which apply generically to the strategy. Can be null. */
    private StrategyOptions options;

    /**
     * An optional set of securities to trade.  Can be null
     */
    private LocalUniverse localUniverse;

    /**
     * Set of objectives for the Strategy.  Can be empty but not null.
     */
    private final Set<Objective> objectives;

    /**
     * Set of objective terms for the Strategy.  Can be empty but not null.
     */
    private final Set<ObjectiveTerm> objectiveTerms;

    /**
     * Set of constraints for the Strategy.  Can be empty but not null.
     */
    private final Set<Constraint> constraints;


    /**
     * Immutable name of the strategy
     */
    private final String name;

    /**
     * Immutable description of the strategy
     */
    private final String description;


    /**
     * The date for which a strategy is defined. Dates are immutable.
     */
    private final LocalDate date;

    /**
     * Creates a strategy with the given name, description and date.  The name cannot be blank.
     */
    public Strategy(String name, String description, LocalDate date)
    {
        // Only the name is checked; description and date are stored as given and may be null.
        if(StringUtils.isBlank(name))
        {
            throw new IllegalArgumentException("Strategy name cannot be null or empty.");
        }

        this.name = name;
        this.description = description;
        this.date = date;

        // LinkedHashSets keep insertion order and drop entries that are equal to one already
        // present.
        this.objectives = Sets.newLinkedHashSet();
        this.objectiveTerms = Sets.newLinkedHashSet();
        this.constraints = Sets.newLinkedHashSet();
    }


    /**
     * The name of the strategy.
     *
     * @return The name of the strategy.
     */
    public String getName()
    {
        return this.name;
    }


    /**
     * Gets the description of the strategy.
     *
     * @return The description of the strategy.
     */
    public String getDescription()
    {
        return this.description;
    }


    /**
     * Gets the effective date of the Strategy.
     *
     * @return The effective date of this strategy, which cannot be changed.
     */
    public LocalDate getDate() 
    {
        return this.date;
    }

    /**
     * Gets the options for this strategy.
     *
     * @return The options for this strategy, or new default options if none are set.
     */
    public StrategyOptions getOptions()
    {
        // When no options are set, a fresh default object is returned on each call, so changes
        // made to it are not kept. Use setOptions to keep them.
        return options != null ? options : new StrategyOptions();
    }

    /**
     * Sets the options for this strategy, overwriting existing options.
     *
     * @param options The new options for this strategy, overwriting existing options.
     */
    public void setOptions(StrategyOptions options)
    {
        this.options = options;
    }

    /**
     * An optional set of securities to trade.
     *
     * @return A subset of securities to restrict trading.
     */
    public LocalUniverse getLocalUniverse()
    {
        return localUniverse;
    }

    /**
     * Sets an optional set of securities to trade.
     */
    public void setLocalUniverse(LocalUniverse localUniverse)
    {
        this.localUniverse = localUniverse;
    }

    //
    // Objective Methods
    //

    /**
     * Returns a specific objective with the given name.
     *
     * @param objectiveName The name of requested objective.
     *
     * @return The requested objective with the given name.
     */
    public Objective getObjective(String objectiveName)
    {
        for (Objective o : getObjectives())
        {
            // Exact, case-sensitive match. A missing name throws rather than returning null.
            if (o.getName().equals(objectiveName))
            {
                return o;
            }
        }

        throw new IllegalArgumentException("The objective '" + objectiveName + "' does not exist for this strategy.");
    }


    /**
     * Returns the set of objectives for the strategy.
     *
     * @return The objectives for the strategy.
     */
    public Set<Objective> getObjectives()
    {
        // Returns the live set. Adding through it skips the name and objective term checks made by
        // addObjective.
        return this.objectives;
    }


    /**
     * Adds an objective to the strategy, throwing an exception if there is an existing objective with the same name
     * or one of its objective terms doesn't exist in the strategy's objective terms.
     * This operation is provided instead of using <code>getObjectives().add(Objective)</code> because
     * an exception should be thrown if an a existing objective with the same name exists.
     *
     * @param obj The objective to add.
     */
    public void addObjective(Objective obj)
    {
        // Both checks run before the add, so a rejected objective leaves the strategy unchanged.
        if (!isObjectiveNameUnique(obj.getName()))
        {
            // if we find that the objective name is NOT unique then throw an exception.
            throw new IllegalArgumentException("The objective '" + obj.getName() + "' already exists for this strategy.");
        }

        // Each term used by the objective must already be in this strategy, so terms have to be
        // added before the objectives that use them.
        if (!validateAllObjectiveTermsExistInStrategy(obj))
        {
            throw new IllegalArgumentException("The objective '" + obj.getName()
            + "' contains an objective term that does not exist in this strategy.");
        }

        this.objectives.add(obj);
    }

    /**
     * Adds set of objectives to the strategy, throwing an exception if any existing objective with the same name 
     * or an objective term doesn't exist in the strategy's objective terms.
     * Note no objective will be added if any objective fails these checks.
     *
     * @param objs The set of objective to add.
     */
    public void addObjectives(Set<Objective> objs)
    {
        // The first pass only validates and the second adds. A failure anywhere means none of the
        // set is added.
        for(Objective o : objs)
        {
            if (!isObjectiveNameUnique(o.getName()))
            {
            // if we find that the objective name is NOT unique then throw an exception.
            throw new IllegalArgumentException("The objective '" + o.getName() + "' already exists for this strategy.");
            }

            if (!validateAllObjectiveTermsExistInStrategy(o))
            {
                throw new IllegalArgumentException("The objective '" + o.getName()
                + "' contains an objective term that does not exist in this strategy.");
            }
        }

        for(Objective o : objs)
        {
            this.objectives.add(o);
        }
    }


    /**
     * Removes an objective from the strategy.
     *
     * @param obj The objective to remove.
     *
     * @return <tt>true</tt> if this collection contained the specified element
     */
    public boolean removeObjective(Objective obj)
    {
        return objectives.remove(obj);
    }

    /**
     * Removes an objective from the strategy.
     *
     * @param objName The name of an objective to remove.
     *
     * @return <tt>true</tt> if this collection contained the specified element
     */
    public boolean removeObjective(String objName)
    {
        // Throws IllegalArgumentException when no objective has this name, since getObjective
        // never returns null.
        return objectives.remove(this.getObjective(objName));
    }




    //
    // Objective Term methods
    //

    /**
     * Returns a specific objective term with the given name.
     *
     * @param objectiveTermName The name of requested objective term.
     *
     * @return The requested objective term with the given name.
     */
    public ObjectiveTerm getObjectiveTerm(String objectiveTermName)
    {
        for (ObjectiveTerm o : getObjectiveTerms())
        {
            if (o.getName().equals(objectiveTermName))
            {
                return o;
            }
        }

        throw new IllegalArgumentException("The objective term '" + objectiveTermName + "' does not exist for this strategy.");
    }


    /**
     * Returns a set of objective terms for the strategy.  This allows all objective terms to be explicitly defined instead of
     * implicitly determined by an objective.  objective terms are allowed to exist that aren't used by any objective within the
     * strategy.
     *
     * @return The objective terms for the strategy.
     */
    public Set<ObjectiveTerm> getObjectiveTerms()
    {
        // Live set. Removing through it skips the in-use check in removeObjectiveTerm, and adding
        // through it skips the name check.
        return this.objectiveTerms;
    }

    /**
     * Adds an objective term to the strategy, throwing an exception if there is an existing objective term with the same name.
     * This operation is provided instead of using <code>getObjectiveTerms().add(objectiveTerm)</code> because
     * an exception should be thrown if an a existing objective term with the same name exists.
     *
     * @param objTerm The objective term to add.
     */
    public void addObjectiveTerm(ObjectiveTerm objTerm)
    {
        // A term with an existing name is rejected even if its type or properties differ.
        if(isObjectiveTermNameUnique(objTerm.getName()))
        {
            this.objectiveTerms.add(objTerm);
            return;
        }

        // if we find that the objective term name is NOT unique then throw an exception.
        throw new IllegalArgumentException("The objective term '" + objTerm.getName() + "' already exists for this strategy.");
    }

    /**
     * Adds set of objective terms to the strategy, throwing an exception if there is an existing objective term with the same name.
     * Note no objective term will be added if any objective term name is not unique
     *
     * @param objTerms The set of objective terms to add.
     */
    public void addObjectiveTerms(Set<ObjectiveTerm> objTerms)
    {
        for(ObjectiveTerm o : objTerms)
        {
            if(!isObjectiveTermNameUnique(o.getName()))
            {
                // if we find that the objective term name is NOT unique then throw an exception.
                throw new IllegalArgumentException("The objective term '" + o.getName() + "' already exists for this strategy.");
            }
        }
        // Runs only after every name has passed, so the set is added whole or not at all.
        objectiveTerms.addAll(objTerms);
    }


    /**
     * Removes an objective term from the strategy, throwing an exception if it is used by an objective.
     *
     * @param objTerm The objective term to remove.
     */
    public void removeObjectiveTerm(ObjectiveTerm objTerm)
    {
        // Checked first so a term still used by an objective stays. Removing a term that is not
        // present is a no-op.
        if(isObjectiveTermInUse(objTerm))
        {
            throw new IllegalArgumentException("The objective term '" + objTerm.getName() + "' is used by an Objective in this strategy.  It cannot be removed until the Objective is removed.");
        }

        this.objectiveTerms.remove(objTerm);
    }



    //
    // Constraint Methods
    //


    /**
     * Returns a specific constraint with the given name.
     *
     * @param constraintName The name of requested constraint.
     *
     * @return The requested constraint with the given name.
     */
    public Constraint getConstraint(String constraintName)
    {
        for (Constraint c : getConstraints())
        {
            if (c.getName().equals(constraintName))
            {
                return c;
            }
        }

        throw new IllegalArgumentException("The constraint '" + constraintName + "' does not exist for this strategy.");
    }


    /**
     * Returns the set of constraints for the strategy.
     *
     * @return The constraints for the strategy.
     */
    public Set<Constraint> getConstraints()
    {
        return this.constraints;
    }

    /**
     * Adds a constraint to the strategy, throwing an exception if there is an existing constraint with the same name.
     * This operation is provided instead of using <code>getConstraints().add(Constraint)</code> because
     * an exception should be thrown if an a existing constraint with the same name exists.
     *
     * @param con The constraint to add.
     */
    public void addConstraint(Constraint con)
    {
        if(isConstraintNameUnique(con.getName()))
        {
            this.constraints.add(con);
            return;
        }

        // if we find that the constraint name is NOT unique then throw an exception.
        throw new IllegalArgumentException("The constraint '" + con.getName() + "' already exists for this strategy.");
    }

    /**
     * Adds a set of constraints to the strategy, throwing an exception if any existing constraint with the same name exists.
     * Note no constraint will be added if any constraint's name is not unique
     *
     * @param cons The set of constraints to add.
     */
    public void addConstraints(Set<Constraint> cons)
    {
        for(Constraint c : cons)
        {
            if(!isConstraintNameUnique(c.getName()))
            {
                // if we find that the constraint name is NOT unique then throw an exception.
                throw new IllegalArgumentException("The constraint '" + c.getName() + "' already exists for this strategy.");
            }
        }
        constraints.addAll(cons);
    }


    /**
     * Removes a constraint from the strategy.
     *
     * @param con The constraint to remove.
     */
    public void removeConstraint(Constraint con)
    {
        this.constraints.remove(con);
    }


    /**
     * Removes a constraint from the strategy.
     *
     * @param constraintName The name of the constraint to remove.
     */
    public void removeConstraint(String constraintName)
    {
        // Throws IllegalArgumentException for an unknown name, since getConstraint never returns
        // null.
        this.constraints.remove(this.getConstraint(constraintName));
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Strategies are equal by name only; options, universe, objectives, terms and constraints
        // are ignored.
        return Objects.hashCode(getName());
    }


    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Strategy)
        {
            Strategy other = (Strategy) o;
            return Objects.equal(getName(), other.getName());
        }

        return false;
    }


    /**
     * This is a strategy comparison, compare the name
     *
     * @see Comparable#compareTo(Object)
     */
    @Override
    public int compareTo(Strategy o)
    {
        // Case-sensitive name order, consistent with equals.
        return this.getName().compareTo(o.getName());
    }


    /**
     * Checks to see if there is no existing objective with the same name as the one provided.
     *
     * @return True if there is no existing objective with the same name as the one provided, false otherwise.
     */
    private boolean isObjectiveNameUnique(String objectiveName)
    {
        if(getObjectives() == null || getObjectives().size() == 0)
        {
            return true;
        }

        for(Objective o : getObjectives())
        {
            // Exact, case-sensitive comparison, so names differing only in case count as unique.
            if (o.getName().equals(objectiveName))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks to see if there is no existing objective term with the same name as the one provided.
     *
     * @return True if there is no existing objective term with the same name as the one provided, false otherwise.
     */
    private boolean isObjectiveTermNameUnique(String objectiveTermName)
    {
        if(getObjectiveTerms() == null || getObjectiveTerms().size() == 0)
        {
            return true;
        }

        for(ObjectiveTerm o : getObjectiveTerms())
        {
            if (o.getName().equals(objectiveTermName))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks to see if there is no existing constraint with the same name as the one provided.
     *
     * @return True if there is no existing constraint with the same name as the one provided, false otherwise.
     */
    private boolean isConstraintNameUnique(String constraintName)
    {
        if(getConstraints() == null || getConstraints().size() == 0)
        {
            return true;
        }

        for(Constraint c : getConstraints())
        {
            if (c.getName().equals(constraintName))
            {
                return false;
            }
        }

        return true;
    }


    /**
     * Verifies that all objective terms in objective obj are part of the strategy.
     *
     * @param obj The objective to verify
     *
     * @return true if all objective terms in obj are part of the strategy, otherwise false.
     */
    private boolean validateAllObjectiveTermsExistInStrategy(Objective obj)
    {
        for(ObjectiveTermValue otv : obj.getObjectiveTerms())
        {
            // contains uses ObjectiveTerm equality, which is by name, so a term with a matching
            // name passes even if its type or properties differ.
            if(!getObjectiveTerms().contains(otv.getTerm()))
            {
                return false;
            }
        }

        return true;
    }


    /**
     * Indicates if an objective term is used by an objective in this strategy.
     *
     * @param objTerm The objective term to check.
     *
     * @return true if objective term is used by an objective, otherwise false.
     */
    private boolean isObjectiveTermInUse(ObjectiveTerm objTerm)
    {
        boolean exists = false;
        // Scans every term of every objective; any single match makes the result true.
        for(Objective o : getObjectives())
        {
            for(ObjectiveTermValue otv : o.getObjectiveTerms())
            {
                // Uses ObjectiveTerm equality by name, so any term with the same name counts as in
                // use.
                if(otv.getTerm().equals(objTerm))
                {
                    exists = true;
                }
            }
        }

        return exists;
    }
}
