package com.teltavo.model.task;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A named task of a type, with its parameters in insertion order. Tasks are equal when their names and types are;
 * {@link TaskUtils#areEqual(Task, Task)} compares the parameters as well.
 */
public class Task implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final ITaskType type;
    /**
     * Keeps parameters in insertion order and allows several values per name, including repeated
     * pairs.
     */
    private final LinkedListMultimap<String, String> parameters = LinkedListMultimap.create();

    /**
     * @param name The task name
     * @param type The task type
     */
    public Task(String name, ITaskType type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Copies the task with its parameters.
     * 
     * @param task the task to copy
     */
    public Task(Task task) {
        this(task.name, task.type);
        // The copy gets its own multimap, so later changes to either task's parameters leave the
        // other alone.
        parameters.putAll(task.parameters);
    }

    public String getName() {
        return name;
    }

    public ITaskType getType() {
        return type;
    }

    /**
     * @return the task's parameters, in insertion order; changes to it change the task
     */
    public Multimap<String, String> getAll() {
        return parameters;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Task)) {
            return false;
        }
        Task other = (Task) obj;
        // Parameters take no part, so tasks differing only in parameters are equal and hash alike.
        // Changing parameters never moves a task within a hash set.
        return new EqualsBuilder().append(name, other.name).append(type, other.type).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(name).append(type).toHashCode();
    }
}
