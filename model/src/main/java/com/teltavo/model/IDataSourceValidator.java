package com.teltavo.model;

import com.teltavo.model.exception.IncompatibleSchemaException;
import com.teltavo.utils.DataSourceProperties;
import com.teltavo.utils.exception.ValidationException;

/**
 * Each check reports failure by throwing its exception instead of returning a result.
 */
public interface IDataSourceValidator {
		
	/**
	 * Validates that the data source exists
	 */
	void validateDataSource(DataSourceProperties dataSourceProperties) throws ValidationException;
	
	/**
	 * Validates that the data source is compatible with the given API schema version
	 */
	void validateSchemaCompatibility(ApiSchemaVersion requestedSchemaVersion) throws IncompatibleSchemaException;
	
	/**
	 * Validates that all general application settings are set correctly
	 */
	void validateDefaultSettings()  throws ValidationException;

}
