package com.teltavo.model.task;

/**
 * Describes a kind of task, with an identifier, a description and an abbreviation for execution
 * identifiers and log entries.
 */
public interface ITaskType {

    /**
     * Returns the unique type identifier
     * 
     * @return The type identifier
     */
    public String getName();

    /**
     * Returns the type description
     * 
     * @return The type description
     */
    public String getDescription();

    /**
     * Returns the short name of this task type. The name is shorten to be displayed as the task execution identifier
     * or as part of the log entries. Abbreviation should not end with the "dot" symbol.
     * 
     * @return The short name of the task type.
     */
    public String getShortName();

}
