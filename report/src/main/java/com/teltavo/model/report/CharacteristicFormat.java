/*
 * Fixed set of formats a characteristic value can be shown in.
 */
package com.teltavo.model.report;

public enum CharacteristicFormat {
    NUMBER_2, NUMBER_4, PERCENT, CURRENCY;
}
