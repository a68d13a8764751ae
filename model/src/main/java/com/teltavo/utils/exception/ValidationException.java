/*
 * A checked exception for a failed validation, built from a message, a cause or both; callers must
 * catch or declare it.
 */
package com.teltavo.utils.exception;

/**
 * Raised when a validation fails.
 */
public class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
