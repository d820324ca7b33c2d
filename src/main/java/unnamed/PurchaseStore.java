/*
 * Keeps one boolean per SKU in the private preferences file named purchases. record writes true
 * with apply, which saves asynchronously, and isPurchased reads false for a SKU never recorded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SKUs the billing client reported purchased, kept across launches.
 */
public class PurchaseStore {

    public static boolean isPurchased(Context context, String sku) {
        return preferences(context).getBoolean(sku, false);
    }

    public static void record(Context context, String sku) {
        preferences(context).edit().putBoolean(sku, true).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("purchases", Context.MODE_PRIVATE);
    }
}
