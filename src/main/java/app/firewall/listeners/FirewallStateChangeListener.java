/*
 * Reacts to the firewall on/off control: position 0 turns the VPN-based firewall on and position 1
 * turns it off. Each change is saved to encrypted preferences before anything else, so
 * FirewallActivationErrorHandler later reads the latest choice. Turning on is refused, with the
 * control set back to 1, when another app owns always-on VPN, or when lockdown is on while the
 * filter preference is set. If VPN permission is already held, the activity's result path runs at
 * once; otherwise a permission dialog is shown first.
 */
package app.firewall.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstType;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.services.ServiceSinkhole;
import com.jalsafen.padvish.utilities.FirewallUtilities;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.List;

public final class FirewallStateChangeListener implements SegmentedButtonGroup.OnPositionChangedListener
{
    public final APActivityFirewallMain activity;

    public FirewallStateChangeListener(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPositionChanged(int position)
    {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        activity.editor = Utilities.getEncryptedSharedPreferences(activity).edit();
        activity.editor.putInt(activity.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), position);
        activity.editor.apply();

        switch (position)
        {
            case 0:
                activity.updateUI();

                // TextUtils.isEmpty treats a null setting as empty, so the always-on checks run
                // only when some app is chosen as always-on VPN.
                String alwaysOnFirewallApp = Settings.Secure.getString(activity.getContentResolver(), "always_on_vpn_app");
                if (!TextUtils.isEmpty(alwaysOnFirewallApp))
                {
                    // Another package holds always-on VPN, so activation stops here with a toast.
                    if (!activity.getPackageName().equals(alwaysOnFirewallApp))
                    {
                        activity.segmentedButtonGroup.setPosition(1, false);
                        Toast.makeText(activity, R.string.txt_content_toast_for_always_on_in_firewall, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Lockdown counts only while the filter preference is also true; a missing
                    // lockdown setting reads as 0.
                    boolean lockdownFirewallApp = (Utilities.getEncryptedSharedPreferences(activity)).getBoolean("filter", false) && (Settings.Secure.getInt(activity.getContentResolver(), "always_on_vpn_lockdown", 0) != 0);
                    if (lockdownFirewallApp)
                    {
                        activity.segmentedButtonGroup.setPosition(1, false);
                        Toast.makeText(activity, R.string.txt_content_toast_for_always_on_lockdown_in_firewall, Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                if ((Utilities.getEncryptedSharedPreferences(activity)).getBoolean("filter", false))
                {
                    List<String> listEU = FirewallUtilities.listEU;
                    // A missing private DNS mode counts as off. Any other mode only shows a
                    // warning toast, and activation carries on.
                    String private_dns_mode = Settings.Global.getString(activity.getContentResolver(), "private_dns_mode");
                    if (private_dns_mode == null)
                    {
                        private_dns_mode = "off";
                    }

                    if (!"off".equals(private_dns_mode))
                    {
                        Toast.makeText(activity, R.string.txt_content_toast_for_private_dns_in_firewall, Toast.LENGTH_LONG).show();
                    }
                }

                try
                {
                    // VpnService.prepare returns null when this app already holds VPN permission;
                    // otherwise it returns the Intent that asks the user for it.
                    activity.prepareVPNIntent = VpnService.prepare(activity);
                    if (activity.prepareVPNIntent == null)
                    {
                        // Permission is already held, so the activity's result handling is entered
                        // directly as a successful request with code 1 and no data.
                        activity.onActivityResult(1, Activity.RESULT_OK, null);
                    }
                    else
                    {
                        Intent intent = new Intent(activity, APActivityWarningOneButtonFirstType.class);
                        intent.putExtra("content_value", activity.getString(R.string.txt_dialog_content_for_getting_vpn_permision_in_firewall) + "\n" +
                                activity.getString(R.string.txt_dialog_content_for_warning_inactive_firewall_in_firewall));
                        intent.putExtra("title_value", activity.getString(R.string.txt_dialog_title_for_getting_vpn_permision_in_firewall));
                        intent.putExtra("cancelable_value", false);
                        intent.putExtra("btn_txt_value", activity.getString(R.string.dialog_confirm));
                        intent.putExtra("header_height_value", 0.2f);
                        // The non-cancelable warning returns to the activity under request code 0.
                        activity.startActivityForResult(intent, 0);
                    }
                }
                catch (Throwable ex)
                {
                    // On any failure the saved status is forced to 1, the off position, and the
                    // exception text is shown to the user.
                    Log.e("FirewallStateChangeListener", ex.toString() + "\n" + Log.getStackTraceString(ex));
                    (Utilities.getEncryptedSharedPreferences(activity)).edit().putInt(activity.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1).apply();
                    Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show();
                }
                break;

            case 1:
                activity.updateUI();
                ServiceSinkhole.stop(activity.getString(R.string.txt_firewall_service_call_reason_switch_off_in_firewall), activity, false);

                // writeLog is set by WriteLogSwitchListener; only then is the switch-off logged.
                if (activity.writeLog)
                {
                    activity.writeActivityLog(1);
                }

                break;
        }
    }
}
