/*
 * Drives subscription billing through one static Play billing client: each public call goes
 * through connect, which builds or reuses the client and runs a listener once it is ready.
 * querySkuDetails returns the details keyed by SKU. launchPurchase fetches one SKU's details,
 * starts the billing flow and keeps the caller in purchaseCallback until the client calls
 * onPurchasesUpdated. That method records purchased SKUs in PurchaseStore and answers the caller.
 * isPremium only asks skuProvider.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps the Play billing client: the premium check, the price query and the purchase flow. A
 * purchase the client reports is recorded in PurchaseStore.
 */
public class BillingHelper {
    private static final SkuProvider skuProvider = new PremiumSkuProvider();
    /**
     * Shared by all calls. connect rebuilds it when it is missing or when the application context
     * differs from the stored one, and binds onPurchasesUpdated as its listener.
     */
    private static BillingClient billingClient;
    private static Context appContext;
    /**
     * The caller of the purchase flow under way, answered by onPurchasesUpdated.
     */
    private static PurchaseCallback purchaseCallback;

    private interface ConnectionListener {
        void onConnected();

        void onFailed(BillingResult result);
    }

    public static boolean isPremium(Context context) {
        return skuProvider.isAnyPurchased(context);
    }

    public static String getPrice(SkuDetails skuDetails) {
        return skuDetails.getPrice();
    }

    public static void querySkuDetails(Context context, List<String> skus, SkuQueryCallback callback) {
        connect(context, new ConnectionListener() {
            @Override
            public void onConnected() {
                billingClient.querySkuDetailsAsync(skuParams(skus), (result, list) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                        callback.onFailure();
                        return;
                    }
                    HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
                    for (SkuDetails skuDetails : list) {
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                    callback.onSuccess(skuDetailsMap);
                });
            }

            @Override
            public void onFailed(BillingResult result) {
                callback.onFailure();
            }
        });
    }

    /**
     * Failures that happen before the flow shows are reported right here. A flow that starts OK
     * answers only later, from onPurchasesUpdated.
     */
    public static void launchPurchase(Activity activity, String sku, PurchaseCallback callback) {
        connect(activity, new ConnectionListener() {
            @Override
            public void onConnected() {
                billingClient.querySkuDetailsAsync(skuParams(Collections.singletonList(sku)), (result, list) -> {
                    // An empty list leaves nothing to launch, so it fails like a non-OK response,
                    // with the query's own message and code.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                        callback.onFailure(result.getDebugMessage(), result.getResponseCode());
                        return;
                    }
                    // Set before launching, because the purchase result can reach the caller only
                    // through this field. A second launch before the first answers replaces the
                    // earlier caller.
                    purchaseCallback = callback;
                    BillingResult launch = billingClient.launchBillingFlow(activity,
                            BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build());
                    if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        // Cleared on a failed launch so that a later, unrelated purchase update is
                        // not also delivered to this caller.
                        purchaseCallback = null;
                        callback.onFailure(launch.getDebugMessage(), launch.getResponseCode());
                    }
                });
            }

            @Override
            public void onFailed(BillingResult result) {
                callback.onFailure(result.getDebugMessage(), result.getResponseCode());
            }
        });
    }

    private static SkuDetailsParams skuParams(List<String> skus) {
        return SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.SUBS).build();
    }

    private static void connect(Context context, ConnectionListener listener) {
        // The application context is compared by reference and stored in place of the given
        // context, so the client never keeps a reference to an Activity.
        if (billingClient == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            billingClient = BillingClient.newBuilder(appContext)
                    .setListener(BillingHelper::onPurchasesUpdated)
                    .enablePendingPurchases()
                    .build();
        }
        if (billingClient.isReady()) {
            listener.onConnected();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onConnected();
                } else {
                    listener.onFailed(result);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * The pending caller is taken and cleared first, so each launch is answered at most once. An
     * update with no caller waiting is dropped without recording anything.
     */
    private static void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        PurchaseCallback callback = purchaseCallback;
        purchaseCallback = null;
        if (callback == null) {
            return;
        }
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty()) {
            callback.onFailure(result.getDebugMessage(), result.getResponseCode());
            return;
        }
        // Only PURCHASED entries are recorded. A pending purchase still reaches onSuccess below
        // but leaves PurchaseStore unchanged.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                for (String sku : purchase.getProducts()) {
                    PurchaseStore.record(appContext, sku);
                }
            }
        }
        callback.onSuccess(purchases.get(0));
    }
}
