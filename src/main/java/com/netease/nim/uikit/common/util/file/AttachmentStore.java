package com.netease.nim.uikit.common.util.file;

import java.io.File;

/**
 * Local files of message attachments.
 */
public class AttachmentStore {

    /** True when path names an existing file; false for a null or empty path. */
    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }
}
