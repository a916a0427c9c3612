package com.jalsafen.padvish.processes.junkprocess.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

/**
 * A File whose text is read once at construction. Later changes on disk are not reflected in
 * content.
 */
public class ProcFile extends File implements Parcelable {
    public final String content;

    public ProcFile(String name) throws IOException {
        super(name);
        content = readFile(name);
    }

    /**
     *
     * @param path absolute path of the file
     * @return the result of reading the content
     * @throws IOException this exception is thrown when there is a problem reading the system file
     */
    static public String readFile(String path) throws IOException {
        // Joins lines with "\n" and adds no trailing newline. For example, "a\nb\n" gives "a\nb",
        // and an empty file gives "". Blank lines in the middle are kept.
        BufferedReader fR = null;

        try {
            StringBuilder text = new StringBuilder();
            fR = new BufferedReader(new FileReader(path));
            String line = fR.readLine();
            String separation = "";

            while (line != null) {
                text.append(separation);
                text.append(line);
                separation = "\n";
                line = fR.readLine();
            }

            return text.toString();
        } finally {
            // The close is always attempted. A close failure is ignored, so any read error still
            // propagates.
            if (fR != null) {
                try {
                    fR.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the length of the file content. Length = number of characters.
     *
     * @return
     * Returns the length of the file content. Length = number of characters
     */
    @Override
    public long length() {
        // Reports the cached character count instead of the on-disk size that File.length would
        // give.
        return content.length();
    }


    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel,
     * int)}, the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses write these same two strings first, then their own fields, because their
        // parcel constructors read through this class first.
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }

    public static final Creator<ProcFile> CREATOR = new Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(Parcel source) {
            return new ProcFile(source);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };

    public ProcFile(Parcel in) {
        // Throws NullPointerException if the parcel has no path.
        super(Objects.requireNonNull(in.readString()));
        // Content comes from the parcel; the file is not read again.
        content = in.readString();
    }
}
