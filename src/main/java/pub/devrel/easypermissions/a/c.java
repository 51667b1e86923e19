/*
 * Shows the rationale dialog for helpers whose host has a FragmentManager, which subclasses supply
 * through b(). The dialog is RationaleDialogFragmentCompat under a fixed tag, and the tag lookup
 * prevents a second copy from stacking.
 */
package pub.devrel.easypermissions.a;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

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
        // Subclasses return the activity's support manager or the fragment's child manager.
        FragmentManager fragmentManager = b();

        // Check if fragment is already showing
        if (fragmentManager.findFragmentByTag("RationaleDialogFragmentCompat") instanceof pub.devrel.easypermissions.RationaleDialogFragmentCompat) {
            Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }

        // showAllowingStateLoss lets the dialog be committed even after the host has saved its
        // state.
        pub.devrel.easypermissions.RationaleDialogFragmentCompat.newInstance(
                rationale, positiveButton, negativeButton, theme, requestCode, perms)
                .showAllowingStateLoss(fragmentManager, "RationaleDialogFragmentCompat");
    }

    public abstract FragmentManager b();
}
