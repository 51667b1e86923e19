/*
 * ArrayAdapter that renders video_list_item rows from a list of MediaItem, the same way
 * VideoAdapter does for RecyclerView. getCount and getItem read the videos field. getView builds
 * each row through a VideoItemHolder and fills in the title, size, duration and a Glide image.
 */
package com.beldalio.videoplayer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.beldalio.videoplayer.R;
import com.beldalio.videoplayer.model.MediaItem;
import com.beldalio.videoplayer.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import app.text.StringTable;

public class VideoListAdapter extends ArrayAdapter {
    Context context;
    List<MediaItem> videos;

    public VideoListAdapter(Activity activity, int resource, ArrayList<MediaItem> videos) {
        // The same list goes to ArrayAdapter and is kept in videos; getCount and getItem read the
        // field rather than ArrayAdapter's own storage.
        super(activity, resource, videos);
        this.videos = videos;
        this.context = activity;
    }

    @Override
    public int getCount() {
        return this.videos.size();
    }

    @Override
    public Object getItem(int i) {
        return this.videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an id moves with its slot when the list changes.
        return i;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row and holder and ignores the passed view; the SuppressLint
        // annotation silences the matching lint check.
        View row = LayoutInflater.from(this.context).inflate(R.layout.video_list_item, viewGroup, false);
        VideoItemHolder videoItemHolder = new VideoItemHolder(row, i);
        MediaItem mediaItem = (MediaItem) getItem(i);
        // The image loads from the file path only when there is no thumbnail; bg_file covers both
        // loading and error.
        if (mediaItem.getThumbnail() == null) {
            Glide.with(this.context).load(mediaItem.getFilePath()).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions().placeholder(R.drawable.bg_file).error(R.drawable.bg_file).centerCrop()).into(videoItemHolder.icon);
        }
        videoItemHolder.title.setText(mediaItem.getTitle());
        videoItemHolder.title.setSelected(true);
        // The size label is StringTable entry 243, followed by the formatted size.
        videoItemHolder.size.setText(StringTable.decodeString(243) + MediaUtils.formatSize(mediaItem.getSize()));
        videoItemHolder.duration.setText(MediaUtils.formatDuration(mediaItem.getDuration()));
        return row;
    }
}
