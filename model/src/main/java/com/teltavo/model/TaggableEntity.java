package com.teltavo.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Entity that carries an insertion-ordered set of tags.
 */
public class TaggableEntity extends AbstractEntity {

	private static final long serialVersionUID = 4364509509084135319L;

	/**
	 * Tags on the entity.
	 */
	private Set<Tag> tags_;

	/**
	 * Constructs the entity.
	 * 
	 * @param name
	 *            token referencing the object and used as a key.
	 * @param description
	 *            description of the entity
	 * @param tags
	 *            may be null
	 */

	protected TaggableEntity(final String name, final String description, final Set<Tag> tags) {
		// Tags are kept in an insertion-ordered LinkedHashSet. Unlike TaggableElement, this set is
		// not made safe for concurrent use.
		super(name, description);
		if (tags == null) {
			tags_ = new LinkedHashSet<Tag>();
		} else {
			// The caller's set is copied in its iteration order; a null set gives no tags.
			tags_ = new LinkedHashSet<Tag>(tags);
		}
	}

	/**
	 * Returns the unmodifiable set of Tags.
	 * 
	 * @return the tags, as an unmodifiable set.
	 */

	public Set<Tag> getTags() {
		return Collections.unmodifiableSet(tags_);
	}

	/**
	 * Assigns a new set of tags.
	 * 
	 * @param tags
	 *            to be assigned
	 */
	public void setTags(final Set<Tag> tags) {
		// A null set throws NullPointerException.
		tags_ = new LinkedHashSet<Tag>(tags);
	}

	/**
	 * Indicates whether the element contains a tag.
	 * 
	 * @param tagName
	 *            tag name
	 * @return true if tag present in the list, false otherwise
	 */
	public boolean containsTag(final String tagName) {
		// The name matches ignoring case, since Tag equality ignores case and the description.
		return containsTag(new Tag(tagName, null));
	}

	/**
	 * Indicates whether the element contains a Tag.
	 * 
	 * @param tag
	 *            tag
	 * @return true if tag present in the list, false otherwise
	 */
	public boolean containsTag(final Tag tag) {
		return tags_.contains(tag);
	}

	/**
	 * Retrieves Tag based on tag name.
	 * 
	 * @param tagName
	 *            name to match
	 * @return tag, null if not found
	 */
	public Tag getTag(final String tagName) {

		// Returns the first match in insertion order; a null tagName finds nothing.
		for (Tag t : tags_) {
			if (t.getName().equalsIgnoreCase(tagName)) {
				return t;
			}
		}

		return null;
	}

}
