/*
 * Checks `formatSize` and `formatDuration` against fixed values.
 */
package com.beldalio.videoplayer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Test
    public void formatSizeScalesToTheLargestWholeUnit() {
        // Zero prints as "0" with no unit.
        assertEquals("0", MediaUtils.formatSize(0));
        assertEquals("512 B", MediaUtils.formatSize(512));
        // 1536 / 1024 = 1.5, so KB is the largest whole unit.
        assertEquals("1.5 KB", MediaUtils.formatSize(1536));
        assertEquals("1 MB", MediaUtils.formatSize(1048576));
    }

    @Test
    public void formatDurationShowsHoursOnlyFromAnHour() {
        assertEquals("01:05", MediaUtils.formatDuration(65000));
        // 3725000 ms is 3725 s: 1 h, 2 min and 5 s.
        assertEquals("01:02:05", MediaUtils.formatDuration(3725000));
    }
}
