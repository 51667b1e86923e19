package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * Helper for a plain Activity host on API 23 and above, built by e.a(activity). Its rationale is
 * the framework RationaleDialogFragment, shown through the activity's FragmentManager.
 */
class a_2 extends e<Activity> {

  public a_2(Activity host) {
    super(host);
  }

  @Override
  public Context a() {
    return c();
  }

  @Override
  public void a(int requestCode, String... perms) {
    ActivityCompat.requestPermissions(c(), perms, requestCode);
  }

  @Override
  public void a(String rationale, String positiveButton, String negativeButton, int theme,
                int requestCode, String... perms) {
    FragmentManager fragmentManager = c().getFragmentManager();

    // A rationale dialog already showing is not shown twice.
    if (fragmentManager.findFragmentByTag("RationaleDialogFragment") instanceof RationaleDialogFragment) {
      Log.d("ActPermissionHelper", "Found existing fragment, not showing rationale.");
      return;
    }

    // The framework fragment takes the buttons before the message.
    RationaleDialogFragment.newInstance(
            positiveButton, negativeButton, rationale, theme, requestCode, perms)
            .showAllowingStateLoss(fragmentManager, "RationaleDialogFragment");
  }

  @Override
  public boolean a(String perm) {
    return ActivityCompat.shouldShowRequestPermissionRationale(c(), perm);
  }
}
