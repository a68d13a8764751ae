package com.teltavo.model.compute;

import java.util.List;

/**
 * An ErrorHandler object is able to handle computation errors.
 * 
 * 
 */
public interface ErrorHandler {

	/**
	 * Handles a new computation error
	 * 
	 * @param e
	 *            a computation error
	 * 
	 * @throws ComputationException
	 *             if this ErrorHandler is set to be strict
	 */
	void handleError(ComputationError e);

	/**
	 * Gets the list of errors handled by this error handler.
	 * 
	 * @return the list of errors
	 */
	List<ComputationError> getErrors();

	/**
	 * Gets the count of errors handled by this error handler.
	 * 
	 * @return the number of errors
	 */
	int getErrorCount();

	/**
	 * Clears all of the errors handled by this error handler.
	 */
	void resetErrors();
}
