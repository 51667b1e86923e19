package com.beldalio.videoplayer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldalio.videoplayer.R;
import com.beldalio.videoplayer.model.FolderItem;
import com.beldalio.videoplayer.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per entry in folders, each with the folder title and its file count.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String itemNoun;
    int mode;
    private Activity activity;
    private ArrayList<ArrayList<MediaItem>> videosByFolder;
    private List<FolderItem> folders;

    public FolderAdapter(Activity activity, int mode, ArrayList<FolderItem> folders, String itemNoun, ArrayList<ArrayList<MediaItem>> videosByFolder) {
        this.itemNoun = itemNoun;
        this.activity = activity;
        this.videosByFolder = videosByFolder;
        this.folders = folders;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.folder_list_item, parent, false);
        return new FolderViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        FolderItem selectedFolder = folders.get(i);
        folderViewHolder.title.setText(selectedFolder.getTitle());

        // Pluralise the noun when the folder holds more than one file
        String noun = ' ' + itemNoun;
        // Only counts above one get the trailing 's', so 0 and 1 both stay singular. With noun
        // "video", 3 reads "3 videos" and 1 reads "1 video".
        // The number is concatenated directly, and the leading space in noun separates it from the
        // word.
        folderViewHolder.count.setText(selectedFolder.getFileCount() + (selectedFolder.getFileCount() > 1 ? noun + 's' : noun));
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift whenever folders are inserted, removed or
        // reordered.
        return i;
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView count;

        public FolderViewHolder(View view, int i) {
            super(view);
            this.title = view.findViewById(R.id.folder_name);
            this.count = view.findViewById(R.id.no_of_videos);
        }
    }

}
