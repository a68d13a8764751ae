/*
 * An asset type that adds nothing to Asset beyond its own class.
 */
package com.teltavo.model.asset;

public class CashAsset extends Asset
{
	private static final long	serialVersionUID	= 1L;

	public CashAsset(String symbol)
	{
		super(symbol);
	}
}
