/*
 * Named, tagged metadata for an attribute: its unit type and its encryption type. Both are stored
 * as given, without null checks, and cannot change afterwards.
 */
package com.teltavo.model.attribute;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableEntity;
import com.teltavo.model.UnitType;
import com.teltavo.model.encryption.EncryptionType;

import java.util.Set;

public class AttributeEntity extends TaggableEntity {
	private static final long serialVersionUID = 7159898525042436328L;

	private final UnitType unitType;
	
	private final EncryptionType encryptionType;
	
	public AttributeEntity(String name, String description, UnitType unitType, Set<Tag> tags, EncryptionType encryptionType) {
		super(name, description, tags);
		
		this.unitType = unitType;
		
		this.encryptionType = encryptionType;
	}
	
	public UnitType getUnitType() {
		return unitType;
	}

	public EncryptionType getEncryptionType() {
		return encryptionType;
	}
}
