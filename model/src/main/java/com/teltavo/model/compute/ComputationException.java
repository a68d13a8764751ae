package com.teltavo.model.compute;

import java.util.List;

/**
 * The ComputationException is an exception thrown when a computation generates errors.
 * 
 * 
 */
public class ComputationException extends RuntimeException {

	private static final long			serialVersionUID	= 1;

	private final List<ComputationError>	errors;

	/**
	 * Creates a new instance of the ComputationException class.
	 * 
	 * @param msg
	 *            a message
	 * @param errors
	 *            a list of ComputationErrors
	 */
	public ComputationException(String msg, List<ComputationError> errors) {
		super(msg);
		// The list is stored as given, not copied. When thrown by DefaultErrorHandler it is that
		// handler's live list, so resetErrors empties it here too.
		this.errors = errors;
	}

	/**
	 * Gets the list of ComputationErrors
	 * @return the list of ComputationErrors
	 */
	public List<ComputationError> getErrors() {
		return errors;
	}

}
