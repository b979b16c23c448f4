package com.car.photoeditor;

import java.util.Comparator;

class NumericSuffixComparator implements Comparator<String> {
    final HomeActivity activity;
    final String separator;

    NumericSuffixComparator(HomeActivity homeActivity, String separator) {
        this.activity = homeActivity;
        this.separator = separator;
    }

    // Orders names by the number between the separator and the file extension.
    @Override
    public int compare(String name1, String name2) {
        // The separator is a regex for split(). Each name needs digits right after it, or parsing
        // throws. With "_", "img_7.png" gives 7 and sorts before 12.
        return Integer.compare(Integer.parseInt(name1.split(this.separator)[1].split("\\.")[0]), Integer.parseInt(name2.split(this.separator)[1].split("\\.")[0]));
    }
}
