/*
 * Reads a cgroup file through ProcFile, turns each line into a ControlGroup, and lets callers find
 * the group that lists a given subsystem. writeToParcel writes the path, the content and then the
 * group list, the same order in which the private Parcel constructor reads them back.
 */
package com.jalsafen.padvish.processes.junkprocess.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

final public class Cgroup extends ProcFile {
    final public ArrayList<ControlGroup> groups;

    public Cgroup(String path) throws IOException {
        super(path);

        String[] lines = content.split("\n");
        groups = new ArrayList<>();

        for (String line : lines) {
            // Lines that ControlGroup cannot parse are dropped, so groups may hold fewer entries
            // than the file has lines.
            try {
                ControlGroup group = new ControlGroup(line);
                groups.add(group);
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the first group whose comma-separated subsystems contain an exact match, so
     * "cpu,cpuacct" matches "cpuacct". Returns null when no group does.
     */
    public ControlGroup getGroup(String subsystem) {
        for (ControlGroup group: groups) {
            String[] subsystems = group.subsystems.split(",");

            for (String tmp_subsystem: subsystems) {
                if (tmp_subsystem.equals(subsystem))
                    return group;
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
        dest.writeTypedList(groups);
    }

    public static final Parcelable.Creator<Cgroup> CREATOR = new Parcelable.Creator<Cgroup>()
    {
        @Override
        public Cgroup createFromParcel(Parcel source)
        {
            return new Cgroup(source);
        }

        @Override
        public Cgroup[] newArray(int size)
        {
            return new Cgroup[size];
        }
    };

    private Cgroup(Parcel in) {
        super(in);

        groups = in.createTypedArrayList(ControlGroup.CREATOR);
    }
}
