/*
 * Collects a one-to-five star rating in a cancelable dialog. The class is its own click handler: a
 * star tap records the rating, fills that many stars and enables submit, while the later link
 * notifies the listener and closes the dialog. Submit only notifies the listener and leaves the
 * dialog open, so the caller reads getSelectedRating and decides when to dismiss. Two images are
 * loaded through Glide while the views are found.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.valnonix.twittervideogif.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RatingDialog implements View.OnClickListener {
    private final Context context;

    public interface RatingListener {
        void onSubmit();
        void onLater();
    }

    private Dialog dialog;
    private RatingListener ratingListener;
    private RippleView submitButton;
    private ImageView starOne, starTwo, starThree, starFour, starFive;
    /**
     * 0 means no star has been picked; after the first star tap it holds 1 to 5 and never returns
     * to 0.
     */
    private int selectedRating = 0;
    private TextView laterButton;

    public RatingDialog(Context context) {
        this.context = context;

        dialog = new Dialog(context, R.style.im);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.av);

        findViews();
        bindListeners();
    }

    private void findViews() {
        submitButton = dialog.findViewById(R.id.be);
        starOne = dialog.findViewById(R.id.b_);
        starTwo = dialog.findViewById(R.id.ba);
        starThree = dialog.findViewById(R.id.bb);
        starFour = dialog.findViewById(R.id.bc);
        starFive = dialog.findViewById(R.id.bd);
        laterButton = dialog.findViewById(R.id.bf);
        RoundedImageView mainImg  = dialog.findViewById(R.id.gp);
        Glide.with(context).load(R.drawable.ab).into(mainImg);
        ImageView btnImg = dialog.findViewById(R.id.ee);
        Glide.with(context).load(R.drawable.aj).into(btnImg);
        // Submit starts disabled and half transparent until a star is chosen.
        setSubmitEnabled(false);
    }

    private void bindListeners() {
        submitButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Does not dismiss, unlike the later link; the listener is called without a null
                // check.
                ratingListener.onSubmit();
            }
        });
        starOne.setOnClickListener(this);
        starTwo.setOnClickListener(this);
        starThree.setOnClickListener(this);
        starFour.setOnClickListener(this);
        starFive.setOnClickListener(this);
        laterButton.setOnClickListener(this);
    }

    /**
     * Alpha follows the enabled state: 1 when enabled, 0.5 when disabled.
     */
    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        if (enabled) {
            submitButton.setAlpha(1f);
        } else {
            submitButton.setAlpha(0.5f);
        }
    }

    public void setLaterButtonVisibility(int visibility) {
        // Takes a View visibility constant such as View.GONE and passes it on unchanged.
        this.laterButton.setVisibility(visibility);
    }

    public void setRatingListener(RatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    public int getSelectedRating() {
        return selectedRating;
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

    @Override
    public void onClick(View view) {
        // Each star case sets the rating to that star's position, gives stars up to it the first
        // drawable and the rest the second, and enables submit; e.g. tapping the third star sets 3
        // and fills stars one to three. Tapping a lower star later lowers the rating the same way.
        switch (view.getId()) {
            case R.id.b_:
                selectedRating = 1;
                setSubmitEnabled(true);
                starOne.setImageResource(R.drawable.d6);
                starTwo.setImageResource(R.drawable.d7);
                starThree.setImageResource(R.drawable.d7);
                starFour.setImageResource(R.drawable.d7);
                starFive.setImageResource(R.drawable.d7);
                break;
            case R.id.ba:
                selectedRating = 2;
                setSubmitEnabled(true);
                starOne.setImageResource(R.drawable.d6);
                starTwo.setImageResource(R.drawable.d6);
                starThree.setImageResource(R.drawable.d7);
                starFour.setImageResource(R.drawable.d7);
                starFive.setImageResource(R.drawable.d7);
                break;
            case R.id.bb:
                selectedRating = 3;
                setSubmitEnabled(true);
                starOne.setImageResource(R.drawable.d6);
                starTwo.setImageResource(R.drawable.d6);
                starThree.setImageResource(R.drawable.d6);
                starFour.setImageResource(R.drawable.d7);
                starFive.setImageResource(R.drawable.d7);
                break;
            case R.id.bc:
                selectedRating = 4;
                setSubmitEnabled(true);
                starOne.setImageResource(R.drawable.d6);
                starTwo.setImageResource(R.drawable.d6);
                starThree.setImageResource(R.drawable.d6);
                starFour.setImageResource(R.drawable.d6);
                starFive.setImageResource(R.drawable.d7);
                break;
            case R.id.bd:
                selectedRating = 5;
                setSubmitEnabled(true);
                starOne.setImageResource(R.drawable.d6);
                starTwo.setImageResource(R.drawable.d6);
                starThree.setImageResource(R.drawable.d6);
                starFour.setImageResource(R.drawable.d6);
                starFive.setImageResource(R.drawable.d6);
                break;
            case R.id.bf:
                // The listener is called before dismiss and must already be set.
                ratingListener.onLater();
                dismiss();
                break;
        }
    }
}
