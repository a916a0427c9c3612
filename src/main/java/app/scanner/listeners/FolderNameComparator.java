/*
 * Orders folder entries by name, ignoring case. Both chooser listeners use the shared INSTANCE to
 * sort their foldersDirectory list, which is then shown ahead of the files.
 */
package app.scanner.listeners;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.utilities.datastructure.ModelDirectoryFileScan;

import java.util.Comparator;

public final class FolderNameComparator implements Comparator {
    public static final FolderNameComparator INSTANCE = new FolderNameComparator();

    @Override
    public final int compare(Object a, Object b) {
        // Both arguments must be ModelDirectoryFileScan objects with a non-null file, or the cast
        // or getName() throws.
        ModelDirectoryFileScan fi1 = (ModelDirectoryFileScan) a;
        ModelDirectoryFileScan fi2 = (ModelDirectoryFileScan) b;
        boolean isRoot = APActivityChooseFileScanDirectory.isRoot;
        // The comparison ignores case, so "apps" sorts before "Docs".
        return fi1.file.getName().compareToIgnoreCase(fi2.file.getName());
    }
}
