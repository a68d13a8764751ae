/*
 * Checks that IncompatibleSchemaException carries both schema versions and builds its message from
 * them. The validator's only real work is comparing a requested version with a fixed one: a
 * matching version returns quietly, and any other throws.
 */
package com.teltavo.model.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.teltavo.model.ApiSchemaVersion;
import com.teltavo.model.IDataSourceValidator;
import com.teltavo.utils.DataSourceProperties;

import org.junit.Test;

public class IncompatibleSchemaExceptionTest {

    /** A caller's validator over a data source at schema version 3.1. */
    private static final IDataSourceValidator VALIDATOR = new IDataSourceValidator() {
        @Override
        public void validateDataSource(DataSourceProperties dataSourceProperties) {
        }

        @Override
        public void validateSchemaCompatibility(ApiSchemaVersion requestedSchemaVersion) throws IncompatibleSchemaException {
            ApiSchemaVersion actual = new ApiSchemaVersion(3, 1);
            // Any version other than exactly 3.1 fails, including a newer minor version such as
            // 3.2.
            if (!actual.equals(requestedSchemaVersion)) {
                throw new IncompatibleSchemaException(requestedSchemaVersion, actual);
            }
        }

        @Override
        public void validateDefaultSettings() {
        }
    };

    @Test
    public void schemaCheckReportsExpectedAndActualVersions() throws IncompatibleSchemaException {
        VALIDATOR.validateSchemaCompatibility(new ApiSchemaVersion(3, 1));

        IncompatibleSchemaException e = assertThrows(IncompatibleSchemaException.class,
                () -> VALIDATOR.validateSchemaCompatibility(new ApiSchemaVersion(3, 2)));
        // The message lists the database version as dbSchemaVersion first, then the requested one
        // as apiSchemaVersion.
        assertEquals("Schema version in the database is not compatible with api version.  dbSchemaVersion=3.1, apiSchemaVersion=3.2",
                e.getMessage());
        // The expected version is the one the caller requested, and the actual version is what the
        // data source holds.
        assertEquals(new ApiSchemaVersion(3, 2), e.getExpectedSchemaVersion());
        assertEquals(new ApiSchemaVersion(3, 1), e.getActualSchemaVersion());
    }
}
