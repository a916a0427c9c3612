/*
 * Click listener that does nothing, shared through one static instance.
 */
package app.settings.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public void onClick(View v) {
    }
}
