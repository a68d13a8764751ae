package com.teltavo.model.riskmodel;

import com.google.common.collect.Sets;

import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * FactorCovariances represents the covariances between unique factors.
 */
public class FactorCovariances {

	/**
	 * Unique factor names
	 */
	private Set<String> factorNames;
	
	/**
	 * Factor covariance matrix
	 */
	private RealMatrix covarianceMatrix;

	/**
	 * Construct a new factor covariance
	 */
	public FactorCovariances() {
	    // The default is an empty name set and a matrix with no rows or columns.
	    factorNames = Sets.newHashSet();
	    covarianceMatrix = new Array2DRowRealMatrix();
	}

	/**
	 * Construct a new factor covariance
	 * 
	 * @param factorNames unique factor names
	 * @param covarianceMatrix the factor covariance matrix
	 */
	public FactorCovariances(final Set<String> factorNames, final RealMatrix covarianceMatrix) {
		// Both references are stored as given. Nothing checks that the set size matches the matrix
		// dimension.
		this.factorNames = factorNames;
		this.covarianceMatrix = covarianceMatrix;
	}

	/**
	 * Set the factor names to coincide with the factor names included in the
	 * covariance matrix.
	 * 
	 * @param factorNames unique factor names
	 */
	public void setFactorNames(final Set<String> factorNames) {
		this.factorNames = factorNames;
	}

	/**
	 * Set the covariance matrix.
	 * 
	 * @param covarianceMatrix the factor covariance matrix
	 */
	public void setCovariances(final RealMatrix covarianceMatrix) {
		this.covarianceMatrix = covarianceMatrix;
	}

	/**
	 * Get the factor names of the covariance matrix.
	 * 
	 * @return the unique factor names
	 */
	public Set<String> getFactorNames() {
        return factorNames;
    }

	/**
	 * Retrieve the full set of factor covariances in symmetric matrix form.
	 * 
	 * @return the covariance matrix
	 */
	public RealMatrix getCovarianceMatrix() {
        return covarianceMatrix;
    }

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		} else if (obj == this) {
			return true;
		} else if (obj.getClass() != getClass()) {
			return false;
		}

		final FactorCovariances rhs = (FactorCovariances) obj;
		// A null name set or matrix, which the setters accept, makes equals and hashCode throw
		// NullPointerException.
		boolean equals = factorNames.equals(rhs.factorNames);
		if (equals) {
		    // The matrix is compared only when the names match, so a name mismatch returns false
		    // without a matrix comparison.
		    equals = covarianceMatrix.equals(rhs.covarianceMatrix);
		}
		
		return equals;
	}
	
	@Override
	public int hashCode() {
		int hashCode = 7;
		// The hash uses the same two fields as equals, so equal objects hash alike.
		hashCode += 37 * factorNames.hashCode();
		hashCode += 7 * covarianceMatrix.hashCode();
		return hashCode;
	}

	@Override
	public String toString() {
		// Reflection prints every field, including every matrix entry.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
