package com.dalnovan.eyetest.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The items that the user owns, by SKU.
 */
public class Inventory {

	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	/** The purchase of this SKU, or null if the user does not own it. */
	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
