package pub.devrel.easypermissions.a;

import android.util.Log;

import androidx.e.a.i;

/**
 * An abstract class that can handle rationale dialog fragments.
 */
public abstract class c<T> extends e<T> {

  public c(T host) {
    super(host);
  }

    @Override
    public void a(String rationale, String positiveButton, String negativeButton, int theme,
                              int requestCode, String... perms) {
        // The same tag string is used for the lookup and for the show call below. They must stay
        // equal for the duplicate check to work.
        i fragmentManager = b();

        // Check if fragment is already showing
        if (fragmentManager.a("RationaleDialogFragmentCompat") instanceof pub.devrel.easypermissions.i) {
            Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
            // Prevents a second rationale dialog from stacking on one already present.
            return;
        }

        pub.devrel.easypermissions.i.a(
                rationale, positiveButton, negativeButton, theme, requestCode, perms)
                .b(fragmentManager, "RationaleDialogFragmentCompat");
    }

    /**
     * Subclasses supply the manager used for both the lookup and the show.
     */
    public abstract i b();
}
