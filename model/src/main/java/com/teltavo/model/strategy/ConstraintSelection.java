package com.teltavo.model.strategy;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * ConstraintSelection is a class to model a simple constraint selection.
 * <blockquote>
 * <dl>
 * <dt>Element Name:</dt><dd>The name of the constraint element</dd>&nbsp;&nbsp;&nbsp;
 * <dt>Element Type:</dt><dd>The type of element; must be "asset", "group", "metagroup", or "set"</dd>
 * </dl>
 * <dl>
 * <dt>Multiplier:</dt><dd>Value to multiply each constraint element by, can also be set to "null"</dd>
 * </dl>
 * <dl>
 * <dt>Min:</dt><dd>Minimum value to apply to a constraint element contribution, can also be set to "null"</dd>&nbsp;&nbsp;&nbsp;
 * <dt>Max:</dt><dd>Maximum value to apply to a constraint element contribution, can also be set to "null"</dd>&nbsp;&nbsp;&nbsp;
 * <dl>
 * <dt>Min Element Name:</dt><dd>An alternative to the minimum value specifying the assets, groups, metagroups, or sets to be used to determine the minimum value</dd>&nbsp;&nbsp;&nbsp;
 * <dt>Min Element Type:</dt><dd>The element type corresponding to the minimum element set entered</dd>&nbsp;&nbsp;&nbsp;
 * </dl>
 * <dl>
 * <dt>Max Element Name:</dt><dd>An alternative to the maximum value specifying the assets, groups, metagroups, or sets to be used to determine the maximum value</dd>&nbsp;&nbsp;&nbsp;
 * <dt>Max Element Type:</dt><dd>The element type corresponding to the maximum element set entered</dd>&nbsp;&nbsp;&nbsp;
 * </dl>
 * <dl>
 * <dt>Penalty:</dt><dd>The penalty to be placed if the constraint is violated, can also be set to "null"</dd>&nbsp;&nbsp;&nbsp;
 * <dt>Max Violation:</dt><dd>The maximum violation that can be tolerated before the penalty cost is levied, can also be set to "null"</dd>&nbsp;&nbsp;&nbsp;
 * <dt>Element Position:</dt><dd>Contribution function point or yield curve to be used</dd>
 * </dl>
 * </blockquote>
 */
public class ConstraintSelection
{
	/**
	 * Unique ID of the class for serialization.
	 */
	private static final long serialVersionUID = 1L;
	
	// Base Data Elements
	private ElementType elementType;
	private String elementName;
	
	// Primary Data Elements
	private Double multiplier;
	private Double minimum;
	private Double maximum;

	// Secondary Data Elements
	private ElementType minElementType;
	private String minElementName;
	private ElementType maxElementType;
	private String maxElementName;
	
	// Grammar Elements
	private Double penalty;
	private Double maxViolation;
	/**
	 * This is a primitive int, so it is never null and defaults to 0.
	 */
	private int elementPosition;

	/**
	 * Constructs a <code>ConstraintSelection</code> with the specified data elements
	 * 
	 * @param elementName The name of the selection element
	 * @param elementType The type of the selection element 
	 * @param multiplier The multiplier
	 * @param minimum The minimum value
	 * @param maximum The maximum value
	 * @param minElementName The name of the minimum element
	 * @param minElementType The type of the minimum element
	 * @param maxElementName The name of the maximum element
	 * @param maxElementType The type of the maximum element
	 * @param penalty The penalty to be placed if the selection is violated
	 * @param maxViolation The maximum violation permitted before the penalty is levied
	 * @param elementPosition Contribution function point or yield curve to be used
	 * 
	 * @throws IllegalArgumentException if the parameters do not fulfill the constraints
	 */
	public ConstraintSelection(String elementName, ElementType elementType, Double multiplier, Double minimum, Double maximum, 
			String minElementName, ElementType minElementType, String maxElementName, ElementType maxElementType, 
			Double penalty, Double maxViolation, int elementPosition)
	{
		// Fundamental Elements
		setElementName(elementName);
		// The name is checked before the type, so input with both a blank name and a null type
		// reports the name.
		setElementType(elementType);
		
		// Primary Data Elements
		this.multiplier = multiplier;
		// The numeric fields are nullable, and null means the value is not set, as the class
		// description allows.
		this.minimum = minimum;
		this.maximum = maximum;
		
		// Secondary Data Elements
		this.minElementName = minElementName;
		// The min and max element pairs are stored as given, with no check that name and type are
		// set together.
		this.minElementType = minElementType;
		this.maxElementName = maxElementName;
		this.maxElementType = maxElementType;
		
		// Grammar Elements
		this.penalty = penalty;
		this.maxViolation = maxViolation;
		// The position is stored directly here, while the negative-value check lives in
		// setElementPosition.
		this.elementPosition = elementPosition;	
	}

	/**
	 * @return the elementType
	 */
	public ElementType getElementType() {
		return elementType;
	}

	/**
	 * @param elementType The type of the selection element
	 * @throws IllegalArgumentException if the ElementType is null
	 */
	public void setElementType(ElementType elementType) 
	{
		// The element type is required, so passing null throws instead of clearing the field.
		if (elementType == null)
		{
			throw new IllegalArgumentException("Element type of Constraint Selection cannot be null.");
		}
		this.elementType = elementType;
	}

	/**
	 * @return the elementName
	 */
	public String getElementName() {
		return elementName;
	}

	/**
	 * @param elementName The name of the selection element
	 * @throws IllegalArgumentException if the elementName is null or empty
	 */
	public void setElementName(String elementName) 
	{
		// StringUtils.isBlank also rejects whitespace-only names such as "  ", not just null and
		// "".
		if (StringUtils.isBlank(elementName))
		{
			throw new IllegalArgumentException("Element name of Constraint Selection cannot be null or empty.");
		}
		this.elementName = elementName;
	}

	/**
	 * @return the multiplier
	 */
	public Double getMultiplier() {
		return multiplier;
	}

	/**
	 * @param multiplier the multiplier to set
	 */
	public void setMultiplier(Double multiplier) {
		this.multiplier = multiplier;
	}

	/**
	 * @return the minimum
	 */
	public Double getMinimum() {
		return minimum;
	}

	/**
	 * @param minimum the minimum to set
	 */
	public void setMinimum(Double minimum) {
		this.minimum = minimum;
	}

	/**
	 * @return the maximum
	 */
	public Double getMaximum() {
		return maximum;
	}

	/**
	 * @param maximum the maximum to set
	 */
	public void setMaximum(Double maximum) {
		this.maximum = maximum;
	}		
		
	/**
	 * @return the minElementType
	 */
	public ElementType getMinElementType() {		
		return minElementType;
	}

	/**
	 * @param minElementType the minElementType to set
	 */
	public void setMinElementType(ElementType minElementType) {
		this.minElementType = minElementType;
	}

	/**
	 * @return the minElementName
	 */
	public String getMinElementName() {
		return minElementName;
	}

	/**
	 * @param minElementName the minElementName to set
	 */
	public void setMinElementName(String minElementName) {
		this.minElementName = minElementName;
	}

	/**
	 * @return the maxElementType
	 */
	public ElementType getMaxElementType() {
		return maxElementType;
	}

	/**
	 * @param maxElementType the maxElementType to set
	 */
	public void setMaxElementType(ElementType maxElementType) {
		this.maxElementType = maxElementType;
	}

	/**
	 * @return the maxElementName
	 */
	public String getMaxElementName() {
		return maxElementName;
	}

	/**
	 * @param maxElementName the maxElementName to set
	 */
	public void setMaxElementName(String maxElementName) {
		this.maxElementName = maxElementName;
	}

	/**
	 * @return the penalty
	 */
	public Double getPenalty() {
		return penalty;
	}

	/**
	 * @param penalty the penalty to set
	 */
	public void setPenalty(Double penalty) {
		this.penalty = penalty;
	}

	/**
	 * @return the maxViolation
	 */
	public Double getMaxViolation() {
		return maxViolation;
	}

	/**
	 * @param maxViolation the maxViolation to set
	 */
	public void setMaxViolation(Double maxViolation) {
		this.maxViolation = maxViolation;
	}

	/**
	 * @return the elementPosition
	 */
	public int getElementPosition() {
		return elementPosition;
	}

	/**
	 * @param elementPosition the elementPosition to set
	 */
	public void setElementPosition(int elementPosition) {
		// Zero is allowed, and only values below zero are rejected.
		if(elementPosition < 0)
		{
			throw new IllegalArgumentException("Element position of constraint cannot be less than 0.");
		}
		this.elementPosition = elementPosition;
	}

	@Override
	public int hashCode() 
	{		
		// Hash and equality must cover the same twelve fields. A field added to one but not the
		// other lets equal selections hash differently. HashCodeBuilder requires an odd seed and
		// multiplier, which 17 and 37 are.
		return new HashCodeBuilder(17, 37).append(getElementName()).append(getElementType()).append(getMultiplier())
				                          .append(getMinimum()).append(getMaximum()).append(getMinElementName())
				                          .append(getMinElementType()).append(getMaxElementName()).append(getMaxElementType())
				                          .append(getPenalty()).append(getMaxViolation()).append(getElementPosition()).toHashCode();
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (o instanceof ConstraintSelection)
		{
			ConstraintSelection other = (ConstraintSelection)o;
			// Double fields are compared with Double.equals, so two NaN values count as equal
			// while 0.0 and -0.0 do not. Every setter changes the hash, which matters while a
			// selection is held in a hash-based set.
			return new EqualsBuilder().append(getElementName(), other.getElementName()).append(getElementType(), other.getElementType())
					                  .append(getMultiplier(), other.getMultiplier()).append(getMinimum(), other.getMinimum())
					                  .append(getMaximum(), other.getMaximum()).append(getMinElementName(), other.getMinElementName())
					                  .append(getMinElementType(), other.getMinElementType()).append(getMaxElementName(), other.getMaxElementName())
					                  .append(getMaxElementType(), other.getMaxElementType()).append(getPenalty(), other.getPenalty())
					                  .append(getMaxViolation(), other.getMaxViolation()).append(getElementPosition(), other.getElementPosition()).isEquals();
		}
		
		return false;
	}
}
