/*
 * Wraps a cancelable dialog with no title and a transparent window background; its one ripple
 * button runs an optional callback and then closes the dialog. The constructor inflates the layout
 * and wires the button straight away, so the listener can be set at any time before the tap, and
 * with none set the button only dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

public class ActionDialog {

    public interface ActionListener {
        void onAction();
    }

    private Dialog dialog;
    private ActionListener actionListener;

    public ActionDialog(Context context) {
        dialog = new Dialog(context, R.style.im);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        // Title removal is requested before setContentView, which is the order the platform needs
        // for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.aw);

        bindListeners();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void bindListeners() {
        RippleView actionButton = dialog.findViewById(R.id.bu);
        actionButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The listener is read when the ripple completes, so one set after construction
                // still gets the event; it runs before dismiss.
                if (actionListener != null) {
                    actionListener.onAction();
                }
                dismiss();
            }
        });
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
}
