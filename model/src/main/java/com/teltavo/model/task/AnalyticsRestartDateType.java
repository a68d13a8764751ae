package com.teltavo.model.task;

import com.teltavo.utils.EnumHelper;

public enum AnalyticsRestartDateType {
   
    /** Restart from a specified date */
    FROM ("FROM", "Restart From a Date"), 
    
    /** Restart from the start date */
    FROM_START_DATE ("FROM_START_DATE", "Restart From Start Date") ;
    
    /** The name of the restart date type. */
    private final String name;
    
    /** The description of the restart date type. */
    private final String description;
    /**
     * Constructor that sets the fields for this type
     *
     * @param name the human readable name of the restart date Type.
     * @param description the user prompt description.
     */
    AnalyticsRestartDateType(String name, String description) {
    	this.name = name;
    	this.description = description;
    }
    
    /**
     * Find the restart date type based on the "name".
     * @param name Name of the restart date type we want.
     *
     * @return The restart date type with a matching name or null
     * if the date type is not found.
     */
    public static AnalyticsRestartDateType fromName(String name) { 
    	// The lookup compares the constant's name(), not the name field. Both constants keep the
    	// two equal, so a constant whose name field differed could not be found by that field. An
    	// unknown or null name gives null.
    	return EnumHelper.fromName(values(), name);
    } 
    
    /**
     * Returns the name of the analytics restart date type.
     *
     * @return The name of the analytics restart date type.
     */
    public String getName() {
    	return name;
    }

    /**
     * Returns the description of the analytics restart date type.  
     *
     * @return The description of the analytics restart date type.
     */
    public String getDescription() {
    	return description;
    }
}
