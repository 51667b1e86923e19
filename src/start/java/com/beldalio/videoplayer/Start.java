/*
 * `main` stores the folder argument as the "videos" system property and runs `start` through
 * JUnitCore. It prints each failure's trace and exits 0 only on success. `start` walks the folder
 * for video files, inserts one provider row per file and launches the app with the read permission
 * held. It prints the folder rows, then opens row 0 by calling `onItemClick` directly and prints
 * that folder's rows.
 */
package com.beldalio.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldalio.videoplayer.stubs.MediaStoreProvider;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app under Robolectric, its host here. It registers the media store
 * stand-in, adds a row for each video file below the folder given on the command line, grants
 * the read permission, launches MainActivity from its launcher intent and prints each row on the
 * screen, then each row of the first folder's videos.
 * Run: mvn -q test-compile exec:exec -Dvideos=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // `args[0]` is required; with no argument the array access throws before any test runs.
        System.setProperty("videos", args[0]);
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Registered under the "media" authority that MediaStore URIs use, so the activity's query
        // reaches this provider.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        List<Path> videos;
        // `Files.walk` descends into every subdirectory, and try-with-resources closes the stream
        // it opens.
        try (Stream<Path> files = Files.walk(Paths.get(System.getProperty("videos")))) {
            // `matches` needs the whole path to end in one of these extensions, ignoring case, so
            // "clip.MP4" counts but "clip.mp4.txt" does not. Sorting by path fixes the folder
            // order, since MainActivity orders folders by their first video.
            videos = files.filter(file -> file.toString().matches("(?i).*\\.(mp4|m4v|mkv|webm|avi|mov|3gp)"))
                    .sorted().collect(Collectors.toList());
        }
        for (Path video : videos) {
            File file = video.toAbsolutePath().toFile();
            ContentValues row = new ContentValues();
            row.put(MediaStore.Video.Media.DATA, file.getPath());
            row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            // Only path, name and size go in; no duration or resolution is put in the row.
            row.put(MediaStore.Video.Media.SIZE, file.length());
            media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        }

        Application app = RuntimeEnvironment.getApplication();
        // With the permission already granted, `onCreate` loads at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // The activity class is taken from the manifest's launcher entry rather than named here.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        print(list);
        // A folder with no matching files gives no rows, and nothing is opened.
        if (list.getChildCount() > 0) {
            ((MainActivity) activity).onItemClick(list.getChildAt(0), 0);
            print(list);
        }
    }

    private static void print(RecyclerView list) {
        // Runs pending main-thread work so the RecyclerView has laid out its rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder line = new StringBuilder();
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View view = row.getChildAt(j);
                // Only direct TextView children are joined, with " | "; other views and nested
                // layouts are skipped.
                if (view instanceof TextView) line.append(line.length() > 0 ? " | " : "").append(((TextView) view).getText());
            }
            System.out.println(line);
        }
        System.out.println();
    }
}
