/*
 * A third-mode dialog whose forward header button is hidden and given a no-op listener, so only
 * the back button reaches clickListener.
 */
package com.jalsafen.padvish.modules.dialog;

import android.app.Activity;
import android.view.View;

public class DialogCreatorFifthMode extends DialogCreatorThirdMode {

    public DialogCreatorFifthMode(Activity activity) {
        super(activity);
        btnDialogIconHeaderForward.setVisibility(View.INVISIBLE);
        btnDialogIconHeaderForward.setOnClickListener(v -> { });
    }
}
