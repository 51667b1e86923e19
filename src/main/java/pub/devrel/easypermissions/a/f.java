/*
 * Routes permission calls to the fragment's own methods, so results come back to that fragment;
 * the rationale dialog goes into its child FragmentManager.
 */
package pub.devrel.easypermissions.a;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Helper for androidx.fragment.app.Fragment hosts on API 23 and above, built by e.a(fragment).
 */
class f extends c<androidx.fragment.app.Fragment> {

  public f(androidx.fragment.app.Fragment fragment) {
    super(fragment);
  }

  @Override
  public Context a() {
    // getContext can return null while the fragment is detached.
    return c().getContext();
  }

  @Override
  public void a(int requestCode, String... perms) {
      c().requestPermissions(perms, requestCode);
  }

  @Override
  public boolean a(String perm) {
      return c().shouldShowRequestPermissionRationale(perm);
  }

  @Override
  public FragmentManager b() {
      return c().getChildFragmentManager();
  }
}
