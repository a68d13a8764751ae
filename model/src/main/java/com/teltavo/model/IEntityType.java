/*
 * Declares the one description accessor that EntityType implements.
 */
package com.teltavo.model;

public interface IEntityType {
	String getDescription();
}
