/*
 * Static file helpers: derive names from smiley URLs, take extensions, copy a file byte for byte,
 * and walk a directory tree to sum or delete its files. totalFileSize and clearCacheFolder recurse
 * through listFiles the same way and treat a null listing as empty. clearCacheFolder deletes only
 * files, never directories, and skips any subdirectory named "smiley".
 */
package com.ixnevex.cloud.view.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作
 */
public class IOHelper {

    /**
     * 获取文件名称
     *
     * @param url 网址
     * @return 文件名称
     */
    public static String getName(String url) {
        String result = null;
        if (url != null) {
            // Takes the text after the last "smiley/" and turns the slashes into dashes. For
            // example, ".../smiley/a/b.png" becomes "a-b.png". Null input returns null.
            result = url.substring(url.lastIndexOf("smiley/") + 7).replace("/", "-");
        }
        return result;
    }

    /**
     * 获取文件扩展
     *
     * @param name 文件名称
     * @return 文件扩展
     */
    public static String getExtension(String name) {
        // For example, "x.tar.gz" gives "gz". A name with no dot is returned whole.
        return name.substring(name.lastIndexOf(".") + 1);
    }

    /**
     * Copies in 1 KB chunks and writes only the bytes actually read. Errors are printed and the
     * copy returns false, so the caller can tell that dest is missing or partial.
     */
    public static boolean copy(File source, File dest) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        byte buffer[] = new byte[1024];
        int count;
        try {
            bis = new BufferedInputStream(new FileInputStream(source));
            // FileOutputStream creates dest or truncates an existing file before the copy starts.
            bos = new BufferedOutputStream(new FileOutputStream(dest));
            for (; ; ) {
                count = bis.read(buffer);
                if (count == -1) {
                    break;
                }
                bos.write(buffer, 0, count);
            }
            bos.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed separately, so an error closing one still lets the other
            // close. The null checks cover the case where opening failed.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static long totalFileSize(File folder) {
        // Null, a missing path, or a plain file all give 0. Only directory contents are counted.
        long size = 0;
        if (folder != null) {
            if (folder.isDirectory()) {
                File[] fileList = folder.listFiles();
                // listFiles returns null on an I/O error, and that is counted as an empty
                // directory.
                int fileListSize = fileList == null ? 0 : fileList.length;
                for (int i = 0; i < fileListSize; i++) {
                    File child = fileList[i];
                    if (child.isFile()) {
                        size = size + child.length();
                    } else {
                        // Subdirectories add their own recursive totals, so nested files at any
                        // depth are summed.
                        size = size + totalFileSize(child);
                    }
                }
            }
        }
        return size;
    }

    /**
     * 删除目录下的文件（跳过 smiley 目录），返回删除的文件数
     */
    public static int clearCacheFolder(File folder) {
        int deletedFiles = 0;
        if (folder != null) {
            if (folder.isDirectory()) {
                File[] fileList = folder.listFiles();
                int fileListSize = fileList == null ? 0 : fileList.length;
                for (int i = 0; i < fileListSize; i++) {
                    File child = fileList[i];
                    if (child.isFile()) {
                        if (child.delete()) {
                            // Only deletions that succeed are counted. Files that fail to delete
                            // stay and are not reported.
                            deletedFiles++;
                        }
                    } else {
                        // A folder named exactly "smiley" is skipped at any depth, so its files
                        // are neither deleted nor counted.
                        if (!child.getName().equals("smiley")) {
                            deletedFiles = deletedFiles + clearCacheFolder(child);
                        }
                    }
                }
            }
        }
        return deletedFiles;
    }
}
