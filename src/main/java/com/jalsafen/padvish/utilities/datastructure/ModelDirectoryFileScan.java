/*
 * Wraps a File for scan listings. Sorting uses only the file name, so same-named files in
 * different directories compare as 0, while equals and hashCode use the whole File.
 */
package com.jalsafen.padvish.utilities.datastructure;

import java.io.File;

public class ModelDirectoryFileScan implements Comparable {
    public File file;

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public int compareTo(Object o) {
        return this.file.getName().compareTo(((ModelDirectoryFileScan) o).file.getName());
    }

    @Override
    public boolean equals(Object o) {
        return this.file.equals(((ModelDirectoryFileScan) o).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

}
