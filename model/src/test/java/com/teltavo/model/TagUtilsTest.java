/*
 * Tests tag handling on a taggable attribute and in TagUtils: case-insensitive lookup, adding and
 * removing tags, mapping names onto predefined tag constants, and rendering tag sets as text.
 */
package com.teltavo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teltavo.model.attribute.Attribute;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.TreeSet;

import org.joda.time.LocalDate;
import org.junit.Test;

public class TagUtilsTest {

    @Test
    public void tagsOfATaggableElement() {
        Attribute<Double> beta = Attribute.getDoubleInstance("Beta", "Beta to SPX", new LocalDate(2021, 1, 4), UnitType.NUMBER, null,
                Sets.newHashSet(Tag.BETA, new Tag("Q1")));
        assertTrue(beta.containsTag("BETA"));
        assertTrue(beta.addTag(TagUtils.createTagUsingPotentialTagConstant("alpha")));
        // Adding "ALPHA" after "alpha" returns false, so tag identity ignores case, and the tag
        // made from "alpha" carries the description "Alpha".
        assertFalse(beta.addTag(new Tag("ALPHA")));
        assertEquals("Alpha", beta.getTag("Alpha").getDescription());
        assertTrue(beta.removeTag(new Tag("q1")));

        assertTrue(TagUtils.containsTagByNameIgnoreCase(beta.getTags(), "alpha"));
        // With true the sorted names appear in parentheses after a leading space, with false they
        // are joined by comma and space alone, and an empty set gives "".
        assertEquals(" (Alpha, Beta)", TagUtils.getTagsAsString(new TreeSet<>(beta.getTags()), true));
        assertEquals("Alpha, Beta", TagUtils.getTagsAsString(new TreeSet<>(beta.getTags()), false));
    }

    @Test
    public void unknownTagNamesAndEmptySets() {
        // A name that matches no constant yields a new tag with the name as given and a null
        // description, while "holdings" returns the HOLDINGS constant itself.
        Tag custom = TagUtils.createTagUsingPotentialTagConstant("Momentum");
        assertEquals("Momentum", custom.getName());
        assertNull(custom.getDescription());
        assertSame(Tag.HOLDINGS, TagUtils.createTagUsingPotentialTagConstant("holdings"));
        assertFalse(TagUtils.containsTagByNameIgnoreCase(Collections.<Tag>emptySet(), "Alpha"));
        assertEquals("", TagUtils.getTagsAsString(Collections.<Tag>emptySet(), true));
    }
}
