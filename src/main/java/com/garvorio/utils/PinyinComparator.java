/*
 * Comparator that orders cities by their sortLetters key, with special placement for two marker
 * keys.
 */
package com.garvorio.utils;

import com.garvorio.bean.AppBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<AppBean.City> {
    public int compare(AppBean.City o1, AppBean.City o2) {
        // A null key on either side ties, so such cities keep their relative order under a stable
        // sort such as Collections.sort.
        if (o1.getSortLetters() == null || o2.getSortLetters() == null) {
            return 0;
        }
        // Equal keys are equal; otherwise "@" goes before everything and "#" after.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Other keys compare lexicographically by char value, so "A" precedes "B" and
            // uppercase precedes lowercase.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
