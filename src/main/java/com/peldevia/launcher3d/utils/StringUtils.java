package com.peldevia.launcher3d.utils;

import com.galranor.C3DEngine.api.element.info.ItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers for the comma-separated id lists kept in settings and in the provider.
 */
public class StringUtils {

    /**
     * Parses "3,7,12" into integers. Entries that are not numbers are skipped; with distinct set,
     * a repeated id keeps only its first place.
     */
    public static ArrayList<Integer> splitToIntegers(String text, String separator, boolean distinct) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (text == null || text.length() == 0) {
            return result;
        }
        for (String part : text.split(separator)) {
            try {
                Integer value = Integer.valueOf(part.trim());
                if (!distinct || !result.contains(value)) {
                    result.add(value);
                }
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return result;
    }

    public static List<Integer> toIntList(String text, String separator, boolean distinct) {
        return splitToIntegers(text, separator, distinct);
    }

    /**
     * Takes out of items those whose id is in the id list, in the order of that list, and returns
     * them. Items taken out are removed from items.
     */
    public static ArrayList<ItemInfo> extractByRefs(List items, String ids, String separator, boolean distinct) {
        ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
        for (Integer id : splitToIntegers(ids, separator, distinct)) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                ItemInfo info = (ItemInfo) iterator.next();
                if (info.id == id) {
                    result.add(info);
                    iterator.remove();
                    break;
                }
            }
        }
        return result;
    }

    public static ArrayList<ItemInfo> orderByIds(List items, String ids, String separator, boolean distinct) {
        return extractByRefs(items, ids, separator, distinct);
    }

    public static ArrayList filterByIds(List items, String ids, String separator, boolean distinct) {
        return extractByRefs(items, ids, separator, distinct);
    }

    public static ArrayList filterItems(List items, String ids, String separator, boolean distinct) {
        return extractByRefs(items, ids, separator, distinct);
    }
}
