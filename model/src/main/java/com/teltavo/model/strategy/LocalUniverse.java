package com.teltavo.model.strategy;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * LocalUniverse class models a collection of <code>Entry</code> objects known
 * as the unique set for the local universe.
 */
public class LocalUniverse
{

    /**
     * enumeration for the action type
     */
    public enum ActionType
    {
        /**
         * toString gives the lowercase descriptor. getAction matches it case-insensitively and
         * throws for a null or unknown name.
         */
        INCLUDE("include"), EXCLUDE("exclude");

        private final String desc;

        private ActionType(String desc)
        {
            this.desc = desc;
        }

        @Override
        public String toString()
        {
            return desc;
        }

        /**
         * Returns a list of the actions types
         * 
         * @return The actions types
         */
        public static List<ActionType> getActions()
        {
            return Lists.newArrayList(ActionType.class.getEnumConstants());
        }

        /**
         * Gets a specific actions type given the type name.
         * 
         * @param name
         *            The name of the desired actions element
         * @return The action type
         * @throws IllegalArgumentException
         *             if type cannot be found
         * 
         */
        public static ActionType getAction(String name)
        {
            for (ActionType t : getActions())
                if (t.toString().equalsIgnoreCase(name))
                    return t;
            throw new IllegalArgumentException("Cannot find [" + name + "]");
        }

    }

    /**
     * Entry class is a simple container class that models a single entry for a
     * LocalUniverse.
     */
    public static class Entry
    {

        private final String name;
        private final ElementType type;
        private final ActionType action;

        /**
         * Constructs an <code>Entry</code> with the specified name, type, and
         * action type.
         * 
         * @param name
         *            The name of the entry.
         * @param type
         *            The type of the entry as either asset, group, metagroup,
         *            or set.
         * @param action
         *            The action type associated with the entry. Either
         *            INCLUDE or EXCLUDE.
         * 
         * @throws IllegalArgumentException
         *             if the name is null or empty, type is null or action is
         *             null.
         */
        public Entry(String name, ElementType type, ActionType action)
        {
            if (StringUtils.isBlank(name))
            {
                throw new IllegalArgumentException("LocalUniverse entry name cannot be null or empty.");
            }

            if (type == null)
            {
                throw new IllegalArgumentException("LocalUniverse entry type cannot be null.");
            }

            if (action == null)
            {
                throw new IllegalArgumentException("LocalUniverse entry action cannot be null.");
            }

            // All three fields are final and checked above, so an Entry never changes and its hash
            // stays fixed while it is held in a set.
            this.name = name;
            this.type = type;
            this.action = action;
        }

        /**
         * Gets the name of the <code>Entry</code>
         * 
         * @return string containing the name.
         */
        public String getName()
        {
            return name;
        }

        /**
         * Gets the type of the <code>Entry</code>
         * 
         * @return {@link ElementType}
         */
        public ElementType getType()
        {
            return type;
        }

        /**
         * Gets the {@link ActionType} of <code>Entry</code>
         * 
         * @return {@link ActionType}
         */
        public ActionType getAction()
        {
            return action;
        }

        @Override
        public boolean equals(Object o)
        {
            if (o instanceof Entry)
            {
                Entry other = (Entry) o;
                // Equality uses all three fields. The same name and type with INCLUDE and with
                // EXCLUDE are two distinct entries, and both are kept.
                return Objects.equal(getName(), other.getName()) && Objects.equal(getType(), other.getType())
                        && Objects.equal(getAction(), other.getAction());
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return Objects.hashCode(getName(), getType(), getAction());
        }

        @Override
        public String toString()
        {
            // Uses the constant names, so this prints INCLUDE and ASSET rather than the lowercase
            // descriptors.
            return String.format("Local Universe Entry is to [%s] the attribute [%s] of type [%s]", getAction().name(),
                    getName(), getType().name());
        }
    }

    // LINKED HASH SET USED TO MAINTAIN ORDER INSERT
    private final Set<Entry> entries = new LinkedHashSet<LocalUniverse.Entry>();

    /**
     * Used to add the entry to the currently configured set
     * 
     * @param entry
     */
    public void includeExcludeEntry(Entry entry)
    {
        // Adding an entry equal to one already held is ignored, and the existing entry keeps its
        // first position in the order.
        entries.add(entry);
    }

    /**
     * Used to add a collection of entries to the currently configured set
     * 
     * @param entries
     */
    public void addEntry(Set<Entry> entries)
    {
        // Entries are appended in the iteration order of the given set. A null set throws
        // NullPointerException.
        for (LocalUniverse.Entry entry : entries)
        {
            this.entries.add(entry);
        }
    }

    /**
     * get the entries in the local universe
     * 
     * @return {@link Set} of {@link LocalUniverse.Entry}
     */
    public Set<LocalUniverse.Entry> getActionEntries()
    {
        // This is a read-only view, not a copy, so entries added later appear through it.
        return Collections.unmodifiableSet(entries);
    }

}
