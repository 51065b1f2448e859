package com.test.pkgd.app.bean;

import java.io.Serializable;
import java.util.List;

public class ImageSet implements Serializable {
	public String name;
	public String path;
	public List<ImageItem> imageItems;

	/**
	 * Equal when both path and name match ignoring case; imageItems is not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		try {
			ImageSet item = (ImageSet) obj;
			return this.path.equalsIgnoreCase(item.path) && this.name.equalsIgnoreCase(item.name);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(obj);
	}

}
