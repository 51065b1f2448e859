/*
 * Creates app subfolders under Constants.DEFUALT_FILE_PATH and deletes single files or whole
 * folder trees; empty or null paths make the delete methods do nothing.
 */
package com.renvitro.apps.utils;

import android.text.TextUtils;

import com.renvitro.apps.mvp.base.Constants;

import java.io.File;

/**
 * 本地文件
 */
public class FileUtils {

    //创建应用目录下的子目录（如 "Sounds/"），返回其路径，以 "/" 结尾
    public static String initSoundData(String dirName) {
        String path = Constants.DEFUALT_FILE_PATH + dirName;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Ensures a trailing slash so callers can append a file name directly; "Images" and
        // "Images/" both yield a path ending in "Images/".
        return path.endsWith("/") ? path : path + "/";
    }

    //删除没有发送的录音文件
    public static void deleteSoundFileUnSend(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // Only regular files are deleted; a folder path is left alone.
        if (file.isFile()) {
            file.delete();
        }
    }

    //删除目录及其中的文件
    public static void deleteDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteFile(new File(path));
    }

    /**
     * Works depth-first, deleting children before the folder, because File.delete fails on a
     * folder that still has contents. For a plain file listFiles returns null, so only the file
     * itself is deleted.
     */
    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
