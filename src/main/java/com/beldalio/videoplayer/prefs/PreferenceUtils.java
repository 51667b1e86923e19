package com.beldalio.videoplayer.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import com.beldalio.videoplayer.model.MediaItem;

public class PreferenceUtils {

    /**
     * A missing key yields 0.
     */
    public static int getIntPreference(Context context, String prefString) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(prefString, 0);
    }

    /**
     * The bookmark is keyed by the file path, and commit() writes synchronously on the calling
     * thread.
     */
    public static void saveBookmark(Context context, MediaItem mediaInfo) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(mediaInfo.getFilePath(), mediaInfo.getBookmark())
                .commit();
    }
}
