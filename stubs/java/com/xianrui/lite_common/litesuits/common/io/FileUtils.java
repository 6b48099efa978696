/*
 * Stand-in for the litesuits FileUtils repackaged as com.xianrui.lite_common (not served by any
 * registry here). writeStringToFile writes a string to a file (UTF-8); copyInputStreamToFile
 * copies a stream to a file and closes the stream. Both create parent dirs.
 */
package com.xianrui.lite_common.litesuits.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void writeStringToFile(File file, String data) throws IOException {
        OutputStream out = openOutput(file);
        try {
            out.write(data.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static void copyInputStreamToFile(InputStream source, File destination) throws IOException {
        try {
            OutputStream out = openOutput(destination);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = source.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            source.close();
        }
    }

    private static OutputStream openOutput(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create directory " + parent);
        }
        return new FileOutputStream(file);
    }
}
