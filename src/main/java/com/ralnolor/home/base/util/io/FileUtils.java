/*
 * Small file helpers: make sure a directory exists, and copy one file onto another path.
 */
package com.ralnolor.home.base.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    public static void ensureDirectory(File dir) throws IOException {
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists; any other failure to create becomes an IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        // REPLACE_EXISTING overwrites an existing target instead of throwing
        // FileAlreadyExistsException.
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
