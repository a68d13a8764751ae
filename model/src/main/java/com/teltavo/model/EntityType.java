/*
 * Lists entity kinds, each with a description. Task kinds take both the description and the task
 * type from a TaskType constant, while the others take a fixed label and a null task type.
 * fromDescription and fromTaskType scan the constants in declaration order and return the first
 * match, or null when nothing matches.
 */
package com.teltavo.model;

import com.teltavo.model.task.ITaskType;
import com.teltavo.model.task.TaskType;

/**
 * Enum containing the different entity types
 */
public enum EntityType implements IEntityType {

	// if ITaskType is null, then it is not a task
	// if ITaskType is not null, then it has the corresponding enum from that
	// TaskType in EntityType
	PORTFOLIO("Portfolio"), 
	BENCHMARK("Benchmark"), 
	ATTRIBUTE("Attribute"), 
	CLASSIFICATION("Classification"), 
	RISK_MODEL("Risk Model"), 
	FACTOR_ATTRIBUTE("Factor Attribute"), 
	COMPOSITE_ASSET("Composite Asset"), 
	RA_TASK(TaskType.RISK_ANALYSIS), 
	RB_PA_TASK(TaskType.PERFORMANCE_ATTRIBUTION_RETURNS), 
	FB_PA_TASK(TaskType.PERFORMANCE_ATTRIBUTION_FACTOR),
	RMM_TASK(TaskType.RISK_MODEL_MACHINE),
	IMPORT_TELTAVO_DATA_TASK(TaskType.IMPORT_TELTAVO_DATA),
	IMPORT_ATTRIBUTE_DATA_TASK(TaskType.IMPORT_ATTRIBUTE_DATA),
	IMPORT_PORTFOLIO_DATA_TASK(TaskType.IMPORT_PORTFOLIO_DATA),
	IMPORT_COMPOSITE_DATA_TASK(TaskType.IMPORT_COMPOSITE_DATA),
	IMPORT_CLASSIFICATION_DATA_TASK(TaskType.IMPORT_CLASSIFICATION_DATA), 
	CONTENT_BUILDER_TASK(TaskType.CONTENT_BUILDER), 
	REPORT_TASK(TaskType.REPORT);
	
	private final String description;
	/**
	 * Null for non-task constants; isTaskType tests exactly this.
	 */
	private final ITaskType taskType;

	EntityType(final String description) {
		this.description = description;
		this.taskType = null;
	}

	EntityType(final ITaskType taskType) {
		// Read once at construction, so RA_TASK's description is whatever TaskType.RISK_ANALYSIS
		// returns at that moment.
		this.description = taskType.getDescription();
		this.taskType = taskType;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public boolean isTaskType() {
		return this.taskType != null;
	}

	public ITaskType getTaskType() {
		return this.taskType;
	}

	public static EntityType fromDescription(final String description) {
		for (EntityType type : EntityType.values()) {			
			// Exact, case-sensitive match: Risk Model finds RISK_MODEL, but risk model returns
			// null.
			if (type.getDescription().equals(description)) {
				return type;
			}
		}
		return null;
	}
	
	public static EntityType fromTaskType(ITaskType taskType) {
		for (EntityType type : EntityType.values()) {
			// Skipping non-task constants avoids calling equals on their null task type.
			if (!type.isTaskType()) {
				continue;
			}
			if (type.getTaskType().equals(taskType)) {
				return type;
			}
		}
		return null;
	}
}
