/*
 * Shows the progress of one download in a non-cancelable dialog, then switches it to a finished
 * state with two action buttons. A caller stores an id with setDownloadId, and setProgressFor and
 * setStatusFor drop updates that carry any other id, so many downloads can report through one
 * shared callback while only the matching dialog changes. setProgress and setStatus make the same
 * view changes without that id check. show fills the ad container through AdManager before the
 * dialog appears.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

import java.io.File;

public class DownloadProgressDialog {
    private HistoryListener historyListener;
    private RippleView openButton;
    private RippleView historyButton;
    private LinearLayout actionContainer;

    public interface HistoryListener {
        void onClickHistory();
    }

    private ImageView doneIcon;
    private RelativeLayout adContainer;

    private TextView statusText;
    private TextView detailText;
    private ProgressBar progressBar;
    private Context context;
    private Dialog dialog;
    private String fileName;
    /**
     * Stays 0 until setDownloadId is called, so before that the id-filtered updates act only for
     * id 0.
     */
    private long downloadId;

    public DownloadProgressDialog(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        dialog = new Dialog(context, R.style.im);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.aq);
        // Returns true for every key, so the dialog consumes all key events; back is the only key
        // that acts, and it dismisses.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        arg0.dismiss();
                        break;
                }
                return true;
            }
        });

        findViews();
        bindListeners();
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    private void bindListeners() {
        openButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Joins DownloadConfig.downloadPath and the constructor's file name with the
                // platform separator, e.g. folder /x and name a.mp4 give /x/a.mp4, then hands that
                // path to AppUtils.openInTwitter.
                String link = DownloadConfig.downloadPath + File.separator + fileName;
                AppUtils.openInTwitter(context, link);
                dismiss();
            }
        });

        historyButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Not null-checked, so setHistoryListener must be called before this button can be
                // tapped.
                historyListener.onClickHistory();
                dismiss();
            }
        });
    }

    public void setHistoryListener(DownloadProgressDialog.HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    private void findViews() {
        statusText = dialog.findViewById(R.id.kv);
        detailText = dialog.findViewById(R.id.kt);
        progressBar = dialog.findViewById(R.id.g5);
        doneIcon = dialog.findViewById(R.id.du);
        adContainer = dialog.findViewById(R.id.h7);
        actionContainer = dialog.findViewById(R.id.f6);
        openButton = dialog.findViewById(R.id.ao);
        historyButton = dialog.findViewById(R.id.an);
        // Looked up only to turn off its vertical scroll bar, so it is not kept as a field.
        ScrollView messageScrollView = dialog.findViewById(R.id.hl);
        messageScrollView.setVerticalScrollBarEnabled(false);
    }

    /**
     * The done branch shows the icon and the action buttons, hides the bar with INVISIBLE so it
     * keeps its space, and removes the detail text; the other branch does not bring the detail
     * text back or reset the status text.
     */
    public void setStatus(boolean isDone) {
        if (isDone) {
            statusText.setText(context.getResources().getString(R.string.b3));
            doneIcon.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            detailText.setVisibility(View.GONE);
        } else {
            actionContainer.setVisibility(View.GONE);
            doneIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setStatusFor(long downloadId, boolean isDone) {
        // Updates for other downloads return without touching any view.
        if (this.downloadId != downloadId) {
            return;
        }
        if (isDone) {
            statusText.setText(context.getResources().getString(R.string.b3));
            doneIcon.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            detailText.setVisibility(View.GONE);
        } else {
            actionContainer.setVisibility(View.GONE);
            doneIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setProgressFor(long downloadId, int value) {
        if (this.downloadId != downloadId) {
            return;
        }
        progressBar.setProgress(value);
        // Status reads as the label string, a space, the value, then "% ... ", e.g. value 42 gives
        // the label followed by " 42% ... ".
        String statusTemplate = context.getResources().getString(R.string.bd) + " " +
                value + "% ... ";
        statusText.setText(statusTemplate);
    }

    public void setProgress(int value) {
        progressBar.setProgress(value);
        String statusTemplate = context.getResources().getString(R.string.bd) + " " +
                value + "% ... ";
        statusText.setText(statusTemplate);
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        // The ad request goes out before show, into the container found in findViews.
        showDownloadAd();
        dialog.show();
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    private void showDownloadAd() {
        AdManager.showAd(context, "ad_downloading",
                adContainer, R.layout.b2);
    }
}
