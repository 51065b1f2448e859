/*
 * Saves bitmaps as JPEG or PNG files and decodes large images at a reduced size. saveBitmap builds
 * its target path from FileUtils.initSoundData, which creates the Images/ folder, plus
 * RandomUtils.getRandomFileName.
 */
package com.renvitro.apps.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvitro.apps.mvp.base.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的读取与保存
 */
public class BitmapUtils {

    //以 JPEG 保存到 path
    public static void saveJPGE_After(Context context, Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        // Missing parent folders are created first, because FileOutputStream cannot create them.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //按宽高缩小读取图片
    public static Bitmap getImageFromPath(String path, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the image size into options and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while the image, halved once more, still reaches either limit.
        // For example, 4000 wide with maxWidth 1000 goes from 1 to 2 (2000 ≥ 1000), then from 2 to
        // 4 (1000 ≥ 1000), then stops at 4 (500 < 1000) and decodes 1000 pixels wide. Both limits
        // must be above zero for the loop to end.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // inSampleSize only takes effect on a full decode, so the bounds-only flag must be cleared
        // first.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    //保存到应用目录下的 Images/，返回文件路径
    public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // Any format other than PNG gets the .jpg suffix.
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        String path = FileUtils.initSoundData("Images/") + RandomUtils.getRandomFileName() + suffix;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, quality, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller nothing was saved; on success the full file path is returned.
            return null;
        }
        return path;
    }
}
