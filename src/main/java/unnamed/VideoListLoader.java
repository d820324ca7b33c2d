/*
 * An AsyncTask that builds the list of downloaded videos. onPreExecute calls onStart,
 * doInBackground scans the download folder, and onPostExecute passes the sorted list to onResult.
 * Metadata is cached in Hawk under "VIDEO_" plus the file name, so MediaMetadataRetriever opens
 * only files that have no record yet, and each gets a JPEG thumbnail in the app-private
 * "thumbnail" directory. The result is built from records for files still on disk, so a deleted
 * file drops out even if its record remains.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.valnonix.twittervideogif.entity.DataVideo;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The task keeps a strong reference to the Context for its whole run.
 */
@SuppressLint("StaticFieldLeak")
public class VideoListLoader extends AsyncTask<Void, Integer, ArrayList<DataVideo>> {
    private Context context;
    private LoadCallback listener;

    public interface LoadCallback {
        void onResult(ArrayList<DataVideo> videos);

        void onStart();
    }

    public VideoListLoader(Context context, LoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ArrayList<DataVideo> doInBackground(Void... params) {
        return loadVideos(params);
    }

    @Override
    protected void onPostExecute(ArrayList<DataVideo> videos) {
        deliverResult(videos);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onStart runs on the main thread before doInBackground begins.
        this.listener.onStart();
    }

    protected ArrayList<DataVideo> loadVideos(Void... params) {
        return scanVideos();
    }

    protected void deliverResult(ArrayList<DataVideo> videos) {
        this.listener.onResult(videos);
    }

    private ArrayList<DataVideo> scanVideos() {
        ArrayList<DataVideo> videos = new ArrayList<>();
        // Without storage permission the folder is never touched and an empty list is returned.
        if (!AppUtils.hasPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return new ArrayList<>();
        }
        File dir = new File(DownloadConfig.downloadPath);
        if (!dir.exists()) {
            // A missing folder is created and the scan ends there, since a new folder has no
            // files.
            dir.mkdirs();
            return new ArrayList<>();
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a directory or an I/O error occurs.
        if (files == null || files.length <= 0) {
            return new ArrayList<>();
        }
        // One retriever is reused for every file and released only after the loop.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        for (File file : files) {
            try {
                String name = file.getName();
                // A name with no dot makes lastIndexOf return -1, so substring throws. The catch
                // below absorbs this and skips the file.
                String extension = name.substring(name.lastIndexOf(".")).toLowerCase();
                // A file that already has a record is never probed again, so later changes to that
                // file are not picked up.
                DataVideo dataVideo = Hawk.get("VIDEO_" + name);
                if (dataVideo == null) {
                    if (extension.equals("") || extension.equals(".gif")) {
                        retriever.setDataSource(DownloadConfig.downloadPath + File.separator + file.getName());
                        // The bitrate arrives in bits per second, and integer division turns
                        // 1,500,000 into 1464. If the key is missing, extractMetadata returns
                        // null, parseInt throws, and the file gets no record.
                        String bitrate = (Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024) + "";
                        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                        // Width and height are concatenated directly into one string.
                        String resolution = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        double size = file.length();
                        long lastModified = file.lastModified();
                        // The thumbnail is the frame closest to 1 microsecond into the video.
                        Bitmap frame = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
                        String thumbnailPath = saveThumbnail(frame, name);
                        Hawk.put("VIDEO_" + name, new DataVideo(name, bitrate, lastModified, duration, mimeType, resolution, size, thumbnailPath));
                    }
                }
            } catch (Exception e) {
                // A failure on any single file only skips that file, and the loop goes on to the
                // next.
                e.printStackTrace();
            }
        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A second pass collects records for every file on disk, including the ones just written.
        for (File file : files) {
            DataVideo dataVideo = Hawk.get("VIDEO_" + file.getName());
            if (dataVideo != null) {
                videos.add(dataVideo);
            }
        }
        try {
            // If sorting throws, for example because DataVideo is not Comparable, the exception is
            // logged and the list is returned in folder order.
            Collections.sort(videos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videos;
    }

    private String saveThumbnail(Bitmap bitmap, String videoName) {
        File dir = new ContextWrapper(this.context).getDir("thumbnail", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // For example, "clip.mp4" becomes "clip.jpg". Two videos whose names differ only in
        // extension share one thumbnail file.
        String fileName = videoName.substring(0, videoName.lastIndexOf(".")) + ".jpg";
        File file = new File(dir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // A null frame leaves an empty file behind, and its path is still returned.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            }
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, so the file it names may be missing or
        // empty.
        return dir.getPath() + File.separator + fileName;
    }
}
