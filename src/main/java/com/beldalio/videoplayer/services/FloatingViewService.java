/*
 * Plays a list of videos in a small window that floats over other apps, added through
 * WindowManager. onCreate builds the overlay and its listeners, and onStartCommand then reads the
 * list and start index from the intent and calls play. play seeks to the bookmark saved for the
 * path, starts playback and begins a 100 ms loop that drives the seek bar and time text. Taps
 * toggle the controls, completion moves to the next item, and onDestroy saves the bookmark and
 * removes the window.
 */
package com.beldalio.videoplayer.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.beldalio.videoplayer.R;
import com.beldalio.videoplayer.model.MediaItem;
import com.beldalio.videoplayer.prefs.PreferenceUtils;

import java.util.ArrayList;

import app.text.StringTable;

public class FloatingViewService extends Service {
    /** The extras that MainActivity sends: the ArrayList of MediaItem and the position to play. */
    public static final String EXTRA_VIDEOS = "videos";
    public static final String EXTRA_POSITION = "position";
    SeekBar seekBar;
    TextView timeView;
    View controls;
    ImageView controlsIcon;
    VideoView videoView;
    private WindowManager windowManager;
    private View overlay;
    /**
     * Hides the controls and close icon if they are showing; play and tap handling post it 5 s
     * after each show or toggle.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (controls.getVisibility() == View.VISIBLE) {
                    controlsIcon.setVisibility(View.GONE);
                    controls.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    GestureDetector.SimpleOnGestureListener tapListener = new GestureTapListener();

    /**
     * Refreshes the seek bar and the elapsed-time text, then reposts itself every 100 ms until an
     * exception in the first block ends the loop.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            double timeElapsed;
            try {
                // Dropping any pending copy first keeps a second post from play() from running two
                // loops at once.
                videoView.removeCallbacks(progressUpdater);
                timeElapsed = videoView.getCurrentPosition();
                // At position 0 the bar is left alone, but the time text is still written.
                if (timeElapsed > 0) {
                    seekBar.setMax(videoView.getDuration());
                    seekBar.setProgress((int) timeElapsed);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Example: 3,725,000 ms gives 1 hour, leaving 125,000; that gives 2 minutes,
                // leaving 5,000; that gives 5 seconds.
                final double HOUR = 3600 * 1000;
                final double MINUTE = 60 * 1000;
                int hours = (int) (timeElapsed / HOUR);
                timeElapsed %= HOUR;
                final int minutes = (int) (timeElapsed / MINUTE);
                timeElapsed %= MINUTE;
                final int seconds = (int) (timeElapsed / 1000);
                final String timeString;
                // An hours-minutes-seconds format from StringTable is used only when at least an
                // hour has passed; otherwise a minutes-seconds one.
                if (hours > 0)
                    timeString = String.format(StringTable.decodeString(133), hours, minutes, seconds);
                else
                    timeString = String.format(StringTable.decodeString(134), minutes, seconds);

                timeView.setText(timeString);
                videoView.postDelayed(this, 100);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    ArrayList<MediaItem> videoList;
    /** The index in videoList of the video playing. */
    int position;
    /**
     * Single taps are fed from the overlay's touch listener into GestureTapListener.
     */
    GestureDetector gestureDetector = new GestureDetector(tapListener);

    public FloatingViewService() {
        videoList = new ArrayList<>();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlay = LayoutInflater.from(this).inflate(R.layout.floating_view, null);
        videoView = overlay.findViewById(R.id.videoView);
        controls = overlay.findViewById(R.id.controls);
        seekBar = overlay.findViewById(R.id.seekBar);
        timeView = overlay.findViewById(R.id.timeView);
        controlsIcon = overlay.findViewById(R.id.controlsIcon);
        // The overlay type is TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE below that;
        // FLAG_NOT_FOCUSABLE leaves key input to the window behind.
        windowManager.addView(overlay, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));

        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Consuming every event lets the detector see whole touch sequences, which it
                // needs to confirm single taps.
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek, so the updater's own setProgress calls don't seek the
                // video back.
                if (fromUser) videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        controlsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon stops the service, and onDestroy saves the bookmark and removes
                // the window.
                stopSelf();
            }
        });
        // At the end of a video the next one plays; after the last, the window closes.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Example: with 3 videos, position 1 plays index 2, and position 2 stops the
                // service.
                if (position + 1 < videoList.size()) play(position + 1);
                else stopSelf();
            }
        });
    }

    /**
     * Plays videoList's item from its bookmark, and shows the controls for 5 s.
     */
    void play(int index) {
        position = index;
        String path = videoList.get(index).getFilePath();
        videoView.setVideoPath(path);
        // The start offset is the int preference stored under the file path, the key that
        // saveBookmark writes in onDestroy.
        videoView.seekTo(PreferenceUtils.getIntPreference(this, path));
        videoView.start();
        videoView.post(progressUpdater);
        controls.setVisibility(View.VISIBLE);
        controlsIcon.setVisibility(View.VISIBLE);
        // Clearing the pending hide restarts the 5 s countdown for each new video.
        controls.removeCallbacks(hideControlsTask);
        controls.postDelayed(hideControlsTask, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no list loaded there is no current item to bookmark.
        if (!videoList.isEmpty()) {
            // The playing video's position is its bookmark, read back by play().
            videoView.removeCallbacks(progressUpdater);
            MediaItem playing = videoList.get(position);
            playing.setBookmark(videoView.getCurrentPosition());
            PreferenceUtils.saveBookmark(this, playing);
        }
        // The window is removed last; without this, the overlay would stay on screen after the
        // service ends.
        if (overlay != null) windowManager.removeView(overlay);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Each start command replaces the list and jumps to the given index, 0 if the extra is
        // absent.
        videoList = (ArrayList<MediaItem>) intent.getSerializableExtra(EXTRA_VIDEOS);
        play(intent.getIntExtra(EXTRA_POSITION, 0));
        return super.onStartCommand(intent, flags, startId);
    }

    class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Cancels the pending hide so the toggle isn't undone at once; the repost below hides
            // shown controls 5 s later and does nothing if they are already hidden.
            controls.removeCallbacks(hideControlsTask);
            int visibility = controls.getVisibility();
            if (visibility == View.GONE) {
                controls.setVisibility(View.VISIBLE);
                controlsIcon.setVisibility(View.VISIBLE);
            } else {
                controls.setVisibility(View.GONE);
                controlsIcon.setVisibility(View.GONE);
            }

            controls.postDelayed(hideControlsTask, 5000);
            return super.onSingleTapConfirmed(e);
        }
    }


}
