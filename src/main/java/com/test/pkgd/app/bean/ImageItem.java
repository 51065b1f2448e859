/*
 * Describes one image file by path, name and a long time value, with equality built on path and
 * time only. equals compares paths without regard to case, and hashCode folds case the same way,
 * so paths that differ only in case hash alike. Name plays no part in either.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String path;
	public String name;
	public long time;

	public ImageItem(String path, String name, long time) {
		this.path = path;
		this.name = name;
		this.time = time;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		try {
			ImageItem item = (ImageItem) obj;
			return (this.path == null ? item.path == null : this.path.equalsIgnoreCase(item.path))
					&& this.time == item.time;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		int h = 0;
		if (path != null) {
			for (int i = 0; i < path.length(); ) {
				int c = path.codePointAt(i);
				// Upper-casing and then lower-casing maps both A and a to 97; for path "A" with
				// time 0 the result is 31*97+0 = 3007.
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(c));
				i += Character.charCount(c);
			}
		}
		// The XOR of the high and low halves folds the 64-bit time into an int, the same way
		// Long.hashCode does.
		return 31 * h + (int) (time ^ (time >>> 32));
	}
}
