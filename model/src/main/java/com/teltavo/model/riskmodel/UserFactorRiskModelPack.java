/*
 * Re-expresses an existing factor risk model in terms of user-supplied factor exposures, and packs
 * the rebuilt model with its factor returns and a classification scheme over its factors. User
 * factors that equal an original factor are kept, and each new user factor is fitted by least
 * squares against the original factors that were not kept, through C = (E'E)+ E'B. What is left of
 * each such original factor after that fit is a null-space factor, and those whose norm is not
 * negligible are appended after the user factors. The exposure list, covariance matrix and return
 * vector all follow that same order, and the scheme groups the factors the same way.
 */
package com.teltavo.model.riskmodel;

import com.teltavo.model.Tag;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.attribute.AttributeUtils;
import com.teltavo.model.classification.Classification;
import com.teltavo.model.classification.ClassificationNode;
import com.teltavo.model.classification.ClassificationScheme;
import com.teltavo.model.classification.ClassificationUtils;
import com.teltavo.model.utils.FuzzyDoubleComparator;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.joda.time.LocalDate;

/**
 * This class is used to build user custom factor risk model and provide
 * convenient access to components.
 *
 */
public class UserFactorRiskModelPack {

    /**
     * The classification scheme that expresses the factors.
     */
    private final ClassificationScheme factorScheme;

    /**
     * Factor returns. Pay attention to the order of factors!
     */
    private final RealVector factorReturns;
    
    /**
     * Rebuilt model. Its exposure list and covariance rows/columns follow the same factor order as
     * factorReturns.
     */
    private final FactorRiskModel frm;
    
    /**
     * Stores the three references as given, with no checks; static build methods produce
     * consistent arguments.
     */
    public UserFactorRiskModelPack(FactorRiskModel frm, RealVector factorReturns, ClassificationScheme factorScheme)
    {
        this.frm = frm;
        this.factorScheme = factorScheme;
        this.factorReturns = factorReturns;
    }
    
    /**
     * Return the classification scheme that expresses the factors information.
     * @return
     */
    public ClassificationScheme getFactorScheme() {
        return factorScheme;
    }

    /**
     * Return the factor returns
     * @return
     */
    public RealVector getFactorReturns() {
        return factorReturns;
    }

    /**
     * Returns the factor risk model.
     * @return
     */
    public FactorRiskModel getFactorRiskModel() {
        return frm;
    }

    /**
     * Entry (i, j) is the inner product of E factor i with B factor j, so the result is numE x
     * numB, the E'B term of C = (E'E)+ E'B.
     */
    private static RealMatrix computeETB(List<Attribute<Double>> e, List<Attribute<Double>> b)
    {
        int numB = b.size();
        int numE = e.size();
        
        RealMatrix etb = new Array2DRowRealMatrix(numE, numB);
        
        for (int i=0; i<numE; i++) {
            for (int j=0; j<numB; j++) {
                double val = AttributeUtils.computeInnerProduct(e.get(i), b.get(j), null);
                etb.setEntry(i, j, val);
            }
        }

        return etb;
    }
    
    /**
     * Column i of c holds the fitted weights of B factor i on the E factors, so the result has one
     * residual per B factor, in B's order.
     */
    private static List<Attribute<Double>> getN(List<Attribute<Double>> b, List<Attribute<Double>> e, RealMatrix c)
    {
        List<Attribute<Double>> bMinusEC = new ArrayList<>();

        for (int i=0; i< c.getColumnDimension(); i++) {

            RealVector col = c.getColumnVector(i);
            // Works on a copy because the B entries are the original model's own exposure objects,
            // which the in-place subtraction would otherwise change.
            Attribute<Double> bi = b.get(i).makeCopy();

            for (int j=0; j< col.getDimension(); j++) {
                // After the loop bi = b_i - sum over j of C[j][i] * e_j, the part of b_i the E
                // factors do not explain.
                AttributeUtils.computeScaledAdditionInPlace(bi, e.get(j), -col.getEntry(j));
            }

            bMinusEC.add(bi);

        }

        return bMinusEC;
    }

    /**
     * Turns each leaf of the classification into one user factor exposure and delegates to the
     * main build with the classification's own scheme.
     */
    protected static UserFactorRiskModelPack build(FactorRiskModel frm, FactorAttribute factorReturns, Classification userFactorClassif) {
        
        // The iteration order of this set fixes the order of the user factors, and so of the
        // resulting exposures, covariance and returns.
        Set<ClassificationNode> nodeSet = ClassificationUtils.getAllLeafNodes(userFactorClassif.getClassificationScheme());

        List<Attribute<Double>> uExp = new ArrayList<>(nodeSet.size());
        for (ClassificationNode node : nodeSet) {
            // get exposures
            Attribute<Double> factorAtt = userFactorClassif.getConstituents(node);
            // A leaf with no exposures fails here with a message giving the node, classification
            // name and date.
            Preconditions.checkNotNull(factorAtt, String.format("Missing asset exposures under %s in %s on %s.", node.getName(),
                    userFactorClassif.getName(), userFactorClassif.getDate()));
            // Tagging and renaming a copy leaves the classification's attribute untouched; the
            // leaf name lets scheme nodes built from factor names match the leaves.
            Attribute<Double> factor = factorAtt.makeCopy();
            factor.addTag(Tag.EXPOSURE);
            factor.setName(node.getName());
            uExp.add(factor);
        }

        return build(frm, factorReturns, uExp, userFactorClassif.getClassificationScheme());
    }
    
    /**
     * ((C * Omega) * Ct) = C * (Omega * Ct)
     * @param c
     * @param omega
     * @param subN
     * @return
     */
    private static RealMatrix buildCovarianceMatrix(RealMatrix c, RealMatrix omega, List<Pair<Integer, Integer>> subN) {

        // C is null in the cases where the original model is reused as is, so Omega itself is
        // returned.
        if (c==null) {
            return omega;
        }

        // Covariance of the user factors, numUserFactors x numUserFactors, since each user factor
        // return is C times the original returns.
        RealMatrix cOmegaCt = omega.preMultiply(c).multiply(c.transpose());

        int size = subN.size();
        if (size==0) {
            
            enforceSymmetry(cOmegaCt);
            
            return cOmegaCt;
        }
        
        int numUserFactors = cOmegaCt.getColumnDimension();
        int numNullSpaceFactors = omega.getColumnDimension();

        RealMatrix omegaTall = null;
        RealMatrix omegaSym = null;
        
        // Equality means every original factor is a surviving null-space factor, in which case
        // bindicesMap maps each position to itself and Omega's columns are already the ones
        // needed.
        if (size == numNullSpaceFactors) {
            omegaTall = omega;
            omegaSym = omega;
        }
        else {
            omegaTall = new Array2DRowRealMatrix(numNullSpaceFactors, size);
            omegaSym = new Array2DRowRealMatrix(size, size);
            
            // The right element of each pair is an original factor index, so the tall block takes
            // whole Omega columns and the square block takes their rows as well.
            for (int i=0; i<size; i++) {
                int index = subN.get(i).getRight();
                RealVector col = omega.getColumnVector(index);
                omegaTall.setColumnVector(i, col);
                
                for (int j=0; j<size; j++) {
                    omegaSym.setEntry(i, j, col.getEntry(subN.get(j).getRight()));
                }
            }
        }
        
        // Covariance between the user factors and the kept null-space factors.
        RealMatrix cOmega = c.multiply(omegaTall);
        int dim = numUserFactors + size;
        
        // Block layout: with 2 user factors and 1 kept null-space factor, dim is 3, the 2x2 CΩC'
        // sits top left, CΩ fills column 2 and its transpose row 2, and Omega's diagonal entry for
        // that factor sits at (2, 2).
        RealMatrix sigma = new Array2DRowRealMatrix(dim, dim);
        sigma.setSubMatrix(cOmegaCt.getData(), 0, 0);
        sigma.setSubMatrix(cOmega.getData(), 0, numUserFactors);
        sigma.setSubMatrix(cOmega.transpose().getData(), numUserFactors, 0);
        sigma.setSubMatrix(omegaSym.getData(), numUserFactors, numUserFactors);
        
        enforceSymmetry(sigma);

        return sigma;

    }

    /**
     * Replaces each off-diagonal pair by its mean, removing the small asymmetry left by
     * floating-point products. Expects a square matrix.
     */
    private static void enforceSymmetry(RealMatrix sigma)
    {
        for (int i = 0; i < sigma.getRowDimension(); i++) { 
            for (int j = i + 1; j < sigma.getColumnDimension(); j++) {
                double average = 0.5 * (sigma.getEntry(i, j) + sigma.getEntry(j, i));
                sigma.setEntry(i, j, average);
                sigma.setEntry(j, i, average);
            }
        }
    }
    
    /**
     * Entry point for explicit user factors. factorReturns may be null, in which case the pack
     * carries no returns.
     */
    public static UserFactorRiskModelPack build(FactorRiskModel frm, Map<String, Double> factorReturns, List<Attribute<Double>> userFactors, ClassificationScheme userScheme) {

        int numUserFactors = userFactors.size();

        if (numUserFactors == 0) {
            throw new IllegalArgumentException("Number of user factors cannot be 0!");
        }

        List<Attribute<Double>> origFactors = frm.getFactorExposures();

        // small B,E contain the non-common factors in original and user set.
        List<Attribute<Double>> smallB = new ArrayList<>();
        List<Attribute<Double>> smallE = new ArrayList<>();
        List<Attribute<Double>> commonFactors = new ArrayList<>();
        // indices map is to help set C matrix. Eindices are for E, Bindices are for B
        Map<Integer,Integer> eindicesMap = new HashMap<>();
        Map<Integer,Integer> bindicesMap = new HashMap<>();
        Map<Integer,Integer> cindicesMap = new HashMap<>();

        int count = 0;
        // the _k_th user factor
        for (int k=0; k<userFactors.size();k++) {
            Attribute<Double> factor = userFactors.get(k);
            // Matching goes through equals, so a user factor counts as common only if it equals an
            // original exposure.
            int index = origFactors.indexOf(factor);
            
            if (index!=-1) {
                commonFactors.add(factor);
                // Keyed by the original factor index, with the user factor index as value.
                cindicesMap.put(index, k);
            }
            else {
                smallE.add(factor);
                // Maps a position in smallE to the user factor index.
                eindicesMap.put(count++, k);
            }
        }
        
        count = 0;
        for (int k=0; k<origFactors.size(); k++) {
            Attribute<Double> factor = origFactors.get(k);
            if (!commonFactors.contains(factor)) {
                smallB.add(factor);
                // Maps a position in smallB (and so in the null-space list) to the original factor
                // index.
                bindicesMap.put(count++, k);
            }
        }
        
        // Rows are user factors and columns original factors. Once filled, C times the original
        // returns gives the user factor returns.
        RealMatrix fullC = new Array2DRowRealMatrix(userFactors.size(), origFactors.size());
        List<Attribute<Double>> nullSpaceFactors = new ArrayList<>();
        RealVector fr = null;
        List<Attribute<Double>> survivedNullSpace = null;
        List<Attribute<Double>> newExposures = null;
        List<Pair<Integer,Integer>> subN = null;
        RealVector f = null;
        
        if (factorReturns!=null) {
            f = FactorRiskModelUtils.getFactorReturnsVector(frm, factorReturns);
        }
        
        // Exactly one case holds. Cases 3 and 4 (no new user factors) keep the original model
        // unchanged.
        boolean case1 = (!smallB.isEmpty() && !smallE.isEmpty());
        boolean case2 = (smallB.isEmpty() && !smallE.isEmpty());
        boolean case3 = (!smallB.isEmpty() && smallE.isEmpty());
        boolean case4 = (smallB.isEmpty() && smallE.isEmpty());
        
        // Least-squares fit of the original, non-common factors on the new user factors, using a
        // pseudo-inverse with tolerance 1e-9 so a rank-deficient E'E does not fail.
        if (case1) {
            // (E'E)+
            RealMatrix etePlus = FactorRiskModelUtils.computePseudoInverse(FactorRiskModelUtils.computeBTB(smallE, null), 1.0e-9);
            // E'B
            RealMatrix etb = computeETB(smallE, smallB);
            // C = (E'E)+ * E‘B
            RealMatrix c = etePlus.multiply(etb);
            // N = B - EC
            nullSpaceFactors = getN(smallB, smallE, c);
            
            // Copy C into full C
            for (int i=0; i< c.getRowDimension(); i++) {
                for (int j=0; j< c.getColumnDimension(); j++) {
                    // Scatters the fitted block into fullC via the E and B index maps. Columns of
                    // common factors remain zero here.
                    fullC.setEntry(eindicesMap.get(i), bindicesMap.get(j), c.getEntry(i, j));
                }
            }
        }
        
        if (case1 || case2)
        {
            // A zero column whose original factor is common gets a 1 in its user row, so that
            // factor's return passes through unchanged. In case 2 every column is handled this
            // way.
            for (int j=0; j<fullC.getColumnDimension(); j++) {
                RealVector col = fullC.getColumnVector(j);
                // That column is zero, but the j-th factor is user specified.
                if (FuzzyDoubleComparator.DOUBLE_COMPARATOR_TOL12.compare(col.getNorm(), 0.0)==0 && cindicesMap.containsKey(j)) {
                    fullC.setEntry(cindicesMap.get(j), j, 1);
                }
            }
            
            // subset of null space factors (if some n's have zero norm then its taken out of the subset)
            subN = getSurvivedNSpaceFactorIndices(nullSpaceFactors, bindicesMap);
            
            // The extended exposure list is the user factors followed by the kept null-space
            // factors, the same order used by the covariance and returns.
            newExposures = new ArrayList<>(userFactors);
            
            int size = subN.size();
            survivedNullSpace= new ArrayList<Attribute<Double>>(size);
            if (f!=null)
            {
                fr = new ArrayRealVector(numUserFactors+size);
                // The first numUserFactors entries are C times f.
                fr.setSubVector(0, fullC.transpose().preMultiply(f));
            }
            for (int i=0; i< size; i++)
            {
                Attribute<Double> nullFactor = nullSpaceFactors.get(subN.get(i).getLeft());
                if (f!=null)
                {
                    // Each kept null-space factor takes the original return of the factor it came
                    // from.
                    fr.setEntry(i+numUserFactors, f.getEntry(subN.get(i).getRight()));
                }
                newExposures.add(nullFactor);
                survivedNullSpace.add(nullFactor);
            }
        }
        
        
        if ( case3 || case4)
        {
            // Reuses the original exposures, returns and covariance. Any non-common original
            // factors still become the "Unexplained" group of the scheme.
            fullC = null;
            survivedNullSpace = smallB;
            fr = f; 
            newExposures = origFactors;
        }

        // Keeps the original model's name, date, specific risks and tags, and replaces only the
        // exposures and factor covariance.
        FactorRiskModel ufrm = new FactorRiskModel(
                frm.getName(),
                frm.getDescription(),
                frm.getDate(),
                frm.getSpecificRisks(),
                newExposures,
                buildCovarianceMatrix(fullC, frm.getCovarianceMatrix(), subN),
                frm.getBaseCurrency(),
                frm.getTags(),
                frm.getModelType()
                );
         ufrm.setSpecificCovariances(frm.getSpecificCovariances());
        
        // Built from the user factors and the kept null-space factors, mirroring the exposure
        // order.
        ClassificationScheme factorsScheme = buildClassificationScheme(userFactors, survivedNullSpace, userScheme);

        return new UserFactorRiskModelPack(ufrm, fr, factorsScheme);

    }

    /**
     * subset of null space factors (if some n's have zero norm then its taken out of the subset)
     * @param nullSpaceFactors
     * @return subset of indices to nullSpaceFactors.
     */
    private static List<Pair<Integer, Integer>> getSurvivedNSpaceFactorIndices(List<Attribute<Double>> nullSpaceFactors, Map<Integer,Integer> bindicesMap)
    {
        // Returns (position in the null-space list, original factor index) pairs for residuals
        // whose norm is not negligible relative to the largest norm.
        List<Double> norms = new ArrayList<>();
        
        double max = 0;
        
        for (int i=0; i< nullSpaceFactors.size(); i++)
        {
            Attribute<Double> r = nullSpaceFactors.get(i);
            double norm = AttributeUtils.getNorm(r);
            norms.add(norm);
            if (max<norm)
            {
                max = norm;
            }
        }
        
        List<Pair<Integer, Integer>> indicesToKeep = new ArrayList<>();
        
        // If every residual is below 1e-9, the user factors explain all original factors and none
        // are kept.
        if (max < 1e-9)
        {
            return indicesToKeep;
        }
        
        for (int i=0; i< norms.size(); i++)
        {
            // The threshold is relative: norms 2.0, 1e-12 and 0.5 give max 2.0 and cutoff 2e-9, so
            // positions 0 and 2 are kept.
            if (norms.get(i) >= max*1e-9)
            {
                indicesToKeep.add(Pair.of(i, bindicesMap.get(i)));
            }
        }
        
        return indicesToKeep;
    }
    
    /**
     * One node per factor, named and described from the factor, each with weight 1.
     */
    private static Map<ClassificationNode, Double> getChildren(List<Attribute<Double>> factors)
    {
        Map<ClassificationNode, Double> children = new HashMap<>();
        for (Attribute<Double> factor : factors){
            ClassificationNode node = new ClassificationNode(factor.getName(), factor.getDescription(), null);
            children.put(node, 1D);
        }
        
        return children;
    }
    
    /**
     * Three layouts are possible. With no kept null-space factors, the user scheme is used, or
     * else a flat "Total" root over the user factors. Otherwise an "Unexplained" node is added
     * beside the user factors.
     */
    private static ClassificationScheme buildClassificationScheme(List<Attribute<Double>> userfactors, List<Attribute<Double>> nullSpacefactors, ClassificationScheme userScheme) {
        Map<ClassificationNode, Double> userSpaceChildren = getChildren(userfactors);
    
        ClassificationScheme scheme = null;
        String name = "User Factor Scheme";
        if (nullSpacefactors.isEmpty())
        {
            if (userScheme != null) {
                scheme = userScheme;
            } else {
                ClassificationNode root = new ClassificationNode("Total", "root level", null, userSpaceChildren);
                List<String> levels = new ArrayList<>();
                levels.add("Factor Level");
    
                scheme = new ClassificationScheme(name, name, new LocalDate(), root, levels, null);
            }   
        }
        else
        {
            // Groups the kept null-space factors under one node.
            ClassificationNode nullSpace = new ClassificationNode("Unexplained", "Survived Null Space Factors", null, getChildren(nullSpacefactors));
            
            if (userScheme == null)
            {
                // Without a user scheme, the root has two groups, the user factors and the
                // unexplained factors, hence two levels.
                ClassificationNode userSpace = new ClassificationNode("User Factors", "User Provided Factors", null, userSpaceChildren);
                
                Map<ClassificationNode, Double> children = new HashMap<>();
                children.put(userSpace, 1D);
                children.put(nullSpace, 1D);
                ClassificationNode root = new ClassificationNode("Total", "Factor Scheme", null, children);
                
                List<String> levels = new ArrayList<>();
                levels.add("Factors Classification");
                levels.add("Factor Level");
    
                scheme = new ClassificationScheme("Factor Scheme", name, new LocalDate(), root, levels, null);
            }
            else
            {
                Map<ClassificationNode, Double> children = new HashMap<>();
                ClassificationNode root = userScheme.getRoot();
                
                // Copies the user root's children and their weights so the new root can hold them
                // alongside the unexplained group.
                for (ClassificationNode node : root.getChildren()) {
                    children.put(node, root.getWeight(node));
                }
                    
                List<String> levels = Lists.newArrayList();
                // A single-level user scheme is wrapped under a copy of its old root, adding a
                // "Factors Classification" level so both groups sit at the same depth.
                if (userScheme.getNonRootLevels().size() == 1) {
                    levels.add("Factors Classification");
                    ClassificationNode oldRoot = new ClassificationNode(root.getName(), root.getDescription(), root.getCode(), children);
                    children = new HashMap<>();
                    children.put(oldRoot, 1D);
                }
                
                children.put(nullSpace, 1D);
                // The new root keeps the user root's description and code but is named "Factor".
                ClassificationNode newRoot = new ClassificationNode("Factor", root.getDescription(), root.getCode(), children);
             
                levels.addAll(userScheme.getNonRootLevels());
                
                // Pads the level names with "level i" until there is one per level of the new
                // tree, e.g. two names and a depth of 3 add "level 2".
                for (int i = levels.size(); i < ClassificationUtils.getMaxDepth(newRoot); i ++)
                {
                    levels.add("level " + i);
                }
                
                // The result keeps the user scheme's name, description, date and tags.
                scheme = new ClassificationScheme(userScheme.getName(), userScheme.getDescription(), userScheme.getDate(), newRoot, levels, userScheme.getTags());
            }
        }
       
        return scheme;
    }
}
