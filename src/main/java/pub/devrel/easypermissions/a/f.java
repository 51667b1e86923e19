package pub.devrel.easypermissions.a;

import android.content.Context;

import androidx.e.a.i;

/**
 * Helper for androidx.e.a.d hosts on API 23 and above, built by e.a(fragment).
 */
class f extends c<androidx.e.a.d> {

  public f(androidx.e.a.d fragment) {
    super(fragment);
  }

  @Override
  public Context a() {
    return c().m();
  }

  @Override
  public void a(int requestCode, String... perms) {
      // The request is made through the fragment host rather than ActivityCompat.
      c().a(perms, requestCode);
  }

  @Override
  public boolean a(String perm) {
      return c().a(perm);
  }

  @Override
  public i b() {
      return c().p();
  }
}
