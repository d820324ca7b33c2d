/*
 * Static helpers shared across screens: a runtime permission check, unit and time formatting, view
 * effects, keyboard control, and actions on downloaded videos. deleteVideo removes a video from
 * the download folder together with its thumbnail. It drops the Hawk record under "VIDEO_" plus
 * the file name, the same key VideoListLoader reads and writes. shareVideo and openInTwitter pass
 * files as FileProvider content URIs, so the authority string must match the provider the app
 * declares.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.valnonix.twittervideogif.entity.DataVideo;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.text.SimpleDateFormat;

public class AppUtils {
    public static boolean hasPermission(Context context, String permission) {
        // Below API 23, permissions are granted at install time, so the check returns true without
        // asking. From API 23 on, ContextCompat asks the runtime.
        return !isMarshmallowOrAbove() || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMarshmallowOrAbove() {
        // An SDK_INT above 22 (LOLLIPOP_MR1) means API 23 (Marshmallow) or later.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static int dpToPx(float dp) {
        // Uses the system display metrics rather than an activity's, and the cast truncates: 10 dp
        // at density 2.75 is 27.5, returned as 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat createDateFormat() {
        // Each call returns a new instance, so callers never share a SimpleDateFormat, which is
        // not thread-safe.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }

    public static String formatDuration(long millis) {
        // Sub-second time is dropped and minutes are never carried into hours. For example, 754321
        // ms is 754 s, which gives 12 min 34 s and "12:34"; 3,700,000 ms gives "61:40".
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        String minutesText = (minutes < 10 ? "0" : "") + minutes + "";
        String secondsText = (seconds < 10 ? "0" : "") + seconds + "";
        return minutesText + ":" + secondsText;
    }

    public static Drawable toOnePixelDrawable(Context context, Drawable drawable) {
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable. The
        // bitmap is scaled to 1x1 without filtering, so one source pixel stands for the whole
        // image.
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 1, 1, false));
    }

    @SuppressLint("DefaultLocale")
    public static String formatSeconds(int totalSeconds) {
        // Splits the total into parts: 3725 gives 1 hour, then 62 - 60 = 2 minutes, then 3725 -
        // 3600 - 120 = 5 seconds.
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 - (hours * 60);
        int seconds = (totalSeconds - (3600 * hours)) - (minutes * 60);
        if (hours > 0) {
            return String.format("", hours, minutes, seconds);
        }
        return String.format("", minutes, seconds);
    }

    public static void fadeView(View view) {
        // Fades to half opacity over 100 ms. Fill-after is not set, so the view returns to full
        // opacity when the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(100);
        view.startAnimation(alphaAnimation);
    }

    public static void deleteVideo(DataVideo dataVideo) {
        if (dataVideo != null) {
            File file = new File(DownloadConfig.downloadPath + File.separator + dataVideo.getName());
            File file2 = new File(dataVideo.getPathThumbInternal());
            // Because && short-circuits, a failed video delete leaves the thumbnail in place. The
            // Hawk record is removed only when both files were deleted.
            if (file.delete() && file2.delete()) {
                Hawk.delete("VIDEO_" + dataVideo.getName());
            }
        }
    }

    public static void shareVideo(Context context, String path, String name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for the provider.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.valnonix.twittervideogif.provider", new File(path)));
        try {
            context.startActivity(Intent.createChooser(intent, "Share " + name));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void openInTwitter(Context context, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.valnonix.twittervideogif.provider", new File(path)));
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (path.contains("")) {
            intent.setType("video/*");
        } else {
            intent.setType("image/gif");
        }
        // Limiting the intent to this package makes startActivity throw when that app is not
        // installed; the catch then opens its store page instead.
        intent.setPackage("com.twitter.android");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            storeIntent.setData(Uri.parse("market://details?id=com.twitter.android"));
            context.startActivity(storeIntent);
            e.printStackTrace();
        }
    }
}
