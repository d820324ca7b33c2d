/*
 * Binds a list of DataVideo entries to rows: each bind sets the name, formats the duration through
 * AppUtils and loads the internal thumbnail file with Glide. Each holder wires its buttons once,
 * when it is created, and reads the row's current adapter position at click time, so positions
 * stay right after removals. The listener decides what each action means; only info is handled
 * here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valnonix.twittervideogif.R;
import com.valnonix.twittervideogif.entity.DataVideo;

import java.io.File;
import java.util.ArrayList;

/**
 * The history rows: thumbnail, name and duration of each video, with its actions. Each action
 * hands the row's position to VideoItemListener; info opens VideoInfoDialog.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    public interface VideoItemListener {
        void onPlay(int pos);

        void onDelete(int pos);

        void onShare(int pos);

        void onViewTweet(int pos);

        void onOpenInTwitter(int pos);
    }

    /**
     * Kept by reference, not copied: setItems, getItems and removeItem all act on the caller's own
     * list.
     */
    private ArrayList<DataVideo> items;
    private VideoItemListener itemListener;

    public VideoAdapter(ArrayList<DataVideo> items) {
        this.items = items;
    }

    public void setItems(ArrayList<DataVideo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<DataVideo> getItems() {
        return items;
    }

    public void removeItem(int position) {
        // notifyItemRemoved, unlike a full refresh, lets the rows below shift up and keep their
        // holders. An out-of-range index makes remove throw.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void setItemListener(VideoItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        DataVideo video = items.get(position);
        holder.nameText.setText(video.getName());
        // The duration is stored as text and must parse as a long, or binding throws
        // NumberFormatException.
        holder.durationText.setText(AppUtils.formatDuration(Long.parseLong(video.getDuration())));
        Glide.with(holder.itemView.getContext()).load(new File(video.getPathThumbInternal())).into(holder.thumbImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumbImage;
        final TextView nameText;
        final TextView durationText;

        VideoHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.imvItemThumb);
            nameText = view.findViewById(R.id.txtItemName);
            durationText = view.findViewById(R.id.txtItemDuration);
            // The listener must be set before any click, since these lambdas call it without a
            // null check.
            thumbImage.setOnClickListener(v -> itemListener.onPlay(getAdapterPosition()));
            view.findViewById(R.id.btnItemDelete).setOnClickListener(v -> itemListener.onDelete(getAdapterPosition()));
            view.findViewById(R.id.btnItemShare).setOnClickListener(v -> itemListener.onShare(getAdapterPosition()));
            view.findViewById(R.id.btnItemViewTweet).setOnClickListener(v -> itemListener.onViewTweet(getAdapterPosition()));
            view.findViewById(R.id.btnItemOpenTwitter).setOnClickListener(v -> itemListener.onOpenInTwitter(getAdapterPosition()));
            view.findViewById(R.id.btnItemInfo).setOnClickListener(v -> {
                VideoInfoDialog infoDialog = new VideoInfoDialog(view.getContext());
                // The item is looked up at click time rather than bind time, so the dialog shows
                // the row's current video.
                infoDialog.bindVideo(items.get(getAdapterPosition()));
                infoDialog.show();
            });
        }
    }
}
