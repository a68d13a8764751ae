package com.teltavo.model.classification;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableElement;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contains all inputs required for creating the {@link ClassificationBuilder}
 */
public class ClassificationBuilderInput extends TaggableElement {

    private static final long serialVersionUID = 1L;

    /**
     * The root node of the classification scheme
     */
    private final ClassificationNode rootNode_;

    /**
     * The names of the classification levels.
     * <p>
     * <tt>classificationLevels_.get(0)</tt> is the name of the first level, and so on.
     */
    private final List<String> classificationLevels_;

    /**
     * A map of leaf nodes to the names of the corresponding attributes.
     */
    private final Map<ClassificationNode, String> leafNodeAttributeNameMap_;

    /**
     * Creates a {@link ClassificationBuilderInput} object
     * 
     * @param name The name of the classification.
     * @param classificationLevels The names of the classification levels.
     * @param rootNode The root node of the classification
     * @param leafNodeAttributeNameMap Mapping of leaf nodes to attribute names.
     * @param description A textual description of the classification for presentation to human readers.
     * @param tags A set of tags that are to be assigned to the classification.
     */
    public ClassificationBuilderInput(String name, List<String> classificationLevels, ClassificationNode rootNode,
            Map<ClassificationNode, String> leafNodeAttributeNameMap, String description, Set<Tag> tags) {
        // An input carries no date. The date is given to ClassificationBuilder when it is built.
        super(name, description, null, tags);
        // The levels list and the leaf map are copied, so the caller's collections can change
        // later without effect. A null argument becomes empty here, then validate rejects it.
        if (classificationLevels == null) {
            this.classificationLevels_ = Lists.newArrayList();
        } else {
            this.classificationLevels_ = Lists.newArrayList(classificationLevels);
        }
        this.rootNode_ = rootNode;
        if (leafNodeAttributeNameMap == null) {
            this.leafNodeAttributeNameMap_ = Maps.newHashMap();
        } else {
            this.leafNodeAttributeNameMap_ = Maps.newHashMap(leafNodeAttributeNameMap);
        }
        this.validate();
    }

    /**
     * @return the classification levels used to create classification
     */
    public List<String> getClassificationLevels() {
        // This returns a read-only view of this object's copy of the levels.
        return Collections.unmodifiableList(this.classificationLevels_);
    }

    /**
     * @return the root node used to create classification
     */
    public ClassificationNode getRootNode() {
        return this.rootNode_;
    }

    /**
     * @return the leaf node attribute name map used to create classification
     */
    public Map<ClassificationNode, String> getLeafNodeAttributeNameMap() {
        // This returns the held map itself rather than a read-only view, so changes made by a
        // caller are seen by this input.
        return this.leafNodeAttributeNameMap_;
    }

    private void validate() {
        if (this.name == null || this.name.trim().isEmpty())
            throw new IllegalArgumentException("Name cannot be empty");
        if (this.classificationLevels_.isEmpty())
            throw new IllegalArgumentException("Classification levels cannot be empty");
        if (this.rootNode_ == null)
            throw new IllegalArgumentException("root node cannot be null");
        // A null map was replaced by an empty one in the constructor, so both null and empty maps
        // fail here with this message.
        if (this.leafNodeAttributeNameMap_.isEmpty())
            throw new IllegalArgumentException("Classification leaf node map cannot be null");
    }
}
