/*
 * Holds one period's row of a portfolio time series: the period's dates and label, a portfolio
 * identifier, and many value, count, beta, risk, variance and return figures. Every field is a
 * boxed number, a Joda date or a string. Each is read and written through plain accessors with no
 * validation, so any of them may be null. Equality and hashing are built field by field with
 * Commons Lang builders. equals compares a superset of the fields hashCode uses, and neither looks
 * at the period start date, end date or description. toString reflects over every declared field.
 */
package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.LocalDate;

/**
 * Mutable bean with only the implicit no-argument constructor, so every field starts as null until
 * its setter runs. Callers must null-check before unboxing: for example, double d = getLeverage()
 * throws NullPointerException when leverage was never set.
 */
public class RATimeSeriesPeriodData { 

    //TS_Date
    private LocalDate periodDate ;
    /**
     * The start date, end date and description are left out of both equals and hashCode, so two
     * rows that differ only in these three fields compare equal.
     */
    private LocalDate periodStartDate ;
    private LocalDate periodEndDate ;
    private String periodDescription ;

	//TS_Portfolio
    private String portfolio;
    /**
     * From here down every metric is boxed, so an unset value stays null rather than 0.
     * EqualsBuilder treats two nulls as equal and HashCodeBuilder accepts null, so partly filled
     * rows still compare and hash.
     */
    private Double referenceValue;
    private Double longValue;
    private Double shortValue;
    private Double netValue;
    private Double cashValueCurr;
    /**
     * Its accessors sit near the end of the class, away from the other counts; the field takes
     * part in both equals and hashCode.
     */
    private Integer totalNamesRejected;
    private Integer totalNames;
    private Integer longNames;
    private Integer shortNames;
    private Double leverage;
    private Double predictedBeta;
    private Double historicalBeta;
    private Double totalPredictRisk;
    private Double totalPredictRiskWithAlpha;
    private Double specificRisk;
    private Double factorRisk;
    private Double totalFactorRiskVariance;
    private Double totalSpecificRiskVariance;
    private Double benchmarkPredictRisk;
    private Double activePredictBeta;
    private Double activeHistoricalBeta;
    private Double activePredictRisk;
    private Double activePredictRiskWithAlpha;
    private Double activeSpecificRisk;
    private Double activeFactorRisk;
    private Double activeFactorRiskVariance;
    private Double activeSpecificRiskVariance;
    /**
     * Compared in equals but not appended in hashCode. That still keeps the contract, because
     * objects equal on every compared field also match on the smaller hashed subset.
     */
    private Integer periodNumAssetNoReturn;
    private Double periodReturn;
    private Double periodLongReturn;
    private Double periodShortReturn;
    private Double periodFactorReturn;
    private Double periodSpecificReturn;
    private Double periodBenchmarkReturn;
    private Double periodActiveReturn;
    private Double periodOverweightReturn;
    private Double periodUnderweightReturn;
    private Double periodActiveFactorReturn;
    private Double periodActiveSpecificReturn;
    /**
     * These three fields are Double rather than Integer, so they are compared with Double.equals.
     * Like periodNumAssetNoReturn, they are checked in equals but not hashed.
     */
    private Double commonAssetsCount;
    private Double commonStkWeight;
    private Double commonStkCount;
    /**
     * Appended last in both hashCode and equals.
     */
    private Double activeShare;


    /**
     * periodDate is the only one of the four period fields that equals and hashCode read.
     */
    public LocalDate getPeriodDate() {
        return periodDate;
    }

    /**
     * Stores the reference as given, with no null check. Joda LocalDate is immutable, so later
     * caller code cannot change the stored date.
     */
    public void setPeriodDate(LocalDate periodDate) {
        this.periodDate = periodDate;
    }

    public LocalDate getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(LocalDate periodStartDate) {
        this.periodStartDate = periodStartDate;
    }    

    public LocalDate getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(LocalDate periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public String getPeriodDescription() {
        return periodDescription;
    }

    /**
     * The description is visible only through its getter and toString, and it never affects
     * equality.
     */
    public void setPeriodDescription(String periodDescription) {
        this.periodDescription = periodDescription;
    }
    

    
    public String getPortfolio() {
        return portfolio;
    }

    /**
     * Compared with String.equals, so case and surrounding spaces count: "ABC" and "abc " make two
     * different rows.
     */
    public void setPortfolio(String portfolio) {
        this.portfolio = portfolio;
    }


    public Double getReferenceValue() {
        return referenceValue;
    }

    public void setReferenceValue(Double referenceValue) {
        this.referenceValue = referenceValue;
    }


    public Double getLongValue() {
        return longValue;
    }

    public void setLongValue(Double longValue) {
        this.longValue = longValue;
    }


    public Double getShortValue() {
        return shortValue;
    }

    public void setShortValue(Double shortValue) {
        this.shortValue = shortValue;
    }


    public Double getNetValue() {
        return netValue;
    }

    public void setNetValue(Double netValue) {
        this.netValue = netValue;
    }


    public Double getCashValueCurr() {
        return cashValueCurr;
    }

    public void setCashValueCurr(Double cashValueCurr) {
        this.cashValueCurr = cashValueCurr;
    }


    public Integer getTotalNames() {
        return totalNames;
    }

    public void setTotalNames(Integer totalNames) {
        this.totalNames = totalNames;
    }

    public Integer getLongNames() {
        return longNames;
    }

    public void setLongNames(Integer longNames) {
        this.longNames = longNames;
    }


    public Integer getShortNames() {
        return shortNames;
    }

    public void setShortNames(Integer shortNames) {
        this.shortNames = shortNames;
    }


    /**
     * Stored as supplied. Nothing here derives leverage from longValue, shortValue or netValue;
     * each figure is set on its own.
     */
    public Double getLeverage() {
        return leverage;
    }

    public void setLeverage(Double leverage) {
        this.leverage = leverage;
    }


    public Double getPredictedBeta() {
        return predictedBeta;
    }

    public void setPredictedBeta(Double predictedBeta) {
        this.predictedBeta = predictedBeta;
    }



    public Double getTotalPredictRisk() {
        return totalPredictRisk;
    }

    public void setTotalPredictRisk(Double totalPredictRisk) {
        this.totalPredictRisk = totalPredictRisk;
    }

    public Double getTotalPredictRiskWithAlpha() {
        return totalPredictRiskWithAlpha;
    }

    public void setTotalPredictRiskWithAlpha(Double totalPredictRiskWithAlpha) {
        this.totalPredictRiskWithAlpha = totalPredictRiskWithAlpha;
    }

    public Double getSpecificRisk() {
        return specificRisk;
    }

    public void setSpecificRisk(Double specificRisk) {
        this.specificRisk = specificRisk;
    }

    public Double getFactorRisk() {
        return factorRisk;
    }

    public void setFactorRisk(Double factorRisk) {
        this.factorRisk = factorRisk;
    }

    public Double getTotalFactorRiskVariance() {
		return totalFactorRiskVariance;
	}

	public void setTotalFactorRiskVariance(Double totalFactorRiskVariance) {
		this.totalFactorRiskVariance = totalFactorRiskVariance;
	}

	public Double getTotalSpecificRiskVariance() {
		return totalSpecificRiskVariance;
	}

	public void setTotalSpecificRiskVariance(Double totalSpecificRiskVariance) {
		this.totalSpecificRiskVariance = totalSpecificRiskVariance;
	}
	public Double getBenchmarkPredictRisk() {
        return benchmarkPredictRisk;
    }

    public void setBenchmarkPredictRisk(Double benchmarkPredictRisk) {
        this.benchmarkPredictRisk = benchmarkPredictRisk;
    }




    public Double getActivePredictBeta() {
        return activePredictBeta;
    }

    public void setActivePredictBeta(Double activePredictBeta) {
        this.activePredictBeta = activePredictBeta;
    }


    public Double getActivePredictRisk() {
        return activePredictRisk;
    }

    public void setActivePredictRisk(Double activePredictRisk) {
        this.activePredictRisk = activePredictRisk;
    }


    public Double getActivePredictRiskWithAlpha() {
        return activePredictRiskWithAlpha;
    }

    public void setActivePredictRiskWithAlpha(Double activePredictRiskWithAlpha) {
        this.activePredictRiskWithAlpha = activePredictRiskWithAlpha;
    }

    
    public Double getPeriodReturn() {
        return periodReturn;
    }

    /**
     * As a boxed Double this is compared with Double.equals. Two NaN values count as equal, while
     * 0.0 and -0.0 do not, so a sign-flipped zero makes two rows unequal.
     */
    public void setPeriodReturn(Double periodReturn) {
        this.periodReturn = periodReturn;
    }


    public Double getPeriodLongReturn() {
        return periodLongReturn;
    }

    public void setPeriodLongReturn(Double periodLongReturn) {
        this.periodLongReturn = periodLongReturn;
    }


    public Double getPeriodShortReturn() {
        return periodShortReturn;
    }

    public void setPeriodShortReturn(Double periodShortReturn) {
        this.periodShortReturn = periodShortReturn;
    }


    public Double getPeriodFactorReturn() {
        return periodFactorReturn;
    }

    public void setPeriodFactorReturn(Double periodFactorReturn) {
        this.periodFactorReturn = periodFactorReturn;
    }


    public Double getPeriodSpecificReturn() {
        return periodSpecificReturn;
    }

    public void setPeriodSpecificReturn(Double periodSpecificReturn) {
        this.periodSpecificReturn = periodSpecificReturn;
    }

    public Double getPeriodOverweightReturn() {
        return periodOverweightReturn;
    }

    public void setPeriodOverweightReturn(Double periodOverweightReturn) {
        this.periodOverweightReturn = periodOverweightReturn;
    }


    public Double getPeriodUnderweightReturn() {
        return periodUnderweightReturn;
    }

    public void setPeriodUnderweightReturn(Double periodUnderweightReturn) {
        this.periodUnderweightReturn = periodUnderweightReturn;
    }

    public Double getCommonAssetsCount() {
        return commonAssetsCount;
    }

    public void setCommonAssetsCount(Double commonAssetsCount) {
        this.commonAssetsCount = commonAssetsCount;
    }

    public Double getCommonStkWeight() {
        return commonStkWeight;
    }

    public void setCommonStkWeight(Double commonStkWeight) {
        this.commonStkWeight = commonStkWeight;
    }
    
    public Double getCommonStkCount() {
        return commonStkCount;
    }

    public void setCommonStkCount(Double commonStkCount) {
        this.commonStkCount = commonStkCount;
    }

   

    /**
     * Hashes the fields from periodDate through activeShare, skipping the three other period
     * fields and the four fields that only equals checks. Every field hashed here is also compared
     * in equals, so equal objects always share a hash code.
     */
    @Override
    public int hashCode() {
        // The default builder starts at 17 and multiplies by 37 before adding each field's hash. A
        // null field adds nothing beyond the multiply: if the first two fields were null and
        // nothing followed, the result would be 17 × 37 × 37 = 23273.
        final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        // The order of appends shapes the result, so reordering these lines changes every hash
        // value even though equality stays the same.
        hashCodeBuilder.append(this.periodDate);
        hashCodeBuilder.append(this.portfolio);
        hashCodeBuilder.append(this.referenceValue);
        hashCodeBuilder.append(this.longValue);
        hashCodeBuilder.append(this.shortValue);
        hashCodeBuilder.append(this.netValue);
        hashCodeBuilder.append(this.cashValueCurr);
        hashCodeBuilder.append(this.totalNamesRejected);
        hashCodeBuilder.append(this.totalNames);
        hashCodeBuilder.append(this.longNames);
        hashCodeBuilder.append(this.shortNames);

        // Beta and total-risk figures follow the counts.
        hashCodeBuilder.append(this.leverage);
        hashCodeBuilder.append(this.predictedBeta);
        hashCodeBuilder.append(this.historicalBeta);
        hashCodeBuilder.append(this.totalPredictRisk);
        hashCodeBuilder.append(this.totalPredictRiskWithAlpha);
        hashCodeBuilder.append(this.specificRisk);
        hashCodeBuilder.append(this.factorRisk);
        hashCodeBuilder.append(this.benchmarkPredictRisk);

        // The active risk and beta figures come next.
        hashCodeBuilder.append(this.activePredictBeta);
        hashCodeBuilder.append(this.activeHistoricalBeta);
        hashCodeBuilder.append(this.activePredictRisk);
        hashCodeBuilder.append(this.activePredictRiskWithAlpha);
        hashCodeBuilder.append(this.activeSpecificRisk);
        hashCodeBuilder.append(this.activeFactorRisk);

        // Returns are hashed before the four variance fields, which is a different order from
        // their declaration; equals uses the same relative order.
        hashCodeBuilder.append(this.periodReturn);
        hashCodeBuilder.append(this.periodLongReturn);
        hashCodeBuilder.append(this.periodShortReturn);
        hashCodeBuilder.append(this.periodFactorReturn);
        hashCodeBuilder.append(this.periodSpecificReturn);
        hashCodeBuilder.append(this.periodBenchmarkReturn);
        hashCodeBuilder.append(this.periodActiveReturn);
        hashCodeBuilder.append(this.periodOverweightReturn);
        hashCodeBuilder.append(this.periodUnderweightReturn);
        hashCodeBuilder.append(this.periodActiveFactorReturn);
        hashCodeBuilder.append(this.periodActiveSpecificReturn);
        // The variance fields are appended after all returns.
        hashCodeBuilder.append(this.totalFactorRiskVariance);
        hashCodeBuilder.append(this.totalSpecificRiskVariance);
        hashCodeBuilder.append(this.activeFactorRiskVariance);
        hashCodeBuilder.append(this.activeSpecificRiskVariance);
        hashCodeBuilder.append(this.activeShare);
        
        // Returns the accumulated value; with no field set, the hash depends only on the number of
        // appends.
        return hashCodeBuilder.toHashCode();
    }




    /**
     * Compares the same fields as hashCode plus periodNumAssetNoReturn and the three common-asset
     * fields. Each field is compared null-safely with Object.equals semantics through
     * EqualsBuilder.
     */
    @Override
    public boolean equals(Object obj) {
        
        // Check if is it same object
        if (this == obj) {
            // Identity short-cut: an object always equals itself without comparing any field.
            return true;
        }
        
        // Null check
        if (obj == null) {
            return false;
        }
        
        // Type check and cast
        if (this.getClass() != obj.getClass()) {
            // Exact class comparison rather than instanceof, so an instance of a subclass never
            // equals an instance of this class, which keeps equals symmetric.
            return false;
        }
        
        final RATimeSeriesPeriodData other = (RATimeSeriesPeriodData) obj;
        // After the first mismatch, EqualsBuilder skips the remaining comparisons, so the order
        // below affects only speed, not the result.
        final EqualsBuilder equalsBuilder = new EqualsBuilder();
        
        // A null periodDate on both sides counts as equal; null against a date does not.
        equalsBuilder.append(this.periodDate, other.periodDate);
        equalsBuilder.append(this.portfolio, other.portfolio);
        equalsBuilder.append(this.referenceValue, other.referenceValue);
        equalsBuilder.append(this.longValue, other.longValue);
        equalsBuilder.append(this.shortValue, other.shortValue);
        equalsBuilder.append(this.netValue, other.netValue);
        equalsBuilder.append(this.cashValueCurr, other.cashValueCurr);
        equalsBuilder.append(this.totalNamesRejected, other.totalNamesRejected);
        equalsBuilder.append(this.totalNames, other.totalNames);
        equalsBuilder.append(this.longNames, other.longNames);
        equalsBuilder.append(this.shortNames, other.shortNames);
        equalsBuilder.append(this.leverage, other.leverage);
        equalsBuilder.append(this.predictedBeta, other.predictedBeta);
        equalsBuilder.append(this.historicalBeta, other.historicalBeta);
        equalsBuilder.append(this.totalPredictRisk, other.totalPredictRisk);
        equalsBuilder.append(this.totalPredictRiskWithAlpha, other.totalPredictRiskWithAlpha);
        equalsBuilder.append(this.specificRisk, other.specificRisk);
        equalsBuilder.append(this.factorRisk, other.factorRisk);
        equalsBuilder.append(this.benchmarkPredictRisk, other.benchmarkPredictRisk);

        equalsBuilder.append(this.activePredictBeta, other.activePredictBeta);
        equalsBuilder.append(this.activeHistoricalBeta, other.activeHistoricalBeta);
        equalsBuilder.append(this.activePredictRisk, other.activePredictRisk);
        equalsBuilder.append(this.activePredictRiskWithAlpha, other.activePredictRiskWithAlpha);
        equalsBuilder.append(this.activeSpecificRisk, other.activeSpecificRisk);
        equalsBuilder.append(this.activeFactorRisk, other.activeFactorRisk);

        // Compared here but not hashed.
        equalsBuilder.append(this.periodNumAssetNoReturn,other.periodNumAssetNoReturn);
        equalsBuilder.append(this.periodReturn,other.periodReturn);
        equalsBuilder.append(this.periodLongReturn,other.periodLongReturn);
        equalsBuilder.append(this.periodShortReturn,other.periodShortReturn);
        equalsBuilder.append(this.periodFactorReturn,other.periodFactorReturn);
        equalsBuilder.append(this.periodSpecificReturn,other.periodSpecificReturn);
        equalsBuilder.append(this.periodBenchmarkReturn,other.periodBenchmarkReturn);
        equalsBuilder.append(this.periodActiveReturn,other.periodActiveReturn);
        equalsBuilder.append(this.periodOverweightReturn,other.periodOverweightReturn);
        equalsBuilder.append(this.periodUnderweightReturn,other.periodUnderweightReturn);
        equalsBuilder.append(this.periodActiveFactorReturn,other.periodActiveFactorReturn);
        equalsBuilder.append(this.periodActiveSpecificReturn,other.periodActiveSpecificReturn);        
        equalsBuilder.append(this.totalFactorRiskVariance,other.totalFactorRiskVariance);
        equalsBuilder.append(this.totalSpecificRiskVariance,other.totalSpecificRiskVariance);
        equalsBuilder.append(this.activeFactorRiskVariance,other.activeFactorRiskVariance);
        equalsBuilder.append(this.activeSpecificRiskVariance,other.activeSpecificRiskVariance);
        
        // The common-asset fields are compared as Doubles, so 3.0 and 3.0000001 are different
        // values.
        equalsBuilder.append(this.commonAssetsCount, other.commonAssetsCount);
        equalsBuilder.append(this.commonStkCount, other.commonStkCount);
        equalsBuilder.append(this.commonStkWeight, other.commonStkWeight);
        equalsBuilder.append(this.activeShare, other.activeShare);
        
        // True only when every appended pair matched.
        return equalsBuilder.isEquals();
    }
    
    
	public Integer getTotalNamesRejected() {
		return totalNamesRejected;
	}
	/**
	 * Plain store with no range check; this count is compared and hashed like the others.
	 */
	public void setTotalNamesRejected(Integer totalNamesRejected) {
		this.totalNamesRejected = totalNamesRejected;
	}
    public Double getActiveSpecificRisk() {
		return activeSpecificRisk;
	}

	public void setActiveSpecificRisk(Double activeSpecificRisk) {
		this.activeSpecificRisk = activeSpecificRisk;
	}
	
    public Double getActiveFactorRisk() {
		return activeFactorRisk;
	}

	public void setActiveFactorRisk(Double activeFactorRisk) {
		this.activeFactorRisk = activeFactorRisk;
	}
	
	 public Double getActiveFactorRiskVariance() {
			return activeFactorRiskVariance;
		}

		public void setActiveFactorRiskVariance(Double activeFactorRiskVariance) {
			this.activeFactorRiskVariance = activeFactorRiskVariance;
		}
        public Double getActiveSpecificRiskVariance() {
    		return activeSpecificRiskVariance;
    	}

    	public void setActiveSpecificRiskVariance(Double activeSpecificRiskVariance) {
    		this.activeSpecificRiskVariance = activeSpecificRiskVariance;
    	}

		/**
		 * Reads the Integer field that equals compares but hashCode does not hash.
		 */
		public Integer getPeriodNumAssetNoReturn() {
			return periodNumAssetNoReturn;
		}
	
		public void setPeriodNumAssetNoReturn(Integer periodNumAssetNoReturn) {
			this.periodNumAssetNoReturn = periodNumAssetNoReturn;
		}
	
        /**
         * periodBenchmarkReturn and periodActiveReturn are stored separately; neither is computed
         * from the other or from periodReturn.
         */
        public Double getPeriodBenchmarkReturn() {
            return periodBenchmarkReturn;
        }

        public void setPeriodBenchmarkReturn(Double periodBenchmarkReturn) {
            this.periodBenchmarkReturn = periodBenchmarkReturn;
        }
        
        public Double getPeriodActiveReturn() {
            return periodActiveReturn;
        }

        public void setPeriodActiveReturn(Double periodActiveReturn) {
            this.periodActiveReturn = periodActiveReturn;
        }

		public Double getPeriodActiveFactorReturn() {
			return periodActiveFactorReturn;
		}
	
		public void setPeriodActiveFactorReturn(Double periodActiveFactorReturn) {
			this.periodActiveFactorReturn = periodActiveFactorReturn;
		}
	

		public Double getPeriodActiveSpecificReturn() {
			return periodActiveSpecificReturn;
		}
	
		public void setPeriodActiveSpecificReturn(Double periodActiveSpecificReturn) {
			this.periodActiveSpecificReturn = periodActiveSpecificReturn;
		}
     

		/**
		 * Reflection reads every declared field, including the three period fields that equality
		 * ignores. MULTI_LINE_STYLE prints one field per line, which suits log output for a bean
		 * this wide.
		 */
		@Override
	    public String toString() {
	        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	    }


		/**
		 * historicalBeta is part of both equals and hashCode, like predictedBeta.
		 */
		public Double getHistoricalBeta() {
			return historicalBeta;
		}


		public void setHistoricalBeta(Double historicalBeta) {
			this.historicalBeta = historicalBeta;
		}


		/**
		 * activeHistoricalBeta is also in both equals and hashCode.
		 */
		public Double getActiveHistoricalBeta() {
			return activeHistoricalBeta;
		}


		public void setActiveHistoricalBeta(Double activeHistoricalBeta) {
			this.activeHistoricalBeta = activeHistoricalBeta;
		}


		public Double getActiveShare() {
			return activeShare;
		}


		/**
		 * Stored as given; a null here is treated like any other value by equals and hashCode.
		 */
		public void setActiveShare(Double activeShare) {
			this.activeShare = activeShare;
		}

}
