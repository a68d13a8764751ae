package com.teltavo.model.compute;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The ComputationError represents a ComputationError which happened during a computation.
 * 
 * 
 */

public class ComputationError {

	protected final String				errorMessage;
	protected final List<RuntimeException>	exceptions	= Lists.newArrayList();

	/**
	 * Creates a new generic error
	 * 
	 * @param exceptions
	 *            a list of the exceptions associated with the error
	 */
	public ComputationError(List<RuntimeException> exceptions) {
		// The message records only the count: three exceptions give "computation generated [3]
		// exception(s)".
		errorMessage = "computation generated [" + exceptions.size() + "] exception(s)";
		// The exceptions are copied into this error's own list, so later changes to the caller's
		// list do not show here.
		this.exceptions.addAll(exceptions);
	}

	/**
	 * Creates a new error with a specific message
	 * 
	 * @param message
	 *            a error message
	 * @param exceptions
	 *            a list of the exceptions associated with the error
	 */
	public ComputationError(String message, List<RuntimeException> exceptions) {
		errorMessage = message;
		this.exceptions.addAll(exceptions);
	}

	/**
	 * Gets the exceptions associated with the error
	 * 
	 * @return the list of exceptions
	 */
	public List<RuntimeException> getExceptions() {
		// This is the internal list itself, so changes made by a caller change this error.
		return exceptions;
	}

	/**
	 * Gets the message associated with the error
	 * 
	 * @return the message
	 */
	public String getMessage() {
		return errorMessage;
	}

}
