package app.listeners;

import android.view.View;

import com.jalsafen.padvish.app.APActivityMain;

public final class AskPermissionDialogFlagListener implements View.OnClickListener {
    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final AskPermissionDialogFlagListener instance = new AskPermissionDialogFlagListener();

    @Override
    public final void onClick(View v) {
        // Only reads the flag; the click has no other effect
        boolean isAskPermissionManuallyDialogShowing = APActivityMain.isAskPermissionManuallyDialogShowing;
    }
}
