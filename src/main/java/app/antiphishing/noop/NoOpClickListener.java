/*
 * Click listener that does nothing; INSTANCE is one shared object that can be reused wherever a
 * handler is required.
 */
package app.antiphishing.noop;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // No-op
    }
}
