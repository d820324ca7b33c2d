/*
 * Shows a cancelable dialog with no title that hosts a native ad. The ad container and a close
 * view are found once in the constructor. Each showAd call first asks AdManager to fill that
 * container for the "ad_player" placement with the given item layout, then shows the dialog.
 * dismiss is public, so callers as well as the close view can hide it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.valnonix.twittervideogif.R;

public class AdPlayerDialog {
    private RelativeLayout adContainer;
    private Context context;
    private Dialog dialog;

    public AdPlayerDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.im);
        this.dialog.setCancelable(true);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.an);
        setupViews();
    }

    private void setupViews() {
        this.adContainer = this.dialog.findViewById(R.id.h7);
        // The close view uses a plain click listener, so the dialog closes at once without waiting
        // for an animation.
        this.dialog.findViewById(R.id.ah).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdPlayerDialog.this.dismiss();
            }
        });
    }

    public void showAd() {
        if (this.dialog != null) {
            // The ad request runs again on every showAd, before the dialog becomes visible.
            loadAd();
            this.dialog.show();
        }
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    private void loadAd() {
        AdManager.showNativeAd(this.context, "ad_player", this.adContainer, R.layout.b4);
    }
}
