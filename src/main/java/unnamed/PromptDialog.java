/*
 * Shows a non-cancelable message dialog that can be switched between three texts. In the first
 * two, a confirm button calls the listener and then closes the dialog; the final text hides that
 * button, so only the close button remains. The showXPrompt methods only change views that already
 * exist after construction, so they can be called before or after show.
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
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

public class PromptDialog {

    public interface PromptListener {
        void onConfirm();
    }

    private Context context;
    private Dialog dialog;
    private RippleView confirmButton;
    private TextView headlineText;
    private TextView bodyText;
    private PromptListener promptListener;
    private TextView closeButton;

    public PromptDialog(Context context) {
        this.context = context;

        dialog = new Dialog(context, R.style.im);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.as);
        // Every key is consumed; back dismisses and all other keys do nothing.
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

        bindViews();
        bindListeners();
    }

    private void bindViews() {
        confirmButton = dialog.findViewById(R.id.b7);
        closeButton = dialog.findViewById(R.id.b6);
        headlineText = dialog.findViewById(R.id.l5);
        bodyText = dialog.findViewById(R.id.l4);
    }

    /**
     * The first and second prompts share the headline and differ only in body text; both bring
     * back a confirm button hidden by showFinalPrompt.
     */
    public void showFirstPrompt() {
        headlineText.setText(context.getResources().getString(R.string.bm));
        bodyText.setText(context.getResources().getString(R.string.bk));
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void showSecondPrompt() {
        headlineText.setText(context.getResources().getString(R.string.bm));
        bodyText.setText(context.getResources().getString(R.string.bl));
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the confirm button; the first and second prompts show it again.
     */
    public void showFinalPrompt() {
        headlineText.setText(context.getResources().getString(R.string.bn));
        bodyText.setText(context.getResources().getString(R.string.bi));
        confirmButton.setVisibility(View.GONE);
    }

    public void setPromptListener(PromptListener promptListener) {
        this.promptListener = promptListener;
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses and does not tell the listener.
                dismiss();
            }
        });

        confirmButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Not null-checked, so a listener must be set while the confirm button is visible
                // and can be tapped.
                promptListener.onConfirm();
                dismiss();
            }
        });
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        // Any exception thrown while showing is printed and swallowed, so show never throws to its
        // caller.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }
}
