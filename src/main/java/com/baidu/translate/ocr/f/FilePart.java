/*
 * Immutable pairing of a file with its MIME type; the name is read from the file on each call, and
 * a null file makes getFileName throw.
 */
package com.baidu.translate.ocr.f;

import java.io.File;

/**
 * 请求中的一个文件参数
 */
public final class FilePart {
    private final File file;
    private final String mimeType;

    public FilePart(File file, String mimeType) {
        this.file = file;
        this.mimeType = mimeType;
    }

    public final File getFile() {
        return file;
    }

    public final String getFileName() {
        return file.getName();
    }

    public final String getMimeType() {
        return mimeType;
    }
}
