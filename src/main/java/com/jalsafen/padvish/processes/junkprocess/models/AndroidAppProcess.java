package com.jalsafen.padvish.processes.junkprocess.models;

import android.os.Process;

import java.io.IOException;
import java.util.Locale;

/**
 * A running process of an installed app, read from /proc/[pid]. The process name comes from
 * cmdline; processes of system users (uid below the first application uid) are not app processes.
 */
public class AndroidAppProcess {
    public final int pid;
    public final String name;

    public AndroidAppProcess(int pid) throws IOException, NotAndroidAppProcessException {
        this.pid = pid;
        name = ProcFile.readFile(String.format(Locale.ENGLISH, "/proc/%d/cmdline", pid)).split("\0")[0].trim();
        int uid = new Status(String.format(Locale.ENGLISH, "/proc/%d/status", pid)).getUid();
        if (uid < Process.FIRST_APPLICATION_UID || name.isEmpty() || name.contains("/")) {
            throw new NotAndroidAppProcessException(pid);
        }
    }

    /**
     * A process of an app component declared with android:process="pkg:name" drops the ":name".
     */
    public String getPackageName() {
        return name.split(":")[0];
    }

    public static final class NotAndroidAppProcessException extends Exception {
        public NotAndroidAppProcessException(int pid) {
            super(String.format(Locale.ENGLISH, "The process %d does not belong to any application", pid));
        }
    }
}
