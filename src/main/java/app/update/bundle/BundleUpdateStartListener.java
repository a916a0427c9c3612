package app.update.bundle;

import a.m.b.a_2;
import a.m.b.d_2;
import a.m.b.q;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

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
        Fragment fragment = this.fragment;
        if (!Utilities.isInternetConnected(fragment.getContext())) {
            fragment.startActivity(new Intent(fragment.getContext(), APActivityDialogInternetDisconnect.class));
        } else {
            APFragmentUpdatingUpdateBundle fragmentUpdatingUpdateBundle = new APFragmentUpdatingUpdateBundle();
            d_2 baseActivity = fragment.getActivity();
            Objects.requireNonNull(baseActivity);
            q childFragmentManager = baseActivity.getSupportFragmentManager();
            a_2 fragmentTransaction = new a_2(childFragmentManager);
            fragmentTransaction.g(R.id.fr_layout, fragmentUpdatingUpdateBundle);
            // add the transaction to the back stack without a name, then apply it
            if (!fragmentTransaction.h) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            fragmentTransaction.g = true;
            fragmentTransaction.i = null;
            fragmentTransaction.j();
        }
    }

    public BundleUpdateStartListener(APFragmentInitializeUpdateBundle fragment) {
        this.fragment = fragment;
    }
}
