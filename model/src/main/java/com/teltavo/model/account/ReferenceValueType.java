package com.teltavo.model.account;

/**
 * <p>
 * Enumeration that defines the different possible values for the reference value of the portfolio's holdings.
 * </p>
 * 
 *
 */
public enum ReferenceValueType
{
    NET_VALUE("Net Value", "Net Value of the Portfolio Holdings"),
    
    ABSOLUTE_VALUE("Absolute Value", "Absolute Value of the Portfolio Holdings"),
    
    LONG_VALUE("Long Value", "Long Value of the Portfolio Holdings"),

    SHORT_VALUE("Short Value", "Short Value of the Portfolio Holdings");
    
    /**
     * fromName matches on this display name, so names must stay distinct ignoring case.
     */
    private String typeName;
    private String description;
    
    private ReferenceValueType(String name, String description)
    {
        this.typeName = name;
        this.description = description;
    }
    
    /**
     * Returns the ReferenceValueType option with the matching name, or null if no match is found.
     * 
     * @param name The name of the option to look for (not case sensitive).
     * 
     * @return One of the options, or null.  
     */
    public static ReferenceValueType fromName(String name)
    {
    	// Matches the display name, not the constant name. "net value" gives NET_VALUE, but
    	// "NET_VALUE" gives null.
    	for (ReferenceValueType t : values())
        {
            if (t.typeName.equalsIgnoreCase(name)) 
                return t;
        }
        // Also reached for a null name, since equalsIgnoreCase(null) is false.
        return null;
    }

    public String getTypeName()
    {
        return this.typeName;
    }
    
    public String getDescription()
    {
        return this.description;
    }
}
