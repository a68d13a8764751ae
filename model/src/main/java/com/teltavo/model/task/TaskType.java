/*
 * Lists the product's task kinds, each with a readable description and a distinct abbreviation,
 * and exposes them through the ITaskType getters. The constant's own identifier serves as the task
 * name.
 */
package com.teltavo.model.task;

/**
 * The types of the product's tasks.
 */
public enum TaskType implements ITaskType {

    RISK_ANALYSIS("Risk Analysis", "RA"),
    PERFORMANCE_ATTRIBUTION_RETURNS("Returns Based Performance Attribution", "RBPA"),
    PERFORMANCE_ATTRIBUTION_FACTOR("Factor Based Performance Attribution", "FBPA"),
    RISK_MODEL_MACHINE("Risk Model Machine", "RMM"),
    IMPORT_TELTAVO_DATA("Import Teltavo Data", "ITD"),
    IMPORT_ATTRIBUTE_DATA("Import Attribute Data", "IAD"),
    IMPORT_PORTFOLIO_DATA("Import Portfolio Data", "IPD"),
    IMPORT_COMPOSITE_DATA("Import Composite Data", "ICD"),
    IMPORT_CLASSIFICATION_DATA("Import Classification Data", "ICLD"),
    CONTENT_BUILDER("Content Builder Task", "CB"),
    REPORT("Report Task", "RPT");

    private final String description;
    /**
     * The abbreviations of all constants here are distinct, from "RA" to "RPT".
     */
    private final String shortName;

    TaskType(String description, String shortName) {
        this.description = description;
        this.shortName = shortName;
    }

    @Override
    public String getName() {
        // Returns the identifier, such as "RISK_ANALYSIS", not the description, so renaming a
        // constant changes the name callers see.
        return name();
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getShortName() {
        return shortName;
    }
}
