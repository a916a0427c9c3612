package com.jalsafen.padvish.utilities.datastructure.profiles;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalsafen.padvish.utilities.enums.EntityProfileType;
import com.jalsafen.padvish.utilities.enums.MalwareDesc;
import com.jalsafen.padvish.utilities.enums.ThreeWayAnswer;

/**
 * Profile of an installed app.
 */
public class APAppProfile extends APEntityProfile {
    public String appName;
    public String packageName;
    public String version;
    public String fileAddress;

    public APAppProfile(StringBuilder md5, StringBuilder sha1, StringBuilder sha256, boolean infected, EntityProfileType type, String severity, MalwareDesc desc,
                        String appName, String packageName, String version, String fileAddress) {
        super(md5, sha1, sha256, infected, type, severity, desc);
        this.appName = appName;
        this.packageName = packageName;
        this.version = version;
        this.fileAddress = fileAddress;
    }

    /**
     * Asks the system to uninstall the app under request code 10; the user answers there, and the
     * caller's onActivityResult finds out whether the package is gone.
     */
    @Override
    public ThreeWayAnswer erase(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)), 10);
        return ThreeWayAnswer.UNKNOWN;
    }
}
