/*
 * launchPurchase reports early failures directly. Success, and failures after the flow opens, come
 * through onPurchasesUpdated.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

/**
 * Answer of BillingHelper.launchPurchase. A failure carries the billing client's message and
 * response code.
 */
public interface PurchaseCallback {
    void onSuccess(Purchase purchase);

    void onFailure(String message, int responseCode);
}
