/*
 * Drives MainActivity under Robolectric against a `MediaStoreProvider` filled in `addVideos` with
 * three real, empty files in two temporary folders. Helpers launch the activity with or without
 * the read permission, send raw touch events through the RecyclerView so its touch listener sees
 * real gestures, and read texts from rows and dialogs. Assertions on row order rely on the
 * insertion order: Movies first, then Clips.
 */
package com.beldalio.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldalio.videoplayer.model.MediaItem;
import com.beldalio.videoplayer.services.FloatingViewService;
import com.beldalio.videoplayer.stubs.MediaStoreProvider;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Creates real directories for each test and removes them afterwards, so renames act on real
     * files.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private File movies;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void addVideos() throws IOException {
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        movies = storage.newFolder("Movies");
        // The two Movies videos are inserted on either side of Clips, so grouping has to go by
        // directory and not by neighbouring rows. The sizes are row values only, chosen to format
        // as "1.5 KB" and "1 MB".
        addVideo(media, new File(movies, "a.mp4"), 1536, 65000);
        addVideo(media, new File(storage.newFolder("Clips"), "c.mp4"), 2048, 3000);
        addVideo(media, new File(movies, "b.mp4"), 1048576, 65000);
    }

    private static void addVideo(MediaStoreProvider media, File file, long size, int duration) throws IOException {
        // Fails the setup if the file already exists; the rename test needs a real file to move.
        assertTrue(file.createNewFile());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getPath());
        row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Video.Media.SIZE, size);
        row.put(MediaStore.Video.Media.DURATION, duration);
        row.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    private void launch() {
        // No permission is granted here, so a plain `launch` takes the request path.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        idle();
    }

    private void launchWithStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        launch();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int row, int id) {
        // The child index matches the adapter position only while every row fits unscrolled, which
        // holds for these two-row lists.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void touch(int row, int action, long downTime) {
        View child = list.getChildAt(row);
        // Touches 10 px in from the left, halfway down the row. Callers pass one `downTime` so
        // DOWN and UP form one gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                child.getLeft() + 10, child.getTop() + child.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        idle();
    }

    private void tap(int row) {
        long downTime = SystemClock.uptimeMillis();
        touch(row, MotionEvent.ACTION_DOWN, downTime);
        touch(row, MotionEvent.ACTION_UP, downTime);
    }

    private ListPopupWindow longPress(int row) {
        // A DOWN with no UP, then the clock moves on a full second, well past the long-press
        // delay.
        touch(row, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowListPopupWindow.getLatestListPopupWindow();
    }

    private String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void listsFoldersWithTheirVideoCounts() {
        launchWithStorage();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Movies", text(0, R.id.folder_name));
        // Movies holds a and b, so it reads "2 videos"; Clips reads "1 video", singular.
        assertEquals("2 videos", text(0, R.id.no_of_videos));
        assertEquals("Clips", text(1, R.id.folder_name));
        assertEquals("1 video", text(1, R.id.no_of_videos));
    }

    @Test
    public void tappedFolderShowsItsVideosAndBackReturns() {
        launchWithStorage();
        tap(0);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("a.mp4", text(0, R.id.txtTitle));
        // The leading space is part of the bound text.
        assertEquals(" Size: 1.5 KB", text(0, R.id.txtSize));
        assertEquals("01:05", text(0, R.id.txtduration));
        assertEquals(" Size: 1 MB", text(1, R.id.txtSize));

        // Back from the video rows shows the folder rows again.
        activity.onBackPressed();
        idle();
        assertEquals("2 videos", text(0, R.id.no_of_videos));
    }

    @Test
    public void tappedVideoStartsThePlayerOnceOverlaysAreAllowed() {
        launchWithStorage();
        tap(0);

        // With overlays refused, the tap opens the settings screen and starts no service.
        ShadowSettings.setCanDrawOverlays(false);
        tap(1);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        tap(1);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());
        // Position 1 is b.mp4 because Movies keeps a, b in insertion order.
        assertEquals(1, started.getIntExtra(FloatingViewService.EXTRA_POSITION, -1));
        @SuppressWarnings("unchecked")
        ArrayList<MediaItem> videos = (ArrayList<MediaItem>) started.getSerializableExtra(FloatingViewService.EXTRA_VIDEOS);
        assertEquals("b.mp4", videos.get(1).getTitle());
    }

    @Test
    public void menuOffersPlayRenameProperties() {
        launchWithStorage();
        // Row 1 is the Clips folder; Play on a folder starts at its first video, index 0.
        ListPopupWindow menu = longPress(1);

        ListAdapter entries = menu.getListView().getAdapter();
        assertEquals(3, entries.getCount());
        String[] expected = {"Play", "Rename", "Properties"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((TextView) entries.getView(i, null, menu.getListView())).getText().toString());
        }

        ShadowSettings.setCanDrawOverlays(true);
        menu.performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(0, started.getIntExtra(FloatingViewService.EXTRA_POSITION, -1));
    }

    @Test
    public void propertiesShowTheFolderAndTheVideo() {
        launchWithStorage();
        // Entry 2 is Properties, here on the Movies folder.
        longPress(0).performItemClick(2);
        Dialog folder = ShadowDialog.getLatestDialog();
        assertEquals("Movies", dialogText(folder, R.id.dialog_title));
        assertEquals(storage.getRoot().getPath(), dialogText(folder, R.id.file_location));
        // 65000 + 65000 = 130000 ms gives "02:10", and 1536 + 1048576 bytes are expected to read
        // "1 MB".
        assertEquals("02:10", dialogText(folder, R.id.file_duration));
        assertEquals("1 MB", dialogText(folder, R.id.file_size));
        assertEquals("Files: 2", dialogText(folder, R.id.no_of_files));
        folder.dismiss();

        tap(0);
        longPress(0).performItemClick(2);
        Dialog file = ShadowDialog.getLatestDialog();
        assertEquals("a", dialogText(file, R.id.dialog_title));
        assertEquals("a.mp4", dialogText(file, R.id.file_name));
        assertEquals(movies.getPath(), dialogText(file, R.id.file_location));
        assertEquals("01:05", dialogText(file, R.id.file_duration));
        assertEquals("1.5 KB", dialogText(file, R.id.file_size));
        assertEquals("1280x720", dialogText(file, R.id.file_resolution));
    }

    private void renameFirstVideo(String name) {
        longPress(0).performItemClick(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The custom view set on the edit dialog is the EditText that `rename` reads the name
        // from.
        EditText field = (EditText) shadowOf(dialog).getView();
        field.setText(name);
        // Clicking the positive button runs the listener `rename` installs after showing the
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void renameRenamesTheFileAndAnEmptyNameLeavesIt() {
        launchWithStorage();
        tap(0);

        renameFirstVideo("holiday");
        assertFalse(new File(movies, "a.mp4").exists());
        assertTrue(new File(movies, "holiday.mp4").exists());
        assertEquals("holiday.mp4", text(0, R.id.txtTitle));

        // Two spaces trim to an empty name, so both the file and the row keep "holiday.mp4".
        renameFirstVideo("  ");
        assertTrue(new File(movies, "holiday.mp4").exists());
        assertEquals("holiday.mp4", text(0, R.id.txtTitle));
    }

    @Test
    public void refusedStorageLeavesTheListEmptyAndGrantedLoadsIt() {
        launch();
        // Without a grant, `launch` leaves the activity asking for `READ_MEDIA_VIDEO`; the
        // recorded request code is replayed below.
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;

        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.READ_MEDIA_VIDEO},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // A denial loads nothing, so no adapter is set.
        assertNull(list.getAdapter());

        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.READ_MEDIA_VIDEO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The grant is the first load, giving the same two folders as a launch with storage.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
