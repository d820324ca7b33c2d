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
    public static boolean hasPermission(Context context, String str) {
        return !isMarshmallowOrAbove() || ContextCompat.checkSelfPermission(context, str) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static int dpToPx(float f) {
        return (int) (f * Resources.getSystem().getDisplayMetrics().density);
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }

    public static String formatDuration(long j) {
        String str;
        long j2 = j / 1000;
        long j3 = j2 / 60;
        long j4 = j2 % 60;
        StringBuilder sb = new StringBuilder();
        String str2 = "0";
        sb.append(j3 < 10 ? str2 : "");
        sb.append(j3);
        String str3 = "";
        sb.append(str3);
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        if (j4 < 10) {
            str = str2;
        } else {
            str = str3;
        }
        sb3.append(str);
        sb3.append(j4);
        sb3.append(str3);
        String sb4 = sb3.toString();
        StringBuilder sb5 = new StringBuilder();
        sb5.append(sb2);
        sb5.append(":");
        sb5.append(sb4);
        return sb5.toString();
    }

    public static Drawable toOnePixelDrawable(Context context, Drawable drawable) {
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 1, 1, false));
    }

    @SuppressLint("DefaultLocale")
    public static String formatSeconds(int i) {
        int i2 = i / 3600;
        int i3 = i / 60;
        int i4 = i3 - (i2 * 60);
        int i5 = (i - (3600 * i2)) - (i4 * 60);
        if (i2 > 0) {
            return String.format("", new Object[]{Integer.valueOf(i2), Integer.valueOf(i4), Integer.valueOf(i5)});
        }
        return String.format("", new Object[]{Integer.valueOf(i4), Integer.valueOf(i5)});
    }

    public static void fadeView(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(100);
        view.startAnimation(alphaAnimation);
    }

    public static void deleteVideo(DataVideo dataVideo) {
        if (dataVideo != null) {
            File file = new File(DownloadConfig.downloadPath + File.separator + dataVideo.getName());
            File file2 = new File(dataVideo.getPathThumbInternal());
            if (file.delete() && file2.delete()) {
                Hawk.delete("VIDEO_" + dataVideo.getName());
            }
        }
    }

    public static void shareVideo(Context context, String str, String str2) {
        String str3 = "Share ";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.valnonix.twittervideogif.provider", new File(str)));
        try {
            context.startActivity(Intent.createChooser(intent, str3 + str2));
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

    public static void openInTwitter(Context context, String str) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.valnonix.twittervideogif.provider", new File(str)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (str.contains("")) {
            intent.setType("video/*");
        } else {
            intent.setType("image/gif");
        }
        intent.setPackage("com.twitter.android");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setData(Uri.parse("market://details?id=com.twitter.android"));
            context.startActivity(intent2);
            e.printStackTrace();
        }
    }
}
