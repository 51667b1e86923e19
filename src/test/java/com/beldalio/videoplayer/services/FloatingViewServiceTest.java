/*
 * Starts `FloatingViewService` with an intent shaped like MainActivity's: two MediaItems carrying
 * only paths, and a start position. It then inspects the service's fields `videoView`, `timeView`,
 * `seekBar`, `controls` and `controlsIcon`. Time moves only through `idleFor` on the main looper,
 * which runs delayed work as the clock passes it. The checks cover the overlay window, the time
 * text, control hiding, the saved position on close, and moving on when a video ends.
 */
package com.beldalio.videoplayer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.beldalio.videoplayer.model.MediaItem;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {

    /** Starts the service as MainActivity does, with a.mp4 and b.mp4. */
    private static ServiceController<FloatingViewService> start(int position) {
        ArrayList<MediaItem> videos = new ArrayList<>();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            MediaItem video = new MediaItem();
            video.setFilePath("/videos/" + name);
            videos.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingViewService.class)
                .putExtra(FloatingViewService.EXTRA_VIDEOS, videos)
                .putExtra(FloatingViewService.EXTRA_POSITION, position);
        // `startCommand(0, 1)` passes flags 0 and start id 1, delivering the intent to
        // `onStartCommand`.
        return Robolectric.buildService(FloatingViewService.class, intent).create().startCommand(0, 1);
    }

    private static void wait(int millis) {
        // Moves the main-looper clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(View view) {
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // DOWN and UP at (5, 5), 50 ms apart, make one short tap; the 400 ms wait lets any delayed
        // tap handling run before the check.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        wait(400);
    }

    @Test
    public void overlayIsAddedAndPlaysTheGivenVideo() {
        FloatingViewService service = start(1).get();

        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The overlay counts as added when the root of `videoView` is among the window manager's
        // views.
        assertTrue(((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews().contains(service.videoView.getRootView()));
        ShadowVideoView video = shadowOf(service.videoView);
        // Position 1 selects b.mp4.
        assertEquals("/videos/b.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void timeTextReadsAsThePosition() {
        FloatingViewService service = start(0).get();
        // A 5000 ms position should read "00:05", and the seek bar progress is in milliseconds.
        // The 200 ms wait lets the periodic update run.
        shadowOf(service.videoView).setDuration(60000);
        service.videoView.seekTo(5000);
        wait(200);

        assertEquals("00:05", service.timeView.getText().toString());
        assertEquals(5000, service.seekBar.getProgress());
    }

    @Test
    public void tapTogglesTheControlsAndTheyHideAfterFiveSeconds() {
        FloatingViewService service = start(0).get();
        assertEquals(View.VISIBLE, service.controls.getVisibility());
        // Five seconds with no touch hides the controls.
        wait(5000);
        assertEquals(View.GONE, service.controls.getVisibility());

        View overlay = service.videoView.getRootView();
        tap(overlay);
        assertEquals(View.VISIBLE, service.controls.getVisibility());
        assertEquals(View.VISIBLE, service.controlsIcon.getVisibility());
        tap(overlay);
        assertEquals(View.GONE, service.controls.getVisibility());
    }

    @Test
    public void closingSavesTheBookmarkAndANewStartResumesThere() {
        ServiceController<FloatingViewService> controller = start(0);
        FloatingViewService service = controller.get();
        service.videoView.seekTo(7000);
        // Tapping the controls icon stops the service, and `destroy` completes the shutdown before
        // the next start.
        service.controlsIcon.performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();

        // The saved position belongs to a.mp4 only: a new start at position 0 resumes at 7000,
        // while b.mp4 starts at 0.
        assertEquals(7000, start(0).get().videoView.getCurrentPosition());
        assertEquals(0, start(1).get().videoView.getCurrentPosition());
    }

    @Test
    public void endOfAVideoPlaysTheNextAndTheLastStops() {
        FloatingViewService service = start(0).get();
        ShadowVideoView video = shadowOf(service.videoView);

        // The first completion moves on to b.mp4; the second, at the last video, stops the
        // service.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("/videos/b.mp4", video.getVideoPath());
        assertFalse(shadowOf(service).isStoppedBySelf());

        video.getOnCompletionListener().onCompletion(null);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
