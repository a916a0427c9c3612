/*
 * Reads a process statm file through ProcFile and keeps its text, split on whitespace runs, in
 * fields. Parceling writes the path, the content and the fields in the order the private Parcel
 * constructor reads them.
 */
package com.jalsafen.padvish.processes.junkprocess.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

final public class Statm extends ProcFile {
    final public String[] fields;

    public Statm(String path) throws IOException {
        super(path);

        // fields is indexed by token position, so callers rely on the order in which the file
        // lists its values.
        fields = super.content.split("\\s+");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
        dest.writeStringArray(fields);
    }

    public static final Parcelable.Creator<Statm> CREATOR = new Parcelable.Creator<Statm>()
    {
        @Override
        public Statm createFromParcel(Parcel source)
        {
            return new Statm(source);
        }

        @Override
        public Statm[] newArray(int size)
        {
            return new Statm[size];
        }
    };

    private Statm(Parcel in) {
        super(in);
        fields = in.createStringArray();
    }
}
