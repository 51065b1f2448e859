/*
 * Groups a named folder path with its list of ImageItem entries. Equality and hashing use path and
 * name compared without regard to case, and never the item list.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;
import java.util.List;

public class ImageSet implements Serializable {
	public String name;
	public String path;
	public List<ImageItem> imageItems;

	@Override
	public boolean equals(Object obj) {
		try {
			ImageSet item = (ImageSet) obj;
			return item != null && sameIgnoreCase(this.path, item.path) && sameIgnoreCase(this.name, item.name);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return 31 * hashIgnoreCase(path) + hashIgnoreCase(name);
	}

	private static boolean sameIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/**
	 * Returns 0 for null, which matches sameIgnoreCase treating two nulls as equal. Otherwise it
	 * hashes case-folded code points, so "Dir" and "dir" give the same value.
	 */
	private static int hashIgnoreCase(String s) {
		if (s == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < s.length(); ) {
			int c = s.codePointAt(i);
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(c));
			i += Character.charCount(c);
		}
		return h;
	}

}
