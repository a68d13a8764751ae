/*
 * Marker interface with no members; implementers share only this type.
 */
package com.teltavo.model.report;

public interface IRAFactorType {
}
