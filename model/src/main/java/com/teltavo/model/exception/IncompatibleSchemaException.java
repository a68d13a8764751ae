package com.teltavo.model.exception;

import com.teltavo.model.ApiSchemaVersion;
import com.teltavo.utils.exception.ValidationException;

/**
 * This exception is thrown if the database schema version is incompatible with the api schema version.
 */
public class IncompatibleSchemaException
    extends ValidationException {

    public static final long serialVersionUID = 1L;

    private final ApiSchemaVersion expectedSchemaVersion;
    private final ApiSchemaVersion actualSchemaVersion;

    public IncompatibleSchemaException(String message) {
        super(message);
        // Only the two-version constructor fills the version fields, so both getters return null
        // after this constructor.
        expectedSchemaVersion = null;
        actualSchemaVersion = null;
    }

    /**
     * Creates a new IncompatibleSchemaException based on the <code>expected</code> and the <code>actual</code> version parameters.
     *
     * @param expectedSchemaVersion The expected schema version.
     * @param actualSchemaVersion The actual schema version.
     */
    public IncompatibleSchemaException(ApiSchemaVersion expectedSchemaVersion, ApiSchemaVersion actualSchemaVersion) {
        // The message lists the actual (database) version before the expected (api) version, which
        // is the reverse of the parameter order.
        super("Schema version in the database is not compatible with api version.  dbSchemaVersion=" + actualSchemaVersion + ", apiSchemaVersion=" + expectedSchemaVersion);
        this.expectedSchemaVersion = expectedSchemaVersion;
        this.actualSchemaVersion = actualSchemaVersion;
    }

    /**
     * Both versions stay null here, as in the message-only constructor.
     */
    public IncompatibleSchemaException(Throwable cause) {
        super(cause);
        expectedSchemaVersion = null;
        actualSchemaVersion = null;
    }

    /**
     * Both versions stay null here as well.
     */
    public IncompatibleSchemaException(String message, Throwable cause) {
        super(message, cause);
        expectedSchemaVersion = null;
        actualSchemaVersion = null;
    }

    /**
     * Gets the expected schema version (i.e. the version that the application code expects the database to have).
     * @return the expected schema version.
     */
    public ApiSchemaVersion getExpectedSchemaVersion() {
        return expectedSchemaVersion;
    }

    /**
     * Gets the actual schema version (i.e. what the database has).
     * @return the actual schema version.
     */
    public ApiSchemaVersion getActualSchemaVersion() {
        return actualSchemaVersion;
    }
}
