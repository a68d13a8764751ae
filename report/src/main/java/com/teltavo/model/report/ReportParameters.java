/*
 * Holds a mutable set of report options (scalar wrappers plus four lists of nested parameter
 * objects) and converts them to and from a flat String multimap. toStringMultimap lets
 * ObjectToMapConvertor flatten the scalar properties, then appends each list element under a
 * numbered key prefix. fromStringMultimap reverses the routing: key-prefix predicates separate
 * list entries from scalar ones, scalars go back through ObjectToMapConvertor, and prefixed
 * entries are grouped per element and rebuilt by each nested type's static fromStringMultimap
 * before the owned lists are replaced. Several accessors fold null into defaults, and
 * computeAdjustedPA gates what numRegressionPeriods reports, so the order of those two setters
 * matters.
 */
package com.teltavo.model.report;

import com.teltavo.utils.NotMappable;
import com.teltavo.utils.ObjectToMapConvertor;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.LocalDate;

/**
 * Every scalar field uses a reference type (String, LocalDate or a wrapper), so an unset option
 * stays null and is distinct from false or zero. Only a few setters and getters below turn null
 * into a default.
 */
public class ReportParameters {
    /**
     * These four strings become key prefixes in toStringMultimap, each followed by a 1-based index
     * and a dot, as in historicalStressTestingParameters1.someKey. The same strings drive the
     * prefix predicates in fromStringMultimap, so changing one stops maps already written with a
     * different value from being read back into the lists.
     */
    public static final String HISTORICAL_STRESS_TESTING_PARAMETERS = "historicalStressTestingParameters";
    public static final String SHOCKING_FACTOR_STRESS_TESTING_PARAMETERS = "shockingFactorStressTestingParameters";
    /**
     * The four prefixes begin with different letters, so no key can match two of the prefix
     * predicates in fromStringMultimap.
     */
    public static final String ADDITIONAL_CLASSIFICATION_LEVEL_PARAMETERS = "additionalClassificationParameters";
    public static final String CHARACTERISTICS_PARAMETERS = "characteristicsParameters";

    private String portfolioName;
    /**
     * Clean-name fields such as this one take no part in equals or hashCode, so two objects that
     * differ only in clean names compare equal.
     */
    private String portfolioCleanName;
    private String portfolioDescription;
    private String benchmarkName;
    private String benchmarkCleanName;
    private String benchmarkDescription;
    private String riskModelName;
    private String riskModelCleanName;
    private String riskModelDescription;
    private String classificationName;
    private String classificationCleanName;
    private String classificationDescription;
    private String classificationLevels;
    private LocalDate startDate;
    private LocalDate endDate;
    private Integer numberOfDataRollForwardDays;
    private String priceAttributeName;
    private String priceAttributeCleanName;
    private String returnsAttributeName;
    private String returnsAttributeCleanName;
    private String baseCurrencyCode;
    private Boolean includeCash;
    private String longOrShort;
    private String samplingFrequency;
    private String reportingFrequency;
    private Boolean computeMarketTiming;
    private Double longTermMarketReturn;
    private String marketPortfolioName;
    private String marketPortfolioCleanName;
    private Boolean reportCurrencyEffect;
    private String returnScaling;
    private String riskType;
    private Double bayesianHalfLife;
    private Integer numberOfTopBottomAssets;
    private String assetIdentifier;
    private String assetIdentifierCleanName;
    private Boolean includeInteractionEffect;
    private String alphaAttributeName;
    private String alphaAttributeCleanName;
    private String riskScaling;
    /**
     * Read through getReturnsStrategyName, which substitutes a default for null or empty. equals
     * compares that substituted value, while hashCode leaves this field out.
     */
    private String returnsStrategyName;
    /**
     * Starts FALSE, and its setter maps null to FALSE, so through these accessors
     * isIncludeAssetStyleData does not yield null.
     */
    private Boolean includeAssetStyleData = Boolean.FALSE;
    /**
     * Meaningful only while computeAdjustedPA is TRUE. The getter reports 0 otherwise, and
     * setComputeAdjustedPA with anything but TRUE zeroes this field.
     */
    private Integer numRegressionPeriods = 0;
    /**
     * Left null when unset, and getComputeAdjustedPA reads null as false. It is excluded from
     * equals and hashCode, although numRegressionPeriods, which it controls, is compared raw.
     */
    private Boolean computeAdjustedPA;
    private String riskModelType;
    /**
     * Starts FALSE, but its setter stores null as given. getSkipAssetLevelResults then reports
     * FALSE, while equals and hashCode see the raw null, so a null and a FALSE here compare
     * unequal.
     */
    private Boolean skipAssetLevelResults = Boolean.FALSE;
    private String taskName;
    private Double probabilityLevel;
    /**
     * Defaults to TRUE. Unlike the flags with null-folding setters, setUseUserReturns accepts null
     * and the getter returns it unchanged.
     */
    private Boolean useUserReturns = Boolean.TRUE;
    private Double alphaFactorVolatility;
    private Double cutOffRegressionPValue;
    private Boolean separateLongShort;
    /**
     * Compared in equals but not hashed. hashCode uses a subset of the compared fields, which
     * keeps equal objects hashing alike.
     */
    private Boolean excludeFutureNotionalValue;
    private String factorRiskmodelFocus;
    /**
     * Starts FALSE, and setCompositeAware turns null into FALSE; usePortfolioDescription below
     * follows the same rule.
     */
    private Boolean compositeAware = Boolean.FALSE;
    private Boolean usePortfolioDescription = Boolean.FALSE;

    /**
     * The four lists are final and owned here: setters copy elements in, and getters hand out the
     * live list. A caller that mutates a returned list therefore changes this object's equals and
     * hashCode results. toStringMultimap flattens each element under its numbered prefix.
     */
    private final List<HistoricalStressTestingParameters> historicalStressTestingParameters = Lists.newArrayList();
    /**
     * Exposed through the getShockAFactorParameters and setShockAFactorParameters pair; its map
     * prefix is SHOCKING_FACTOR_STRESS_TESTING_PARAMETERS.
     */
    private final List<ShockingFactorStressTestingParameters> shockingFactorParameters     = Lists.newArrayList();
    private final List<ClassificationLevelParameters>         classificationLevelsParameters = Lists.newArrayList();
    private final List<Characteristics>                       characteristicsParameters = Lists.newArrayList();

    /**
     * @return the portfolioName
     */
    public String getPortfolioName() {
        return portfolioName;
    }

    /**
     * @param portfolioName the portfolioName to set
     */
    public void setPortfolioName(String portfolioName) {
        this.portfolioName = portfolioName;
    }

    /**
     * @return the portfolioCleanName
     */
    public String getPortfolioCleanName() {
        return portfolioCleanName;
    }

    /**
     * @param portfolioCleanName the portfolioCleanName to set
     */
    public void setPortfolioCleanName(String portfolioCleanName) {
        this.portfolioCleanName = portfolioCleanName;
    }

    /**
     * @return the portfolioDescription
     */
    public String getPortfolioDescription() {
        return portfolioDescription;
    }

    /**
     * @param portfolioDescription the portfolioDescription to set
     */
    public void setPortfolioDescription(String portfolioDescription) {
        this.portfolioDescription = portfolioDescription;
    }

    /**
     * @return the benchmarkName
     */
    public String getBenchmarkName() {
        return benchmarkName;
    }

    /**
     * @param benchmarkName the benchmarkName to set
     */
    public void setBenchmarkName(String benchmarkName) {
        this.benchmarkName = benchmarkName;
    }

    /**
     * @return the benchmarkCleanName
     */
    public String getBenchmarkCleanName() {
        return benchmarkCleanName;
    }

    /**
     * @param benchmarkCleanName the benchmarkCleanName to set
     */
    public void setBenchmarkCleanName(String benchmarkCleanName) {
        this.benchmarkCleanName = benchmarkCleanName;
    }

    /**
     * @return the benchmarkDescription
     */
    public String getBenchmarkDescription() {
        return benchmarkDescription;
    }

    /**
     * @param benchmarkDescription the benchmarkDescription to set
     */
    public void setBenchmarkDescription(String benchmarkDescription) {
        this.benchmarkDescription = benchmarkDescription;
    }

    /**
     * @return the riskModelName
     */
    public String getRiskModelName() {
        return riskModelName;
    }

    /**
     * @param riskModelName the riskModelName to set
     */
    public void setRiskModelName(String riskModelName) {
        this.riskModelName = riskModelName;
    }

    /**
     * @return the riskModelCleanName
     */
    public String getRiskModelCleanName() {
        return riskModelCleanName;
    }

    /**
     * @param riskModelCleanName the riskModelCleanName to set
     */
    public void setRiskModelCleanName(String riskModelCleanName) {
        this.riskModelCleanName = riskModelCleanName;
    }

    /**
     * @return the riskModelDescription
     */
    public String getRiskModelDescription() {
        return riskModelDescription;
    }

    /**
     * @param riskModelDescription the riskModelDescription to set
     */
    public void setRiskModelDescription(String riskModelDescription) {
        this.riskModelDescription = riskModelDescription;
    }

    /**
     * @return the classificationName
     */
    public String getClassificationName() {
        return classificationName;
    }

    /**
     * @param classificationName the classificationName to set
     */
    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    /**
     * @return the classificationCleanName
     */
    public String getClassificationCleanName() {
        return classificationCleanName;
    }

    /**
     * @param classificationCleanName the classificationCleanName to set
     */
    public void setClassificationCleanName(String classificationCleanName) {
        this.classificationCleanName = classificationCleanName;
    }

    /**
     * @return the classificationDescription
     */
    public String getClassificationDescription() {
        return classificationDescription;
    }

    /**
     * @param classificationDescription the classificationDescription to set
     */
    public void setClassificationDescription(String classificationDescription) {
        this.classificationDescription = classificationDescription;
    }

    /**
     * @return the classificationLevels
     */
    public String getClassificationLevels() {
        return classificationLevels;
    }

    /**
     * @param classificationLevels the classificationLevels to set
     */
    public void setClassificationLevels(String classificationLevels) {
        this.classificationLevels = classificationLevels;
    }

    /**
     * @return the startDate
     */
    public LocalDate getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public LocalDate getEndDate() {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the numberOfDataRollForwardDays
     */
    public Integer getNumberOfDataRollForwardDays() {
        return numberOfDataRollForwardDays;
    }

    /**
     * @param numberOfDataRollForwardDays the numberOfDataRollForwardDays to set
     */
    public void setNumberOfDataRollForwardDays(Integer numberOfDataRollForwardDays) {
        this.numberOfDataRollForwardDays = numberOfDataRollForwardDays;
    }

    /**
     * @return the priceAttributeName
     */
    public String getPriceAttributeName() {
        return priceAttributeName;
    }

    /**
     * @param priceAttributeName the priceAttributeName to set
     */
    public void setPriceAttributeName(String priceAttributeName) {
        this.priceAttributeName = priceAttributeName;
    }

    /**
     * @return the priceAttributeCleanName
     */
    public String getPriceAttributeCleanName() {
        return priceAttributeCleanName;
    }

    /**
     * @param priceAttributeCleanName the priceAttributeCleanName to set
     */
    public void setPriceAttributeCleanName(String priceAttributeCleanName) {
        this.priceAttributeCleanName = priceAttributeCleanName;
    }

    /**
     * @return the returnsAttributeName
     */
    public String getReturnsAttributeName() {
        return returnsAttributeName;
    }

    /**
     * @param returnsAttributeName the returnsAttributeName to set
     */
    public void setReturnsAttributeName(String returnsAttributeName) {
        this.returnsAttributeName = returnsAttributeName;
    }

    /**
     * @return the returnsAttributeCleanName
     */
    public String getReturnsAttributeCleanName() {
        return returnsAttributeCleanName;
    }

    /**
     * @param returnsAttributeCleanName the returnsAttributeCleanName to set
     */
    public void setReturnsAttributeCleanName(String returnsAttributeCleanName) {
        this.returnsAttributeCleanName = returnsAttributeCleanName;
    }

    /**
     * @return the baseCurrencyCode
     */
    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    /**
     * @param baseCurrencyCode the baseCurrencyCode to set
     */
    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    /**
     * @return the includeCash
     */
    public Boolean isIncludeCash() {
        // Returns the raw wrapper, which is null until set. Assigning it to a boolean unboxes it
        // and throws NullPointerException when it is null. The same holds for the other Boolean
        // accessors that have no null default, such as isComputeMarketTiming and
        // isReportCurrencyEffect.
        return includeCash;
    }

    /**
     * @param includeCash the includeCash to set
     */
    public void setIncludeCash(Boolean includeCash) {
        this.includeCash = includeCash;
    }

    /**
     * @return the longOrShort
     */
    public String getLongOrShort() {
        return longOrShort;
    }

    /**
     * @param longOrShort the longOrShort to set
     */
    public void setLongOrShort(String longOrShort) {
        this.longOrShort = longOrShort;
    }

    /**
     * @return the sampling frequency
     */
    public String getSamplingFrequency() {
        return samplingFrequency;
    }

    /**
     * @param frequency the sampling frequency to set
     */
    public void setSamplingFrequency(String frequency) {
        this.samplingFrequency = frequency;
    }

    /**
     * @return the reportingFrequency
     */
    public String getReportingFrequency() {
        return reportingFrequency;
    }

    /**
     * @param reportingFrequency the reportingFrequency to set
     */
    public void setReportingFrequency(String reportingFrequency) {
        this.reportingFrequency = reportingFrequency;
    }

    /**
     * @return the computeMarketTiming
     */
    public Boolean isComputeMarketTiming() {
        return computeMarketTiming;
    }

    /**
     * @param computeMarketTiming the computeMarketTiming to set
     */
    public void setComputeMarketTiming(Boolean computeMarketTiming) {
        this.computeMarketTiming = computeMarketTiming;
    }

    /**
     * @return the longTermMarketReturn
     */
    public Double getLongTermMarketReturn() {
        return longTermMarketReturn;
    }

    /**
     * @param longTermMarketReturn the longTermMarketReturn to set
     */
    public void setLongTermMarketReturn(Double longTermMarketReturn) {
        this.longTermMarketReturn = longTermMarketReturn;
    }

    /**
     * @return the marketPortfolioName
     */
    public String getMarketPortfolioName() {
        return marketPortfolioName;
    }

    /**
     * @param marketPortfolioName the marketPortfolioName to set
     */
    public void setMarketPortfolioName(String marketPortfolioName) {
        this.marketPortfolioName = marketPortfolioName;
    }

    /**
     * @return the marketPortfolioCleanName
     */
    public String getMarketPortfolioCleanName() {
        return marketPortfolioCleanName;
    }

    /**
     * @param marketPortfolioCleanName the marketPortfolioCleanName to set
     */
    public void setMarketPortfolioCleanName(String marketPortfolioCleanName) {
        this.marketPortfolioCleanName = marketPortfolioCleanName;
    }

    /**
     * @return the reportCurrencyEffect
     */
    public Boolean isReportCurrencyEffect() {
        return reportCurrencyEffect;
    }

    /**
     * @param reportCurrencyEffect the reportCurrencyEffect to set
     */
    public void setReportCurrencyEffect(Boolean reportCurrencyEffect) {
        this.reportCurrencyEffect = reportCurrencyEffect;
    }

    /**
     * @return the returnScaling
     */
    public String getReturnScaling() {
        return returnScaling;
    }

    /**
     * @param returnScaling the returnScaling to set
     */
    public void setReturnScaling(String returnScaling) {
        this.returnScaling = returnScaling;
    }

    /**
     * @return the riskType
     */
    public String getRiskType() {
        return riskType;
    }

    /**
     * @param riskType the riskType to set
     */
    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    /**
     * @return the bayesianHalfLife
     */
    public Double getBayesianHalfLife() {
        return bayesianHalfLife;
    }

    /**
     * @param bayesianHalfLife the bayesianHalfLife to set
     */
    public void setBayesianHalfLife(Double bayesianHalfLife) {
        this.bayesianHalfLife = bayesianHalfLife;
    }

    /**
     * @return the numberOfTopBottomAssets
     */
    public Integer getNumberOfTopBottomAssets() {
        return numberOfTopBottomAssets;
    }

    /**
     * @param numberOfTopBottomAssets the numberOfTopBottomAssets to set
     */
    public void setNumberOfTopBottomAssets(Integer numberOfTopBottomAssets) {
        this.numberOfTopBottomAssets = numberOfTopBottomAssets;
    }

    /**
     * @return the assetIdentifier
     */
    public String getAssetIdentifier() {
        return assetIdentifier;
    }

    /**
     * @param assetIdentifier the assetIdentifier to set
     */
    public void setAssetIdentifier(String assetIdentifier) {
        this.assetIdentifier = assetIdentifier;
    }

    /**
     * @return the assetIdentifierCleanName
     */
    public String getAssetIdentifierCleanName() {
        return assetIdentifierCleanName;
    }

    /**
     * @param assetIdentifierCleanName the assetIdentifierCleanName to set
     */
    public void setAssetIdentifierCleanName(String assetIdentifierCleanName) {
        this.assetIdentifierCleanName = assetIdentifierCleanName;
    }

    /**
     * @return the includeInteractionEffect
     */
    public Boolean isIncludeInteractionEffect() {
        return includeInteractionEffect;
    }

    /**
     * @param includeInteractionEffect the includeInteractionEffect to set
     */
    public void setIncludeInteractionEffect(Boolean includeInteractionEffect) {
        this.includeInteractionEffect = includeInteractionEffect;
    }

    /**
     * @return the riskScaling
     */
    public String getRiskScaling() {
        return riskScaling;
    }

    /**
     * @param riskScaling the riskScaling to set
     */
    public void setRiskScaling(String riskScaling) {
        this.riskScaling = riskScaling;
    }

    /**
     * @param alphaAttributeName the alphaAttributeName to set
     */
    public void setAlphaAttributeName(String alphaAttributeName) {
        this.alphaAttributeName = alphaAttributeName;
    }

    /**
     * @return the alpha attribute name
     */
    public String getAlphaAttributeName() {
        return this.alphaAttributeName;
    }

    /**
     * @return the alphaAttributeCleanName
     */
    public String getAlphaAttributeCleanName() {
        return alphaAttributeCleanName;
    }

    /**
     * @param alphaAttributeCleanName the alphaAttributeCleanName to set
     */
    public void setAlphaAttributeCleanName(String alphaAttributeCleanName) {
        this.alphaAttributeCleanName = alphaAttributeCleanName;
    }

    /**
     * @return the returnsStrategyName, defaulting to "Gross Return" when unset
     */
    public String getReturnsStrategyName() {
        // Null and the empty string both fall back to Gross Return, so setting either one leaves
        // the getter's result the same as in the unset state.
        if (Strings.isNullOrEmpty(returnsStrategyName)) {
            return "Gross Return";
        }

        return returnsStrategyName;
    }

    /**
     * @param returnStrategyName the returnsStrategyName to set
     */
    public void setReturnsStrategyName(String returnStrategyName) {
        // Stores the value as given, including null or empty; the default is applied only on read.
        this.returnsStrategyName = returnStrategyName;
    }

    /**
     * @return the factorRiskmodelFocus
     */
    public String getFactorRiskmodelFocus() {
        return factorRiskmodelFocus;
    }

    /**
     * @param factorRiskmodelFocus the factorRiskmodelFocus to set
     */
    public void setFactorRiskmodelFocus(String factorRiskmodelFocus) {
        this.factorRiskmodelFocus = factorRiskmodelFocus;
    }

    /**
     * @return the includeAssetStyleData
     */
    public Boolean isIncludeAssetStyleData() {
        return includeAssetStyleData;
    }

    /**
     * @param includeAssetStyleData the includeAssetStyleData to set
     */
    public void setIncludeAssetStyleData(Boolean includeAssetStyleData) {
        // Null is stored as FALSE, so the getter, equals and hashCode see a non-null value after
        // any call to this setter.
        if (includeAssetStyleData == null) {
            this.includeAssetStyleData = Boolean.FALSE;
        } else {
            this.includeAssetStyleData = includeAssetStyleData;
        }
    }

    /**
     * @param parameters the historicalStressTestingParameters to set
     */
    @NotMappable
    public void setHistoricalStressTestingParameters(List<HistoricalStressTestingParameters> parameters) {
        // Clearing before addAll replaces the contents rather than appending. Passing the list
        // returned by the getter therefore empties it, because that same list is cleared before it
        // is copied. A null argument leaves the list cleared when ArrayList.addAll throws
        // NullPointerException.
        historicalStressTestingParameters.clear();
        historicalStressTestingParameters.addAll(parameters);
    }

    /**
     * @return the historicalStressTestingParameters
     */
    @NotMappable
    public List<HistoricalStressTestingParameters> getHistoricalStressTestingParameters() {
        // Returns the internal list itself, not a copy, so changes made through it are changes to
        // this object.
        return historicalStressTestingParameters;
    }

    /**
     * @param parameters the shockingFactorParameters to set
     */
    @NotMappable
    public void setShockAFactorParameters(List<ShockingFactorStressTestingParameters> parameters) {
        // Uses the same clear-then-copy replacement as setHistoricalStressTestingParameters, with
        // the same outcomes for a self-reference or a null argument.
        shockingFactorParameters.clear();
        shockingFactorParameters.addAll(parameters);
    }

    /**
     * @return the classificationLevelsParameters
     */
    @NotMappable
    public List<ClassificationLevelParameters> getClassificationLevelsParameters() {
        return classificationLevelsParameters;
    }

    /**
     * @param parameters the classificationLevelsParameters to set
     */
    @NotMappable
    public void setClassificationLevelsParameters(List<ClassificationLevelParameters> parameters) {
        classificationLevelsParameters.clear();
        classificationLevelsParameters.addAll(parameters);
    }

    /**
     * @return the characteristicsParameters
     */
    @NotMappable
    public List<Characteristics> getCharacteristicsParameters() {
        // Live internal list. Elements added here are written by toStringMultimap under
        // characteristicsParameters1, characteristicsParameters2 and so on, in list order.
        return characteristicsParameters;
    }

    /**
     * @param parameters the characteristicsParameters to set
     */
    @NotMappable
    public void setCharacteristicsParameters(List<Characteristics> parameters) {
        characteristicsParameters.clear();
        characteristicsParameters.addAll(parameters);
    }

    /**
     * @return the number of regression periods, 0 unless adjusted PA is computed
     */
    public Integer getNumRegressionPeriods() {
        // Worked example: after setNumRegressionPeriods(12) with computeAdjustedPA unset, this
        // returns 0; after setComputeAdjustedPA(true) it returns 12. If the field was set to null
        // while the flag is TRUE, null is returned.
        return getComputeAdjustedPA() ? numRegressionPeriods : new Integer(0);
    }

    /**
     * @param numRegressionPeriods the number of regression periods to set
     */
    public void setNumRegressionPeriods(Integer numRegressionPeriods) {
        // Call order matters: a later setComputeAdjustedPA(false) or setComputeAdjustedPA(null)
        // erases this value, while setComputeAdjustedPA(true) keeps it.
        this.numRegressionPeriods = numRegressionPeriods;
    }

    /**
     * @return the shockingFactorParameters
     */
    @NotMappable
    public List<ShockingFactorStressTestingParameters> getShockAFactorParameters() {
        return shockingFactorParameters;
    }

    /**
     * @return taskName
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * @param taskName taskName
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * @return probabilityLevel
     */
    public Double getProbabilityLevel() {
        return probabilityLevel;
    }

    /**
     * @param probabilityLevel probabilityLevel
     */
    public void setProbabilityLevel(Double probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    /**
     * Starts from the scalar properties as flattened by ObjectToMapConvertor, then appends each
     * nested list under numbered prefixes. For example, two historical entries produce keys
     * beginning historicalStressTestingParameters1. and historicalStressTestingParameters2.;
     * fromStringMultimap reads these prefixed keys back into lists.
     */
    public Multimap<String, String> toStringMultimap() {
        Multimap<String, String> map = ObjectToMapConvertor.toStringMultimap(this);
        // Each helper adds into the map returned by the convertor, so the scalar entries and list
        // entries end up in one multimap.
        appendToMapStressTestingParameters(map);
        appendToMapClassificationLevelsParameters(map);
        appendToMapPortfolioLevelCharacteristicsParameters(map);
        return map;
    }


    /**
     * Whether to compute adjusted PA; false when unset
     * @return true to compute
     */
    public Boolean getComputeAdjustedPA() {
        // A null flag reads as false, so callers can unbox the result directly.
        return computeAdjustedPA != null ? computeAdjustedPA : false;
    }

    /**
     * Whether to compute adjusted PA; otherwise the number of regression periods is reset
     * @param computeAdjustedPA true to compute
     */
    public void setComputeAdjustedPA(Boolean computeAdjustedPA) {
        // Any value other than TRUE, including null, zeroes the period count before the flag is
        // stored. For example, periods 12 followed by setComputeAdjustedPA(null) leaves 0 even if
        // TRUE is set afterwards.
        if (!Boolean.TRUE.equals(computeAdjustedPA))
            numRegressionPeriods = 0;

        this.computeAdjustedPA = computeAdjustedPA;
    }

    /**
     * @return the riskModelType
     */
    public String getRiskModelType() {
        return riskModelType;
    }

    /**
     * @param riskModelType the riskModelType to set
     */
    public void setRiskModelType(String riskModelType) {
        this.riskModelType = riskModelType;
    }

    /**
     *
     * @deprecated Use getSkipAssetLevelResults instead
     *
     * @return the includeAssetDetails
     */
    @Deprecated
    @NotMappable
    public Boolean isIncludeAssetDetails() {
        // Inverse of getSkipAssetLevelResults. That getter never returns null, so this never
        // throws on unboxing, and with skip unset it returns true.
        return !getSkipAssetLevelResults();
    }

    /**
     *
     * @deprecated Use setSkipAssetLevelResults instead
     *
     * @param includeAssetDetails the includeAssetDetails to set
     */
    @Deprecated
    public void setIncludeAssetDetails(Boolean includeAssetDetails) {
        // Null passes through as null rather than being negated, which would throw on unboxing.
        // The stored null then reads as skip FALSE, meaning include true.
        setSkipAssetLevelResults(
                (includeAssetDetails == null) ? null : !includeAssetDetails);
    }

    /**
     * @return the skipAssetLevelResults
     */
    public Boolean getSkipAssetLevelResults() {
        // Null-safe read. equals and hashCode still use the raw field, so null and FALSE are
        // distinct there.
        return (skipAssetLevelResults == null) ? Boolean.FALSE : skipAssetLevelResults;
    }

    /**
     * @param skipAssetLevelResults the skipAssetLevelResults to set
     */
    public void setSkipAssetLevelResults(Boolean skipAssetLevelResults) {
        this.skipAssetLevelResults = skipAssetLevelResults;
    }

    /**
     * @return the useUserReturns
     */
    public Boolean getUseUserReturns() {
        // No null default here: a stored null is returned as is, replacing the TRUE initial value.
        return useUserReturns;
    }

    /**
     * @param useUserReturns the useUserReturns to set
     */
    public void setUseUserReturns(Boolean useUserReturns) {
        this.useUserReturns = useUserReturns;
    }

    /**
     * @return the alphaFactorVolatility
     */
    public Double getAlphaFactorVolatility() {
        return alphaFactorVolatility;
    }

    /**
     * @param alphaFactorVolatility the alphaFactorVolatility to set
     */
    public void setAlphaFactorVolatility(Double alphaFactorVolatility) {
        this.alphaFactorVolatility = alphaFactorVolatility;
    }

    /**
     * @return the cutOffRegressionPValue
     */
    public Double getCutOffRegressionPValue() {
        return cutOffRegressionPValue;
    }

    /**
     * @param cutOffRegressionPValue the cutOffRegressionPValue to set
     */
    public void setCutOffRegressionPValue(Double cutOffRegressionPValue) {
        this.cutOffRegressionPValue = cutOffRegressionPValue;
    }

    /**
     * @return the separateLongShort field.
     */
    public Boolean getSeparateLongShort() {
        return separateLongShort;
    }

    /**
     * @param separateLongShort the separateLongShort to set
     */
    public void setSeparateLongShort(Boolean separateLongShort) {
        this.separateLongShort = separateLongShort;
    }

    /**
     * @return excludeFutureNotionalValue
     */
    public Boolean isExcludeFutureNotionalValue() {
        // Returns the raw value, null until set; setExcludeFutureNotionalValue stores null as
        // given.
        return excludeFutureNotionalValue;
    }

    /**
     * @return compositeAware
     */
    public Boolean isCompositeAware() {
        // Not null when only set through setCompositeAware, which folds null into FALSE.
        return compositeAware;
    }

    /**
     * @return usePortfolioDescription
     */
    public Boolean isUsePortfolioDescription() {
        return usePortfolioDescription;
    }

    /**
     * @param compositeAware compositeAware
     */
    public void setCompositeAware(Boolean compositeAware) {
        // Null normalises to FALSE, matching the field's initial value.
        if (compositeAware == null) {
            this.compositeAware = Boolean.FALSE;
        } else {
            this.compositeAware = compositeAware;
        }
    }

    /**
     * @param usePortfolioDescription usePortfolioDescription
     */
    public void setUsePortfolioDescription(Boolean usePortfolioDescription) {
        // Same null-to-FALSE rule as setCompositeAware, keeping isUsePortfolioDescription
        // non-null.
        if (usePortfolioDescription == null) {
            this.usePortfolioDescription = Boolean.FALSE;
        } else {
            this.usePortfolioDescription = usePortfolioDescription;
        }
    }

    /**
     * @param isExcludeFutureNotionalvalue the excludeFutureNotionalValue to set
     */
    public void setExcludeFutureNotionalValue(Boolean isExcludeFutureNotionalvalue) {
        this.excludeFutureNotionalValue = isExcludeFutureNotionalvalue;
    }

    /**
     * Protected rather than private, so a subclass can change how both stress-testing lists are
     * flattened. Index i maps to suffix i + 1, so the first element's keys begin
     * historicalStressTestingParameters1.
     */
    protected void appendToMapStressTestingParameters(Multimap<String, String> map) {
        for (int i = 0; i < historicalStressTestingParameters.size(); i ++) {
            HistoricalStressTestingParameters param = historicalStressTestingParameters.get(i);
            // Each element is flattened on its own, and its keys are prefixed before merging.
            // Entries from different elements therefore never collide in the shared map.
            Multimap<String, String> paramMap = ObjectToMapConvertor.toStringMultimap(param);
            map.putAll(addPrefixToKeys(HISTORICAL_STRESS_TESTING_PARAMETERS + (i + 1), paramMap));
        }

        // Shocking-factor entries get their own numbering that restarts at 1. They are told apart
        // from historical entries only by the prefix text.
        for (int i = 0; i < shockingFactorParameters.size(); i ++) {
            ShockingFactorStressTestingParameters param = shockingFactorParameters.get(i);
            Multimap<String, String> paramMap = ObjectToMapConvertor.toStringMultimap(param);
            map.putAll(addPrefixToKeys(SHOCKING_FACTOR_STRESS_TESTING_PARAMETERS + (i + 1), paramMap));
        }
    }

    /**
     * Same scheme for classification levels: prefix additionalClassificationParameters plus a
     * 1-based index and a dot.
     */
    private void appendToMapClassificationLevelsParameters(Multimap<String, String> map) {
        for (int i = 0; i < classificationLevelsParameters.size(); i ++) {
            ClassificationLevelParameters param = classificationLevelsParameters.get(i);
            Multimap<String, String> paramMap = ObjectToMapConvertor.toStringMultimap(param);
            map.putAll(addPrefixToKeys(ADDITIONAL_CLASSIFICATION_LEVEL_PARAMETERS + (i + 1), paramMap));
        }
    }
    
    /**
     * Same scheme for characteristics, under prefix characteristicsParameters plus a 1-based
     * index.
     */
    private void appendToMapPortfolioLevelCharacteristicsParameters(Multimap<String, String> map) {
        for (int i = 0; i < characteristicsParameters.size(); i ++) {
            Characteristics param = characteristicsParameters.get(i);
            Multimap<String, String> paramMap = ObjectToMapConvertor.toStringMultimap(param);
            map.putAll(addPrefixToKeys(CHARACTERISTICS_PARAMETERS + (i + 1), paramMap));
        }
    }

    /**
     * Builds a new multimap rather than editing the input. A key k becomes prefix.k; for example,
     * prefix characteristicsParameters3 and key name give characteristicsParameters3.name. Every
     * output key therefore contains a dot, which splitByDifferentPrefix relies on.
     */
    private Multimap<String, String> addPrefixToKeys(String prefix, Multimap<String, String> map) {
        Multimap<String, String> multimap = ArrayListMultimap.create();
        // Iterates every entry, so several values under one key are all kept under the prefixed
        // key.
        for (Map.Entry<String, String> entry : map.entries()) {
            multimap.put(prefix + "." + entry.getKey(), entry.getValue());
        }

        return multimap;
    }

    // Groups "prefix.key" entries by prefix, stripping the prefix from each key
    private List<Multimap<String, String>> splitByDifferentPrefix(Multimap<String, String> mapWithPrefixes) {
        // Insertion-ordered map: groups come out in the order each prefix first appears while
        // iterating the input. The numeric index suffix is not parsed, so list order after reading
        // follows the entry order of the multimap passed to fromStringMultimap.
        Map<String, Multimap<String, String>> mapByPrefixes = Maps.newLinkedHashMap();
        for (Map.Entry<String, String> entry : mapWithPrefixes.entries()) {
            String key = entry.getKey();
            // Splits at the first dot only: historicalStressTestingParameters2.a.b gives prefix
            // historicalStressTestingParameters2 and key a.b. A key with no dot makes indexOf
            // return -1, and substring then throws StringIndexOutOfBoundsException.
            String prefix = key.substring(0, key.indexOf('.'));
            String keyWithoutPrefix = key.substring(key.indexOf('.') + 1, key.length());

            // Each group is created on first sight of its prefix and then reused for later entries
            // with the same prefix.
            Multimap<String, String> prefixMap = mapByPrefixes.get(prefix);
            if (prefixMap == null) {
                prefixMap = ArrayListMultimap.create();
                mapByPrefixes.put(prefix, prefixMap);
            }
            prefixMap.put(keyWithoutPrefix, entry.getValue());
        }
        // Returns a fresh ArrayList of the groups; an empty input yields an empty list.
        return Lists.newArrayList(mapByPrefixes.values());
    }

    /**
     * Reads a flat map in the shape toStringMultimap writes. Entries whose key starts with one of
     * the four list prefixes go to the nested parsers, and everything else goes to
     * ObjectToMapConvertor to fill the scalar fields. All four lists are then replaced, so a list
     * whose prefix has no entries in the input ends up empty.
     */
    public void fromStringMultimap(Multimap<String, String> bigMap) {
        // Each predicate is built once and used both inside the exclusion filter and for its own
        // list filter, so a key's routing is the same in both passes.
        KeyStartsWithStringPredicate historicalStressTestingParametersPredicate =
                new KeyStartsWithStringPredicate(HISTORICAL_STRESS_TESTING_PARAMETERS);
        KeyStartsWithStringPredicate shockingFactorStressTestingParametersPredicate =
                new KeyStartsWithStringPredicate(SHOCKING_FACTOR_STRESS_TESTING_PARAMETERS);
        KeyStartsWithStringPredicate additionalClassificationLevelParametersPredicate =
                new KeyStartsWithStringPredicate(ADDITIONAL_CLASSIFICATION_LEVEL_PARAMETERS);
        KeyStartsWithStringPredicate characteristicParametersPredicate =
                new KeyStartsWithStringPredicate(CHARACTERISTICS_PARAMETERS);
        // Accepts exactly the entries that none of the four prefix predicates accepts, so each
        // entry reaches only one consumer.
        NotKeyEntryPredicate otherParametersPredicate = new NotKeyEntryPredicate(
                new OrEntryPredicate(
                        ImmutableList.of(
                                historicalStressTestingParametersPredicate,
                                shockingFactorStressTestingParametersPredicate,
                                additionalClassificationLevelParametersPredicate,
                                characteristicParametersPredicate)));

        // filterEntries returns a live filtered view of bigMap rather than a copy, so changes to
        // bigMap during this call would show through.
        Multimap<String, String> otherParametersMap = Multimaps.filterEntries(bigMap, otherParametersPredicate);
        // Scalar fields are filled before the lists are rebuilt, and the list setters below
        // replace whatever the lists held.
        ObjectToMapConvertor.fromStringMultimap(this, otherParametersMap);

        // Each group holds one element's keys with prefix and index stripped, ready for the nested
        // type's own fromStringMultimap.
        List<Multimap<String, String>> historicalStressTestingParametersMap = splitByDifferentPrefix(
                Multimaps.filterEntries(bigMap, historicalStressTestingParametersPredicate));
        List<HistoricalStressTestingParameters> historicalStressTestingParams = Lists.newArrayList();
        for (Multimap<String, String> historicalStressTestingParam : historicalStressTestingParametersMap) {
            historicalStressTestingParams.add(HistoricalStressTestingParameters.fromStringMultimap(historicalStressTestingParam));
        }
        // Runs even when no historical entries exist, which clears any elements held before.
        setHistoricalStressTestingParameters(historicalStressTestingParams);

        List<Multimap<String, String>> shockingFactorStressTestingParametersMap = splitByDifferentPrefix(
                Multimaps.filterEntries(bigMap, shockingFactorStressTestingParametersPredicate));
        List<ShockingFactorStressTestingParameters> shockAFactorParams = Lists.newArrayList();
        for (Multimap<String, String> shockingFactorStressTestingParametersparam : shockingFactorStressTestingParametersMap) {
            shockAFactorParams.add(ShockingFactorStressTestingParameters.fromStringMultimap(shockingFactorStressTestingParametersparam));
        }
        setShockAFactorParameters(shockAFactorParams);

        List<Multimap<String, String>> additionalClassificationLevelParametersMap = splitByDifferentPrefix(
                Multimaps.filterEntries(bigMap, additionalClassificationLevelParametersPredicate));
        List<ClassificationLevelParameters> additionalClassificationLevelParams = Lists.newArrayList();
        for (Multimap<String, String> additionalEntry : additionalClassificationLevelParametersMap) {
            additionalClassificationLevelParams.add(ClassificationLevelParameters.fromStringMultimap(additionalEntry));
        }
        setClassificationLevelsParameters(additionalClassificationLevelParams);

        List<Multimap<String, String>> characteristicParametersMap = splitByDifferentPrefix(
                Multimaps.filterEntries(bigMap, characteristicParametersPredicate));
        List<Characteristics> characteristicParameters = Lists.newArrayList();
        for (Multimap<String, String> characteristicEntry : characteristicParametersMap) {
        	characteristicParameters.add(Characteristics.fromStringMultimap(characteristicEntry));
        }
        setCharacteristicsParameters(characteristicParameters);
    }

    /**
     * Hashes a subset of the fields compared in equals (returnsStrategyName and
     * excludeFutureNotionalValue are compared but not hashed), so objects that are equal always
     * share a hash code. Clean names and computeAdjustedPA appear in neither method.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder
            hashCodeBuilder = new HashCodeBuilder();

        hashCodeBuilder.append(this.assetIdentifier);
        hashCodeBuilder.append(this.baseCurrencyCode);
        hashCodeBuilder.append(this.bayesianHalfLife);
        hashCodeBuilder.append(this.benchmarkName);
        hashCodeBuilder.append(this.benchmarkDescription);
        hashCodeBuilder.append(this.classificationName);
        hashCodeBuilder.append(this.classificationDescription);
        hashCodeBuilder.append(this.classificationLevels);
        hashCodeBuilder.append(this.endDate);
        hashCodeBuilder.append(this.samplingFrequency);
        hashCodeBuilder.append(this.reportingFrequency);
        hashCodeBuilder.append(this.includeCash);
        hashCodeBuilder.append(this.includeInteractionEffect);
        hashCodeBuilder.append(this.longOrShort);
        hashCodeBuilder.append(this.longTermMarketReturn);
        hashCodeBuilder.append(this.marketPortfolioName);
        hashCodeBuilder.append(this.computeMarketTiming);
        hashCodeBuilder.append(this.portfolioName);
        hashCodeBuilder.append(this.portfolioDescription);
        hashCodeBuilder.append(this.priceAttributeName);
        hashCodeBuilder.append(this.reportCurrencyEffect);
        hashCodeBuilder.append(this.returnScaling);
        hashCodeBuilder.append(this.returnsAttributeName);
        hashCodeBuilder.append(this.riskModelName);
        hashCodeBuilder.append(this.riskModelDescription);
        hashCodeBuilder.append(this.riskType);
        hashCodeBuilder.append(this.numberOfDataRollForwardDays);
        hashCodeBuilder.append(this.startDate);
        hashCodeBuilder.append(this.numberOfTopBottomAssets);
        hashCodeBuilder.append(this.alphaAttributeName);
        hashCodeBuilder.append(this.riskScaling);
        hashCodeBuilder.append(this.includeAssetStyleData);
        hashCodeBuilder.append(this.skipAssetLevelResults);
        // Lists are hashed by content, so mutating a list returned by a getter changes this hash;
        // that matters while the object sits in a hash-based collection.
        hashCodeBuilder.append(this.historicalStressTestingParameters);
        hashCodeBuilder.append(this.shockingFactorParameters);
        hashCodeBuilder.append(this.numRegressionPeriods);
        hashCodeBuilder.append(this.riskModelType);
        hashCodeBuilder.append(this.classificationLevelsParameters);
        hashCodeBuilder.append(this.taskName);
        hashCodeBuilder.append(this.probabilityLevel);
        hashCodeBuilder.append(this.useUserReturns);
        hashCodeBuilder.append(this.alphaFactorVolatility);
        hashCodeBuilder.append(this.cutOffRegressionPValue);
        hashCodeBuilder.append(this.separateLongShort);
        hashCodeBuilder.append(this.characteristicsParameters);
        hashCodeBuilder.append(this.factorRiskmodelFocus);
        hashCodeBuilder.append(this.compositeAware);
        hashCodeBuilder.append(this.usePortfolioDescription);

        return hashCodeBuilder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Requires an exact class match, so an instance of a subclass never equals a plain
        // ReportParameters.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final ReportParameters another = (ReportParameters) obj;
        EqualsBuilder equalsBuilder = new EqualsBuilder();

        equalsBuilder.append(this.assetIdentifier, another.assetIdentifier);
        equalsBuilder.append(this.baseCurrencyCode, another.baseCurrencyCode);
        equalsBuilder.append(this.bayesianHalfLife, another.bayesianHalfLife);
        equalsBuilder.append(this.benchmarkName, another.benchmarkName);
        equalsBuilder.append(this.benchmarkDescription, another.benchmarkDescription);
        equalsBuilder.append(this.classificationName, another.classificationName);
        equalsBuilder.append(this.classificationDescription, another.classificationDescription);
        equalsBuilder.append(this.classificationLevels, another.classificationLevels);
        equalsBuilder.append(this.endDate, another.endDate);
        equalsBuilder.append(this.samplingFrequency, another.samplingFrequency);
        equalsBuilder.append(this.reportingFrequency, another.reportingFrequency);
        equalsBuilder.append(this.includeCash, another.includeCash);
        equalsBuilder.append(this.includeInteractionEffect, another.includeInteractionEffect);
        equalsBuilder.append(this.longOrShort, another.longOrShort);
        equalsBuilder.append(this.longTermMarketReturn, another.longTermMarketReturn);
        equalsBuilder.append(this.marketPortfolioName, another.marketPortfolioName);
        equalsBuilder.append(this.computeMarketTiming, another.computeMarketTiming);
        equalsBuilder.append(this.portfolioName, another.portfolioName);
        equalsBuilder.append(this.portfolioDescription, another.portfolioDescription);
        equalsBuilder.append(this.priceAttributeName, another.priceAttributeName);
        equalsBuilder.append(this.reportCurrencyEffect, another.reportCurrencyEffect);
        equalsBuilder.append(this.returnScaling, another.returnScaling);
        equalsBuilder.append(this.returnsAttributeName, another.returnsAttributeName);
        equalsBuilder.append(this.riskModelName, another.riskModelName);
        equalsBuilder.append(this.riskModelDescription, another.riskModelDescription);
        equalsBuilder.append(this.riskType, another.riskType);
        equalsBuilder.append(this.numberOfDataRollForwardDays, another.numberOfDataRollForwardDays);
        equalsBuilder.append(this.startDate, another.startDate);
        equalsBuilder.append(this.numberOfTopBottomAssets, another.numberOfTopBottomAssets);
        equalsBuilder.append(this.alphaAttributeName, another.alphaAttributeName);
        equalsBuilder.append(this.riskScaling, another.riskScaling);
        // Compared through the getter, so null, empty and an explicit Gross Return all count as
        // equal.
        equalsBuilder.append(this.getReturnsStrategyName(), another.getReturnsStrategyName());
        equalsBuilder.append(this.includeAssetStyleData, another.includeAssetStyleData);
        // Raw field comparison: a stored null and FALSE differ here, although
        // getSkipAssetLevelResults returns FALSE for both.
        equalsBuilder.append(this.skipAssetLevelResults, another.skipAssetLevelResults);
        equalsBuilder.append(this.historicalStressTestingParameters, another.historicalStressTestingParameters);
        equalsBuilder.append(this.shockingFactorParameters, another.shockingFactorParameters);
        // Also a raw field comparison: 12 and 0 differ even when computeAdjustedPA is false and
        // both getters report 0.
        equalsBuilder.append(this.numRegressionPeriods, another.numRegressionPeriods);
        equalsBuilder.append(this.riskModelType, another.riskModelType);
        equalsBuilder.append(this.classificationLevelsParameters, another.classificationLevelsParameters);
        equalsBuilder.append(this.taskName, another.taskName);
        equalsBuilder.append(this.probabilityLevel, another.probabilityLevel);
        equalsBuilder.append(this.useUserReturns, another.useUserReturns);
        equalsBuilder.append(this.alphaFactorVolatility, another.alphaFactorVolatility);
        equalsBuilder.append(this.cutOffRegressionPValue, another.cutOffRegressionPValue);
        equalsBuilder.append(this.separateLongShort, another.separateLongShort);
        equalsBuilder.append(this.characteristicsParameters, another.characteristicsParameters);
        equalsBuilder.append(this.excludeFutureNotionalValue, another.excludeFutureNotionalValue);
        equalsBuilder.append(this.factorRiskmodelFocus, another.factorRiskmodelFocus);
        equalsBuilder.append(this.compositeAware, another.compositeAware);
        equalsBuilder.append(this.usePortfolioDescription, another.usePortfolioDescription);
        return equalsBuilder.isEquals();
    }

    @Override
    public String toString() {
        // The reflection-based output includes every field, clean names and nested lists included,
        // one per line.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Logical OR over its predicates that stops at the first one to accept; an empty list accepts
     * nothing.
     */
    private static class OrEntryPredicate implements Predicate<Map.Entry<String, String>> {
        private final List<Predicate<Map.Entry<String, String>>> underlyingPredicates;

        /**
         * Keeps the list reference passed in; fromStringMultimap passes an ImmutableList of the
         * four prefix predicates.
         */
        public OrEntryPredicate(List<Predicate<Map.Entry<String, String>>> underlyingPredicates) {
            this.underlyingPredicates = underlyingPredicates;
        }

        @Override
        public boolean apply(Map.Entry<String, String> input) {
            for (Predicate<Map.Entry<String, String>> p : underlyingPredicates) {
                if (p.apply(input)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Negates another entry predicate, turning the OR of prefix matches into a match for scalar
     * keys.
     */
    private static class NotKeyEntryPredicate implements Predicate<Map.Entry<String, String>> {
        private final Predicate<Map.Entry<String, String>> underlyingP;

        public NotKeyEntryPredicate(Predicate<Map.Entry<String, String>> underlyingP) {
            this.underlyingP = underlyingP;
        }

        @Override
        public boolean apply(Map.Entry<String, String> input) {
            return !underlyingP.apply(input);
        }
    }


    /**
     * Case-sensitive prefix test on the entry's key only; the value is ignored.
     */
    private static class KeyStartsWithStringPredicate implements Predicate<Map.Entry<String, String>> {
        private final String prefix;

        public KeyStartsWithStringPredicate(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean apply(Map.Entry<String, String> input) {
            // A null key would throw NullPointerException here. A key equal to the bare prefix,
            // with no index or dot, also matches and would then reach splitByDifferentPrefix
            // without a dot.
            return input.getKey().startsWith(prefix);
        }
    }
}
