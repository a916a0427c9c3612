/*
 * Orders directory entries by file name, ignoring case, for use with Collections.sort. The single
 * shared INSTANCE holds no fields, so every caller can reuse it.
 */
package app.scanner.listeners;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.utilities.datastructure.ModelDirectoryFileScan;

import java.util.Comparator;

public final class DirectoryNameComparator implements Comparator {
    public static final DirectoryNameComparator INSTANCE = new DirectoryNameComparator();

    @Override
    public final int compare(Object a, Object b) {
        // Because this is a raw Comparator, both arguments must be ModelDirectoryFileScan objects
        // with a non-null file, or the cast or the name lookup throws.
        ModelDirectoryFileScan d1 = (ModelDirectoryFileScan) a;
        ModelDirectoryFileScan d2 = (ModelDirectoryFileScan) b;
        boolean isRoot = APActivityChooseFileScanDirectory.isRoot;
        // The comparison ignores case, so "music" comes before "Pictures", although plain ordering
        // puts 'P' before 'm'.
        return d1.file.getName().compareToIgnoreCase(d2.file.getName());
    }
}
