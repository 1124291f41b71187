/*
 * Buckets items by PinyinHelper.getInitial: addItem scans for a section with the same key and
 * appends there, or adds a new section at the end, so sections stay in first-seen order until
 * sorted.
 */
package com.peldevia.launcher3d.allapps.drawer;

import java.util.ArrayList;
import java.util.Iterator;

public class SectionList extends ArrayList {
	public void addItem(SortKeyed node) {
		String letterTag = Character.toString(PinyinHelper.getInitial(node.getSortKey()));
		for (Iterator iterator = iterator(); iterator.hasNext();) {
			Section section = (Section) iterator.next();
			if (letterTag.equals(section.getKey())) {
				section.getItems().add(node);
				return;
			}
		}
		Section section1 = new Section(letterTag);
		section1.getItems().add(node);
		add(section1);
	}

}
