// Stand-in for Google Play's in-app billing service, which is not rebuilt here: IabHelper asks it
// where it would reach the store. It owns nothing and answers every purchase as not paid.
package com.android.vending.billing;

import java.util.Collections;
import java.util.Map;

public class PlayStore {

	/** Response codes of the store. */
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;

	static PlayStore store = new PlayStore();

	public static PlayStore get() {
		return store;
	}

	/** Whether the store can sell items of this type to this app: a response code. */
	public int isBillingSupported(String packageName, String itemType) {
		return RESULT_OK;
	}

	/** The items of this type that the user owns: each SKU with its developer payload. */
	public Map<String, String> getPurchases(String packageName, String itemType) {
		return Collections.emptyMap();
	}

	/** Buys an item: a response code, RESULT_OK when it is paid. */
	public int buy(String packageName, String sku, String itemType, String payload) {
		return RESULT_USER_CANCELED;
	}
}
