/*
 * Drives a non-cancelable dialog offering to watch a video, built up in stages by the caller.
 * showLoading and hideLoading swap a progress bar with the whole content area, and showShimmer and
 * hideShimmer swap two shimmer placeholders with the title and subtitle. Option rows are appended
 * to a container that clearOptions empties. The watch button only notifies the listener and leaves
 * closing to the caller, while cancel and back dismiss the dialog.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valnonix.twittervideogif.R;
import com.valnonix.twittervideogif.entity.OptionVideoView;
import com.makeramen.roundedimageview.RoundedImageView;

public class WatchVideoDialog {

    public interface WatchVideoListener {
        void onClickWatchVideo();
    }

    private Context context;
    private Dialog dialog;
    private WatchVideoListener watchVideoListener;
    private TextView titleText;
    private TextView descriptionText;
    private RoundedImageView thumbnailImage;
    private TextView subtitleText;
    private LinearLayout optionContainer;
    private RippleView watchButton;
    private TextView cancelButton;
    private ProgressBar loadingBar;
    private RelativeLayout contentLayout;
    private ShimmerFrameLayout shimmerPrimary, shimmerSecondary;

    public WatchVideoDialog(Context context) {
        this.context = context;

        dialog = new Dialog(context, R.style.im);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ap);
        // All keys are consumed; only back acts, by dismissing.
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

    private void findViews() {
        shimmerPrimary = dialog.findViewById(R.id.i0);
        shimmerSecondary = dialog.findViewById(R.id.i1);
        thumbnailImage = dialog.findViewById(R.id.gn);
        titleText = dialog.findViewById(R.id.kq);
        descriptionText = dialog.findViewById(R.id.ld);
        subtitleText = dialog.findViewById(R.id.kr);
        optionContainer = dialog.findViewById(R.id.f5);
        watchButton = dialog.findViewById(R.id.am);
        cancelButton = dialog.findViewById(R.id.ak);
        loadingBar = dialog.findViewById(R.id.g4);
        contentLayout = dialog.findViewById(R.id.gs);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        watchButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Neither dismisses nor null-checks, so setWatchVideoListener must come before the
                // button can be tapped.
                watchVideoListener.onClickWatchVideo();
            }
        });
    }

    public void showLoading() {
        // The content area is hidden with GONE, so the bar takes its place in the layout;
        // hideLoading reverses both changes.
        loadingBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void clearOptions() {
        if (this.optionContainer != null) {
            // Removes every option view, so refilling the list does not stack new rows on top of
            // old ones.
            this.optionContainer.removeAllViews();
        }
    }

    public void addOptionView(View view) {
        // A null view is ignored instead of being passed to addView.
        if (view == null) {
            return;
        }
        this.optionContainer.addView(view);
    }

    public void addOptionVideo(OptionVideoView optionVideoView) {
        if (optionVideoView == null) {
            return;
        }
        // Adds the view the option holds; only the option is null-checked, not the view getView
        // returns.
        this.optionContainer.addView(optionVideoView.getView());
    }

    public void showWatchButton() {
        // There is no matching hide method; the button's starting visibility comes from the
        // layout.
        this.watchButton.setVisibility(View.VISIBLE);
    }

    public void setWatchVideoListener(WatchVideoListener watchVideoListener) {
        this.watchVideoListener = watchVideoListener;
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    public void showShimmer() {
        // Hides the title and subtitle while both shimmer layers run; hideShimmer undoes each
        // step, so the two calls are meant to be used as a pair.
        shimmerPrimary.setVisibility(View.VISIBLE);
        shimmerSecondary.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        shimmerPrimary.startShimmer();
        shimmerSecondary.startShimmer();
    }

    public void hideShimmer() {
        titleText.setVisibility(View.VISIBLE);
        subtitleText.setVisibility(View.VISIBLE);
        shimmerPrimary.setVisibility(View.GONE);
        shimmerSecondary.setVisibility(View.GONE);
        shimmerPrimary.stopShimmer();
        shimmerSecondary.stopShimmer();
    }

    public void setSubtitleText(String text) {
        subtitleText.setText(text);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void loadThumbnail(String url) {
            // Glide loads the url asynchronously, so the image appears once it has loaded, not
            // when this method returns.
            Glide.with(context)
                    .load(url)
                    .into(thumbnailImage);
    }
}
