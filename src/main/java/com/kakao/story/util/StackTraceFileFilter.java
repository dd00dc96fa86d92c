/*
 * Accepts file names ending in .stacktrace, case-sensitively, whatever the directory.
 */
package com.kakao.story.util;

import java.io.File;
import java.io.FilenameFilter;

public final class StackTraceFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.endsWith(".stacktrace");
    }
}
