/*
 * BillingHelper.isPremium returns isAnyPurchased for the caller's Context, without contacting the
 * billing client.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The SKUs that make a user premium.
 */
public interface SkuProvider {
    boolean isSkuActive(String sku);

    List<String> getSkus();

    boolean isAnyPurchased(Context context);

    String getPrimarySku();
}
