/*
 * A shared, stateless checked-change listener that ignores every change. Reuse INSTANCE wherever a
 * switch needs a listener that does nothing.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

public final class EmptyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public static final EmptyCheckedListener INSTANCE = new EmptyCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }
}
