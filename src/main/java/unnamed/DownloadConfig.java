/*
 * The path is fixed once, when the class loads, as the external storage root plus one folder name.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The folder on external storage that finished downloads are moved into and the history lists.
 */
public class DownloadConfig {
    public static final String downloadPath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TwitterVideoGif";
}
