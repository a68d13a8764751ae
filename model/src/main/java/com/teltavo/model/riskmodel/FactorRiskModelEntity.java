package com.teltavo.model.riskmodel;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableEntity;
import com.teltavo.model.encryption.EncryptionType;

import java.util.Set;

/**
 * FactorRiskModelEntity represents a risk model entity for Database operations.
 * It stores data that basically constructs a risk model.
 * The specific risks are stored in a separate column of the database table.
 *
 */
public class FactorRiskModelEntity
    extends TaggableEntity {

    private static final long serialVersionUID = 7159898525042436328L;
    
    /**
     * Specific Risk attribute name in the database.
     * Specific risks can be stored in a separate column,
     * that's why we need to keep the specific risk attribute name along with the model.
     */
    private final String specificRiskAttributeName;
    /**
     * Model encryption type
     */
    private final EncryptionType encryptionType;

    private final ModelType modelType;

    /**
     * Constructs FactorRiskModelEntity
     *
     * @param name Model name.
     * @param description Model description.
     * @param tags Model Tags
     * @param encryptionType Model encryption flag
     * @param modelType model type
     */
    public FactorRiskModelEntity(
        final String name, 
        final String description,
        final Set<Tag> tags,
        final EncryptionType encryptionType,
        final ModelType modelType) {
        
        // The attribute name is derived from the model name. For example, "US Equity" becomes "US
        // Equity.Specific Risk".
        this(name, description, tags, getSpecificRiskColumnNameFor(name), encryptionType, modelType);
    }

    /**
     * Constructs FactorRiskModelEntity
     *
     * @param name Model name.
     * @param description Model description.
     * @param tags Model Tags
     * @param specificRiskAttributeName Specific risk attribute name
     * @param encryptionType Model encryption flag
     * @param modelType model type
     */
    public FactorRiskModelEntity(
        final String name, 
        final String description,
        final Set<Tag> tags,
        final String specificRiskAttributeName,
        final EncryptionType encryptionType,
        final ModelType modelType) {
        
        super(name, description, tags);

        // No argument is checked, so any of these values may be null.
        this.specificRiskAttributeName = specificRiskAttributeName;
        this.encryptionType = encryptionType;
        this.modelType = modelType;
    }

    private static String getSpecificRiskColumnNameFor(final String modelName) {
        // String concatenation turns a null model name into "null.Specific Risk" instead of
        // throwing.
        return modelName + ".Specific Risk";
    }

    public String getSpecificRiskAttributeName() {
        return specificRiskAttributeName;
    }

    public EncryptionType getEncryptionType() {
        return encryptionType;
    }

    public ModelType getModelType() {
        return modelType;
    }
}
