/*
 * Fixed set of classification types, each with a display name and description; fromName finds a
 * constant by its display name.
 */
package com.teltavo.model.classification;

/**
 *         Enum representing all possible classification types
 *         
 */
public enum ClassificationType {
  
  SIMPLE("Simple", "Simple Classification"),
  BUCKETIZED("Bucketized", "Bucketized Classification"),
  COMBINED("Combined", "Combined Classification"),
  BUILDER("Classification_Builder", "Classification Builder");

  private String name;
  private String description;

  ClassificationType(final String name, final String description)
  {
    this.name = name;
    this.description = description;
  }

  /**
   * Matches the display name exactly and case-sensitively: "Classification_Builder" gives BUILDER,
   * while "simple" or null gives null.
   */
  public static ClassificationType fromName(String name) {
    for (ClassificationType t : values()) {
      if (t.name.equals(name)) {
        return t;
      }
    }
    return null;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }
}
