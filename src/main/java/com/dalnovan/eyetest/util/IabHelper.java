package com.dalnovan.eyetest.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.PlayStore;

import java.util.List;
import java.util.Map;

/**
 * Runs in-app billing against the store: setup, the query of what the user owns, and the
 * purchase flow. Listeners are called back on the main thread.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = PlayStore.RESULT_OK;
	public static final String ITEM_TYPE_INAPP = "inapp";

	/** Extras of a purchase result. */
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String RESPONSE_SKU = "RESPONSE_SKU";
	static final String RESPONSE_PAYLOAD = "RESPONSE_PAYLOAD";

	private final String mPackageName;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	private String mDebugTag = "IabHelper";
	private boolean mSetupDone = false;
	private boolean mDisposed = false;

	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	/**
	 * @param base64PublicKey the app's public key from the store; the store's answers are not
	 *            signed here, so it is not used
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		mPackageName = ctx.getApplicationContext().getPackageName();
	}

	public void enableDebugLogging(boolean enable, String tag) {
		mDebugLog = enable;
		mDebugTag = tag;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/** Asks the store whether it sells in-app items to this app; the answer comes later. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		mHandler.post(new Runnable() {
			public void run() {
				if (mDisposed) return;
				int response = PlayStore.get().isBillingSupported(mPackageName, ITEM_TYPE_INAPP);
				mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
				listener.onIabSetupFinished(new IabResult(response,
						mSetupDone ? "Setup successful." : "Billing is not available."));
			}
		});
	}

	/** Asks the store what the user owns; the answer comes later. */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		logDebug("Querying inventory.");
		mHandler.post(new Runnable() {
			public void run() {
				if (mDisposed) return;
				if (!mSetupDone) {
					listener.onQueryInventoryFinished(new IabResult(PlayStore.RESULT_USER_CANCELED,
							"Billing is not set up."), null);
					return;
				}
				Inventory inv = new Inventory();
				for (Map.Entry<String, String> owned
						: PlayStore.get().getPurchases(mPackageName, ITEM_TYPE_INAPP).entrySet()) {
					inv.addPurchase(new Purchase(owned.getKey(), owned.getValue()));
				}
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK,
						"Inventory refresh successful."), inv);
			}
		});
	}

	/**
	 * Buys sku from the store. The store's answer comes back as an activity result with
	 * requestCode, which handleActivityResult hands to the listener.
	 */
	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		logDebug("Buying " + sku);
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		Intent data = new Intent();
		data.putExtra(RESPONSE_CODE, PlayStore.get().buy(mPackageName, sku, itemType, payload));
		data.putExtra(RESPONSE_SKU, sku);
		data.putExtra(RESPONSE_PAYLOAD, payload);
		handleActivityResult(requestCode, Activity.RESULT_OK, data);
	}

	/**
	 * Hands the store's answer to a purchase to its listener.
	 *
	 * @return false if the result is not that of a pending purchase
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		int response = data == null ? PlayStore.RESULT_USER_CANCELED
				: data.getIntExtra(RESPONSE_CODE, PlayStore.RESULT_USER_CANCELED);
		if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
			logDebug("Purchase failed, response " + response);
			listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
			return true;
		}
		listener.onIabPurchaseFinished(new IabResult(response, "Purchase successful."),
				new Purchase(data.getStringExtra(RESPONSE_SKU), data.getStringExtra(RESPONSE_PAYLOAD)));
		return true;
	}

	public void dispose() {
		logDebug("Disposing.");
		mDisposed = true;
		mSetupDone = false;
		mPurchaseListener = null;
	}

	private void logDebug(String msg) {
		if (mDebugLog) Log.d(mDebugTag, msg);
	}
}
