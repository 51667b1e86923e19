/*
 * Groups the media store's videos by parent directory and shows them in one RecyclerView, which
 * switches between the folder rows and the rows of one folder. `folders` and `videosByFolder` are
 * parallel lists filled together by `loadVideos`. `openFolder` tells every handler whether a row
 * position means a folder or a video, so `onItemClick`, the long-press menu, `rename` and
 * `showProperties` all branch on it. Loading starts only once the read permission is held, either
 * in `onCreate` or in `onRequestPermissionsResult`. Playback goes to `FloatingViewService` through
 * an intent, and only after the overlay permission is confirmed.
 */
package com.beldalio.videoplayer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldalio.videoplayer.adapter.FolderAdapter;
import com.beldalio.videoplayer.adapter.VideoAdapter;
import com.beldalio.videoplayer.dialog.FilePropertiesDialog;
import com.beldalio.videoplayer.dialog.FolderPropertiesDialog;
import com.beldalio.videoplayer.model.FolderItem;
import com.beldalio.videoplayer.model.MediaItem;
import com.beldalio.videoplayer.model.VideoDetails;
import com.beldalio.videoplayer.services.FloatingViewService;
import com.beldalio.videoplayer.touch.RecyclerTouchListener;
import com.beldalio.videoplayer.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.easypermissions.a.e;

/**
 * Lists the video folders of the media store; a tap opens a folder's videos and a tap on a video
 * plays it in FloatingViewService. A long press opens the row menu: play, rename, properties.
 */
public class MainActivity extends AppCompatActivity implements RecyclerTouchListener.ItemClickListener {
    /**
     * Request code that `onRequestPermissionsResult` matches; a result with any other code is
     * ignored there.
     */
    private static final int STORAGE_REQUEST = 1;

    private RecyclerView recyclerView;
    /**
     * Index i here and in `videosByFolder` describes the same directory, because `loadVideos`
     * appends to both lists in the same step.
     */
    private final ArrayList<FolderItem> folders = new ArrayList<>();
    private final ArrayList<ArrayList<MediaItem>> videosByFolder = new ArrayList<>();
    /**
     * The folder whose videos are shown, or -1 while the folders are.
     */
    private int openFolder = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, this));

        // API 33 (TIRAMISU) and above use the narrower `READ_MEDIA_VIDEO`; older releases use
        // `READ_EXTERNAL_STORAGE`.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            // Nothing is loaded on this path, so the list has no adapter until
            // `onRequestPermissionsResult` reports a grant for `STORAGE_REQUEST`.
            e.a(this).b("Storage access lists the videos on this device.", "OK", "Cancel", 0,
                    STORAGE_REQUEST, permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because one permission is requested. An empty
        // `grantResults`, as when the request is cancelled, counts as a refusal.
        if (requestCode == STORAGE_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    private void loadVideos() {
        // The order of these columns fixes the indices 0 to 4 read below, so reordering them means
        // changing every getter index.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        // With no cursor both lists stay empty and no adapter is set.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            MediaItem video = new MediaItem();
            video.setFilePath(cursor.getString(0));
            video.setTitle(cursor.getString(1));
            video.setSize(cursor.getLong(2));
            video.setDuration(cursor.getInt(3));
            video.setResolution(cursor.getString(4));

            // Folders are keyed by the full path of the parent directory, not by its name, so two
            // directories with the same name stay separate.
            File dir = new File(video.getFilePath()).getParentFile();
            // Linear search for an existing folder, so folders appear in the order of their first
            // video. For example, rows Movies/a, Clips/c, Movies/b give [Movies, Clips], and
            // Movies holds [a, b].
            int index = 0;
            while (index < folders.size() && !folders.get(index).getPath().equals(dir.getPath())) index++;
            // No match leaves `index` equal to the old size, so the folder appended here is the
            // one fetched at `index` just below.
            if (index == folders.size()) {
                FolderItem folder = new FolderItem();
                folder.setTitle(dir.getName());
                folder.setPath(dir.getPath());
                folders.add(folder);
                videosByFolder.add(new ArrayList<MediaItem>());
            }
            FolderItem folder = folders.get(index);
            videosByFolder.get(index).add(video);
            // Running totals for the folder. Movies with 1536 and 1048576 bytes, each 65000 ms
            // long, ends at 2 files, 1050112 bytes and 130000 ms.
            folder.setFileCount(videosByFolder.get(index).size());
            folder.setSize(folder.getSize() + video.getSize());
            folder.setDuration(folder.getDuration() + video.getDuration());
        }
        cursor.close();
        showFolders();
    }

    private void showFolders() {
        // Reset before the adapter is swapped, so the next tap is read as a folder position.
        openFolder = -1;
        recyclerView.setAdapter(new FolderAdapter(this, 0, folders, "video", videosByFolder));
    }

    @Override
    public void onBackPressed() {
        // From a folder's videos, Back returns to the folder rows instead of leaving the activity.
        if (openFolder >= 0) {
            showFolders();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (openFolder < 0) {
            // The position is stored before the adapter changes, so later taps index this folder's
            // videos.
            openFolder = position;
            recyclerView.setAdapter(new VideoAdapter(this, 0, videosByFolder.get(position)));
        } else {
            // The player gets the folder's whole list plus the tapped index, not just the one
            // video.
            play(videosByFolder.get(openFolder), position);
        }
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // Entry 0 plays, entry 1 renames, and any other entry shows properties.
        final ListPopupWindow menu = new MediaUtils().createPopupMenu(this, view);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int entry, long id) {
                menu.dismiss();
                if (entry == 0) {
                    // A folder plays its videos from the first.
                    if (openFolder < 0) play(videosByFolder.get(position), 0);
                    else play(videosByFolder.get(openFolder), position);
                } else if (entry == 1) {
                    rename(position);
                } else {
                    showProperties(position);
                }
            }
        });
        menu.show();
    }

    private void play(ArrayList<MediaItem> videos, int position) {
        // The overlay check only exists from API 23. Without the permission, the system settings
        // screen for this package opens and nothing plays, so the user has to tap again once it is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            return;
        }
        // The list goes in as a Serializable extra, and the receiver reads it back with
        // `getSerializableExtra`.
        startService(new Intent(this, FloatingViewService.class)
                .putExtra(FloatingViewService.EXTRA_VIDEOS, videos)
                .putExtra(FloatingViewService.EXTRA_POSITION, position));
    }

    /**
     * Renames the row's folder, or its video keeping the extension, on disk and in the rows.
     */
    private void rename(final int position) {
        // The branch is fixed when the dialog opens, and `position` is read against the list shown
        // at that moment.
        final boolean isFolder = openFolder < 0;
        final File file = new File(isFolder ? folders.get(position).getPath()
                : videosByFolder.get(openFolder).get(position).getFilePath());
        String name = file.getName();
        // Only videos keep an extension. "a.mp4" gives ".mp4" and the field starts as "a", so
        // typing "holiday" produces "holiday.mp4". A name with no dot, or any folder, is edited
        // whole.
        final String extension = isFolder || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        final EditText text = new EditText(this);
        final AlertDialog dialog = new MediaUtils().createEditDialog(this,
                name.substring(0, name.length() - extension.length()), text);
        // The dialog must be shown first, because `AlertDialog` creates its buttons only then and
        // `getButton` would return null.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String newName = text.getText().toString().trim();
                File renamed = new File(file.getParentFile(), newName + extension);
                // A name that trims to empty, or a rename that fails on disk, returns with the
                // rows left unchanged; the dialog is already closed either way.
                if (newName.isEmpty() || !file.renameTo(renamed)) return;
                if (isFolder) {
                    folders.get(position).setTitle(newName);
                    folders.get(position).setPath(renamed.getPath());
                    // Video paths are stored as full paths, so each one is rebuilt under the
                    // renamed directory with the same file name.
                    for (MediaItem video : videosByFolder.get(position)) {
                        video.setFilePath(new File(renamed, new File(video.getFilePath()).getName()).getPath());
                    }
                } else {
                    MediaItem video = videosByFolder.get(openFolder).get(position);
                    // A video's title takes the full new file name, extension included, such as
                    // "holiday.mp4".
                    video.setTitle(renamed.getName());
                    video.setFilePath(renamed.getPath());
                }
                // Only this row is rebound, from the list entries changed above.
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        });
    }

    private void showProperties(int position) {
        if (openFolder < 0) {
            new FolderPropertiesDialog(this, folders.get(position));
            return;
        }
        MediaItem video = videosByFolder.get(openFolder).get(position);
        VideoDetails details = new VideoDetails();
        details.setName(video.getTitle());
        // The location is the video's directory, not the file path itself.
        details.setLocation(new File(video.getFilePath()).getParent());
        // These format as in `MediaUtilsTest`: 1536 bytes shows as "1.5 KB" and 65000 ms as
        // "01:05".
        details.setSize(MediaUtils.formatSize(video.getSize()));
        details.setDuration(MediaUtils.formatDuration(video.getDuration()));
        details.setResolution(video.getResolution());
        new FilePropertiesDialog(this, details);
    }
}
