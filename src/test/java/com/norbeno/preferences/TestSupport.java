/*
 * Gives each test its own temporary properties file with the given lines, points
 * Utils.PROPERTIES_PATH at it and reloads the lines, so the device path is never touched.
 */
package com.norbeno.preferences;

import com.norbeno.preferences.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** Writes a properties file for a test and points Utils at it. */
public class TestSupport {

    public static File writeProperties(String... lines) {
        try {
            File file = File.createTempFile("properties", ".conf");
            // The file is removed when the JVM exits, not when the test ends.
            file.deleteOnExit();
            Files.write(file.toPath(), Arrays.asList(lines));
            Utils.PROPERTIES_PATH = file.getPath();
            // Without this reload, Utils would still hold the previous file's lines in memory.
            Utils.refreshProperties();
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
