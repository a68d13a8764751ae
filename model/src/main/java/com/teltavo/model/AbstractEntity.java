package com.teltavo.model;

import java.io.Serializable;

/**
 * Base of the entity headers: a name and a description.
 */
public abstract class AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are final: name and description are fixed at construction and neither is checked
	 * for null.
	 */
	private final String name;
	private final String description;

	/**
	 * Constructs the entity.
	 * 
	 * @param name
	 *            token referencing the object and used as a key.
	 * @param description
	 *            description of the entity
	 */
	protected AbstractEntity(final String name, final String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
