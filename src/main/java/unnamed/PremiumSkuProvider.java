/*
 * A SkuProvider backed by a fixed list holding one subscription SKU. isAnyPurchased asks
 * PurchaseStore about each SKU and stops at the first one purchased. isSkuActive returns false for
 * every input, and getPrimarySku returns null.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PremiumSkuProvider implements SkuProvider {
    private static final List<String> premiumSkus = new ArrayList<String>() {
        {
            add("twitter_premium_yearly_trial");
        }
    };

    @Override
    public boolean isSkuActive(String str) {
        return false;
    }

    @Override
    public List<String> getSkus() {
        // Returns the shared static list itself, so a caller that changes it also changes what
        // isAnyPurchased checks.
        return premiumSkus;
    }

    @Override
    public boolean isAnyPurchased(Context context) {
        for (String sku : premiumSkus) {
            if (PurchaseStore.isPurchased(context, sku)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPrimarySku() {
        return null;
    }

}
