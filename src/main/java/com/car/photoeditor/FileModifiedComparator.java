/*
 * Sorts files by last-modified time, oldest first; File.lastModified gives 0 for a missing file,
 * so such files come first.
 */
package com.car.photoeditor;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator<File> {

    final SplashHomeActivity activity;


    FileModifiedComparator(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }


    @Override
    public int compare(File lFile, File rFile) {
        long lMod = lFile.lastModified();
        long rMod = rFile.lastModified();

        // Compares the two longs directly rather than subtracting them, so no long difference is
        // ever narrowed to an int.
        if (lMod < rMod) {
            return -1;
        } else if (lMod > rMod) {
            return 1;
        } else {
            return 0;
        }
    }

}
