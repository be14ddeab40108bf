/*
 * Builds City beans that hold only a sort key, sorts them with PinyinComparator and reads the keys
 * back, so each test checks only the order the comparator gives.
 */
package com.garvorio.utils;

import static org.junit.Assert.assertEquals;

import com.garvorio.bean.AppBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The city picker's ordering: "@" first, letters in order, "#" last, null keys left in place. */
public class PinyinComparatorTest {

    private static AppBean.City city(String letters) {
        AppBean.City c = new AppBean.City();
        c.setSortLetters(letters);
        return c;
    }

    private static List<String> sorted(String... letters) {
        List<AppBean.City> cities = new ArrayList<>();
        for (String l : letters) {
            cities.add(city(l));
        }
        // Collections.sort is stable, so keys that compare as 0 keep their input order.
        Collections.sort(cities, new PinyinComparator());
        List<String> out = new ArrayList<>();
        for (AppBean.City c : cities) {
            out.add(c.getSortLetters());
        }
        return out;
    }

    @Test
    public void atGoesFirstHashLastLettersBetween() {
        // The input starts with H and #, so the expected order can only come from the comparator.
        assertEquals(Arrays.asList("@", "A", "H", "Z", "#"), sorted("H", "#", "Z", "@", "A"));
    }

    @Test
    public void nullKeyComparesEqualToAnything() {
        PinyinComparator comparator = new PinyinComparator();
        // A null key compares as 0 with both "@" and "#", so in a stable sort it stays where it
        // was put.
        assertEquals(0, comparator.compare(city(null), city("@")));
        assertEquals(0, comparator.compare(city("#"), city(null)));
    }
}
