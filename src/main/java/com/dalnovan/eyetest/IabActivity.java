package com.dalnovan.eyetest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dalnovan.eyetest.util.IabHelper;
import com.dalnovan.eyetest.util.IabResult;
import com.dalnovan.eyetest.util.Inventory;
import com.dalnovan.eyetest.util.Purchase;

import java.util.ArrayList;

public abstract class IabActivity extends Activity {
    final String LOG_TAG = "TEST_IAB";

    boolean mDestroyed = false;
    protected boolean mIsPremium = false;
    boolean mIsContrastSensitivity = false;
    boolean mIsLandoltCTumblingE = false;
    boolean mIsAstigmatism = false;
    boolean mIsDuoChrome = false;
    boolean mIsOKNStrip = false;
    boolean mIsRedDesaturation = false;
    boolean testsp = false;
    boolean mIsPremium2 = false;

    // The in-app billing helper object
    private IabHelper pIabHelper;

    static final int RC_PURCHASE_REQUEST = 10001;

    private boolean pShowIabErrors;

    protected IabHelper getIabHelper() {
        return pIabHelper;
    }

    protected void setIabHelper(IabHelper newValue) {
        pIabHelper = newValue;
    }

    public boolean getShowIabErrors() {
        return pShowIabErrors;
    }

    public void setShowIabErrors(boolean newValue) {
        pShowIabErrors = newValue;
    }

    //-------------------------------------------------------------------------
    // If you need to do anything after setup, then implement this on your
    // activity.
    //-------------------------------------------------------------------------
    /**
     * Indicates setup was successful. The inventory contains SKUs ordered by the
     * app, and information about their prices.
     */
    void onIabSetupSucceeded(
        IabHelper iabHelper,
        IabResult result,
        Inventory inventory) {
        // Check if this IAP has been purchased.
        Purchase premiumPurchase = inventory.getPurchase("premium");
        mIsPremium =
            (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
    }

    /**
     * No inventory would be returned if setup failed, so we make the calling
     * activity easier by not passing one at all.
     */
    void onIabSetupFailed(IabHelper iabHelper) {
    }

    //-------------------------------------------------------------------------

    /**
     * The first argument is the alert message. There is only one button and it
     * just closes the dialog.
     */
    protected void alert(String message) {
        if (mDestroyed) {
            Log.d(LOG_TAG, "NOTE: IabActivity.alert called after onDestroy."
                + " Message: " + message);
        } else {
            AlertDialog.Builder bld = new AlertDialog.Builder(this);
            bld.setMessage(message);
            bld.setNeutralButton("OK", null);
            Log.d(LOG_TAG, "Showing alert dialog: " + message);
            bld.create().show();
        }
    }

    /**
     * Simply delegates to alert.
     */
    protected void complain(String message) {
        alert(message);
    }

    protected void launchInAppPurchaseFlow(Activity activity, String sku) {
    	Log.d("IN-APP", "launchInAppPurchaseFlow");
        launchInAppPurchaseFlow(activity, sku, "inapp");
    }

    protected void launchInAppPurchaseFlow(Activity activity, String sku, String itemType) {
        IabHelper helper = getIabHelper();
    	Log.d("IN-APP", "launchInAppPurchaseFlow2");    	
        // Fixed dummy payload
        String payload = "payload_user";
        if( helper != null ) {
            helper.launchPurchaseFlow(
                activity,
                sku,
                itemType,
                RC_PURCHASE_REQUEST,
                mPurchaseFinishedListener,
                payload);
        }
    }

    // Listener that's called when we finish querying the items and
    // subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if( pIabHelper != null ) {
                if (result.isFailure()) {
                    // handle error
                    onIabSetupFailed(pIabHelper);
                    return;
                }

                onIabSetupSucceeded(pIabHelper, result, inventory);
            }
        }
    };

    // Listener that's called when consuming an item finishes
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if( pIabHelper != null ) {
                if( result.isSuccess() ) {
                    synchronized (pIabHelper) {
                        onIabConsumeItemSucceeded(pIabHelper, purchase, result);
                    }
                } else {
                    onIabConsumeItemFailed(pIabHelper);
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case RC_PURCHASE_REQUEST:
                if( pIabHelper != null ) {
                    // Pass on the activity result to the helper for handling
                    if (!pIabHelper.handleActivityResult(requestCode, resultCode, data)) {
                        // not handled, so handle it ourselves (here's where you'd
                        // perform any handling of activity results not related to in-app
                        // billing...
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDestroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if( pIabHelper != null ) {
            pIabHelper.dispose();
            pIabHelper = null;
        }
        mDestroyed = true;
    }

    void onIabPurchaseFailed(IabHelper helper, int errorNum) {
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
        new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Log.i("LOG_TAG", "Purchase finished: " + result + ", purchase: " + purchase);

                if( pIabHelper != null ) {
                    if( result.isFailure() ) {
                    	
                    	if (result.getResponse() == 7) {
                            // The item is already owned
                            complain("You have already purchased all tests. Please relaunch the app.");
                            saveData();
                            mIsPremium = true;
                            
                    	}
                        complain("Purchase did not go through. Please try again.");
                        onIabPurchaseFailed(pIabHelper, 101);
                        return;
                    }

                    if( !verifyDeveloperPayload(purchase) ) {
                        complain("Purchase did not go through. User verification failed.");
                        onIabPurchaseFailed(pIabHelper, 102);
                        return;
                    }

                    String sku = purchase.getSku();
                    if( sku.equals("premium")) {
                    	saveData();
                    	mIsPremium = true;
                    }
                }
            }
        };

	void onIabConsumeItemFailed(IabHelper iabHelper) {
	}

	void onIabConsumeItemSucceeded(IabHelper iabHelper,
	                               Purchase purchase,
	                               IabResult result) {
	}


    //-------------------------------------------------------------------------
    // Show a toast given a string resource ID. Public because could be desirable
    // to show these out of derived activities.
    //-------------------------------------------------------------------------
    public void toast(int stringId) {
        Resources res = getResources();
        String msg = res.getString(stringId);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //-------------------------------------------------------
    // Show a toast given a string. Public because could be
    // desirable to show these out of derived activities.
    //-------------------------------------------------------
    public void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // The payload isn't checked; every purchase is accepted.
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }

    protected void setupIabHelper(boolean showListedSkus, boolean showErrors) {
    	

        setShowIabErrors(showErrors);

        try {
            // The app's public key in base64
            String base64EncodedPublicKey =
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgecTYHtRh1ayHW17TUXGuAnPGhDrIUOk+4gZIUt+EitJaxAk6BUR6OJ981PjNydFuuKJnwFeu1sOO/lxqaDSSQn+ubZ7M5EBrUitaoHq/F2fdnksRXYd3HaI+8seCjcK1unSDbQmpn1o7m7mZBQDOZD2E4pLC1asTq/26XjS9/r9nfx0zapjBfEGan6fm6teNqZAaHlTVu+r7qoSfOQMb5XR3yzQeVLjEVYlfoKrEpfKcudcFs9Pfzp3Uwa40Lr9AD1rbiOYrHl0YLPBKDRaEh5Ih00/qllMKYq9JWMO8VRSKNWNNDoL54bejGSS+2KgCqmBLYhL55l0+Roj5cw1pwIDAQAB";

            IabHelper ih = new IabHelper(this, base64EncodedPublicKey);
            setIabHelper(ih);

            // Debug logging off
            ih.enableDebugLogging(false, LOG_TAG);

            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            ih.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {

                    if( !result.isSuccess() ) {
                        if( pShowIabErrors ) {
                            complain("Problem setting up in-app billing: " + result);
                        }
                        onIabSetupFailed(getIabHelper());
                        return;
                    }

                    if( pIabHelper != null ) {
                        ArrayList<String> skusToBeListed = null;
                        if( showListedSkus ) {
                            skusToBeListed = new ArrayList<String>();
                            skusToBeListed.add("premium");
                            
                            skusToBeListed.add("contrastsensitivity");
                            skusToBeListed.add("landolt");
                            skusToBeListed.add("astigmatism");
                            skusToBeListed.add("duochrome");
                            skusToBeListed.add("oknstrip");
                            skusToBeListed.add("reddesaturation");
                        }
                        pIabHelper.queryInventoryAsync(
                            true,
                            skusToBeListed,
                            mGotInventoryListener);
                    }
                }
            });
        } catch( Throwable ex ) {
            complain("Exception while setting up in-app billing: " + ex.toString());
            IabHelper ih = getIabHelper();
            if( ih != null ) {
                onIabSetupFailed(ih);
            }
        }
    }
    
    
    void saveData() {

        SharedPreferences.Editor spe = getSharedPreferences("MYPREFS", MODE_PRIVATE)
                .edit();
                spe.putBoolean("mIsPremium", true);
                
           
        spe.apply();
        Log.d("IN-APP","Saved data: mIsPremium");
    } 
    

}
