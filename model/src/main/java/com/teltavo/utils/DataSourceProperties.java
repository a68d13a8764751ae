package com.teltavo.utils;

import java.util.Properties;

/**
 * The properties of a data source, as {@link com.teltavo.model.IDataSourceValidator#validateDataSource} receives
 * them from its caller.
 */
public class DataSourceProperties extends Properties {

    /**
     * Kept fixed so serialized instances stay readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;
}
