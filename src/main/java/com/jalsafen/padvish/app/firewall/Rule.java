package com.jalsafen.padvish.app.firewall;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.FirewallAppsDAO;
import com.jalsafen.padvish.databases.entities.FirewallAppEntity;
import com.jalsafen.padvish.utilities.Utilities;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.firewall.listeners.RuleChangedFirstComparator;
import app.firewall.listeners.RuleNameDescComparator;
import app.firewall.listeners.RuleUidComparator;

/**
 * One installed app with its Wi-Fi and other-network (mobile data) block flags. The flags are kept
 * per package name in the preferences "wifi" and "other"; name and flags of the app are cached in
 * firewall_app_table until clearCache.
 */
public class Rule {
    public int uid;
    public String packageName;
    public String name;
    public boolean wifi_blocked;
    public boolean other_blocked;
    public boolean changed;

    /**
     * With all false, only enabled user apps that ask for internet access are listed and changed
     * rules sort first. Sorted by the stored sort type: 0 by name, 1 by name descending, else by uid.
     */
    public static List<Rule> getRules(final boolean all, Context context) {
        SharedPreferences wifi = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
        SharedPreferences other = context.getSharedPreferences("other", Context.MODE_PRIVATE);
        FirewallAppsDAO appsDAO = PadvishRoomDatabase.getDatabase(context).getFirewallAppsDAO();
        PackageManager pm = context.getPackageManager();

        List<Rule> listRules = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            List<FirewallAppEntity> cached = appsDAO.getNudeApps(info.packageName);
            FirewallAppEntity app;
            if (cached.isEmpty()) {
                app = new FirewallAppEntity(info.packageName, String.valueOf(info.applicationInfo.loadLabel(pm)),
                        (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0,
                        info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(android.Manifest.permission.INTERNET),
                        info.applicationInfo.enabled);
                appsDAO.insert(app);
            } else {
                app = cached.get(0);
            }
            if (!all && (app.system || !app.internet || !app.enabled))
                continue;

            Rule rule = new Rule();
            rule.uid = info.applicationInfo.uid;
            rule.packageName = info.packageName;
            rule.name = app.appName;
            rule.wifi_blocked = wifi.getBoolean(info.packageName, false);
            rule.other_blocked = other.getBoolean(info.packageName, false);
            rule.changed = rule.wifi_blocked || rule.other_blocked;
            listRules.add(rule);
        }

        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.SECONDARY);
        int sort = Utilities.getEncryptedSharedPreferences(context).getInt(context.getString(R.string.sharedpreference_key_for_firewall_sort_type_in_rule), -1);
        if (sort == 0)
            Collections.sort(listRules, new RuleChangedFirstComparator(all, collator));
        else if (sort == 1)
            Collections.sort(listRules, new RuleNameDescComparator(all, collator));
        else
            Collections.sort(listRules, new RuleUidComparator(collator));
        return listRules;
    }

    /**
     * Empties the app cache on the database pool, so the next getRules reads names and flags anew.
     */
    public static void clearCache(Context context, Application application) {
        final FirewallAppsDAO appsDAO = PadvishRoomDatabase.getDatabase(application).getFirewallAppsDAO();
        PadvishRoomDatabase.databaseWriteExecutor.execute(appsDAO::clearTable);
    }
}
