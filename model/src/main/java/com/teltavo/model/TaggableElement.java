package com.teltavo.model;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Identity that carries a thread-safe set of tags.
 */
public class TaggableElement extends AbstractIdentity {

	private static final long serialVersionUID = 1L;

	/**
	 * Tags on the Identity.
	 */
	private Set<Tag> tags_;

	/**
	 * Constructs the Identity.
	 * 
	 * @param name
	 *            token referencing the object and used as a key.
	 * @param description
	 *            description of the identity
	 * @param assignedDate
	 *            date of the identity
	 * @param tags
	 *            may be null
	 */

	protected TaggableElement(final String name, final String description, final LocalDate assignedDate,
			final Set<Tag> tags) {
		// Tags live in a concurrent set, so tags can be added, removed and iterated from several
		// threads without ConcurrentModificationException; iteration is weakly consistent.
		super(name, description, assignedDate);
		if (tags == null) {
			tags_ = Sets.newConcurrentHashSet();
		} else {
			// The caller's set is copied, so later changes to it are not seen. The concurrent set
			// rejects null elements with NullPointerException.
			tags_ = Sets.newConcurrentHashSet(tags);
		}
	}

	/**
	 * Returns the unmodifiable set of Tags.
	 * 
	 * @return the tags, as an unmodifiable set.
	 */

	public Set<Tag> getTags() {
		// A live view, not a snapshot: later addTag calls show through it. After setTags, an older
		// view still shows the replaced set.
		return Collections.unmodifiableSet(tags_);
	}

	/**
	 * Add a Tag
	 * @param tag
	 * @return <code>true</code> iff element added (within a thread safe concurrent set).
	 */
	public boolean addTag(Tag tag) {
		return tags_.add(tag);
	}

	/**
	 * Assigns a new set of tags.
	 * 
	 * @param tags
	 *            to be assigned
	 */
	public void setTags(final Set<Tag> tags) {
		// The field is replaced, not updated in place. A null set throws NullPointerException.
		tags_ = Sets.newConcurrentHashSet(tags);
	}

	/**
	 * Indicates whether the element contains a tag.
	 * 
	 * @param tagName
	 *            tag name
	 * @return true if tag present in the list, false otherwise
	 */
	public boolean containsTag(final String tagName) {
		// Lookup uses Tag equality, so the name matches ignoring case and the description does not
		// matter.
		return containsTag(new Tag(tagName, null));
	}

	/**
	 * Removes a Tag from the collection.
	 * 
	 * @param tag
	 *            -- the tag to remove
	 * @return <code>true</code> if element removed, <code>false</code> otherwise.
	 */
	public boolean removeTag(Tag tag) {
		return tags_.remove(tag);
	}

	/**
	 * Retrieves Tag based on tag name.
	 * 
	 * @param tagName
	 *            name to match
	 * @return tag, null if not found
	 */
	public Tag getTag(final String tagName) {

		// A linear scan that returns the stored instance with its description. A null tagName
		// finds nothing.
		for (Tag t : tags_) {
			if (t.getName().equalsIgnoreCase(tagName)) {
				return t;
			}
		}

		return null;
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
}
