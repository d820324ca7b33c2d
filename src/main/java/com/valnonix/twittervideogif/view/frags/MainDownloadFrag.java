/*
 * Takes a tweet link from the clipboard, a share intent or typing, fetches that tweet through the
 * Twitter API client, and lists its MP4 variants, or its single GIF source, in a choice dialog.
 * Choosing a variant hands its URL to the system DownloadManager, and a background thread polls
 * that download every 500 ms, sending progress to a progress dialog on the UI thread. On success
 * the file is moved from the DownloadManager's local copy into the directory
 * DownloadConfig.downloadPath names, a DownloadCompleteEvent is posted, and the tweet link is
 * stored in Hawk under the file name. Input, lookup and media errors all go to one reused prompt
 * dialog with three variants. Native ads load when the view is created, and their container is
 * shown or hidden on each resume and on each purchase event.
 */
package com.valnonix.twittervideogif.view.frags;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.valnonix.twittervideogif.R;
import com.valnonix.twittervideogif.entity.OptionVideoView;
import com.valnonix.twittervideogif.view.activity.PlayVideoActivity;
import com.valnonix.twittervideogif.view.activity.TipMainActivity;
import com.orhanobut.hawk.Hawk;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdLoadCallback;
import unnamed.AdManager;
import unnamed.AdPlayerDialog;
import unnamed.AppUtils;
import unnamed.DownloadCompleteEvent;
import unnamed.DownloadConfig;
import unnamed.DownloadProgressDialog;
import unnamed.InterstitialEvent;
import unnamed.PromptDialog;
import unnamed.PurchaseEvent;
import unnamed.WatchVideoDialog;

/**
 * Screen where the user pastes or shares a tweet link, picks a video or GIF variant, and downloads
 * or plays it. Between onStart and onStop it is registered on the default EventBus.
 */
@SuppressLint("ValidFragment")
public class MainDownloadFrag extends Fragment implements View.OnClickListener, RippleView.OnRippleCompleteListener {

   /**
    * Static, so it is shared by every instance and by every monitoring thread; moveFile writes the
    * absolute path of each file it is about to move here.
    */
   private static String lastSourcePath;

    @BindView(R.id.az)
    LinearLayout btnLDHowToDownload;

    @BindView(R.id.b0)
    RippleView btnLDPasteUrl;

    @BindView(R.id.b1)
    RippleView btnLDVideo;

    @BindView(R.id.d1)
    EditText edtLDUrl;

    @BindView(R.id.hm)
    ScrollView scvLDDownload;

    @BindView(R.id.l0)
    TextView txtLDInfo;

    @BindView(R.id.gx)
    RelativeLayout rlLDContent;

    @BindView(R.id.fo)
    RelativeLayout nativeAdContainer;

    /**
     * Created on first use by processUrl and then reused for every later lookup; showErrorDialog
     * dismisses it whenever an error prompt is shown.
     */
    private WatchVideoDialog videoChoiceDialog;
    /**
     * Replaced by a new dialog on each startDownload, so it always refers to the most recent
     * download; progress and status updates pass the download id along with their values.
     */
    private DownloadProgressDialog progressDialog;
    /**
     * Created once and reused; each showErrorDialog call picks which prompt variant it shows.
     */
    private PromptDialog errorDialog;

    Unbinder unbinder;

    /**
     * Set from the first media item's type on each successful lookup, and read by buildFileName to
     * decide whether ".mp4" is appended.
     */
    private boolean isVideo;
    /**
     * The URL last submitted to processUrl; startDownload copies it into a local before its thread
     * starts, so a later lookup cannot change the link recorded for a download already running.
     */
    private String tweetUrl;

    public MainDownloadFrag() {
        // A fresh instance treats media as GIF until a lookup says otherwise.
        this.isVideo = false;
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Binding must happen before the helpers below run, since each of them touches the bound
        // views.
        View view = inflater.inflate(R.layout.b9, container, false);
        unbinder = ButterKnife.bind(this, view);
        disableScrollBar();
        setupListeners();
        loadAds();
        return view;
    }

    private void disableScrollBar() {
        scvLDDownload.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so any text in the clipboard replaces the field's contents each
        // time the screen comes back.
        pasteFromClipboard(getContext().getResources().getString(R.string.c4));
        // Runs after the clipboard paste, so text from a share intent wins over clipboard text.
        // The activity's intent is read again on each resume, so the same shared text is applied
        // again every time.
        handleShareIntent();
        updateAdVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so onEventPurchased receives no
        // events between onStop and the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only an ACTION_SEND intent whose EXTRA_TEXT contains "Tweet:" fills the field; any other
     * share leaves the field as the clipboard paste left it.
     */
    private void handleShareIntent() {
        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        String url = intent.getStringExtra(Intent.EXTRA_TEXT);

        if (action != null && action.equals(Intent.ACTION_SEND) && url != null) {
            if (url.contains("Tweet:")) {
                // Skip the "Tweet:" marker and the following space
                int start = url.indexOf("Tweet:") + 7;
                edtLDUrl.setText(url.substring(start, url.length()));
            }
        }
    }

    /**
     * The message argument is shown only when the clipboard has text. An empty clipboard shows a
     * fixed message instead and leaves the field unchanged.
     */
    private void pasteFromClipboard(String message) {
        // Returns early when the fragment is not attached, since the clipboard service is reached
        // through the activity.
        if (getActivity() == null) return;

        ClipboardManager clipboard = (ClipboardManager) getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        if (TextUtils.isEmpty(clipboard.getText())) {
            showInfo(getString(R.string.cs));
            return;
        }

        try {
            showInfo(message);
            String clipboardText = clipboard.getText().toString();
            edtLDUrl.setText(clipboardText);
            // The keyboard is hidden so the pasted link and the info text stay visible.
            AppUtils.hideKeyboard(getContext(), edtLDUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces the text and restarts the fade from fully visible to invisible over 5000
     * ms after a 50 ms delay, so the message disappears on its own.
     */
    private void showInfo(String message) {
        txtLDInfo.setText(message);
        ViewAnimator.animate(txtLDInfo)
                .alpha(1.0f, 0.0f)
                .duration(5000L)
                .startDelay(50L)
                .start();
    }

    /**
     * The paste and video buttons report through onComplete, after their ripple finishes; the
     * other views report through onClick.
     */
    private void setupListeners() {
        btnLDPasteUrl.setOnRippleCompleteListener(this);
        btnLDVideo.setOnRippleCompleteListener(this);
        btnLDHowToDownload.setOnClickListener(this);
        rlLDContent.setOnClickListener(this);
        nativeAdContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The native ad container is registered here too but has no branch, so clicks on it do
        // nothing in this method.
        int id = view.getId();

        if (id == R.id.az) {
            // Opens the tips screen with intent_activity set to 1, the same launch the error
            // prompt's confirm button uses.
            Intent intent = new Intent(getContext(), TipMainActivity.class);
            intent.putExtra("intent_activity", 1);
            startActivity(intent);
        } else if (id == R.id.gx) {
            // Tapping the empty content area closes the keyboard.
            AppUtils.hideKeyboard(getContext(), rlLDContent);
        }
    }

    @Override
    public void onComplete(RippleView view) {
        switch (view.getId()) {
            case R.id.b0:
                // Unlike the automatic paste on resume, a manual paste shows a different info
                // message.
                pasteFromClipboard(getContext().getResources().getString(R.string.c1));
                break;
            case R.id.b1:
                String inputUrl = edtLDUrl.getText().toString();
                // A quick prefix check: only https twitter.com or mobile.twitter.com links go on
                // to processUrl, which then still has to parse a numeric ID. Anything else shows
                // the first prompt without a request.
                if (inputUrl.startsWith("https://twitter.com/")
                        || inputUrl.startsWith("https://mobile.twitter.com/")) {
                    processUrl();
                } else {
                    showErrorDialog(102);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is used for PlayVideoActivity launches. The player ad is shown only after
        // a successful return and only if "ad_player" is enabled.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK
                && AdManager.isAdEnabled(getContext(), "ad_player")) {
            AdPlayerDialog playerDialog = new AdPlayerDialog(getContext());
            playerDialog.showAd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound view fields must not
        // be used after this.
        unbinder.unbind();
    }

    private void processUrl() {
        if (videoChoiceDialog == null) {
            videoChoiceDialog = new WatchVideoDialog(getContext());
        }

        // The dialog opens in its loading and shimmer state before the network request, and
        // fetchTweet's success path later fills it in and clears those states.
        videoChoiceDialog.showLoading();
        videoChoiceDialog.showShimmer();
        videoChoiceDialog.show();

        tweetUrl = edtLDUrl.getText().toString();
        // When the ID cannot be parsed, no request is made and the first prompt shows instead.
        Long tweetId = parseTweetId(tweetUrl);
        if (tweetId != null) {
            fetchTweet(tweetId);
        } else {
            showErrorDialog(102);
        }
    }

    private Long parseTweetId(String url) {
        try {
            String[] parts = url.split("\\/");
            String idStr = parts[5].split("\\?")[0];
            return Long.parseLong(idStr);
        } catch (Exception e) {
            return null;
        }
    }

    private String buildFileName(String url) {
        try {
            String[] parts = url.split("\\/");
            String name = parts[4].split("\\?")[0];
            return isVideo ? name + ".mp4" : name;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the text between "vid/" and the last "/". For ".../vid/720x1280/f.mp4" the result is
     * "720x1280". It returns null only when the substring call throws.
     */
    private String extractVideoKey(String url) {
        try {
            return url.substring(url.indexOf("vid/") + 4, url.lastIndexOf("/"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asynchronous: the request is enqueued, and the callback fills videoChoiceDialog or shows an
     * error prompt. processUrl must have created and shown that dialog first.
     */
    @SuppressLint("InflateParams")
    public void fetchTweet(Long tweetId) {
        TwitterCore.getInstance().getApiClient().getStatusesService()
                .show(tweetId, null, null, null)
                .enqueue(new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        // The response can arrive after the fragment has been detached; in that
                        // case it is dropped.
                        if (getActivity() == null) return;

                        // A tweet without extended entities or without media is reported with the
                        // second prompt.
                        if (result.data.extendedEntities == null ||
                                result.data.entities.media == null) {
                            showErrorDialog(101);
                            return;
                        }

                        assert result.data.extendedEntities != null;
                        // Only the first media item is examined. If it is missing, or is neither
                        // "video" nor "animated_gif", the second prompt is shown.
                        if (result.data.extendedEntities.media.size() == 0
                                || (!result.data.extendedEntities.media.get(0).type.equals("video")
                                && !result.data.extendedEntities.media.get(0).type.equals("animated_gif"))) {
                            showErrorDialog(101);
                            return;
                        }

                        videoChoiceDialog.setTitleText(result.data.user.name);
                        videoChoiceDialog.loadThumbnail(
                                result.data.extendedEntities.media.get(0).mediaUrl);
                        videoChoiceDialog.setSubtitleText(result.data.text);
                        // This must be set before any buildFileName call below, since it decides
                        // whether the name gets ".mp4".
                        isVideo = result.data.extendedEntities.media.get(0).type.equals("video");

                        // GIF branch: only the first variant is used, and it is offered as a
                        // single option row with a fixed label.
                        if (!isVideo) {
                            final String videoUrl = result.data.extendedEntities.media.get(0)
                                    .videoInfo.variants.get(0).url;
                            final String videoName = buildFileName(videoUrl);

                            videoChoiceDialog.hideLoading();
                            videoChoiceDialog.setWatchVideoListener(
                                    new WatchVideoDialog.WatchVideoListener() {
                                        @Override
                                        public void onClickWatchVideo() {
                                            Intent intent = new Intent(
                                                    getContext(), PlayVideoActivity.class);
                                            intent.putExtra("intent_video_name", videoName);
                                            intent.putExtra("intent_video_url", videoUrl);
                                            // Request code 4 makes onActivityResult consider
                                            // showing the player ad when the player returns.
                                            startActivityForResult(intent, 4);
                                        }
                                    });

                            View optionView = LayoutInflater.from(getContext())
                                    .inflate(R.layout.b1, null);
                            TextView qualityLabel =
                                    optionView.findViewById(R.id.l_);
                            RippleView playButton =
                                    optionView.findViewById(R.id.al);

                            videoChoiceDialog.hideShimmer();
                            // Options left over from an earlier lookup are removed before the new
                            // row is added.
                            videoChoiceDialog.clearOptions();
                            videoChoiceDialog.addOptionView(optionView);
                            videoChoiceDialog.showWatchButton();

                            // The download goes to the name built above, and the choice dialog is
                            // closed.
                            playButton.setOnRippleCompleteListener(v ->
                                    downloadOption(videoUrl, videoName, v));

                            qualityLabel.setText(getContext().getResources()
                                    .getString(R.string.b4));
                        } else {
                            // Video branch: one option per variant whose URL contains ".mp4", each
                            // with a numeric sort key.
                            List<OptionVideoView> options = new ArrayList<>();
                            for (int i = 0;
                                 i < result.data.extendedEntities.media.get(0)
                                         .videoInfo.variants.size(); i++) {
                                final String videoUrl = result.data.extendedEntities.media.get(0)
                                        .videoInfo.variants.get(i).url;

                                if (videoUrl.contains(".mp4")) {
                                    View optionView = LayoutInflater.from(getContext())
                                            .inflate(R.layout.b1, null);
                                    String key = extractVideoKey(videoUrl);
                                    long sortKey;
                                    // When the URL has a "WxH" segment, the key is the number
                                    // after the last "x". For "720x1280" that is 1280. Otherwise
                                    // the variant's bitrate is used.
                                    if (key != null) {
                                        sortKey = Integer.parseInt(
                                                key.substring(key.lastIndexOf("x") + 1));
                                    } else {
                                        sortKey = result.data.extendedEntities.media.get(0)
                                                .videoInfo.variants.get(i).bitrate;
                                    }
                                    options.add(new OptionVideoView(optionView, videoUrl, sortKey));
                                }
                            }

                            // Ordered by OptionVideoView's own comparison of these keys, so the
                            // list order here is the order rows are added to the dialog.
                            Collections.sort(options);
                            videoChoiceDialog.clearOptions();

                            for (int i = 0; i < options.size(); i++) {
                                TextView qualityLabel = options.get(i).getView()
                                        .findViewById(R.id.l_);
                                String videoUrl = options.get(i).getUrlTweet();
                                String key = extractVideoKey(videoUrl);

                                // A URL with a "WxH" segment is labelled with it directly.
                                // Otherwise the row's position in the sorted list picks a size:
                                // index 0 uses the small size, 1 the medium, and any later row the
                                // large one.
                                if (key != null) {
                                    qualityLabel.setText(key);
                                } else if (i == 0) {
                                    String label = result.data.extendedEntities
                                            .media.get(0).sizes.small.w + "x"
                                            + result.data.extendedEntities
                                            .media.get(0).sizes.small.h;
                                    if (label != null) {
                                        qualityLabel.setText(label);
                                    }
                                } else if (i == 1) {
                                    String label = result.data.extendedEntities
                                            .media.get(0).sizes.medium.w + "x"
                                            + result.data.extendedEntities
                                            .media.get(0).sizes.medium.h;
                                    if (label != null) {
                                        qualityLabel.setText(label);
                                    }
                                } else {
                                    String label = result.data.extendedEntities
                                            .media.get(0).sizes.large.w + "x"
                                            + result.data.extendedEntities
                                            .media.get(0).sizes.large.h;
                                    if (label != null) {
                                        qualityLabel.setText(label);
                                    }
                                }

                                RippleView playButton = options.get(i).getView()
                                        .findViewById(R.id.al);
                                // Each row downloads its own URL under a name built from that URL.
                                playButton.setOnRippleCompleteListener(v ->
                                        downloadOption(videoUrl, v));

                                videoChoiceDialog.addOptionVideo(options.get(i));
                            }

                            videoChoiceDialog.hideLoading();
                            videoChoiceDialog.hideShimmer();

                            // The watch button plays the first variant in the order the API
                            // returned them, which is not necessarily the first sorted row or even
                            // an MP4.
                            final String firstUrl = result.data.extendedEntities.media.get(0)
                                    .videoInfo.variants.get(0).url;
                            final String firstName = buildFileName(firstUrl);
                            videoChoiceDialog.setWatchVideoListener(() ->
                                    launchPlayer(firstName, firstUrl));

                            videoChoiceDialog.showWatchButton();
                        }
                    }

                    private void downloadOption(String url, String name, RippleView view) {
                        startDownload(url, name);
                        videoChoiceDialog.dismiss();
                    }

                    // Builds the name from the chosen URL when the download starts, using the
                    // isVideo value that is current then.
                    private void downloadOption(String url, RippleView view) {
                        startDownload(url, buildFileName(url));
                        videoChoiceDialog.dismiss();
                    }

                    private void launchPlayer(String name, String url) {
                        Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                        intent.putExtra("intent_video_name", name);
                        intent.putExtra("intent_video_url", url);
                        startActivityForResult(intent, 4);
                    }

                    @Override
                    public void failure(TwitterException e) {
                        if (getActivity() != null) {
                            showErrorDialog(100);
                        }
                    }
                });
    }

    /**
     * 100 shows the final prompt, 101 the second, and any other code, as with 102, the first.
     */
    private void showErrorDialog(int errorCode) {
        if (errorDialog == null) {
            errorDialog = new PromptDialog(getContext());
        }

        switch (errorCode) {
            case 100:
                errorDialog.showFinalPrompt();
                break;
            case 101:
                errorDialog.showSecondPrompt();
                break;
            default:
                errorDialog.showFirstPrompt();
                break;
        }

        // The listener is replaced on each call; confirming any prompt opens the tips screen.
        errorDialog.setPromptListener(new PromptDialog.PromptListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(getContext(), TipMainActivity.class);
                intent.putExtra("intent_activity", 1);
                startActivity(intent);
            }
        });

        errorDialog.show();

        // Closes the choice dialog so the prompt is not left behind it.
        if (videoChoiceDialog != null) {
            videoChoiceDialog.dismiss();
        }
    }

    /**
     * Must run on the UI thread, since it builds and shows a dialog before enqueueing the
     * download.
     */
    private void startDownload(String url, String filename) {
        progressDialog = new DownloadProgressDialog(getContext(), filename);
        progressDialog.setProgress(0);
        progressDialog.setStatus(false);
        // The dialog's history action posts an InterstitialEvent asking for an ad.
        progressDialog.setHistoryListener(() -> postInterstitialEvent());
        progressDialog.show();

        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The system notification stays after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The DownloadManager writes into the app-specific external files directory, under a
            // subdirectory named by DownloadConfig.downloadPath; monitorDownload moves the
            // finished file out of there later.
            request.setDestinationInExternalFilesDir(
                    getContext(), DownloadConfig.downloadPath, filename);
            DownloadManager downloadManager = (DownloadManager)
                    getContext().getSystemService(Context.DOWNLOAD_SERVICE);

            final long downloadId = downloadManager.enqueue(request);
            progressDialog.setDownloadId(downloadId);

            final String link = tweetUrl;
            // Polling runs on its own thread, because monitorDownload sleeps between queries.
            new Thread(() -> monitorDownload(downloadId, downloadManager, filename, link)).start();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad URL, a null file name or a missing service lands here, and the progress dialog
            // is closed on the current thread.
            onDownloadFailed();
        }
    }

    /**
     * Static, because it needs no fragment state and only posts to the default EventBus.
     */
    private static void postInterstitialEvent() {
        InterstitialEvent event = new InterstitialEvent();
        event.setShowAd(true);
        EventBus.getDefault().post(event);
    }

    // Polls the DownloadManager every 500 ms until the download has finished
    private void monitorDownload(long downloadId, DownloadManager downloadManager, String filename,
            String link) {
        // Works as a loop flag. Non-zero keeps polling, and 0 stops the thread. It is cleared on
        // STATUS_SUCCESSFUL, STATUS_FAILED, a null cursor or an empty one.
        int progress = 1;
        // Reused on each pass; every branch closes the cursor it opened, including the exception
        // paths.
        Cursor cursor = null;

        while (progress != 0) {
            try {
                // An interrupt only cuts the current wait short; the loop still continues.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                cursor = downloadManager.query(query);

                if (cursor != null) {
                    // An empty cursor means the download was removed, as when the user cancels it.
                    if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(
                            DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        progress = 0;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> onDownloadFailed());
                        }
                        cursor.close();
                        continue;
                    }
                    int downloaded = cursor.getInt(
                            cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int total = cursor.getInt(
                            cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    if (total > 0) {
                        // The multiplication uses a long so that large byte counts cannot
                        // overflow. For 3,000,000 of 12,000,000 bytes the result is 25. Until the
                        // total size is known it is not positive, and no update is sent.
                        int percent = (int) (downloaded * 100L / total);
                        if (getActivity() != null) {
                            // UI changes go through runOnUiThread. If the fragment is detached,
                            // the update is dropped, but polling goes on.
                            getActivity().runOnUiThread(() ->
                                    updateProgress(downloadId, percent));
                        }
                    }

                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            == DownloadManager.STATUS_SUCCESSFUL) {
                        String localUri = cursor.getString(
                                cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Log.e("MainDownloadFrag", "downloadVideo fileUri: " + localUri);
                        Log.e("MainDownloadFrag", "downloadVideo target: "
                                + DownloadConfig.downloadPath);
                        // The file is moved before the completion event is posted, so listeners
                        // see it in its final place. A failed move is reported as a failed download.
                        boolean moved = moveFile(new File(new URI(localUri)), DownloadConfig.downloadPath);

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                if (moved) {
                                    onDownloadComplete(downloadId);
                                } else {
                                    onDownloadFailed();
                                }
                            });
                        }

                        progress = 0;
                        // This stores the link of the tweet this download was started from, keyed
                        // by the file name.
                        Hawk.put("key_url_hawk" + filename, link);
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    // A null cursor from the query ends polling. The progress dialog is closed and
                    // a "Downloading..." toast is shown instead of any further updates.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        // If the fragment is detached, getActivity is null and the resulting
                        // exception is caught and logged.
                        getActivity().runOnUiThread(() ->
                                showDownloadingToast());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progress = 0;

                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }

    private void onDownloadFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Called on the UI thread, both from startDownload and from monitorDownload's posted
        // actions.
        Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_SHORT).show();
    }

    private void showDownloadingToast() {
        Toast.makeText(getContext(), "Downloading...", Toast.LENGTH_SHORT).show();
    }

    private void updateProgress(long downloadId, int progress) {
        if (progressDialog != null) {
            progressDialog.setProgressFor(downloadId, progress);
        }
    }

    /**
     * Marks this download as finished in the progress dialog, then announces completion to
     * EventBus subscribers.
     */
    private void onDownloadComplete(long downloadId) {
        if (progressDialog != null) {
            progressDialog.setStatusFor(downloadId, true);
        }
        DownloadCompleteEvent event = new DownloadCompleteEvent();
        event.setSuccess(true);
        EventBus.getDefault().post(event);
    }

    private void updateAdVisibility() {
        // Called on each resume and on each purchase event, so the container follows AdManager's
        // current decision.
        nativeAdContainer.setVisibility(
                AdManager.shouldShowAds(getContext()) ? View.VISIBLE : View.GONE);
    }

    private void loadAds() {
        // The native ad is placed only after it reports loaded; the downloading ad is preloaded at
        // the same time.
        AdManager.loadAd(getContext(), "ad_main", new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showNativeAd();
            }
        });
        AdManager.preloadAd(getContext(), "ad_downloading");
    }

    private void showNativeAd() {
        try {
            // getContext is cast to Activity so the ad is not placed into a finishing activity.
            // Any exception here, including a failed cast, is only logged.
            if (!((Activity) getContext()).isFinishing()) {
                AdManager.showNativeAd(getContext(), "ad_main",
                        nativeAdContainer, R.layout.b3);
                ((RippleView) nativeAdContainer.findViewById(R.id.bx))
                        .setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                            @Override
                            public void onComplete(RippleView view) {
                                loadAds();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPurchased(PurchaseEvent event) {
        // Runs on the main thread because of the subscription mode, so it can change view
        // visibility directly.
        updateAdVisibility();
    }

    /**
     * Returns false when the source does not exist or copying throws. On success it deletes the
     * source and returns true, without checking the result of the delete.
     */
    public static boolean moveFile(File source, String destDir) {
        Log.e("MainDownloadFrag", "moveFile source: " + source);
        if (source.exists()) {
            String sourcePath = source.getAbsolutePath();
            lastSourcePath = sourcePath;
            // The name keeps its leading "/": "/a/b/clip.mp4" gives "/clip.mp4". The File(parent,
            // child) constructor still joins this into destDir/clip.mp4. It is read from the local
            // copy, since another download's thread may overwrite the shared field meanwhile.
            String fileName = sourcePath.substring(
                    sourcePath.lastIndexOf("/"), sourcePath.length());
            File dest = new File(destDir, fileName);
            Log.e("MainDownloadFrag", "moveFile dest: " + dest.getAbsolutePath());
            // Creates any missing parent directories of the destination, since FileOutputStream
            // cannot create them.
            ensureDirectory(dest.getParent());
            // Both streams are closed by try-with-resources, whether or not the copy succeeds.
            try (FileInputStream in = new FileInputStream(source);
                 FileOutputStream out = new FileOutputStream(dest)) {
                if (!dest.exists()) {
                    dest.createNewFile();
                }
                copyStream(in, out);
                source.delete();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Copies through a 1 KB buffer until read returns 0 or less, which includes -1 at end of
     * stream. A null input writes nothing and only flushes. Closing the streams is left to the
     * caller.
     */
    private static void copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buffer = new byte[1024];
        if (from != null) {
            while (true) {
                int bytesRead = from.read(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                to.write(buffer, 0, bytesRead);
            }
        }
        to.flush();
    }
}
