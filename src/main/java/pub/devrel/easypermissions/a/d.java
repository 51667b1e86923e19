package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Helper for hosts below API 23, built by e.a(...). Permissions are granted at install there, so
 * no rationale is due and asking is an error.
 */
class d<T> extends e<T> {

  public d(T host) {
    super(host);
  }

  @Override
  public Context a() {
    // e.a(...) hands in an Activity or a Fragment.
    return c() instanceof Activity ? (Context) c() : ((Fragment) c()).getContext();
  }

  @Override
  public void a(int requestCode, String... perms) {
    throw new IllegalStateException("Permissions are granted at install below API 23");
  }

  @Override
  public void a(String rationale, String positiveButton, String negativeButton, int theme,
                int requestCode, String... perms) {
    throw new IllegalStateException("Permissions are granted at install below API 23");
  }

  @Override
  public boolean a(String perm) {
    return false;
  }
}
