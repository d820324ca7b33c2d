/*
 * onFailure carries no detail. A requested SKU that the client did not return is simply absent
 * from the map.
 */
package unnamed;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;

/**
 * Answer of BillingHelper.querySkuDetails: the details found, keyed by SKU, or a failure.
 */
public interface SkuQueryCallback {
    void onSuccess(HashMap<String, SkuDetails> skuDetailsMap);

    void onFailure();
}
