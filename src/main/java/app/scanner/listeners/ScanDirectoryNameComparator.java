/*
 * Orders scan-directory entries by file name, ignoring case. The single shared INSTANCE holds no
 * fields, so every caller can reuse it.
 */
package app.scanner.listeners;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.utilities.datastructure.ModelDirectoryFileScan;

import java.util.Comparator;

public final class ScanDirectoryNameComparator implements Comparator {
    public static final ScanDirectoryNameComparator INSTANCE = new ScanDirectoryNameComparator();

    @Override
    public final int compare(Object a, Object b) {
        // Both arguments must be ModelDirectoryFileScan objects with a non-null file, or the cast
        // or the name lookup throws.
        ModelDirectoryFileScan d1 = (ModelDirectoryFileScan) a;
        ModelDirectoryFileScan d2 = (ModelDirectoryFileScan) b;
        boolean isRoot = APActivityChooseFileScanDirectory.isRoot;
        // The comparison ignores case, so "music" comes before "Pictures".
        return d1.file.getName().compareToIgnoreCase(d2.file.getName());
    }

}
