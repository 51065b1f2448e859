/*
 * Reads a whole file into memory in 8 KB chunks and returns its bytes as one Base64 string,
 * closing the stream even when a read fails.
 */
package com.renvitro.apps.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件转 Base64
 */
public class Base64CodeUtils {

    //读取路径所指的文件，返回其内容的 Base64
    public static String encode(String path) throws IOException {
        // A missing file throws FileNotFoundException here, before the try block is entered, so
        // there is no stream to close.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP keeps the result on one line with no inserted line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
