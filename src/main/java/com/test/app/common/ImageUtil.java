package com.test.app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap helpers for the photo slots: decode a picked or shot image, name and store a
 * recompressed copy.
 */
public class ImageUtil {

	/** Longest side a decoded photo keeps; larger images are downsampled by a power of two. */
	private static final int MAX_SIDE = 1280;

	/** The decoded image, or null when the file is missing or not an image. */
	public static Bitmap decodeFile(File file) {
		if (file == null || !file.exists())
			return null;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		int sample = 1;
		while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE)
			sample *= 2;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	public static String getTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
	}

	/** Writes the bitmap as JPEG at the given quality, creating the parent folders. */
	public static void saveBitmap(Context context, String path, Bitmap bitmap, int quality) throws IOException {
		if (bitmap == null)
			throw new IOException("no image to save: " + path);
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs())
			throw new IOException("cannot create " + dir);
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
