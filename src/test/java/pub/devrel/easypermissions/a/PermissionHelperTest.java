/*
 * Robolectric tests that ask for read-external-storage permission through e.a(...).b(...) from an
 * AppCompatActivity, a plain Activity and a support Fragment, then inspect the result through
 * shadows. With no rationale flag set, a direct permission request with code 7 is expected. With
 * the rationale flag set, no request is expected, and two calls should leave exactly one
 * RationaleDialogFragmentCompat.
 */
package pub.devrel.easypermissions.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Only the second test sets a rationale flag for this permission; the others rely on it being
     * unset.
     */
    private static final String PERM = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Test
    public void appCompatActivityAsksDirectlyWhenNoRationaleIsDue() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

        e.a(activity).b("Needed to list videos", "OK", "Cancel", 0, 7, PERM);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(PERM, request.requestedPermissions[0]);
    }

    @Test
    public void appCompatActivityShowsOneRationaleDialogWhenDue() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // This flag makes the rationale branch due for PERM, so no direct request should follow.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERM, true);

        e.a(activity).b("Needed to list videos", "OK", "Cancel", 0, 7, PERM);
        // Idling runs queued main-thread work, so the first dialog is added before the second
        // call. The one-fragment assertion then shows the repeat call added no second dialog.
        shadowOf(Looper.getMainLooper()).idle();
        e.a(activity).b("Needed to list videos", "OK", "Cancel", 0, 7, PERM);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof RationaleDialogFragmentCompat);
    }

    @Test
    public void plainActivityAndFragmentAskThroughTheirOwnPaths() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        e.a(activity).b("Needed to list videos", "OK", "Cancel", 0, 7, PERM);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment to its host at once, so the request has an activity to
        // reach.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        e.a(fragment).b("Needed to list videos", "OK", "Cancel", 0, 7, PERM);
        // The fragment's own request carries its index above the low 16 bits.
        int requestCode = shadowOf(host).getLastRequestedPermission().requestCode;
        // For example, a code of 0x10007 masks to 7 and still exceeds 0xffff, so both assertions
        // pass.
        assertEquals(7, requestCode & 0xffff);
        assertTrue(requestCode > 0xffff);
    }
}
