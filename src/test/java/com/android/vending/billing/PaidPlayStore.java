package com.android.vending.billing;

import java.util.Collections;
import java.util.Map;

/**
 * For tests alone: a store in which the user has paid for premium.
 */
public class PaidPlayStore extends PlayStore {

	@Override
	public Map<String, String> getPurchases(String packageName, String itemType) {
		return Collections.singletonMap("premium", "payload_user");
	}

	@Override
	public int buy(String packageName, String sku, String itemType, String payload) {
		return RESULT_OK;
	}

	/** Puts the paid store in the place of the stand-in, or the stand-in back. */
	public static void use(boolean paid) {
		store = paid ? new PaidPlayStore() : new PlayStore();
	}
}
