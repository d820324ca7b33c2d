/*
 * Presents a non-cancelable text entry dialog whose confirm and cancel buttons each notify the
 * listener and then close the dialog. The callbacks carry no text; the caller reads the field
 * through getInput. Tapping the backdrop brings up the keyboard for the field through
 * AppUtils.showKeyboard.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

public class InputDialog {

    public interface InputListener {
        void onConfirm();
        void onCancel();
    }

    private Context context;
    private Dialog dialog;
    private EditText inputField;
    private RelativeLayout backdropLayout;
    private RippleView confirmButton;
    private TextView cancelButton;
    private InputListener inputListener;

    public InputDialog(Context context) {
        this.context = context;

        // Cancelable is false, so neither back nor an outside tap closes it; only the two buttons
        // do.
        dialog = new Dialog(context, R.style.im);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ar);

        findViews();
        bindListeners();
    }

    private void findViews() {
        backdropLayout = dialog.findViewById(R.id.gt);
        inputField = dialog.findViewById(R.id.d0);
        confirmButton = dialog.findViewById(R.id.aq);
        cancelButton = dialog.findViewById(R.id.ap);
    }

    private void bindListeners() {
        backdropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showKeyboard(context, inputField);
            }
        });

        confirmButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Both buttons call the listener without a null check, so setInputListener must
                // come before the first tap; each callback runs before dismiss.
                inputListener.onConfirm();
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputListener.onCancel();
                dismiss();
            }
        });
    }

    public String getInput() {
        // Returns the text exactly as typed, with no trimming; it is empty when nothing was
        // entered.
        return inputField.getText().toString();
    }

    public void setInputListener(InputListener confirmListener) {
        this.inputListener = confirmListener;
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
