package com.teltavo.model.riskmodel;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableElement;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.CashAsset;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.currency.Currency;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.util.Precision;
import org.apache.log4j.Logger;
import org.joda.time.LocalDate;

/**
 * Data structure that implements the Factor Risk Model as described below and is used for portfolio analytics.
 * 
 * A FactorRiskModel contains the model name and date information and is in essence a multi-factor risk model
 * where risk is analyzed in terms of factors. The shared factors among various assets of interest within a certain
 * universe are categorized into industries or other kinds of groups that assets can belong to. The covariance 
 * between factors is computed and set. Hence the risk of either one asset or a portfolio of assets can be 
 * analyzed in the context of factors, and the numerical results for analysis are calculated based on this model's
 * data components which are described below. 
 * 
 * There are 3 components in the long-term Factor Risk Model Structure.
 * 
 * An Attribute recording specific risks among the assets. Specific risk stands for an estimation of risk specific to a
 * single asset or being related only to that asset. Asset-specific investment risk consists of any risk that is not 
 * attributed to a security's involvement with a risk factor. Covariances between assets not explained by the factor
 * structure are called specific covariances.
 * 
 * A list of Attributes of factor exposures (each Attribute recording the factor exposures for a certain asset).
 * Factor exposure for an asset refers to its sensitivity to changes in a factor's returns. Assets typically have
 * non-zero sensitivities (or exposures) to each of the factors in a factor-based model. Considerations for
 * evaluating a portfolio include ensuring the level of exposure matches the investor's objectives and not taking
 * inadvertent bets with factor exposures.
 *  
 * The factor covariance matrix (an instance of FactorCovariances) shows the covariance between unique factors.
 * Hence encoded in it are the quantitative definitions of how strongly associated the movement between two or more
 * factors is. If managing a portfolio with different sensitivities (or factor exposure) across assets, a score on 
 * the portfolio's returns can be calculated under the covariance matrix, and be further put on analysis.
 * 
 * Another attribute of this model, specificCovariances, is an additional item of the specific covariances, which cannot be
 * explained by previous parts of the model and for which a more detailed structure is not specified in the model. The 
 * specific covariances are provided directly at the asset level instead and hence must be added to the factor-
 * implied contribution. They represent the remaining part of the risk that cannot be explained by the factor model.
 * 
 */
public class FactorRiskModel extends TaggableElement {

    public static final String FACTOR_NAME_DELIMITER = ".";
    public static final double TOLERANCE = 1.0e-9;

    private static final long serialVersionUID = 1L;

    private static final String INVALID_FACTOR_NAME = "Invalid factor name %s";

    private static final Logger LOG = Logger.getLogger(FactorRiskModel.class);
    
    /**
     * Specific risks of assets
     */
    private Attribute<Double> specificRisks;

    /**
     * Factor exposures, an asset-intensity attribute for each factor
     */
    private List<Attribute<Double>> factorExposures;

    /**
     * Maps each unique factor name to the index of its factor exposure attribute.
     */
    private final Map<String, Integer> factorIndices;

    /**
     * Base currency of assets in the model 
     */
    private final Currency baseCurrency;

    /**
     * FactorRiskModel covariance matrix
     */
    private RealMatrix covMatrix = null;

    /**
     * All assets in the risk model
     */
    private Set<Asset> allAssets = null;

    /**
     * specificCovarianceAttr Additional optional item of model data.  See class documentation.
     */
    private Map<Asset, Map<Asset, Double>> specificCovariances = Maps.newHashMap();

    private ModelType modelType;

    /**
     * Constructs a FactorRiskModel item
     * 
     * @param name                   name of model 
     * @param asofDate               The as of date of data.
     * @param specificRisks          specificRisks is the specific risks of assets in the riskModel
     * @param factorExposures        A list of Attributes of factor exposures (each recording the
     *                               factor exposures for a certain asset)
     * @param covarianceMatrix       The factor covariance matrix
     * @param baseCurrency           The base currency of assets 
     *      
     * @throws IllegalArgumentException if any of the validations fail
     */
    public FactorRiskModel(
        final String name,
        final String description,
        final LocalDate asofDate,
        final Attribute<Double> specificRisks,
        final List<Attribute<Double>> factorExposures,
        final RealMatrix covarianceMatrix,
        final Currency baseCurrency,
        final Set<Tag> tags) {
        this(name, description, asofDate, specificRisks, factorExposures, covarianceMatrix, baseCurrency, tags, ModelType.TELTAVO);
    }
    
    public FactorRiskModel(
            final String name,
            final String description,
            final LocalDate asofDate,
            final Attribute<Double> specificRisks,
            final List<Attribute<Double>> factorExposures,
            final RealMatrix covarianceMatrix,
            final Currency baseCurrency,
            final Set<Tag> tags,
            final ModelType modelType) {
            // The superclass call must come first, because the setters below read the date and
            // name it sets.
            super(name, description, asofDate, tags);
            
            if (baseCurrency == null) {
                throw new IllegalArgumentException("baseCurrency cannot be null");
            }
            this.baseCurrency = baseCurrency;
            
            // Order matters. setFactorExposures prunes assets against the specific risks,
            // setCovarianceMatrix checks its size against the exposure count, and
            // initFactorIndices reads the stored exposures.
            setSpecificRisks(specificRisks);
            setFactorExposures(factorExposures);
            setCovarianceMatrix(covarianceMatrix);
            factorIndices = initFactorIndices();
            this.modelType = modelType;
    }
    
    private Map<String, Integer> initFactorIndices() {
        // Insertion order follows the exposure list, so a factor's index is both its position in
        // factorExposures and its row and column in the covariance matrix. Duplicate names are
        // rejected.
        Map<String, Integer> fi = new LinkedHashMap<String, Integer>();
        
        for (int index = 0; index < factorExposures.size(); index++) {
            Attribute<Double> f = factorExposures.get(index);
            String name = f.getName();
            if (fi.containsKey(name)) {
                throw new IllegalArgumentException("non unique factor name encountered: " + name);
            }
            fi.put(name, index);
        }
        
        return fi;
    }
    
    /**
     * Returns the base currency of assets in the model
     * @return base currency       
     */ 
    public Currency getBaseCurrency() {
    	// Builds a new instance on every call; the stored object is never handed out.
    	return new Currency(baseCurrency.getID(), baseCurrency.getDescription());
    }
   
    /**
     * Returns the specificRisks map of assets.
     * 
     * @return returns attribute with the specific risks of assets
     */
    public final Attribute<Double> getSpecificRisks() {
        return specificRisks.makeCopy();
    }
    
    public final String getSpecificRisksAttributeName() {
        return specificRisks.getName();
    }
    
    /**
     * Sets the values of specific risk attribute.
     * 
     * @param srInput The Specific Risk attribute to be assigned to factor risk model. 
     * 
     * @throws IllegalArgumentException if any of the validations fail
     */
    final void setSpecificRisks(final Attribute<Double> srInput) {
        Attribute<Double> sRisks = srInput;
        if (sRisks == null) {
            // A missing attribute becomes an empty one named "SPRisk", dated with the model date
            // so that the check below passes.
            sRisks = Attribute.getDoubleInstance("SPRisk", "Specific risk for " + name, getDate(), UnitType.NUMBER, null, null);
        }

    	final LocalDate sdate = sRisks.getDate();
    	// Only attributes dated exactly as the model are accepted; an undated attribute is
    	// rejected too.
    	if (sdate == null || !this.date.equals(sdate)) {
    		throw new IllegalArgumentException("Specific risk Attribute " + sRisks.getName() + " should have the same date as factor risk model");
    	}

    	this.specificRisks = sRisks;
    }
    
    /**
     * Returns the factor Exposures of assets. A list of Attributes of factor exposures,
     * where each Attribute records a set of asset-exposure pairs for one factor.
     * 
     * @return the factorExposures
     */
    public final List<Attribute<Double>> getFactorExposures() {
        // Only the list is read-only. The attributes in it are the live ones that
        // setFactorExposure changes.
        return Collections.unmodifiableList(this.factorExposures);
    }
    
    private final void setFactorExposures(final List<Attribute<Double>> factorExposureAttrs) {
        if (factorExposureAttrs == null) {
            throw new IllegalArgumentException("Factor exposures cannot be null");
        }

        for (final Attribute<Double> exposure : factorExposureAttrs) {
            final LocalDate edate = exposure.getDate();
            if (edate == null || !this.date.equals(edate)) {
                throw new IllegalArgumentException("Factor exposure Attribute " + exposure.getName()
                 + " should have the same date as factor risk model");
            }
            
            Set<Asset> nonRiskModelAssets = Sets.newHashSet();
            for (final Asset asset : exposure.keySet()) {
                // Removes every non-cash asset without a specific risk from the caller's own
                // attribute; cash assets are kept. This is why specificRisks must already be set.
                if (!(asset instanceof CashAsset) && !specificRisks.containsAsset(asset)) {
                    nonRiskModelAssets.add(asset);
                }
            }

            exposure.removeAll(nonRiskModelAssets);
        }

        this.factorExposures = new ArrayList<Attribute<Double>>(factorExposureAttrs);
    }
    
    /**
     * Returns the factor covariance matrix 
     * @return factor covariances
     */
    public final RealMatrix getCovarianceMatrix() {
        // A model with no factors gets a fresh empty matrix; otherwise a copy is returned, so
        // callers cannot alter the stored one.
        if (this.covMatrix.getRowDimension() > 0) {
            return this.covMatrix.copy();
        }
        else {
            return new Array2DRowRealMatrix();
        }
    }
  
    /**
     * Get all assets in the risk model.
     * 
     * @return the set of all assets
     */
    public Set<Asset> getAllAssets() {
        // Built once and cached from the specific-risk assets plus the cash assets found in the
        // exposures. Assets added later through setSpecificRisk or setFactorExposure are not
        // reflected.
        if (allAssets == null) {
            allAssets = new HashSet<>(specificRisks.keySet());
            
            for (Attribute<Double> attr : getFactorExposures()) {
                for (Asset asset : attr.keySet()) {
                    if (asset instanceof CashAsset) {
                        allAssets.add(asset);
                    }
                }
            }
        }
        return Collections.unmodifiableSet(allAssets);
    }

    public final Map<String, Integer> getFactorIndices() {
        return Collections.unmodifiableMap(this.factorIndices);
    }
    
    /**
     * Sets the values of factor covariance matrix.
     * 
     * @param covariances The factor covariance matrix to be assigned to factor risk model.
     * 
     * @throws IllegalArgumentException if any of the validations fail
     */
    private final void setCovarianceMatrix(final RealMatrix covariances) {
        Preconditions.checkNotNull(covariances, "covariances cannot be null");
        // The matrix must be square, symmetric within isSymmetric's tolerance, and sized to the
        // factor count. It is stored as given, without a copy.
        if (!isSymmetric(covariances)) {
        	throw new IllegalArgumentException("covariances matrix should be a symmetric matrix");
        }
        
    	if (covariances.getRowDimension() != this.factorExposures.size()) {
    		String errorMsg = String.format("Dimension mismatch detected: factor exposures count is %d, "
                    + "(symmetric) covariances matrix size is %d", factorExposures.size(), covariances.getRowDimension());
    	    throw new IllegalArgumentException(errorMsg);
    	}
    	
    	this.covMatrix = covariances;
    }
    
    private boolean isSymmetric(RealMatrix matrix){
        final int rows = matrix.getRowDimension();
        final int columns = matrix.getColumnDimension();

        if (rows != columns) {
            LOG.debug(String.format("Column %s != row %s", columns, rows));
            return false;
        }
        // The tolerance is relative and scales with matrix size: for 3 factors it is 10 * 3 * 3 *
        // 2^-53, about 1.0e-14. Only entries above the diagonal are compared with their mirrors,
        // and the diagonal is not checked. Two zeros pass, but zero against any non-zero entry
        // fails.
        double eps = 10 * rows * columns * Precision.EPSILON;
        for (int i = 0; i < rows; i++) {
            for (int j = i + 1; j < columns; j++) {
                final double entryIJ = matrix.getEntry(i,j);
                final double entryJI = matrix.getEntry(j,i);
                if (Math.abs(entryIJ - entryJI) > StrictMath.max(Math.abs(entryIJ), StrictMath.abs(entryJI)) * eps) {
                    LOG.debug(String.format("Entry(%s, %s) %s !=  Entry(%s, %s) %s",
                            i, j, entryIJ, j, i, entryJI));
                    return false;
                }
            }
        }
        return true;
    }
    
    public Set<String> getFactorNames() {
        return Collections.unmodifiableSet(this.factorIndices.keySet());
    }
    
    /**
     * get an asset's specific risk
     * 
     * @param asset asset
     * @return double asset specific risk in this factor risk model
     */
    public double getSpecificRisk(Asset asset) {
        Double val = specificRisks.get(asset);
        // An asset without a specific risk counts as zero.
        return val == null ? 0 : val.doubleValue();
    }
    
    /**
     * Set specific risk for an asset
     * 
     * @param asset asset
     * @param value the specific risk of asset
     */
    public void setSpecificRisk(Asset asset, double value) {
        specificRisks.put(asset, value);
    }
    
    /**
     * whether asset-factor exposure exists
     * 
     * @param factorName factor's name
     * @param asset the asset 
     * @return true if asset has attribute exposure to factor; otherwise false
     */
    public boolean assetExists(String factorName, Asset asset) {
        Attribute<Double> factor = Preconditions.checkNotNull(getFactorByName(factorName), INVALID_FACTOR_NAME, factorName);
        return factor.containsAsset(asset);
    }
    
    /**
     * Get asset-factor exposure
     * 
     * @param factorName factor's name
     * @param asset the asset 
     * @return  asset's factor exposure
     */
    public double getFactorExposure(String factorName, Asset asset) {
        Attribute<Double> factor = Preconditions.checkNotNull(getFactorByName(factorName), INVALID_FACTOR_NAME, factorName);
        Double value = factor.get(asset);
        // A missing exposure to an existing factor counts as zero. An unknown factor name throws
        // IllegalArgumentException from getFactorIndex.
        return value == null ? 0 : value.doubleValue();
    }
    
    /**
     * Set asset-factor exposure
     * 
     * @param factorName factor's name
     * @param asset the asset
     * @param value the exposure value to be set 
     */
    public void setFactorExposure(String factorName, Asset asset, double value) {
        Attribute<Double> factor = Preconditions.checkNotNull(getFactorByName(factorName), INVALID_FACTOR_NAME, factorName);
        factor.put(asset, value);
    }
    
    /**
     * Retrieve the current covariance value between the two specified factors.
     * 
     * @param factor1 the first factor name
     * @param factor2 the second factor name
     * @return double the covariance
     */
    public double getCovariance(final String factor1, final String factor2) {
        Preconditions.checkArgument(factor1 != null && factor2 != null, "factor's name cannot be null to get covariance value");
        return getCovariance(getFactorIndex(factor1), getFactorIndex(factor2));
    }

    /**
     * Retrieve the current covariance value between the two specified factors.
     * 
     * @param factor1 the first factor index
     * @param factor2 the second factor index
     * @return double the covariance
     */
    public double getCovariance(final int factor1, final int factor2) {
        // An index outside the factor count throws from the matrix.
        return covMatrix.getEntry(factor1, factor2);
    }
    
    /**
     * Get factor's index (starting with 0) based on it name.
     * 
     * @param factorName factor's name
     * @return int factor's index
     */
    public int getFactorIndex(final String factorName) {
        // Tries the name as given, then prefixed with the model name and FACTOR_NAME_DELIMITER;
        // for model "M", factor "Size" is looked up as "M.Size". A name found neither way throws
        // IllegalArgumentException.
        Integer index = factorIndices.get(factorName);
        if (index == null) {
            // fall back to the name qualified with the model name
            index = getFactorIndices().get(name + FACTOR_NAME_DELIMITER + factorName);
        }
        Preconditions.checkArgument(index != null, INVALID_FACTOR_NAME, factorName);
        return index.intValue();
    }
    
    public Attribute<Double> getFactorByName(final String factorName) {
    	return this.factorExposures.get(getFactorIndex(factorName));
    }

    /**
     * Get total count of factors in this model.
     * 
     * @return int total factor count
     */
    public int getFactorCount() {
        return this.factorExposures.size();
    }
    
    public double getSpecificCovariance(Asset a, Asset b) {
        if (a.equals(b)) {
            // The diagonal is the variance, the squared specific risk: a risk of 0.2 gives 0.04.
            // Pairs never set give 0.
            return this.getSpecificRisk(a)*this.getSpecificRisk(a);
        }

        Double d = null;
        Map<Asset, Double> aMap = specificCovariances.get(a);
        if (aMap != null) {
           d = aMap.get(b); 
        }

        return d == null ? 0 : d.doubleValue();
    }
    
    public void setSpecificCovariance(Asset a, Asset b, double d) {
        if (a.equals(b)) {
            // A diagonal variance is stored as its square root in the specific risks, so 0.04 is
            // kept as 0.2. Negative variances are rejected.
            Preconditions.checkArgument(d >= 0, "Specific variance should not be negative for asset: %s", a.getSymbol());
            this.setSpecificRisk(a, StrictMath.sqrt(d));
        }
        else {
            // Off-diagonal values are written under both (a, b) and (b, a), so lookups work in
            // either order.
            Map<Asset, Double> aMap = specificCovariances.get(a);
            if (aMap == null) {
                aMap = new HashMap<Asset, Double>();
                specificCovariances.put(a, aMap);
            }
            aMap.put(b, d);
            
            //symmetric matrix
            Map<Asset, Double> bMap = specificCovariances.get(b);
            if (bMap == null) {
                bMap = new HashMap<Asset, Double>();
                specificCovariances.put(b, bMap);
            }
            bMap.put(a, d);
        }
    }
    
    public void removeSpecificCovariance(Asset a, Asset b) {
        if (a.equals(b)) {
            // Removing the diagonal drops the asset's specific risk, after which it reads as zero.
            // Emptied inner maps are kept.
            specificRisks.remove(a);
        }
        else {
            Map<Asset, Double> aMap = specificCovariances.get(a);
            if (aMap != null) {
                aMap.remove(b);
            }

            Map<Asset, Double> bMap = specificCovariances.get(b);
            if (bMap != null) {
                bMap.remove(a);
            }
        }
    }
    
    public Map<Asset, Double> computeSpecQw(final Map<Asset, Double> currencyHoldings) {
        // Multiplies the specific covariance matrix, with squared specific risks on the diagonal,
        // by the holdings vector. Holding 100 of an asset with specific risk 0.2 contributes 4.0
        // to that asset, and a specific covariance of 0.01 with another asset adds 1.0 to the
        // other. Assets touched by neither are absent. Holding values must not be null.
        Map<Asset, Double> attr = new HashMap<Asset, Double>();

        double d = 0;
        for (Map.Entry<Asset, Double> e1 : currencyHoldings.entrySet()) {
        	Asset a = e1.getKey();
            double aw = e1.getValue();
            Double spec = specificRisks.get(a);
            if (spec != null) {
                d = spec*spec*aw;

                Double val = attr.get(a);
                if (val == null){
                    val = d;
                }
                else {
                    val += d;
                }
                attr.put(a, val);
            }
            
            Map<Asset, Double> specCovs = specificCovariances.get(a);
            if (specCovs != null) {
	            for (Map.Entry<Asset, Double> e2 : specCovs.entrySet()) {
	            	Asset b = e2.getKey();
	                Double val = attr.get(b);
	                if (val == null){
	                    val = e2.getValue()*aw;
	                }
	                else {
	                    val += e2.getValue()*aw;
	                }
	                attr.put(b, val);
	            }
            }
        }
        
        return attr;
    }
    
    public FactorRiskModel makeCopy() {
        // Copies the attributes and the matrix. The new model passes through the full constructor,
        // so its checks and pruning run again on the copies.
        Attribute<Double> sr = specificRisks.makeCopy();
        List<Attribute<Double>> fe = new ArrayList<Attribute<Double>>();
        for (Attribute<Double> f : this.factorExposures) {
            fe.add(f.makeCopy());
        }
        FactorRiskModel copyFRM = new FactorRiskModel(getName(), getDescription(), getDate(), sr, fe,
                getCovarianceMatrix(), baseCurrency, getTags(), modelType);
        copyFRM.setSpecificCovariances(getSpecificCovariances());
        
        return copyFRM;
    }
    
    /**
     * Shares the specific risks, the exposure attributes and the specific covariance map, so
     * changes made through either model are seen by both. Only the exposure list and the
     * covariance matrix are new, and the constructor prunes the shared exposure attributes again.
     */
    public FactorRiskModel makeShallowCopy() {
        FactorRiskModel copyFRM = new FactorRiskModel(getName(), getDescription(), getDate(), specificRisks,
                factorExposures, getCovarianceMatrix(), baseCurrency, getTags(), modelType);
        copyFRM.specificCovariances = specificCovariances;
        
        return copyFRM;
    }

    public void setSpecificCovariances(Set<SpecificCovariance> specCov) {
        // Adds to or overwrites existing entries without clearing them. A pair of equal assets
        // sets that asset's specific risk.
        for (SpecificCovariance s : specCov) {
            setSpecificCovariance(s.getAsset1(), s.getAsset2(), s.getCovariance());
        }
    }
    
    public Set<SpecificCovariance> getSpecificCovariances() {
        // Each off-diagonal pair appears once, with the lower asset by compareTo first, although
        // it is stored in both directions. Diagonal values live in the specific risks and are left
        // out. A new set is built on every call.
        Set<SpecificCovariance> spec = new HashSet<SpecificCovariance>();
        
        for (Map.Entry<Asset, Map<Asset, Double>> e1 : specificCovariances.entrySet()) {
        	Asset a = e1.getKey();
            for (Map.Entry<Asset, Double> e2 : e1.getValue().entrySet()) {
            	Asset b = e2.getKey();
                //ASSERT !a.equals(b)
                if (a.compareTo(b) < 0) {
                    spec.add(new SpecificCovariance(a, b, e2.getValue()));
                }
            }
        }
        return spec;
    }

    public ModelType getModelType() {
        return modelType;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }
}
