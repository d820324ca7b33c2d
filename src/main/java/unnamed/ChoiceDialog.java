/*
 * A confirmation dialog that holds an index given at construction. When the confirm button's
 * ripple finishes, it passes that index to SelectionListener and then closes; the cancel button
 * only closes. The constructor sets the content, then binds the views, then attaches listeners, so
 * the listeners always see bound buttons. setListener must be called before the user can confirm,
 * because the confirm handler calls the listener directly.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

public class ChoiceDialog {
    private Context context;
    private Dialog dialog;
    private SelectionListener listener;
    private RippleView confirmButton;
    private RippleView cancelButton;
    /**
     * The index stays fixed for the dialog's lifetime and has no setter, so a different choice
     * needs a new dialog.
     */
    private int selectedIndex;

    public ChoiceDialog(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.dialog = new Dialog(context, R.style.im);
        this.dialog.setCancelable(true);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.b7);
        bindViews();
        // setupListeners dereferences both buttons, so it has to run after bindViews.
        setupListeners();
    }

    public void setListener(SelectionListener selectionListener) {
        this.listener = selectionListener;
    }

    private void bindViews() {
        this.cancelButton = this.dialog.findViewById(R.id.ai);
        this.confirmButton = this.dialog.findViewById(R.id.aj);
        ((TextView) this.dialog.findViewById(R.id.ki)).setText(this.context.getResources().getString(R.string.b1));
    }

    private void setupListeners() {
        this.cancelButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                ChoiceDialog.this.dismiss();
            }
        });
        this.confirmButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                ChoiceDialog.this.listener.onSelected(ChoiceDialog.this.selectedIndex);
                ChoiceDialog.this.dismiss();
            }
        });
    }

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    private void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Callback that receives the index passed to the ChoiceDialog constructor.
     */
    public interface SelectionListener {
        void onSelected(int index);
    }


}
