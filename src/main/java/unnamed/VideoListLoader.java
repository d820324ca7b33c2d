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

@SuppressLint("StaticFieldLeak")
public class VideoListLoader extends AsyncTask<Void, Integer, ArrayList<DataVideo>> {
    private Context context;
    private LoadCallback listener;

    public interface LoadCallback {
        void onResult(ArrayList<DataVideo> arrayList);

        void onStart();
    }

    public VideoListLoader(Context context2, LoadCallback callBackLoadList) {
        this.context = context2;
        this.listener = callBackLoadList;
    }

    @Override
    protected ArrayList<DataVideo> doInBackground(Void... voidArr) {
        return loadVideos(voidArr);
    }

    @Override
    protected void onPostExecute(ArrayList<DataVideo> arrayList) {
        deliverResult(arrayList);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.listener.onStart();
    }

    protected ArrayList<DataVideo> loadVideos(Void... voidArr) {
        return scanVideos();
    }

    protected void deliverResult(ArrayList<DataVideo> arrayList) {
        this.listener.onResult(arrayList);
    }

    private ArrayList<DataVideo> scanVideos() {
        ArrayList<DataVideo> arrayList = new ArrayList<>();
        if (!AppUtils.hasPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return new ArrayList<>();
        }
        String str = DownloadConfig.downloadPath;
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
            return new ArrayList<>();
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null || listFiles.length <= 0) {
            return new ArrayList<>();
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        int length = listFiles.length;
        for (int i = 0; i < length; i++) {
            try {
                File file2 = listFiles[i];
                String name = file2.getName();
                String lowerCase = name.substring(name.lastIndexOf(".")).toLowerCase();
                DataVideo dataVideo = Hawk.get("VIDEO_" + name);
                if (dataVideo == null) {
                    if (lowerCase.equals("") || lowerCase.equals(".gif")) {
                        mediaMetadataRetriever.setDataSource(str + File.separator + file2.getName());
                        String str2 = (Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024) + "";
                        String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String extractMetadata2 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                        String str3 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "" + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        double length2 = file2.length();
                        long lastModified = file2.lastModified();
                        Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
                        String saveThumbnail = saveThumbnail(frameAtTime, name);
                        DataVideo dataVideo2 = new DataVideo(name, str2, lastModified, extractMetadata, extractMetadata2, str3, length2, saveThumbnail);
                        Hawk.put("VIDEO_" + name, dataVideo2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (File file3 : listFiles) {
            DataVideo dataVideo5 = Hawk.get("VIDEO_" + file3.getName());
            if (dataVideo5 != null) {
                arrayList.add(dataVideo5);
            }
        }
        try {
            Collections.sort(arrayList);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return arrayList;
    }

    private String saveThumbnail(Bitmap bitmap, String str) {
        File dir = new ContextWrapper(this.context).getDir("thumbnail", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String fileName = str.substring(0, str.lastIndexOf(".")) + ".jpg";
        File file = new File(dir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            }
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dir.getPath() + File.separator + fileName;
    }
}
