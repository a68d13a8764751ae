package com.teltavo.model.strategy;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * ElementType represents an enumeration of element types used in a constraint.
 * <blockquote>
 * <dl>
 * <dt>ASSET</dt><dd>The asset description type</dd>&nbsp;&nbsp;&nbsp;
 * <dt>GROUP</dt><dd>The group description type</dd>&nbsp;&nbsp;&nbsp;
 * <dt>METAGROUP</dt><dd>The metagroup description type</dd>&nbsp;&nbsp;&nbsp;
 * <dt>SET</dt><dd>The set description type</dd>
 * </dl>
 * </blockquote>
 */
public enum ElementType 
{
	//-- ATTRIBUTE TYPES
	ASSET ("asset"),
	GROUP ("group"),
	METAGROUP ("metagroup"),
	SET ("set");
	
	//-- VARIABLES
	private final String desc;
	
	//-- CONSTRUCTOR	
	/**
	 * Constructs the element type enumeration using a descripor string.
	 * 
	 * @param desc The string descriptor for the element
	 */
	private ElementType(final String desc)
	{  
		this.desc = desc;
	}
	
	//-- PUBLIC METHODS
	
	@Override
	public String toString()
	{
		// Returns the lowercase descriptor, not the constant name. getAttributeType matches
		// against it case-insensitively, so "ASSET" and "asset" both resolve to ASSET.
		return desc;
	}
	
	/**
	 * Returns a list of the attribute types.
	 * @return the attribute types
	 */
	public static List<ElementType> getAttributeTypes()
    {
		return Lists.newArrayList(ElementType.class.getEnumConstants());
    }
	
	/**
	 * Gets a specific attribute type given the type name.
	 * 
	 * @param name The name of the desired attribute elemnt
	 * @return The attribute type
	 * @throws IllegalArgumentException if type cannot be found
	 */
	public static ElementType getAttributeType(String name)
	{
		// Unlike the other lookups, a null name yields null rather than an exception. An unknown
		// non-null name still throws.
		if (name == null)
		{
			return null;
		}
		
        for (ElementType t : getAttributeTypes())
		{
			if (t.toString().equalsIgnoreCase(name))
			{
				return t;
			}
		}
		
		throw new IllegalArgumentException("Cannot find [" + name + "]");
	}
}
