/*
 * Holds an immutable pair of major and minor schema version numbers that compares by value and
 * prints as "major.minor", so 2 and 5 give "2.5".
 */
package com.teltavo.model;

import java.io.Serializable;

/**
 * A schema version, major and minor, printed as "major.minor".
 */
public final class ApiSchemaVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int major;
	private final int minor;

	public ApiSchemaVersion(final int major, final int minor) {
		this.major = major;
		this.minor = minor;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof ApiSchemaVersion)) {
			return false;
		}
		final ApiSchemaVersion rhs = (ApiSchemaVersion) obj;
		return major == rhs.major && minor == rhs.minor;
	}

	@Override
	public int hashCode() {
		// Equal versions always hash alike, but distinct pairs can collide: 1.31 and 2.0 both give
		// 62.
		return 31 * major + minor;
	}

	@Override
	public String toString() {
		return major + "." + minor;
	}
}
