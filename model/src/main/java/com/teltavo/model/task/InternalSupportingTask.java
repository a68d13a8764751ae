package com.teltavo.model.task;

/**
 * Implementation of a generic supporting task - an internal, auxiliary task supporting other tasks such as scheduler task
 */
public class InternalSupportingTask extends Task {
    
    /**
     * The explicit serial version keeps serialized forms readable and should change only when the
     * serialized form changes.
     */
    private static final long serialVersionUID = 3157985328148564191L;

    /**
     * Constructor.
     * 
     * @param name The task name
     * @param taskType The task type
     */
    public InternalSupportingTask(String name, ITaskType taskType) {
        super(name, taskType);
    }
};
