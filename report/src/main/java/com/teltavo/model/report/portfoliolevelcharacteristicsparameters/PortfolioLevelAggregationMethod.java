package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

import com.google.common.base.Preconditions;

/**
 * The constant names are the stored form read by ofValue. The descriptions are display text
 * matched by fromDescription.
 */
public enum PortfolioLevelAggregationMethod {

	WEIGHTED_AVERAGE	("Weighted Average"),
	AVERAGE			("Average"),
	
	WEIGHTED_HARMONIC_MEAN	("Weighted Harmonic Mean"),
	HARMONIC_MEAN			("Harmonic Mean"),
	
	WEIGHTED_GEOMETRIC_MEAN	("Weighted Geometric Mean"),
	GEOMETRIC_MEAN			("Geometric Mean"),
	
	MEDIAN				("Median"),
	WEIGHTED_MEDIAN		("Weighted Median"),
	
	SHARED_WEIGHTED_AVERAGE  ("Shared-Weighted Average");
	
	/**
	 * The user readable description
	 * 
	 */
	private String description;
	
	/**
	 * Initializes with a user description
	 * 
	 * @param description	User description 
	 */
	private PortfolioLevelAggregationMethod(String description){
	
		this.description = description;
		
	}
	
	/**
	 * Returns the user readable description
	 * @return {@link String} 
	 */
	public String getDescription(){
		
		return description;
		
	}
	
	/**
	 * Returns the enum of this type given the user description  
	 * @param description
	 * @return PortfolioLevelAggregationMethod, or null if no description matches
	 */
	public static PortfolioLevelAggregationMethod fromDescription(String description){
	
		// Null input throws NullPointerException. Matching ignores case, so "median" finds MEDIAN.
		Preconditions.checkNotNull(description, "description cannot be null");
		
		for( PortfolioLevelAggregationMethod t: values() ) {
			
			if(t.getDescription().equalsIgnoreCase(description)) return t;
			
		}
		
		// No match gives null rather than an exception, so callers must check the result.
		return null;
		
	}
	
	/**
	 * Resolves a stored name, matched case-sensitively against constant names first and the legacy
	 * spellings second. A null value throws NullPointerException.
	 */
	public static PortfolioLevelAggregationMethod ofValue(String value)
	{
		Preconditions.checkNotNull(value, "value cannot be null");
		
		PortfolioLevelAggregationMethod result = null;
		
		//Lets try first the new way
		for(PortfolioLevelAggregationMethod method : PortfolioLevelAggregationMethod.values() )
		{	
			if( method.name().equals(value) )
			{
				result = method;
				break;
			}
		}
		
		//If not found, then try the old one
		if(result == null)
		{	
			//Accept the legacy misspelled names
			if( "WEIGTHED_AVERAGE".equals(value) )
				result = PortfolioLevelAggregationMethod.WEIGHTED_AVERAGE;
			else if( "WEIGTHED_HARMONIC_MEAN".equals(value) )
				result = PortfolioLevelAggregationMethod.WEIGHTED_HARMONIC_MEAN;
			else if( "WEIGTHED_GEOMETRIC_MEAN".equals(value) )
				result = PortfolioLevelAggregationMethod.WEIGHTED_GEOMETRIC_MEAN;
			else if( "WEIGTHED_MEDIAN".equals(value) )
				result = PortfolioLevelAggregationMethod.WEIGHTED_MEDIAN;
			else if( "SHARED_WEIGTHED_AVERAGE".equals(value) )
				result = PortfolioLevelAggregationMethod.SHARED_WEIGHTED_AVERAGE;
		}
		// Null when neither form matches; lower-case "weighted_average", for example, is not
		// found.
		return result;
	}
}
