/*
 * Reads a process stat file through ProcFile and splits its whole text on runs of whitespace into
 * fields. get builds the file path from a process id. Parceling writes the path, the content and
 * then the fields, matching the read order of the private Parcel constructor.
 */
package com.jalsafen.padvish.processes.junkprocess.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

final public class Stat extends ProcFile {
    final public String[] fields;

    public Stat(String path) throws IOException {
        super(path);

        fields = super.content.split("\\s+");
    }

    static public Stat get(int pid) throws IOException {
        // Locale.ENGLISH keeps the pid digits ASCII whatever the device locale is.
        return new Stat(String.format(Locale.ENGLISH, "/proc/%d/stat", pid));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
        dest.writeStringArray(fields);
    }

    public static final Parcelable.Creator<Stat> CREATOR = new Parcelable.Creator<Stat>()
    {
        @Override
        public Stat createFromParcel(Parcel source)
        {
            return new Stat(source);
        }

        @Override
        public Stat[] newArray(int size)
        {
            return new Stat[size];
        }
    };

    private Stat(Parcel in) {
        super(in);
        fields = in.createStringArray();
    }
}
