/*
 * A CompositeAsset that also records where its composition can be found, either in a benchmark or
 * in another composite asset's attribute. All three locations are stored unchanged.
 */
package com.teltavo.model.asset;

public class FutureAsset  extends CompositeAsset {
	private static final long serialVersionUID = 1L;
	private final String benchmarkContainingComposition;
    private final String compAssetContainingComposition;
    private final String compAssetCompositionAttributeName;

    /**
     * Construct a future asset
     * @param  symbol String
     * @param  bmContainingComposition, String
     * @param  compAssetContainingComposition, String
     * @param  compAssetCompositionAttributeName, String
     */
    public FutureAsset(String symbol, String bmContainingComposition, String compAssetContainingComposition, String compAssetCompositionAttributeName)
    {
		// The benchmark composition wins when it is non-null; otherwise the composite asset's
		// attribute name is used. For example, (null, "X", "Weights") gives "Weights". If both are
		// null, CompositeAsset throws NullPointerException.
		super(symbol,  (bmContainingComposition != null) ? bmContainingComposition : compAssetCompositionAttributeName);
		this.benchmarkContainingComposition = bmContainingComposition;
		this.compAssetContainingComposition = compAssetContainingComposition;
		this.compAssetCompositionAttributeName = compAssetCompositionAttributeName; 
    }
    
    public String getBenchmarkContainingComposition()
    {
        return benchmarkContainingComposition;
    }
    
    public String getCompositeAssetContainingComposition()
    {
        return compAssetContainingComposition;
    }
    
    public String getCompositeAssetCompositionAttributeName()
    {
        return compAssetCompositionAttributeName;
    }
}
