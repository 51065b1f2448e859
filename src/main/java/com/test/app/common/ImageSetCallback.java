/*
 * Callback that receives the list of loaded image sets.
 */
package com.test.app.common;

import com.test.pkgd.app.bean.ImageSet;

import java.util.List;

public interface ImageSetCallback {
	void onImageSetsLoaded(List<ImageSet> imageSet);
}
