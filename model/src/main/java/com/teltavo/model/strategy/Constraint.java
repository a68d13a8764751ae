package com.teltavo.model.strategy;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Constraint is a class to model a simple constraint.<br>
 * <blockquote>
 * <dl>
 * <dt>Name:</dt><dd>Name of the constraint, used for equality and ordering</dd>
 * </dl>
 * <dl>
 * <dt>Type:</dt><dd>The type of the constraint</dd>&nbsp;&nbsp;&nbsp;
 * <dt>Position:</dt><dd>The numeric position of the constraint</dd>&nbsp;&nbsp;&nbsp;
 * <dt>Priority:</dt><dd>The numeric priority of the constraint</dd>&nbsp;&nbsp;&nbsp;
 * </dl>
 * <dl>
 * <dt>Properties:</dt><dd>Name-value pairs of properties and the strings corresponding values</dd>
 * </dl>
 * <dl>
 * <dt>Selection Set:</dt><dd>A set of zero or more {@link ConstraintSelection}s assigned to the constraint</dd>
 * </dl>
 * </blockquote>
 */
public class Constraint implements Comparable<Constraint>
{
	/**
	 * Unique ID of the class for serialization
	 */
	private static final long serialVersionUID = 1L;
	
	// Fundamental Constraint Data
	private String name;
	private ConstraintType type;
	private Integer position;
	private Integer priority;
	
	// Secondary Data Elements
	private Multimap<String, String> properties;
	private Set<ConstraintSelection> selection;
	
	/**
	 * Constructs a <code>Constraint</code> with the specified name, which takes all defaults.
	 * 
	 * @param name The name of the Constraint
	 */
	public Constraint(String name)
	{
		// The name is assigned directly here. Type, position and priority stay null, and
		// properties and selection start empty and mutable.
		this.name = name;
		// LinkedListMultimap keeps all key-value pairs in insertion order and allows repeated
		// values under one key.
		this.properties = LinkedListMultimap.create();
		this.selection = Sets.newHashSet();		
	}
	
	/**
	 * Constructs a <code>Constraint</code> with the specified name, type, position, priority, properties, and selection set.
	 * 
	 * @param name The name of the Constraint
	 * @param type The type of the Constraint
	 * @param position The position of the Constraint
	 * @param priority The priority of the Constraint
	 * @param properties The connected properties
	 * @param selection The selection set
	 */
	public Constraint(String name, ConstraintType type, Integer position, Integer priority, Multimap<String, String> properties, 
			Set<ConstraintSelection> selection)
	{
		// Only the name is checked here, and a blank name throws IllegalArgumentException. The
		// multimap and set are kept by reference, so later changes made by the caller show up in
		// this constraint.
		setName(name);
		this.type = type;
		this.position = position;
		this.priority = priority;
		this.properties = properties;
		this.selection = selection;
	}

    /**
     * Gets the name of the <code>Constraint</code>
     * 
     * @return string containing the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of the <code>Constraint</code>.
     * 
     * @param name
     *            string containing the name
     * @throws IllegalArgumentException
     *             if <code>name</code> is null or empty
     */
    public void setName(String name)
    {
        if (StringUtils.isBlank(name))
        {
        	throw new IllegalArgumentException("Constraint name cannot be null or empty.");
        }
        
        this.name = name;
    }

	/**
	 * @return the type
	 */
	public ConstraintType getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(ConstraintType type) {
		this.type = type;
	}

	/**
	 * @return the position
	 */
	public Integer getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(Integer position) {
		this.position = position;
	}

	/**
	 * @return the priority
	 */
	public Integer getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority to set
	 */
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	/**
	 * @return the properties
	 */
	public Multimap<String, String> getProperties() {
		// Returns a snapshot copy, so later changes to this constraint are not reflected and edits
		// must go through setProperties. Guava's immutable copy rejects null keys or values with a
		// NullPointerException.
		return ImmutableMultimap.copyOf(properties);
	}

	/**
	 * @param properties the properties to set
	 */
	public void setProperties(Multimap<String, String> properties) {
		this.properties = properties;
	}

	/**
	 * @return the selection
	 */
	public Set<ConstraintSelection> getSelection() {
		// Returns the live set, so changes made through it alter this constraint directly.
		return selection;
	}

	/**
	 * @param selection the selection to set
	 */
	public void setSelection(Set<ConstraintSelection> selection) {
		this.selection = selection;
	}
	
	/**
	 * Adds a constraint selection to the set of selections for this constraint.
	 * 
	 * @param selection The selection to add
	 */
	public void addSelection(ConstraintSelection selection)
	{
		// Selections hash on all of their fields. Changing a selection while it sits in this set
		// can make removeSelection fail to find it.
		this.selection.add(selection);
	}
	
	/**
	 * Adds a set of constraint selections.
	 * 
	 * @param selection The set of constraint selections
	 */
	public void addSelection(Set<ConstraintSelection> selection)
	{
		// Any selection equal to one already present is dropped rather than duplicated.
		this.selection.addAll(selection);
	}
	
	/**
	 * Remove the given selection from the set of selections.
	 * 
	 * @param selection The constraint selection to remove
	 */
	public void removeSelection(ConstraintSelection selection)
	{
		this.selection.remove(selection); 
	}

	@Override
	public int compareTo(Constraint c) 
	{
		// Ordering, equality and hashing all use only the name, so they agree with each other. Two
		// constraints with the same name are equal whatever their type, position, priority or
		// selections.
		return getName().compareTo(c.getName());
	}
		
	@Override
	public int hashCode() 
	{		
		return Objects.hashCode(getName());
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof Constraint)
		{
			Constraint other = (Constraint)o;
			return Objects.equal(getName(), other.getName());
		}
		
		return false;
	}	
}
