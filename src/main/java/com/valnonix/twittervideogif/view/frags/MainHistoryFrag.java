/*
 * Shows the downloaded videos in a single-column, pull-to-refresh list and handles each item's
 * play, delete, share, view-tweet and open-in-Twitter actions. The list is reloaded through
 * VideoListLoader when the fragment resumes, when the user swipes to refresh, and when a
 * successful DownloadCompleteEvent arrives on the main thread. Every load shows the refresh
 * spinner in onStart and passes its result to onVideosLoaded, which replaces the adapter items and
 * switches between the list and the empty-state layout. The adapter belongs to the fragment
 * instance, so it outlives view recreation, while the bound views exist only from onCreateView to
 * onDestroyView.
 */
package com.valnonix.twittervideogif.view.frags;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnonix.twittervideogif.R;
import com.valnonix.twittervideogif.entity.DataVideo;
import com.valnonix.twittervideogif.view.activity.PlayVideoActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.ChoiceDialog;
import unnamed.DownloadCompleteEvent;
import unnamed.DownloadConfig;
import unnamed.VideoAdapter;
import unnamed.VideoListLoader;

@SuppressLint("ValidFragment")
public class MainHistoryFrag extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView; it stays null until the
     * first view is created.
     */
    Unbinder unbinder;
    @BindView(R.id.gc)
    RecyclerView rcvLayoutHistory;
    @BindView(R.id.ip)
    SwipeRefreshLayout swipeLayoutHistory;
    @BindView(R.id.f8)
    LinearLayout llLHNoVideo;

    /**
     * Created once per fragment instance rather than per view, so its items survive onDestroyView
     * and each load replaces them wholesale.
     */
    private VideoAdapter adapter = new VideoAdapter(new ArrayList<DataVideo>());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b_, container, false);
        // Binding must come before initViews, because initViews uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload on every resume makes the list reflect the files each time the fragment returns
        // to the foreground.
        new VideoListLoader(getContext(), new VideoListLoader.LoadCallback() {
            @Override
            public void onStart() {
                showRefreshing();
            }

            @Override
            public void onResult(ArrayList<DataVideo> videos) {
                onVideosLoaded(videos);
            }
        }).execute();
    }

    private void showRefreshing() {
        swipeLayoutHistory.setRefreshing(true);
    }

    private void onVideosLoaded(ArrayList<DataVideo> videos) {
        // A load can finish after onDestroyView has run unbind, which leaves the view fields null.
        // The catch turns the resulting exception into a printed stack trace instead of a crash.
        try {
            swipeLayoutHistory.setRefreshing(false);
            adapter.setItems(videos);
            updateEmptyState(adapter.getItems());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows either the no-video layout or the list, never both; an empty list hides the
     * RecyclerView.
     */
    private void updateEmptyState(ArrayList<DataVideo> items) {
        if (items.isEmpty()) {
            llLHNoVideo.setVisibility(View.VISIBLE);
            rcvLayoutHistory.setVisibility(View.GONE);
        } else {
            llLHNoVideo.setVisibility(View.GONE);
            rcvLayoutHistory.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // itemListener is declared further down but is already assigned here, because field
        // initializers run at construction, before onCreateView.
        adapter.setItemListener(itemListener);

        swipeLayoutHistory.setColorSchemeResources(R.color.aj);
        swipeLayoutHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new VideoListLoader(getContext(), new VideoListLoader.LoadCallback() {
                    @Override
                    public void onStart() {
                        showRefreshing();
                    }

                    @Override
                    public void onResult(ArrayList<DataVideo> videos) {
                        onVideosLoaded(videos);
                    }
                }).execute();
            }
        });
        // With a span count of 1, the grid lays items out in a single column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        rcvLayoutHistory.setLayoutManager(manager);
        rcvLayoutHistory.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so download events are delivered only while the
        // fragment is started. Downloads that finish while it is stopped are picked up by the
        // reload in onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBus(DownloadCompleteEvent event) {
        // A failed download leaves the list untouched; only a successful one triggers a reload.
        if (event.isSuccessful()) {
            new VideoListLoader(getContext(), new VideoListLoader.LoadCallback() {
                @Override
                public void onStart() {
                    showRefreshing();
                }

                @Override
                public void onResult(ArrayList<DataVideo> videos) {
                    onVideosLoaded(videos);
                }
            }).execute();
        }
    }


    VideoAdapter.VideoItemListener itemListener = new VideoAdapter.VideoItemListener() {
        @Override
        public void onPlay(int pos) {
            // Negative positions are ignored; any other position indexes directly into the
            // adapter's current items.
            if (pos < 0) return;

            Intent intent = new Intent(getContext(), PlayVideoActivity.class);
            intent.putExtra("intent_video_data", adapter.getItems().get(pos));
            startActivityForResult(intent, 4);
        }

        @Override
        public void onDelete(int pos) {
            ChoiceDialog choiceDialog = new ChoiceDialog(getContext(), pos);
            choiceDialog.setListener(new ChoiceDialog.SelectionListener() {
                @Override
                public void onSelected(int selected) {
                    // The item is read at the selected position before removeItem shifts later
                    // items down. The file is deleted first, then the row is removed, and the
                    // empty state is rechecked in case this was the last item.
                    AppUtils.deleteVideo(adapter.getItems().get(selected));
                    adapter.removeItem(selected);
                    updateEmptyState(adapter.getItems());
                }
            });
            choiceDialog.show();
        }

        @Override
        public void onShare(int pos) {
            String filename = adapter.getItems().get(pos).getName();
            // The file path is rebuilt from DownloadConfig.downloadPath and the item's name.
            String path = DownloadConfig.downloadPath + File.separator + filename;
            AppUtils.shareVideo(getContext(), path, filename);
        }

        @Override
        public void onViewTweet(int pos) {
            String filename = adapter.getItems().get(pos).getName();

            // A name containing '-' has the text from its last '-' up to its last '.' removed
            // before the Hawk key is formed. For example, "abc-123.mp4" gives the delete range 3
            // to 7, leaving "abc.mp4" and the key "key_url_hawkabc.mp4". A name without '-' is
            // used whole.
            String key;
            if (filename.contains("-")) {
                // drop the part from the last '-' up to the extension to get the stored key
                StringBuilder builder = new StringBuilder(filename);
                builder.delete(builder.lastIndexOf("-"), builder.lastIndexOf("."));
                key = "key_url_hawk" + builder.toString();
            } else key = "key_url_hawk" + filename;

            String url = Hawk.get(key);
            // Hawk.get returns null when nothing is stored under the key; in that case a short
            // toast is shown instead of opening a link.
            if (url == null) Toast.makeText(getContext(), getString(R.string.et), Toast.LENGTH_SHORT).show();
            else {
                // ACTION_VIEW with the stored url lets the system choose an app to open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        }

        @Override
        public void onOpenInTwitter(int pos) {
            String filename = adapter.getItems().get(pos).getName();
            // As in onShare, the path is built from the download folder and the item name rather
            // than read from the item.
            String path = DownloadConfig.downloadPath + File.separator + filename;
            AppUtils.openInTwitter(getContext(), path);
        }
    };
}
