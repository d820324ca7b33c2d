/*
 * Builds a cancelable about dialog with no title and a transparent window background. The
 * constructor inflates the content layout and then looks up its views. setupViews wires a ripple
 * button that opens the store listing for the running package and then closes the dialog, and it
 * loads two drawables into image views with Glide. setVersion writes into a text view that
 * setupViews finds, which the constructor always runs first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.valnonix.twittervideogif.R;

public class AboutDialog {
    private Context context;
    private Dialog dialog;
    private TextView versionText;

    public AboutDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.im);
        this.dialog.setCancelable(true);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature is requested before setContentView because Android rejects window
        // feature requests once content has been set.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.am);
        setupViews();
    }

    private void setupViews() {
        this.versionText = this.dialog.findViewById(R.id.kh);
        ((RippleView) this.dialog.findViewById(R.id.ag)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The listing URL uses the installed package name rather than a fixed id, so each
                // build links to the listing for its own application id.
                String packageName = AboutDialog.this.context.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                AboutDialog.this.context.startActivity(intent);
                // The dialog closes after startActivity returns, so it is gone when the user comes
                // back from the store.
                AboutDialog.this.dismiss();
            }
        });
        ImageView imageView = this.dialog.findViewById(R.id.gm);
        ImageView imageView2 = this.dialog.findViewById(R.id.ef);
        Glide.with(this.context).load(R.drawable.bi).into(imageView2);
        Glide.with(this.context).load(R.drawable.a_).into(imageView);
    }

    public void setVersion(String version) {
        this.versionText.setText("App Version " + version + " @2018");
    }

    public void show() {
        // The constructor always assigns the dialog, so this guard only matters if the field is
        // later cleared.
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    private void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
