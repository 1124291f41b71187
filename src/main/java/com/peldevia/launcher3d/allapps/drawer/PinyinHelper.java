/*
 * Derives a one-character index letter from a name, then groups and orders items by it. getInitial
 * takes the first non-space character, maps digits to '#', keeps A-Z, checks the static lookup
 * tables, folds kana onto a base character and strips accents with NFKD. Under the zh_CN locale
 * the character is first turned into a pinyin initial from its GB2312 code. SectionList buckets
 * SortKeyed items by this letter, sortSections orders the buckets with the locale Collator, and
 * indexOfSorted inserts a title cell into a sorted cell list.
 */
package com.peldevia.launcher3d.allapps.drawer;

import android.annotation.TargetApi;
import android.os.Build;

import com.peldevia.launcher3d.folder.preview.cell.BaseCell;
import com.peldevia.launcher3d.folder.preview.cell.TitleCell;

import java.lang.Character.UnicodeBlock;
import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PinyinHelper {
    /**
     * Parallel to GB_CODES, index for index; i, u and v are not included.
     */
    public static char[] ALPHABET = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * KANA_START, KANA_END and KANA_BASE are parallel: entry k is an ascending range of code
     * points and the character normalizeKana returns for it.
     */
    private static final char[] KANA_START = {
        0x3041, 0x304b, 0x3055, 0x305f, 0x306a, 0x306f,
        0x307e, 0x3083, 0x3089, 0x308e, 0x3094, 0x3095,
        0x30a1, 0x30ab, 0x30b5, 0x30bf, 0x30ca, 0x30cf,
        0x30de, 0x30e3, 0x30e9, 0x30ee, 0x30f4, 0x30f5,
    };

    private static final char[] KANA_END = {
        0x304a, 0x3054, 0x305e, 0x3069, 0x306e, 0x307d,
        0x3082, 0x3088, 0x308d, 0x3093, 0x3094, 0x3096,
        0x30aa, 0x30b4, 0x30be, 0x30c9, 0x30ce, 0x30dd,
        0x30e2, 0x30e8, 0x30ed, 0x30f3, 0x30f4, 0x30f6,
    };

    private static final char[] KANA_BASE = {
        0x3042, 0x304b, 0x3055, 0x305f, 0x306a, 0x306f,
        0x307e, 0x3084, 0x3089, 0x308f, 0x3042, 0x304b,
        0x3042, 0x304b, 0x3055, 0x305f, 0x306a, 0x306f,
        0x307e, 0x3084, 0x3089, 0x308f, 0x3042, 0x304b,
    };

    // GB2312 codes at which each pinyin initial of ALPHABET starts
    private static final int[] GB_CODES = new int[]{
        -20319, -20283, -19775, -19218, -18710, -18526, -18239,
        -17922, -17417, -16474, -16212, -15640, -15165, -14922,
        -14914, -14630, -14149, -14090, -13318, -12838, -12556,
        -11847, -11055
    };

    private static final List LETTERS = new ArrayList();
    private static final List CHAR_LIST = new ArrayList();

    private static final Map BLOCK_MAP = new HashMap();
    private static final Map CHAR_MAP = new HashMap();
    private static final List POLYPHONE_LIST = new ArrayList();

	public static char toInitialLetter(char c){
        if ('\u00a0' == c)
            return c;
        int gbCode = getGb2312Code(c);
        // Single-byte codes keep the character, e.g. 'b' gives 98 and stays 'b'. Two-byte codes
        // are negative and go to the table search, and code 0 from a failed encoding falls through
        // to the fallback.
        if (gbCode > 0 && gbCode <= 160) {
            c = (char) gbCode;
        }
        else {
            // The first start code from the top that is not above gbCode picks the letter, which
            // relies on GB_CODES being ascending.
            for (int i = -1 + GB_CODES.length; i >= 0; i--) {
                // -10247 is D7 F9, the last first-level hanzi; codes past it have no pinyin initial here.
                if (GB_CODES[i] <= gbCode && gbCode <= -10247) {
                    c = ALPHABET[i];
                    return c;
                }
            }
            c = '\u5b57';
        }
		return c;
	}
	
    public static char normalizeKana(char c) {
        // On an exact hit c becomes that base and j is negative. Otherwise binarySearch returns
        // -(insertion point) - 1, so j indexes the nearest start below c, and c maps to its base
        // only if it does not pass that range's end.
        int i = Arrays.binarySearch(KANA_START, c);
        if (i >= 0) {
            c = KANA_BASE[i];
        }
        int j = (-i - 1 - 1);
        if (j >= 0 && c <= KANA_END[j]) {
            return KANA_BASE[j];
        }
        return c;
    } 
	
	private static int getGb2312Code(char c){
        int gbCode = 0;
        try {
            // Any failure, including a missing charset, is caught and leaves 0.
            byte[] tmpBytes = String.valueOf(c).getBytes("GB2312");
            if (tmpBytes == null || tmpBytes.length > 2 || tmpBytes.length <= 0)
                return gbCode;
            if (tmpBytes.length == 1)
                gbCode = tmpBytes[0];
            if (tmpBytes.length == 2){
                // Adding 256 turns each signed byte into its unsigned value; e.g. bytes -80 and
                // -95 give 176 * 256 + 161 - 65536 = -20319.
                int hzM1 = tmpBytes[0] + 256;
                int hzM2 = tmpBytes[1] + 256;
                gbCode = hzM1 * 256 + hzM2 - 65536;
            }
        }
        catch (Exception localException) {
        }
        return gbCode;
	}
	
    public static char getInitial(String name) {
        char initial = '?';
        if ((name == null) || (name.length() <= 0))
            return initial;
        char head = firstNonSpaceChar(name);
        // The uppercased copy drives the ASCII, CHAR_MAP and NFKD checks, while LETTERS, the block
        // lookup and kana folding use the raw character.
        initial = Character.toUpperCase(head);
		if (Character.isDigit(head)) {
			initial = '#';
			return initial;
		} 
        if (isAsciiUpper(initial))
            return initial;
        if (LETTERS.contains(head)) {
            initial = head;
            return initial;
        }
        UnicodeBlock block = UnicodeBlock.of(head);
        if (BLOCK_MAP.containsKey(block)) {
            initial = (Character) BLOCK_MAP.get(block);
            return initial;
        } 
        if (CHAR_MAP.containsKey(initial)) {
            initial = (Character) CHAR_MAP.get(initial);
        }
        else {
            if ((UnicodeBlock.HIRAGANA.equals(block)) || (UnicodeBlock.KATAKANA.equals(block))) {
                initial = normalizeKana(head);
                return initial;
            }
            // NFKD splits accented letters, so 'é', uppercased to 'É', becomes 'E' plus a
            // combining accent, and charAt(0) keeps 'E'.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                String normalized = Normalizer.normalize(String.valueOf(initial), Normalizer.Form.NFKD);
                initial = normalized.charAt(0);
            }
            if (!"zh_CN".equalsIgnoreCase(Locale.getDefault().toString())){
                if (isChineseChar(initial))
                    initial = '\u5b57';
            }
        }
        return initial;
    }
    
	private static boolean isAsciiUpper(char c) {
		return (c >= 'A') && (c <= 'Z');
	}

    private static boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FBB;
    }

    private static char firstNonSpaceChar(String name) {
        for (int i = 0; i < name.length(); i++) {
            char head = name.charAt(i);
            // Characters whose NFKD form starts with a space, such as the no-break space, are
            // skipped, and a name of only spaces yields ' '.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    && ' ' == Normalizer.normalize(
                    String.valueOf(head), Normalizer.Form.NFKD).charAt(0))
                continue;
            // Under zh_CN the character is turned into its pinyin initial here, before getInitial
            // uppercases it.
            if ("zh_CN".equalsIgnoreCase(
                    Locale.getDefault().toString()))
                head = toInitialLetter(head);
            return head;
        }
        return ' ';
    }

	
	/**
	 * The returned list is the SectionList itself, holding Section objects sorted by key.
	 */
	public static ArrayList sortSections(ArrayList sortKeyeds) {
		SectionList sectionList = new SectionList();
		for (Iterator iterator = sortKeyeds.iterator(); iterator.hasNext();) {
			SortKeyed sortKeyed = (SortKeyed) iterator.next();
			sectionList.addItem(sortKeyed);
		}

		final Collator instance = Collator.getInstance(Locale.getDefault());
		Collections.sort(sectionList, new Comparator() {

			public int compare(Object obj, Object obj1) {
				Section section = (Section) obj;
				Section section1 = (Section) obj1;
				return compareKeys(section, section1);
			}

			public int compareKeys(Section section, Section section1) {
				String key = section.getKey();
				String key1 = section1.getKey();
				return instance.compare(key, key1);
			}

		});
		return sectionList;
	}

	public static String getSectionKey(SortKeyed sortKeyed) {
		String key = sortKeyed.getSortKey();
		return Character.toString(getInitial(key));
	}

	public static Section newSection(String key, SortKeyed sortKeyed) {
		Section section = new Section(key);
		section.getItems().add(sortKeyed);
		return section;
	}
	


	public static int indexOfSorted(ArrayList list, TitleCell title) {

		final Collator instance = Collator.getInstance(Locale.getDefault());
		// The caller's list gets the title added and is sorted in place.
		list.add(title);
		Collections.sort(list, new Comparator() {

			public int compare(Object obj, Object obj1) {
				BaseCell cell = (BaseCell) obj;
				BaseCell cell1 = (BaseCell) obj1;
				return compareKeys(cell, cell1);
			}

			// Titles are compared by their title strings. A title always sorts after a
			// non-title.
			public int compareKeys(BaseCell obj, BaseCell obj1) {
				// Non-title pairs compare equal, and Collections.sort is stable, so non-title
				// cells keep their order ahead of the titles.
				int result = 1;
				if (obj instanceof TitleCell && obj1 instanceof TitleCell) {
					
					TitleCell title = (TitleCell)obj;
					TitleCell title1 = (TitleCell)obj1;
					String key = title.getTitle();
					String key1 = title1.getTitle();
					result = instance.compare(key, key1);
				}
				else if (obj instanceof TitleCell) {
					result = 1;
				}
				else if (obj1 instanceof TitleCell) {
					result = -1;
				}
				else {
					result = 0;
				}
				return result;
			}
			
		});
		// The title is matched by reference, not by equality.
		for (int i = 0; i < list.size(); i++) {
			BaseCell cell = (BaseCell) list.get(i);
			if (cell == title) {
				return i;
			}			
		}
		return 0;
	}
}
