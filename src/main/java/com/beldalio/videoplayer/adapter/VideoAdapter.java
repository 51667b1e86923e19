/*
 * RecyclerView adapter that shows a list of MediaItem in video_list_item rows. onCreateViewHolder
 * inflates a row and wraps it in a VideoViewHolder, which looks up its views once.
 * onBindViewHolder then fills in the title, size and duration, and for items without a thumbnail
 * an image loaded by Glide. The videos list is kept by reference and is public, so the row count
 * follows whatever the list holds when RecyclerView asks.
 */
package com.beldalio.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.beldalio.videoplayer.R;
import com.beldalio.videoplayer.model.MediaItem;
import com.beldalio.videoplayer.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    int mode;
    public List<MediaItem> videos;

    public VideoAdapter(Activity activity, int mode, ArrayList<MediaItem> videos) {
        this.videos = videos;
        this.context = activity;
        this.mode = mode;
    }



    @Override
    public int getItemCount() {
        // The row count comes straight from videos, so an empty list shows no rows.
        return this.videos.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.video_list_item, viewGroup, false);
        // The view type, not an adapter position, is what ends up in the holder's position field.
        return new VideoViewHolder(view, viewType);
    }

    /**
     * Caches one row's views so binding doesn't repeat findViewById; layout is public, so code
     * outside the adapter can reach the row's root view.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView duration;
        public RelativeLayout layout;
        ImageView icon;
        int position;
        TextView size;
        TextView title;

        public VideoViewHolder(View view, int i) {
            super(view);
            this.title = view.findViewById(R.id.txtTitle);
            this.size = view.findViewById(R.id.txtSize);
            this.duration = view.findViewById(R.id.txtduration);
            this.icon = view.findViewById(R.id.imgIcon);
            this.layout = view.findViewById(R.id.ll_list_videos);
            this.position = i;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        MediaItem mediaItem = this.videos.get(i);

        // Glide decodes an image from the file path only when the item has no thumbnail; bg_file
        // shows while loading and on failure, and centerCrop fills the icon.
        if (mediaItem.getThumbnail() == null) {
            Glide.with(this.context).load(mediaItem.getFilePath()).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions().placeholder(R.drawable.bg_file).error(R.drawable.bg_file).centerCrop()).into(videoViewHolder.icon);
        }
        videoViewHolder.title.setText(mediaItem.getTitle());
        // Selecting the title lets a marquee TextView scroll a long name, if the layout enables
        // that ellipsize mode.
        videoViewHolder.title.setSelected(true);
        // The label is followed by MediaUtils.formatSize applied to getSize().
        videoViewHolder.size.setText(" Size: " + MediaUtils.formatSize(mediaItem.getSize()));
        videoViewHolder.duration.setText(MediaUtils.formatDuration(mediaItem.getDuration()));
    }
}
