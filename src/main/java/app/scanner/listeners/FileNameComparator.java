/*
 * Orders file entries by name, ignoring case. Both chooser listeners use the shared INSTANCE to
 * sort their filesDirectory list before it is appended after the folders.
 */
package app.scanner.listeners;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.utilities.datastructure.ModelDirectoryFileScan;

import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    public static final FileNameComparator INSTANCE = new FileNameComparator();

    @Override
    public final int compare(Object a, Object b) {
        // Both arguments must be ModelDirectoryFileScan objects with a non-null file, or the cast
        // or getName() throws.
        ModelDirectoryFileScan f1 = (ModelDirectoryFileScan) a;
        ModelDirectoryFileScan f2 = (ModelDirectoryFileScan) b;
        boolean isRoot = APActivityChooseFileScanDirectory.isRoot;
        // The comparison ignores case, so "a.jpg" sorts before "B.txt".
        return f1.file.getName().compareToIgnoreCase(f2.file.getName());
    }
}
