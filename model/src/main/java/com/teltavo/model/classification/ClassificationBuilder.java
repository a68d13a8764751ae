package com.teltavo.model.classification;

import com.teltavo.model.attribute.Attribute;

import java.util.Map;

import org.joda.time.LocalDate;

/**
 * A classification scheme created based on a given data object that maps leaf nodes to the names of the attributes.
 */
public class ClassificationBuilder extends Classification {

    private static final long serialVersionUID = 1L;

    private static final String CLASSIFICATION_BUILDER_SCHEME_PREFIX = "Classification builder Scheme.";

    /**
     * Used to create this classification. Kept as a reference
     */
    private final ClassificationBuilderInput classificationBuilderInput_;

    /**
     * The as of date of the constituent attributes
     */
    private final LocalDate date_;

    /**
     * Creates {@link ClassificationBuilder} object.
     * 
     * @param classificationBuilderInput The static information for the new {@link ClassificationBuilder}.
     * @param date The date for which the constituent attributes were found.
     * @param leafNodeAttributeMap Mapping of leaf nodes to attributes.
     * @param fillHierarchy true if the scheme is built with the hierarchy of the input root node. False for an empty scheme only.
     */
    public ClassificationBuilder(ClassificationBuilderInput classificationBuilderInput, LocalDate date,
            Map<ClassificationNode, Attribute<Double>> leafNodeAttributeMap, boolean fillHierarchy) {
        // The leaf map is copied into the constituents by Classification. The date is passed up as
        // well as being kept in date_.
        super(classificationBuilderInput.getName(), classificationBuilderInput.getDescription(), date, null,
                leafNodeAttributeMap, classificationBuilderInput.getTags());
        this.classificationBuilderInput_ = classificationBuilderInput;
        this.date_ = date;
        // The date is checked only after the superclass has already accepted it, so a null date
        // throws here.
        this.validate();
        this.buildClassificationScheme(fillHierarchy);
    }

    /**
     * 
     * @return the {@link ClassificationBuilderInput} from which this classification is constructed
     */
    public ClassificationBuilderInput getClassificationBuilderInput() {
        return this.classificationBuilderInput_;
    }

    /**
     * 
     * @return the date of this classification
     */
    public LocalDate getClassificationBuilderDate() {
        return this.date_;
    }

    private void validate() {
        if (this.date_ == null) {
            throw new IllegalArgumentException("Classification builder date cannot be null.");
        }
    }

    /**
     * When fillHierarchy is true, the scheme uses the input's root node with null tags. When
     * false, the root is null and this classification's tags are passed. In both cases the levels
     * come from the input. For example, name "Sectors" gives "Classification builder
     * Scheme.Sectors".
     */
    private void buildClassificationScheme(boolean fillHierarchy) {

        if (fillHierarchy) {
            /**
             * Create scheme with the root node hierarchy
             */
            this.scheme = new ClassificationScheme(CLASSIFICATION_BUILDER_SCHEME_PREFIX + this.name,
                    CLASSIFICATION_BUILDER_SCHEME_PREFIX + this.name, this.date, this.classificationBuilderInput_
                            .getRootNode(), this.classificationBuilderInput_.getClassificationLevels(), null);

        } else {
            /**
             * Create empty Scheme only
             */
            this.scheme = new ClassificationScheme(CLASSIFICATION_BUILDER_SCHEME_PREFIX + this.name,
                    CLASSIFICATION_BUILDER_SCHEME_PREFIX + this.name, this.date, null, this.classificationBuilderInput_
                            .getClassificationLevels(), this.getTags());
        }
    }
}
