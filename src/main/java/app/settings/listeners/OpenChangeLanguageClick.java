/*
 * Opens APActivityDialogChangeLanguage on each click of the view it is attached to. A null
 * activity fails fast with a NullPointerException from requireNonNull before any intent is built.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogChangeLanguage;
import com.jalsafen.padvish.app.settings.APActivitySettings;

import java.util.Objects;

public final class OpenChangeLanguageClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public OpenChangeLanguageClick(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, APActivityDialogChangeLanguage.class));
    }
}
