/*
 * Static helpers that format tag sets as text and match tags by name ignoring case, turning known
 * names into the shared Tag constants.
 */
package com.teltavo.model;

import java.util.Iterator;
import java.util.Set;

public final class TagUtils {

	private TagUtils(){
		// util class
	}
	
	/**
	 * Returns e.g. ' (Alpha, Beta)' with parentheses or 'Alpha, Beta' without, in the set's
	 * iteration order; an empty set gives an empty string either way.
	 */
	public static String getTagsAsString(Set<Tag> tags, boolean withParens) {
		StringBuffer tagStrBuf = new StringBuffer();
		Iterator<Tag> it = tags.iterator();
		// " (Tag1, Tag2, ...)"
		if (withParens && it.hasNext()) {
			tagStrBuf.append(" (");
		}
		while (it.hasNext()) {
			Tag tag = it.next();
			tagStrBuf.append(tag.getName());
			if (it.hasNext()) {
				tagStrBuf.append(", ");
			} else {
				if (withParens) {
					tagStrBuf.append(')');
				}
			}
		}
		return tagStrBuf.toString();
	}

	public static boolean containsTagByNameIgnoreCase(Set<Tag> tags, String tagName) {
		boolean result = false;
		for (Tag tag : tags) {
			if (tag.getName().equalsIgnoreCase(tagName)) {
				result = true;
				break;
			}
		}
		return result;

	}

	
	/**
	 * Returns the shared constant for a known name, e.g. 'alpha' gives Tag.ALPHA with its
	 * description.
	 */
	public static Tag createTagUsingPotentialTagConstant(final String tagName) {
		for (Tag t : Tag.KNOWN_SYSTEM_TAGS_ALL) {
			if (t.getName().equalsIgnoreCase(tagName)) {
				return t;
			}
		}
		return new Tag(tagName, null);
	}
	
}
