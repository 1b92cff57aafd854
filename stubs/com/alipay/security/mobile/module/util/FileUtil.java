// Stand-in for the Alipay security SDK's file utility (only what LogCleaner calls).
package com.alipay.security.mobile.module.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {

    private FileUtil() {
    }

    /** The content of file {@code name} in {@code dir}, or null when it cannot be read. */
    public static String readFile(String dir, String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
