package pub.devrel.easypermissions.a;

import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

/**
  A helper that can interact with AppCompatActivity.
 */
class b extends c<androidx.appcompat.app.AppCompatActivity> {

  /**
   * Helper whose host is androidx.appcompat.app.AppCompatActivity. Permission calls go through ActivityCompat on
   * that host.
   */
  public b(androidx.appcompat.app.AppCompatActivity host) {
    super(host);
  }

  @Override
  public Context a() {
    return c();
  }

  @Override
  public void a(int requestCode, String... perms) {
      // Results come back to the host's permission-result callback carrying requestCode.
      ActivityCompat.requestPermissions(c(), perms, requestCode);
  }

  @Override
  public boolean a(String perm) {
    return ActivityCompat.shouldShowRequestPermissionRationale(c(), perm);
  }

  @Override
  public FragmentManager b() {
    return c().getSupportFragmentManager();
  }
}
