/*
 * Reads a process status file through ProcFile and looks up "name: value" lines. getUid parses the
 * first number on the Uid line. The class adds no fields, so parceling uses only ProcFile's path
 * and content.
 */
package com.jalsafen.padvish.processes.junkprocess.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Objects;

final public class Status extends ProcFile {

    public Status(String path) throws IOException {
        super(path);
    }

    public int getUid() {
        try {
            // A missing Uid line makes getValue return null, and requireNonNull turns that into an
            // exception. That case and any parse failure both yield -1. For example, "1000 1000
            // 1000 1000" gives 1000.
            return Integer.parseInt(Objects.requireNonNull(getValue("Uid")).split("\\s+")[0]);
        }
        catch (Exception ignored) {
            return -1;
        }
    }

    public String getValue(String name) {
        String[] lines = content.split("\n");

        for (String line: lines) {
            // Only the first line starting with "name:" counts, and the text after that prefix is
            // trimmed.
            if (line.startsWith(name + ":"))
                return line.split(name + ":")[1].trim();
        }

        return null;
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>()
    {
        @Override
        public Status createFromParcel(Parcel source)
        {
            return new Status(source);
        }

        @Override
        public Status[] newArray(int size)
        {
            return new Status[size];
        }
    };

    private Status(Parcel in) {
        super(in);
    }
}
