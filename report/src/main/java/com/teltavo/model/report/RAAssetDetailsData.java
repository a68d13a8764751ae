/*
 * Holds one asset's row of report data as a mutable bean: identity and classification strings,
 * boxed position, exposure and risk numbers, and maps and collections for factor, factor type and
 * characteristic detail. Callers fill it through setters in any order and read it back through
 * getters. Every boxed field stays null until set, so an unset value and a zero are distinct. Only
 * the asset id and currency setters check their input. addAdditionalLevel keeps two parallel lists
 * of classification level ids and names aligned by index. equals, hashCode and toString each read
 * a different set of fields, so a changed or new field needs a separate decision for each of the
 * three.
 */
package com.teltavo.model.report;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Plain holder with a public no-argument constructor and one getter/setter pair per scalar field.
 * Nothing is computed from other fields, so net, long and short figures are not kept consistent
 * with each other here; each holds whatever the caller last set.
 */
public class RAAssetDetailsData {

    // Singular asset level fields.
    private String                                        teltavoId;

    private String                                        symbol;

    private String                                        description;

    /**
     * Boxed Boolean, so it has three states: null when never set, plus true and false. Unboxing an
     * unset value throws NullPointerException.
     */
    private Boolean                                       isBenchmark;

    /**
     * Same three-state Boolean as isBenchmark; getIsComposite returns null until it is set.
     */
    private Boolean                                       isComposite;

    private Double                                        alpha;

    private Double                                        beta;

    private Double                                        price;

    /**
     * Share counts are Doubles, so fractional quantities are stored as given. The adjusted
     * variants are separate fields set on their own, not derived from these.
     */
    private Double                                        shares;

    private Double                                        adjustedShares;

    private Double                                        longShares;

    private Double                                        adjustedLongShares;

    private Double                                        shortShares;

    private Double                                        adjustedShortShares;

    /**
     * Monetary values in this group are stored as passed; nothing here converts them or checks
     * them against the currency field.
     */
    private Double                                        longValueCurr;

    private Double                                        shortValueCurr;

    private Double                                        netValueCurr;

    private Double                                        activeValueCurr;

    private Double                                        benchmarkValueCurr;

    /**
     * Weights are plain Doubles with no range check, so negatives or values outside any expected
     * band are kept as set.
     */
    private Double                                        netWeight;

    private Double                                        longWeight;

    private Double                                        shortWeight;

    private Double                                        activeWeight;

    private Double                                        netWeightExposure;

    private Double                                        benchmarkWeight;

    private Double                                        benchmarkWeightExposure;

    private Double                                        mctr;

    private Double                                        mcar;

    private Double                                        pctOfRisk;

    private Double                                        pctOfActiveRisk;

    private Double                                        adjustedPctOfRisk;

    private Double                                        adjustedPctOfActiveRisk;

    private Double                                        impliedAlpha;

    private Double                                        predictedBeta;

    private Double                                        alphaFactorExposure;

    /**
     * Name counts are boxed Integers that stay null until set, which is distinct from a count of
     * zero. No check ties the net count to the long and short counts.
     */
    private Integer                                       netNameCount;

    private Integer                                       longNameCount;

    private Integer                                       shortNameCount;

    /**
     * Each exposure amount and its percentage are stored separately; nothing derives a Pct field
     * from its Curr partner.
     */
    private Double                                        netExposureCurr;

    private Double                                        netExposurePct;

    private Double                                        activeExposureCurr;

    private Double                                        activeExposurePct;

    private Double                                        benchmarkExposureCurr;

    private Double                                        benchmarkExposurePct;

    private Double                                        longExposureCurr;

    private Double                                        longExposurePct;

    private Double                                        shortExposureCurr;

    private Double                                        shortExposurePct;

    /**
     * Classification codes and their display names are set independently, and nothing checks that
     * a name matches its code.
     */
    private String                                        industry;

    private String                                        sector;

    private String                                        industryName;

    private String                                        sectorName;

    private String                                        country;

    private String                                        countryName;

    /**
     * Either null or exactly three characters, as enforced by setCurrency.
     */
    private String                                        currency;

    /**
     * totalRiskPct and specificRiskPct are independent inputs; no check relates one to the other.
     */
    private Double                                        totalRiskPct;

    private Double                                        specificRiskPct;

    // Risk Model specific attributes
    private Double                                        activeRisk;

    /**
     * Together with activeRisk, this field is compared in equals but left out of hashCode. Equal
     * objects still produce equal hashes.
     */
    private Double                                        activeSpecificRisk;

    // Risk Model Details
    private Double                                        mcfr;

    private Double                                        mcafr;

    private Double                                        pctOfFactorRisk;

    private Double                                        pctOfActiveFactorRisk;

    private Double                                        mcsr;

    private Double                                        mcasr;

    private Double                                        pctOfSpecificRisk;

    private Double                                        pctOfActiveSpecificRisk;

    /**
     * The four adjusted factor and specific risk shares are compared and hashed like the
     * unadjusted ones. Their accessors sit apart from the others, inside the getter block.
     */
    private Double                                        adjustedPctOfFactorRisk;

    private Double                                        adjustedPctOfActiveFactorRisk;

    private Double                                        adjustedPctOfSpecificRisk;

    private Double                                        adjustedPctOfActiveSpecificRisk;

    // Factor value map.
    private Map<String, Pair<RAFactors, RAAssetDetailsFactorData>> factorValueMap;

    // Factor type level information
    private Map<String, RAAssetDetailsFactorTypeData> factorTypeValueMap;

    // Characteristic level information
    private Set<RAAssetDetailsCharacteristic> assetDetailsCharacteristics = Sets.newLinkedHashSet();

    // Additional classification level ids and their names
    private final List<String>                              additionalClassificationLevels = Lists.newArrayList();

    /**
     * Parallel to additionalClassificationLevels: entry i here is the name for id i there. That
     * pairing holds only while both lists are appended through addAdditionalLevel. The list
     * reference is final and starts empty, so its getter never returns null, but its contents are
     * mutable and are ignored by equals and hashCode.
     */
    private final List<String>                              additionalClassificationLevelNames = Lists.newArrayList();

    /**
     * Leaves every scalar field and both maps null, while the characteristics set and the two
     * level lists start empty.
     */
    public RAAssetDetailsData() {
        // Intentionally left blank.
    }

    /**
     * Getters return the stored field directly. Boxed results are null for anything not yet set,
     * so callers that unbox to double or int must check first.
     */
    public Double getActiveExposureCurr() {
        return activeExposureCurr;
    }

    public Double getActiveExposurePct() {
        return activeExposurePct;
    }

    public Double getActiveValueCurr() {
        return activeValueCurr;
    }

    public Double getActiveWeight() {
        return activeWeight;
    }

    public Double getNetWeightExposure() {
        return netWeightExposure;
    }

    public Double getAdjustedLongShares() {
        return adjustedLongShares;
    }

    public Double getAdjustedPctOfActiveRisk() {
        return adjustedPctOfActiveRisk;
    }

    public Double getAdjustedPctOfRisk() {
        return adjustedPctOfRisk;
    }

    public Double getAdjustedShares() {
        return adjustedShares;
    }

    public Double getAdjustedShortShares() {
        return adjustedShortShares;
    }

    public Double getAlpha() {
        return alpha;
    }

    public Double getAlphaFactorExposure() {
        return alphaFactorExposure;
    }

    public String getTeltavoId() {
        return teltavoId;
    }

    public Double getBenchmarkExposureCurr() {
        return benchmarkExposureCurr;
    }

    public Double getBenchmarkExposurePct() {
        return benchmarkExposurePct;
    }

    public Double getBenchmarkValueCurr() {
        return benchmarkValueCurr;
    }

    public Double getBenchmarkWeight() {
        return benchmarkWeight;
    }

    public Double getBenchmarkWeightExposure() {
        return benchmarkWeightExposure;
    }

    public Double getBeta() {
        return beta;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public Double getImpliedAlpha() {
        return impliedAlpha;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    /**
     * Returns a Boolean rather than a boolean, so a null return means the flag was never set.
     */
    public Boolean getIsBenchmark() {
        return isBenchmark;
    }

    public Boolean getIsComposite() {
        return isComposite;
    }

    public Double getLongExposureCurr() {
        return longExposureCurr;
    }

    public Double getLongExposurePct() {
        return longExposurePct;
    }

    public Integer getLongNameCount() {
        return longNameCount;
    }

    public Double getLongShares() {
        return longShares;
    }

    public Double getLongValueCurr() {
        return longValueCurr;
    }

    public Double getLongWeight() {
        return longWeight;
    }

    public Double getMcafr() {
        return mcafr;
    }

    public Double getMcar() {
        return mcar;
    }

    public Double getMcasr() {
        return mcasr;
    }

    public Double getMcfr() {
        return mcfr;
    }

    public Double getMcsr() {
        return mcsr;
    }

    public Double getMctr() {
        return mctr;
    }

    public Double getNetExposureCurr() {
        return netExposureCurr;
    }

    public Double getNetExposurePct() {
        return netExposurePct;
    }

    public Integer getNetNameCount() {
        return netNameCount;
    }

    public Double getNetValueCurr() {
        return netValueCurr;
    }

    public Double getNetWeight() {
        return netWeight;
    }

    public Double getPctOfActiveFactorRisk() {
        return pctOfActiveFactorRisk;
    }

    public Double getPctOfActiveRisk() {
        return pctOfActiveRisk;
    }

    public Double getPctOfActiveSpecificRisk() {
        return pctOfActiveSpecificRisk;
    }

    public Double getPctOfFactorRisk() {
        return pctOfFactorRisk;
    }

    public Double getPctOfRisk() {
        return pctOfRisk;
    }

    public Double getPctOfSpecificRisk() {
        return pctOfSpecificRisk;
    }

    /**
     * This and the next three getter/setter pairs hold the adjusted factor and specific risk
     * shares. They behave like every other plain accessor in the class.
     */
    public Double getAdjustedPctOfFactorRisk() {
        return adjustedPctOfFactorRisk;
    }

    public void setAdjustedPctOfFactorRisk(final Double adjustedPctOfFactorRisk) {
        this.adjustedPctOfFactorRisk = adjustedPctOfFactorRisk;
    }

    public Double getAdjustedPctOfActiveFactorRisk() {
        return adjustedPctOfActiveFactorRisk;
    }

    public void setAdjustedPctOfActiveFactorRisk(final Double adjustedPctOfActiveFactorRisk) {
        this.adjustedPctOfActiveFactorRisk = adjustedPctOfActiveFactorRisk;
    }

    public Double getAdjustedPctOfSpecificRisk() {
        return adjustedPctOfSpecificRisk;
    }

    public void setAdjustedPctOfSpecificRisk(final Double adjustedPctOfSpecificRisk) {
        this.adjustedPctOfSpecificRisk = adjustedPctOfSpecificRisk;
    }

    public Double getAdjustedPctOfActiveSpecificRisk() {
        return adjustedPctOfActiveSpecificRisk;
    }

    public void setAdjustedPctOfActiveSpecificRisk(final Double adjustedPctOfActiveSpecificRisk) {
        this.adjustedPctOfActiveSpecificRisk = adjustedPctOfActiveSpecificRisk;
    }

    public Double getPredictedBeta() {
        return predictedBeta;
    }

    public Double getPrice() {
        return price;
    }

    public String getSector() {
        return sector;
    }

    public String getSectorName() {
        return sectorName;
    }

    public Double getShares() {
        return shares;
    }

    public Double getShortExposureCurr() {
        return shortExposureCurr;
    }

    public Double getShortExposurePct() {
        return shortExposurePct;
    }

    public Integer getShortNameCount() {
        return shortNameCount;
    }

    public Double getShortShares() {
        return shortShares;
    }

    public Double getShortValueCurr() {
        return shortValueCurr;
    }

    public Double getShortWeight() {
        return shortWeight;
    }

    public Double getSpecificRiskPct() {
        return specificRiskPct;
    }

    public String getSymbol() {
        return symbol;
    }

    public Double getTotalRiskPct() {
        return totalRiskPct;
    }

    /**
     * Setters from here on store the argument as given, null included, with no range or
     * consistency check. The exceptions are setTeltavoId and setCurrency, which validate first.
     */
    public void setActiveExposureCurr(final Double activeExposureCurr) {
        this.activeExposureCurr = activeExposureCurr;
    }

    public void setActiveExposurePct(final Double activeExposurePct) {
        this.activeExposurePct = activeExposurePct;
    }

    public void setActiveValueCurr(final Double activeValueCurr) {
        this.activeValueCurr = activeValueCurr;
    }

    public void setActiveWeight(final Double activeWeight) {
        this.activeWeight = activeWeight;
    }

    public void setNetWeightExposure(final Double netWeightExposure) {
        this.netWeightExposure = netWeightExposure;
    }

    public void setAdjustedLongShares(final Double adjustedLongShares) {
        this.adjustedLongShares = adjustedLongShares;
    }

    public void setAdjustedPctOfActiveRisk(final Double adjustedPctOfActiveRisk) {
        this.adjustedPctOfActiveRisk = adjustedPctOfActiveRisk;
    }

    public void setAdjustedPctOfRisk(final Double adjustedPctOfRisk) {
        this.adjustedPctOfRisk = adjustedPctOfRisk;
    }

    public void setAdjustedShares(final Double adjustedShares) {
        this.adjustedShares = adjustedShares;
    }

    public void setAdjustedShortShares(final Double adjustedShortShares) {
        this.adjustedShortShares = adjustedShortShares;
    }

    public void setAlpha(final Double alpha) {
        this.alpha = alpha;
    }

    public void setAlphaFactorExposure(final Double alphaFactorExposure) {
        this.alphaFactorExposure = alphaFactorExposure;
    }

    /**
     * Guava's checkNotNull throws NullPointerException with the given message on null.
     * checkArgument throws IllegalArgumentException when the length exceeds 128. A 128-character
     * id is stored, but a 129-character one is rejected. Because the assignment follows both
     * checks, a rejected id leaves the field with its old value.
     */
    public void setTeltavoId(final String teltavoId) {
        Preconditions.checkNotNull(teltavoId, "Asset id cannot be null");
        Preconditions.checkArgument(teltavoId.length() <= 128, "Teltavo Id must have 128 characters or less");
        this.teltavoId = teltavoId;
    }

    public void setBenchmarkExposureCurr(final Double benchmarkExposureCurr) {
        this.benchmarkExposureCurr = benchmarkExposureCurr;
    }

    public void setBenchmarkExposurePct(final Double benchmarkExposurePct) {
        this.benchmarkExposurePct = benchmarkExposurePct;
    }

    public void setBenchmarkValueCurr(final Double benchmarkValueCurr) {
        this.benchmarkValueCurr = benchmarkValueCurr;
    }

    public void setBenchmarkWeight(final Double benchmarkWeight) {
        this.benchmarkWeight = benchmarkWeight;
    }

    public void setBenchmarkWeightExposure(final Double benchmarkWeightExposure) {
        this.benchmarkWeightExposure = benchmarkWeightExposure;
    }

    public void setBeta(final Double beta) {
        this.beta = beta;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setCountryName(final String countryName) {
        this.countryName = countryName;
    }

    /**
     * Null skips the check and clears the field. Any other value must be exactly three characters,
     * so a three-letter code is stored. An empty string or a four-character string throws
     * IllegalArgumentException and leaves the previous currency in place. Case and content are not
     * checked.
     */
    public void setCurrency(final String currency) {
        if (currency != null) {
            Preconditions.checkArgument(currency.length() == 3, "Currency must have 3 characters");
        }
        this.currency = currency;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setImpliedAlpha(final Double impliedAlpha) {
        this.impliedAlpha = impliedAlpha;
    }

    public void setIndustry(final String industry) {
        this.industry = industry;
    }

    public void setIndustryName(final String industryName) {
        this.industryName = industryName;
    }

    public void setIsBenchmark(final Boolean isBenchmark) {
        this.isBenchmark = isBenchmark;
    }

    public void setIsComposite(final Boolean isComposite) {
        this.isComposite = isComposite;
    }

    public void setLongExposureCurr(final Double longExposureCurr) {
        this.longExposureCurr = longExposureCurr;
    }

    public void setLongExposurePct(final Double longExposurePct) {
        this.longExposurePct = longExposurePct;
    }

    /**
     * No lower bound, so a negative count is stored as given.
     */
    public void setLongNameCount(final Integer longNameCount) {
        this.longNameCount = longNameCount;
    }

    public void setLongShares(final Double longShares) {
        this.longShares = longShares;
    }

    public void setLongValueCurr(final Double longValueCurr) {
        this.longValueCurr = longValueCurr;
    }

    public void setLongWeight(final Double longWeight) {
        this.longWeight = longWeight;
    }

    public void setMcafr(final Double mcafr) {
        this.mcafr = mcafr;
    }

    public void setMcar(final Double mcar) {
        this.mcar = mcar;
    }

    public void setMcasr(final Double mcasr) {
        this.mcasr = mcasr;
    }

    public void setMcfr(final Double mcfr) {
        this.mcfr = mcfr;
    }

    public void setMcsr(final Double mcsr) {
        this.mcsr = mcsr;
    }

    public void setMctr(final Double mctr) {
        this.mctr = mctr;
    }

    public void setNetExposureCurr(final Double netExposureCurr) {
        this.netExposureCurr = netExposureCurr;
    }

    public void setNetExposurePct(final Double netExposurePct) {
        this.netExposurePct = netExposurePct;
    }

    public void setNetNameCount(final Integer netNameCount) {
        this.netNameCount = netNameCount;
    }

    public void setNetValueCurr(final Double netValueCurr) {
        this.netValueCurr = netValueCurr;
    }

    public void setNetWeight(final Double netWeight) {
        this.netWeight = netWeight;
    }

    public void setPctOfActiveFactorRisk(final Double pctOfActiveFactorRisk) {
        this.pctOfActiveFactorRisk = pctOfActiveFactorRisk;
    }

    public void setPctOfActiveRisk(final Double pctOfActiveRisk) {
        this.pctOfActiveRisk = pctOfActiveRisk;
    }

    public void setPctOfActiveSpecificRisk(final Double pctOfActiveSpecificRisk) {
        this.pctOfActiveSpecificRisk = pctOfActiveSpecificRisk;
    }

    public void setPctOfFactorRisk(final Double pctOfFactorRisk) {
        this.pctOfFactorRisk = pctOfFactorRisk;
    }

    public void setPctOfRisk(final Double pctOfRisk) {
        this.pctOfRisk = pctOfRisk;
    }

    public void setPctOfSpecificRisk(final Double pctOfSpecificRisk) {
        this.pctOfSpecificRisk = pctOfSpecificRisk;
    }

    public void setPredictedBeta(final Double predictedBeta) {
        this.predictedBeta = predictedBeta;
    }

    public void setPrice(final Double price) {
        this.price = price;
    }

    public void setSector(final String sector) {
        this.sector = sector;
    }

    public void setSectorName(final String sectorName) {
        this.sectorName = sectorName;
    }

    public void setShares(final Double shares) {
        this.shares = shares;
    }

    public void setShortExposureCurr(final Double shortExposureCurr) {
        this.shortExposureCurr = shortExposureCurr;
    }

    public void setShortExposurePct(final Double shortExposurePct) {
        this.shortExposurePct = shortExposurePct;
    }

    public void setShortNameCount(final Integer shortNameCount) {
        this.shortNameCount = shortNameCount;
    }

    public void setShortShares(final Double shortShares) {
        this.shortShares = shortShares;
    }

    public void setShortValueCurr(final Double shortValueCurr) {
        this.shortValueCurr = shortValueCurr;
    }

    public void setShortWeight(final Double shortWeight) {
        this.shortWeight = shortWeight;
    }

    public void setSpecificRiskPct(final Double specificRiskPct) {
        this.specificRiskPct = specificRiskPct;
    }

    public void setSymbol(final String symbol) {
        this.symbol = symbol;
    }

    public void setTotalRiskPct(final Double totalRiskPct) {
        this.totalRiskPct = totalRiskPct;
    }

    /**
     * Returns the live map reference, or null if setFactorValueMap was never called. Changes made
     * through it change this object's equals and hashCode results.
     */
    public Map<String, Pair<RAFactors, RAAssetDetailsFactorData>> getFactorValueMap() {
        return factorValueMap;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes by the caller show
     * through here; null is accepted.
     */
    public void setFactorValueMap(final Map<String, Pair<RAFactors, RAAssetDetailsFactorData>> factorValueMap) {
        this.factorValueMap = factorValueMap;
    }

    /**
     * Null until set. This map is not part of equals or hashCode, but it does appear in toString.
     */
    public Map<String, RAAssetDetailsFactorTypeData> getFactorTypeValueMap() {
        return factorTypeValueMap;
    }

    public void setFactorTypeValueMap(final Map<String, RAAssetDetailsFactorTypeData> factorTypeValueMap) {
        this.factorTypeValueMap = factorTypeValueMap;
    }

    /**
     * Returns the live set, initially an empty LinkedHashSet that keeps insertion order, and
     * callers may add to it directly. It does not take part in equals or hashCode.
     */
    public Set<RAAssetDetailsCharacteristic> getAssetDetailsCharacteristics() {
        return assetDetailsCharacteristics;
    }

    /**
     * Replaces the default set with the caller's instance, null included. After this call the
     * iteration order is whatever that set provides, and getAssetDetailsCharacteristics may return
     * null.
     */
    public void setAssetDetailsCharacteristics(final Set<RAAssetDetailsCharacteristic> assetDetailsCharacteristics) {
        this.assetDetailsCharacteristics = assetDetailsCharacteristics;
    }

    /**
     * Returns the live list of level ids. Adding or removing through it without the same change to
     * getAdditionalLevelNames breaks the index pairing between the two lists.
     */
    public List<String> getAdditionalLevels() {
        return additionalClassificationLevels;
    }

    /**
     * Live list of level names, paired by index with getAdditionalLevels; equals and hashCode
     * ignore it.
     */
    public List<String> getAdditionalLevelNames() {
        return additionalClassificationLevelNames;
    }

    /**
     * Trims each argument and appends the pair to both lists in one call, so index i of the id
     * list stays matched with index i of the name list. Null is kept as null rather than rejected,
     * and a duplicate pair is appended again. For example, adding " 10 " and " Banks " stores "10"
     * and "Banks" at the same index.
     */
    public void addAdditionalLevel(final String additionalLevelId, final String additionalLevelName) {
        String id = additionalLevelId != null ? additionalLevelId.trim() : null;
        String name = additionalLevelName != null ? additionalLevelName.trim() : null;
        additionalClassificationLevels.add(id);
        additionalClassificationLevelNames.add(name);
    }

    /**
     * Returns null until setActiveRisk is called. The value counts in equals but not in hashCode.
     */
    @SkipPAIntegrationTest
    public Double getActiveRisk() {
        return activeRisk;
    }

    /**
     * Stored as given. Changing it can make two objects unequal without changing either one's hash
     * code.
     */
    public void setActiveRisk(final Double activeRisk) {
        this.activeRisk = activeRisk;
    }

    @SkipPAIntegrationTest
    public Double getActiveSpecificRisk() {
        return activeSpecificRisk;
    }

    public void setActiveSpecificRisk(final Double activeSpecificRisk) {
        this.activeSpecificRisk = activeSpecificRisk;
    }

    @Override
    public boolean equals(final Object obj) {
        // The identity shortcut skips the field-by-field comparison when both references point to
        // the same object.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals an instance of this
        // class, which keeps the check symmetric.
        if (getClass() != obj.getClass())
            return false;
        RAAssetDetailsData another = (RAAssetDetailsData) obj;
        // EqualsBuilder handles nulls itself and compares each appended pair with Object.equals:
        // two nulls match, but one null against a value does not. For Double fields, NaN matches
        // NaN while 0.0 and -0.0 do not. Once a pair differs, later appends are skipped.
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(teltavoId, another.teltavoId);
        equalsBuilder.append(symbol, another.symbol);
        equalsBuilder.append(description, another.description);
        equalsBuilder.append(isBenchmark, another.isBenchmark);
        equalsBuilder.append(isComposite, another.isComposite);
        equalsBuilder.append(alpha, another.alpha);
        equalsBuilder.append(beta, another.beta);
        equalsBuilder.append(price, another.price);
        equalsBuilder.append(shares, another.shares);
        equalsBuilder.append(adjustedShares, another.adjustedShares);
        equalsBuilder.append(longShares, another.longShares);
        equalsBuilder.append(adjustedLongShares, another.adjustedLongShares);
        equalsBuilder.append(shortShares, another.shortShares);
        equalsBuilder.append(adjustedShortShares, another.adjustedShortShares);
        equalsBuilder.append(longValueCurr, another.longValueCurr);
        equalsBuilder.append(shortValueCurr, another.shortValueCurr);
        equalsBuilder.append(netValueCurr, another.netValueCurr);
        equalsBuilder.append(activeValueCurr, another.activeValueCurr);
        equalsBuilder.append(benchmarkValueCurr, another.benchmarkValueCurr);
        equalsBuilder.append(netWeight, another.netWeight);
        equalsBuilder.append(longWeight, another.longWeight);
        equalsBuilder.append(shortWeight, another.shortWeight);
        equalsBuilder.append(activeWeight, another.activeWeight);
        equalsBuilder.append(netWeightExposure, another.netWeightExposure);
        equalsBuilder.append(benchmarkWeight, another.benchmarkWeight);
        equalsBuilder.append(benchmarkWeightExposure, another.benchmarkWeightExposure);
        equalsBuilder.append(mctr, another.mctr);
        equalsBuilder.append(mcar, another.mcar);
        equalsBuilder.append(pctOfRisk, another.pctOfRisk);
        equalsBuilder.append(pctOfActiveRisk, another.pctOfActiveRisk);
        equalsBuilder.append(adjustedPctOfRisk, another.adjustedPctOfRisk);
        equalsBuilder.append(adjustedPctOfActiveRisk, another.adjustedPctOfActiveRisk);
        equalsBuilder.append(impliedAlpha, another.impliedAlpha);
        equalsBuilder.append(predictedBeta, another.predictedBeta);
        equalsBuilder.append(alphaFactorExposure, another.alphaFactorExposure);
        equalsBuilder.append(netNameCount, another.netNameCount);
        equalsBuilder.append(longNameCount, another.longNameCount);
        equalsBuilder.append(shortNameCount, another.shortNameCount);
        equalsBuilder.append(netExposureCurr, another.netExposureCurr);
        equalsBuilder.append(netExposurePct, another.netExposurePct);
        equalsBuilder.append(activeExposureCurr, another.activeExposureCurr);
        equalsBuilder.append(activeExposurePct, another.activeExposurePct);
        equalsBuilder.append(benchmarkExposureCurr, another.benchmarkExposureCurr);
        equalsBuilder.append(benchmarkExposurePct, another.benchmarkExposurePct);
        equalsBuilder.append(longExposureCurr, another.longExposureCurr);
        equalsBuilder.append(longExposurePct, another.longExposurePct);
        equalsBuilder.append(shortExposureCurr, another.shortExposureCurr);
        equalsBuilder.append(shortExposurePct, another.shortExposurePct);
        equalsBuilder.append(industry, another.industry);
        equalsBuilder.append(sector, another.sector);
        // Codes are compared but industryName, sectorName and countryName are not, so two rows
        // that differ only in display names are equal.
        equalsBuilder.append(country, another.country);
        equalsBuilder.append(currency, another.currency);
        equalsBuilder.append(totalRiskPct, another.totalRiskPct);
        equalsBuilder.append(specificRiskPct, another.specificRiskPct);
        equalsBuilder.append(mcfr, another.mcfr);
        equalsBuilder.append(mcafr, another.mcafr);
        equalsBuilder.append(pctOfFactorRisk, another.pctOfFactorRisk);
        equalsBuilder.append(pctOfActiveFactorRisk, another.pctOfActiveFactorRisk);
        equalsBuilder.append(mcsr, another.mcsr);
        equalsBuilder.append(mcasr, another.mcasr);
        equalsBuilder.append(pctOfSpecificRisk, another.pctOfSpecificRisk);
        equalsBuilder.append(pctOfActiveSpecificRisk, another.pctOfActiveSpecificRisk);
        // Compared with Map.equals, so entry order is irrelevant and each Pair value must itself
        // be equal. factorTypeValueMap and assetDetailsCharacteristics are not compared at all.
        equalsBuilder.append(factorValueMap, another.factorValueMap);
        equalsBuilder.append(adjustedPctOfFactorRisk, another.adjustedPctOfFactorRisk);
        equalsBuilder.append(adjustedPctOfActiveFactorRisk, another.adjustedPctOfActiveFactorRisk);
        equalsBuilder.append(adjustedPctOfSpecificRisk, another.adjustedPctOfSpecificRisk);
        equalsBuilder.append(adjustedPctOfActiveSpecificRisk, another.adjustedPctOfActiveSpecificRisk);
        // Only the id list is compared, using List.equals, so order matters: ids ["a","b"] and
        // ["b","a"] differ. The paired names list is ignored.
        equalsBuilder.append(additionalClassificationLevels, another.additionalClassificationLevels);
        equalsBuilder.append(activeRisk, another.activeRisk);
        equalsBuilder.append(activeSpecificRisk, another.activeSpecificRisk);
        return equalsBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the builder's default seeds. The appended fields must stay a subset of those
        // compared in equals, or equal objects could hash differently.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(teltavoId);
        hashCodeBuilder.append(symbol);
        hashCodeBuilder.append(description);
        hashCodeBuilder.append(isBenchmark);
        hashCodeBuilder.append(isComposite);
        hashCodeBuilder.append(alpha);
        hashCodeBuilder.append(beta);
        hashCodeBuilder.append(price);
        hashCodeBuilder.append(shares);
        hashCodeBuilder.append(adjustedShares);
        hashCodeBuilder.append(longShares);
        hashCodeBuilder.append(adjustedLongShares);
        hashCodeBuilder.append(shortShares);
        hashCodeBuilder.append(adjustedShortShares);
        hashCodeBuilder.append(longValueCurr);
        hashCodeBuilder.append(shortValueCurr);
        hashCodeBuilder.append(netValueCurr);
        hashCodeBuilder.append(activeValueCurr);
        hashCodeBuilder.append(benchmarkValueCurr);
        hashCodeBuilder.append(netWeight);
        hashCodeBuilder.append(longWeight);
        hashCodeBuilder.append(shortWeight);
        hashCodeBuilder.append(activeWeight);
        hashCodeBuilder.append(netWeightExposure);
        hashCodeBuilder.append(benchmarkWeight);
        hashCodeBuilder.append(benchmarkWeightExposure);
        hashCodeBuilder.append(mctr);
        hashCodeBuilder.append(mcar);
        hashCodeBuilder.append(pctOfRisk);
        hashCodeBuilder.append(pctOfActiveRisk);
        hashCodeBuilder.append(adjustedPctOfRisk);
        hashCodeBuilder.append(adjustedPctOfActiveRisk);
        hashCodeBuilder.append(impliedAlpha);
        hashCodeBuilder.append(predictedBeta);
        hashCodeBuilder.append(alphaFactorExposure);
        hashCodeBuilder.append(netNameCount);
        hashCodeBuilder.append(longNameCount);
        hashCodeBuilder.append(shortNameCount);
        // activeExposureCurr, activeExposurePct, benchmarkExposureCurr and benchmarkExposurePct
        // are compared in equals but not hashed here. Objects that differ only in these fields are
        // unequal yet can share a hash code.
        hashCodeBuilder.append(netExposureCurr);
        hashCodeBuilder.append(netExposurePct);
        hashCodeBuilder.append(longExposureCurr);
        hashCodeBuilder.append(longExposurePct);
        hashCodeBuilder.append(shortExposureCurr);
        hashCodeBuilder.append(shortExposurePct);
        hashCodeBuilder.append(industry);
        hashCodeBuilder.append(sector);
        hashCodeBuilder.append(country);
        hashCodeBuilder.append(currency);
        hashCodeBuilder.append(totalRiskPct);
        hashCodeBuilder.append(specificRiskPct);
        hashCodeBuilder.append(mcfr);
        hashCodeBuilder.append(mcafr);
        hashCodeBuilder.append(pctOfFactorRisk);
        hashCodeBuilder.append(pctOfActiveFactorRisk);
        hashCodeBuilder.append(mcsr);
        hashCodeBuilder.append(mcasr);
        hashCodeBuilder.append(pctOfSpecificRisk);
        hashCodeBuilder.append(pctOfActiveSpecificRisk);
        hashCodeBuilder.append(factorValueMap);
        hashCodeBuilder.append(adjustedPctOfFactorRisk);
        hashCodeBuilder.append(adjustedPctOfActiveFactorRisk);
        hashCodeBuilder.append(adjustedPctOfSpecificRisk);
        hashCodeBuilder.append(adjustedPctOfActiveSpecificRisk);
        // The id list is the last hash input, and activeRisk and activeSpecificRisk are not
        // hashed. Every hashed field is mutable. Changing one after the object is placed in a
        // HashSet or used as a HashMap key leaves it filed under the old hash, so lookups can miss
        // it.
        hashCodeBuilder.append(additionalClassificationLevels);
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public String toString() {
        // Reflects over every declared field and prints one field per line. That includes the
        // display names, the factor type map, the characteristics set and the names list, all of
        // which equals ignores. Nested objects print through their own toString.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
