/*
 * Tests how PinyinHelper picks the initial of a name and groups items into keyed sections. The
 * default locale decides how Chinese characters are keyed. Each test sets Locale.getDefault(), and
 * the @After method restores the value captured when the test instance was created, so one test's
 * locale cannot leak into the next.
 */
package com.peldevia.launcher3d.allapps.drawer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The section keys of the all-apps list and their order. */
@RunWith(RobolectricTestRunner.class)
public class PinyinHelperTest {

    /**
     * Captured at construction, before any test body changes the default.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /**
     * A minimal SortKeyed whose sort key is the given name itself.
     */
    static SortKeyed named(final String name) {
        return new SortKeyed() {
            @Override
            public String getSortKey() {
                return name;
            }
        };
    }

    /** Latin initials upper-cased and unaccented, digits '#', nothing '?', kana by row, hanzi by pinyin under zh_CN. */
    @Test
    public void initialsByScript() {
        Locale.setDefault(Locale.US);
        assertEquals('M', PinyinHelper.getInitial("  mail"));
        assertEquals('E', PinyinHelper.getInitial("École"));
        assertEquals('#', PinyinHelper.getInitial("2048"));
        assertEquals('?', PinyinHelper.getInitial(""));
        // Both kana are expected to fall under one initial.
        assertEquals(PinyinHelper.getInitial("か"), PinyinHelper.getInitial("ご"));
        // Under the US locale, hanzi are not keyed by pinyin; the expected initial is the fixed
        // character U+5B57.
        assertEquals('\u5b57', PinyinHelper.getInitial("中国"));
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // Under zh_CN the pinyin of the first character counts: 中 (zhong) gives Z and 北 (bei)
        // gives B.
        assertEquals('Z', PinyinHelper.getInitial("中国"));
        assertEquals('B', PinyinHelper.getInitial("北京"));
    }

    /** Sections come in collation order, one per key, the items in their given order. */
    @Test
    public void sectionsInOrder() {
        Locale.setDefault(Locale.US);
        ArrayList<SortKeyed> apps = new ArrayList<SortKeyed>();
        for (String name : new String[] {"Notes", "maps", "3D", "Camera", "Mail"}) {
            apps.add(named(name));
        }
        ArrayList<Section> sections = PinyinHelper.sortSections(apps);
        StringBuilder keys = new StringBuilder();
        for (Section section : sections) {
            keys.append(section.getKey()).append(section.getItems().size());
        }
        // Traced: "3D" gives '#', "Camera" C, "maps" and "Mail" M, and "Notes" N. That yields #1
        // C1 M2 N1, with '#' ordered first.
        assertEquals("#1C1M2N1", keys.toString());
        // Section 2 is M. "maps" stays ahead of "Mail" because items keep their input order inside
        // a section.
        assertEquals("maps", ((SortKeyed) sections.get(2).getItems().get(0)).getSortKey());
    }
}
