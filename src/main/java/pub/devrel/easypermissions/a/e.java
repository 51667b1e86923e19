package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * An abstract class that can query and request the application's permissions.
 */
public abstract class e<T> {

  /**
   * Host is stored as given and never replaced.
   */
  private T a;

  public e(T host) {
    this.a = host;
  }

  /**
   * Create a new helper that interacts with the input Activity.
   */
  public static e<? extends Activity> a(Activity activity) {
    // Runtime permission requests exist only from API 23, so older devices get d.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return new d<>(activity);
    } else if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
      return new b((androidx.appcompat.app.AppCompatActivity) activity);
    } else {
      return new a_2(activity);
    }
  }

  /**
   * Create a new helper that interacts with the input Fragment.
   */
  public static e<androidx.fragment.app.Fragment> a(androidx.fragment.app.Fragment fragment) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return new d<>(fragment);
    } else {
      // Fragment hosts on API 23 and above use f.
      return new f(fragment);
    }
  }

  /**
   * Get the {@link Context} from the host.
   */
  public abstract Context a();

  /**
   * Request the given permissions.
   *
   * @param requestCode request code to send to host during callback.
   * @param perms permissions to request from the user.
   */
  public abstract void a(int requestCode, String... perms);

  public abstract void a(
            String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms);

  /**
   * Return {@code true} if a rationale should be shown for the given permission.
   *
   * @param perm permission to check.
   */
  public abstract boolean a(String perm);

  /**
   * Return {@code true} if the {@link List} of permissions contains one for which no
   * rationale should be shown.
   */
  public boolean a(List<String> perms) {
    // Returns true as soon as any permission needs no rationale. An empty list returns false.
    for (String perm : perms) {
      if (b(perm)) {
        return true;
      }
    }
    return false;
  }

    /**
     * Request given permissions, showing a rationale if one should be shown.
     *
     * @param rationale   a message explaining why the application needs this set of permissions.
     * @param requestCode request code to send to host during callback.
     * @param perms       set of permissions to request.
     */
    public void b(
            String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        // If even one permission needs a rationale, the whole set goes through the rationale path.
        // Otherwise the set is requested directly.
        if (a(perms)) {
            a(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            a(requestCode, perms);
        }
    }

  /**
   * Return {@code true} if a rationale should be shown for at least one of the permissions.
   *
   * @param perms permissions to check.
   */
  private boolean a(String... perms) {
    // Empty perms return false, so the request goes out with no rationale.
    for (String perm : perms) {
      if (a(perm)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Return {@code true} if no rationale should be shown for this permission.
   *
   * @param perm permission to check.
   */
  public boolean b(String perm) {
    // Simply the negation of a(String), so overriding that changes both.
    return !a(perm);
  }

  public T c() {
    return a;
  }
}
