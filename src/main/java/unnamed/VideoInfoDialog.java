/*
 * A cancelable dialog with no title that shows metadata for one downloaded video. The text views
 * are bound once in the constructor. bindVideo fills them from a DataVideo and works before or
 * after show. The path field shows the download folder from DownloadConfig, not a path for the
 * individual file.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.valnonix.twittervideogif.R;
import com.valnonix.twittervideogif.entity.DataVideo;

public class VideoInfoDialog {
    private Context context;
    private Dialog dialog;
    private TextView nameText, pathText, dateText, sizeText, mimeText, bitrateText, resolutionText;

    public VideoInfoDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.im);
        this.dialog.setCancelable(true);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.ao);
        bindViews();
    }

    private void bindViews() {
        this.nameText = this.dialog.findViewById(R.id.km);
        this.pathText = this.dialog.findViewById(R.id.kn);
        this.dateText = this.dialog.findViewById(R.id.kk);
        this.sizeText = this.dialog.findViewById(R.id.kp);
        this.bitrateText = this.dialog.findViewById(R.id.kj);
        this.mimeText = this.dialog.findViewById(R.id.kl);
        this.resolutionText = this.dialog.findViewById(R.id.ko);
    }

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    public void bindVideo(DataVideo dataVideo) {
        // Converts bytes to megabytes rounded up to two decimals. For example, 1,500,000 bytes is
        // 1.4305 MB; times 100 is 143.05, ceil gives 144, and the result is "1.44". An exact 2 MB
        // prints as "2.0" because the double is concatenated into a string.
        String size = (Math.ceil(dataVideo.getSize() / 1024.0d / 1024.0d * 100.0d) / 100.0d) + "";
        this.nameText.setText(dataVideo.getName());
        this.pathText.setText(DownloadConfig.downloadPath);
        // createDateFormat formats with the pattern yyyy/MM/dd HH:mm in the device's default time
        // zone.
        this.dateText.setText(AppUtils.createDateFormat().format(dataVideo.getDate()));
        this.sizeText.setText(size);
        this.bitrateText.setText(dataVideo.getBitrate());
        this.mimeText.setText(dataVideo.getMimeType());
        this.resolutionText.setText(dataVideo.getResolution());
    }
}
