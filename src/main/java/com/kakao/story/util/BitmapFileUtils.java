/*
 * Writes a Bitmap to a path as PNG or JPEG, copies one file to another in 1024-byte chunks, and
 * deletes a file by path; I/O failures are swallowed or printed rather than thrown.
 */
package com.kakao.story.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapFileUtils {

    public enum ImageFormat {
        GIF,
        PNG,
        JPEG,
        WEBP,
        BMP,
        PCX,
        IFF,
        RAS,
        PNM,
        PSD,
        SWF,
        UNKNOWN
    }

    public static File saveBitmap(Bitmap bitmap, String uriString, boolean withPNG) {
        if (bitmap == null) return null;
        if (uriString == null || uriString.equals("")) return null;
        File f = new File(uriString);
        // mkdirs also creates a directory at the file's own path. The delete below removes that
        // last empty directory, or an older file, and leaves the parent directories in place for
        // the stream.
        f.mkdirs();
        if (f.exists()) f.delete();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // PNG is lossless, so its quality value of 100 changes nothing; JPEG is written at
            // quality 95.
            if (withPNG) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
            }
        } catch (FileNotFoundException e1) {
        } catch (Exception e) {
        } finally {
            try {
                if (fOut != null) fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (f.exists()) {
            long length = f.length();
        }

        // The File is returned even when opening or compressing failed, so this value alone does
        // not show success. Null comes back only for a null bitmap or a null or empty path.
        return f;
    }


    public static void copyFile(String src, String des) {
        File file1 = new File(src);
        File file2 = new File(des);
        int byteRead = 0;
        if (file1.exists()) {
            // A missing source leaves the destination untouched; an existing destination is
            // truncated and overwritten.
            try (FileInputStream fileInputStream = new FileInputStream(file1);
                 FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                byte[] buffer = new byte[1024];
                while ((byteRead = fileInputStream.read(buffer, 0, 1024)) != -1) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
                fileOutputStream.close();
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteFile(String filePath) {
        if (filePath == null || filePath.equals("")) return;
        File f = new File(filePath);
        if (f.exists()) f.delete();
    }
}
