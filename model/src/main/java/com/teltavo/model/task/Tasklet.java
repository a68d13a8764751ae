package com.teltavo.model.task;

public class Tasklet extends Task {

	/**
	 * Adds no state of its own; everything comes from the given Task via super(task).
	 */
	public Tasklet(Task task) {
		super(task);
	}

	private static final long serialVersionUID = 3157985328148564191L;

	public static final String PARAM_T_TYPE = "tType";

    public static final String PARAM_T_STARTDATE = "tStartDate";

    public static final String PARAM_T_ENDDATE = "tEndDate";

    /** specifies the name of the task that started this task (i.e. the parent, main task) */
    public static final String PARAM_MAIN_TASK_NAME = "mainTaskName";
}
