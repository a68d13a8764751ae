/*
 * Holds the factor type labels used by reports as string constants, in a final class that cannot
 * be instantiated.
 */
package com.teltavo.model.report;

public final class ReportConstants {

    public static final String STYLE_FACTOR_TYPE = "Style";
    
    public static final String TELTAVO_STYLE_FACTOR_TYPE = "Teltavo Style";
    
    public static final String CUSTOM_STYLE_FACTOR_TYPE = "Custom Style";
    
    public static final String INDUSTRY_FACTOR_TYPE = "Industry";
    
    public static final String COUNTRY_FACTOR_TYPE = "Country";

    public static final String CURRENCY_FACTOR_TYPE = "Currency";

    public static final String LOCAL_FACTOR_TYPE = "Local";
    
    public static final String MARKET_FACTOR_TYPE = "Market";
    
    public static final String STATISTICAL_FACTOR_TYPE = "Statistical";
    
    /**
     * The private constructor blocks instances; the class is used only through its static fields.
     */
    private ReportConstants() {
    }
}
