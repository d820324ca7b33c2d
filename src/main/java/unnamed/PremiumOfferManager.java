/*
 * Runs a two-step premium offer: showOffer displays the first offer dialog to users who are not
 * premium, skipping it opens the second offer, and continuing in either starts a purchase of the
 * same product. Every step sends an OfferReporter event tagged with the source saved by the latest
 * showOffer call, which the listeners read when they fire. A successful purchase runs the
 * constructor's callback and closes the dialog that started it. A failure shows the message as a
 * toast, reports it, and leaves that dialog open for another try.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.valnonix.twittervideogif.view.dialog.Pro2Dialog;
import com.valnonix.twittervideogif.view.dialog.ProDialog;

public class PremiumOfferManager {

    private Activity activity;
    private String source;
    private ProDialog proDialog;
    private Pro2Dialog pro2Dialog;
    private Runnable onPurchased;

    public PremiumOfferManager(Activity activity, Runnable callback) {
        this.activity = activity;
        this.onPurchased = callback;
    }

    /**
     * These listeners refer to proDialog and pro2Dialog, which stay null until showOffer creates
     * them; they fire only from those dialogs, so both exist by then.
     */
    private ProDialog.ProDialogListener proListener = new ProDialog.ProDialogListener() {
        @Override
        public void onContinue() {
            OfferReporter.sendOffer(activity, "offer_1_continue", source);
            BillingHelper.launchPurchase(activity, "twitter_premium_yearly_trial", new PurchaseCallback() {
                @Override
                public void onSuccess(Purchase purchase) {
                    OfferReporter.sendOffer(activity, "offer_1_purchase_success", source);
                    onPurchased.run();
                    proDialog.dismiss();
                }

                @Override
                public void onFailure(String message, int responseCode) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    OfferReporter.sendOfferWithError(activity, "offer_1_purchase_failed", source, message);
                }
            });
        }

        @Override
        public void onSkip() {
            // The second offer is opened here without this manager dismissing the first one.
            pro2Dialog.show();
            OfferReporter.sendOffer(activity, "offer_2_show", source);
        }
    };

    private Pro2Dialog.ContinueListener pro2Listener = new Pro2Dialog.ContinueListener() {
        @Override
        public void onContinue() {
            OfferReporter.sendOffer(activity, "offer_2_continue", source);
            BillingHelper.launchPurchase(activity, "twitter_premium_yearly_trial", new PurchaseCallback() {
                @Override
                public void onSuccess(Purchase purchase) {
                    OfferReporter.sendOffer(activity, "offer_2_purchase_success", source);
                    onPurchased.run();
                    pro2Dialog.dismiss();
                }

                @Override
                public void onFailure(String message, int responseCode) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    OfferReporter.sendOfferWithError(activity, "offer_2_purchase_failed", source, message);
                }
            });
        }
    };

    public void showOffer(String source) {
        // Premium users get neither a dialog nor an event, and the saved source is left unchanged.
        if (BillingHelper.isPremium(activity)) {
            return;
        }
        this.source = source;
        // Built only for a user who gets the offer: ProDialog's price query reports events of its
        // own.
        if (proDialog == null) {
            // Both dialogs are created together, once, and reused on later calls, so the null
            // check on proDialog covers pro2Dialog as well.
            proDialog = new ProDialog(
                    activity,
                    proListener
            );
            pro2Dialog = new Pro2Dialog(
                    activity,
                    pro2Listener
            );
        }
        proDialog.show();
        OfferReporter.sendOffer(activity, "offer_1_show", this.source);
    }
}
