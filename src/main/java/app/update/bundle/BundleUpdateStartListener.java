/*
 * Starts a bundle update from the initial update fragment. When Utilities reports no internet
 * connection, it opens the disconnect dialog activity instead. Otherwise it swaps a new updating
 * fragment into the fr_layout container of the host activity's support fragment manager.
 */
package app.update.bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogInternetDisconnect;
import com.jalsafen.padvish.app.update.bundleupdate.APFragmentInitializeUpdateBundle;
import com.jalsafen.padvish.app.update.bundleupdate.APFragmentUpdatingUpdateBundle;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Objects;

public final class BundleUpdateStartListener implements View.OnClickListener {
    public final APFragmentInitializeUpdateBundle fragment;

    @Override
    public final void onClick(View view) {
        if (!Utilities.isInternetConnected(fragment.getContext())) {
            fragment.startActivity(new Intent(fragment.getContext(), APActivityDialogInternetDisconnect.class));
        } else {
            APFragmentUpdatingUpdateBundle fragmentUpdatingUpdateBundle = new APFragmentUpdatingUpdateBundle();
            FragmentActivity baseActivity = fragment.getActivity();
            // getActivity returns null once the fragment is detached, so a click at that point
            // throws here before any transaction begins.
            Objects.requireNonNull(baseActivity);
            FragmentManager childFragmentManager = baseActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fr_layout, fragmentUpdatingUpdateBundle);
            // add the transaction to the back stack without a name, then apply it
            fragmentTransaction.addToBackStack(null);
            // commit only schedules the replace on the main thread. Because the transaction is on
            // the back stack, Back pops it and restores the initial fragment.
            fragmentTransaction.commit();
        }
    }

    public BundleUpdateStartListener(APFragmentInitializeUpdateBundle fragment) {
        this.fragment = fragment;
    }
}
