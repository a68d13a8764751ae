package com.teltavo.model.compute;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The DefaultErrorHandler handles generated errors.
 * 
 * 
 */
public final class DefaultErrorHandler implements ErrorHandler {

	private final List<ComputationError>	errors	= Lists.newArrayList();
	private final boolean					strict;

	private DefaultErrorHandler(boolean strict) {
		this.strict = strict;
	}
	
	/**
	 * Creates a strict error handler, which throws ComputationExceptions
	 * when errors are determined.
	 * 
	 * @return
	 * 		a strict error handler
	 */
	public static DefaultErrorHandler getStrictErrorHandler() {
		return new DefaultErrorHandler(true);
	}
	
	/**
	 * Creates a lenient error handler, which refuses to throw a ComputationException
	 * when an error is determined
	 * 
	 * @return
	 * 		a lenient error handler
	 */
	public static DefaultErrorHandler getLenientErrorHandler() {
		return new DefaultErrorHandler(false);
	}
	
	@Override
	public void handleError(ComputationError e) {
		// The error is recorded before any throw, so both the exception and getErrors include it.
		errors.add(e);
		if (strict) {
			// Strict mode stops at the first error. The exception carries every error recorded so
			// far, including earlier lenient ones.
			throw new ComputationException(e.getMessage(), errors);
		}
	}

	@Override
	public List<ComputationError> getErrors() {
		// This returns the internal mutable list rather than a copy.
		return errors;
	}

	@Override
	public int getErrorCount() {
		return errors.size();
	}

	@Override
	public void resetErrors() {
		errors.clear();
	}

}
