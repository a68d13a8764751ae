/*
 * Unchecked base exception; only subclasses can build one, passing a message and cause.
 */
package com.teltavo.model;

public abstract class AbstractModelEntityNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    protected AbstractModelEntityNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
