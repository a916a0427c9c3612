/*
 * Reacts to the on/off segmented switch on the anti-phishing main screen, where position 0 is on
 * and 1 is off. Turning on first needs accessibility permission; it then starts the accessibility
 * service if it is not running, or just refreshes the views if it is. Turning off while the
 * service runs with permission opens a warning screen for a result. Every other case only
 * refreshes the views.
 */
package app.antiphishing.listeners;

import android.content.Intent;
import android.os.Build;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingAccessibilityPermission;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarning;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;

public final class OnOffSwitchListener implements SegmentedButtonGroup.OnPositionChangedListener {
  public final APActivityAntiPhishingMain activity;

  public OnOffSwitchListener(APActivityAntiPhishingMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onPositionChanged(int position) {
    if (position == 0) {
      // Without accessibility permission, the permission screen opens and the switch is put back
      // to position 1, so it never shows on while the service cannot work.
      if (!PermissionUtil.isAccessibilitySettingsOn(activity.getApplicationContext())) {
        activity.startActivity(new Intent(activity, APActivityAntiPhishingAccessibilityPermission.class));
        activity.sbgOnOff.setPosition(1, false);
        return;
      }
      if (Utilities.isServiceRunning(APServiceAccessibilityAntiPhishing.class, activity.getApplicationContext())) {
        activity.updateViews();
      } else {
        Intent intent = new Intent(activity.getApplicationContext(), APServiceAccessibilityAntiPhishing.class);
        // From Android O on, a background start must use startForegroundService. Older versions
        // use startService with the action string set on the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          activity.startForegroundService(intent);
        } else {
          intent.setAction("ACTION_START_FORGROUND");
          activity.startService(intent);
        }
        // After starting the service, the activity re-checks the service state instead of assuming
        // the start worked.
        activity.checkAntiphishingServicesState();
      }
    } else if (!PermissionUtil.isAccessibilitySettingsOn(activity.getApplicationContext()) || !Utilities.isServiceRunning(APServiceAccessibilityAntiPhishing.class, activity.getApplicationContext()) || position != 1) {
      activity.updateViews();
    } else {
      int sdkVersion = Build.VERSION.SDK_INT;
      // The request codes 200 and 300 let the activity tell apart results from the two warning
      // screens. Above API 23 the plain warning is used; otherwise the warning about disabling
      // accessibility is used.
      if (sdkVersion > 23) {
        activity.startActivityForResult(new Intent(activity, APActivityAntiPhishingDisableModuleWarning.class), 200);
      } else {
        activity.startActivityForResult(new Intent(activity, APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.class), 300);
      }
    }
  }
}
