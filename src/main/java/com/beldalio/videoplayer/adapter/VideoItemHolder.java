/*
 * Holds one video_list_item row's title, size, duration and icon views, looked up by id once, plus
 * the index it was built for; VideoListAdapter.getView fills them.
 */
package com.beldalio.videoplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalio.videoplayer.R;

public class VideoItemHolder {
    TextView duration;
    ImageView icon;
    int position;
    TextView size;
    TextView title;

    VideoItemHolder(View view, int i) {
        this.title = view.findViewById(R.id.txtTitle);
        this.size = view.findViewById(R.id.txtSize);
        this.duration = view.findViewById(R.id.txtduration);
        this.icon = view.findViewById(R.id.imgIcon);
        this.position = i;
    }
}
