/*
 * Binds one `MediaItem` through `VideoListAdapter.getView` and checks the title, size and duration
 * texts. Its path names a file that does not exist, so the row has to bind from the item's fields
 * alone.
 */
package com.beldalio.videoplayer.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalio.videoplayer.R;
import com.beldalio.videoplayer.model.MediaItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListAdapterTest {

    @Test
    public void getViewBindsTitleSizeAndDuration() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MediaItem item = new MediaItem();
        item.setTitle("clip.mp4");
        item.setFilePath("/missing/clip.mp4");
        item.setSize(1536);
        item.setDuration(65000);
        ArrayList<MediaItem> videos = new ArrayList<>();
        videos.add(item);

        // A null convertView makes the adapter inflate a new row.
        View row = new VideoListAdapter(activity, 0, videos).getView(0, null, new ListView(activity));

        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(" Size: 1.5 KB", ((TextView) row.findViewById(R.id.txtSize)).getText().toString());
        assertEquals("01:05", ((TextView) row.findViewById(R.id.txtduration)).getText().toString());
    }
}
