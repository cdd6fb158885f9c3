/*
 * Collects named string and file parameters for a request in insertion order, which LinkedHashMap
 * keeps; adding a name again replaces its value without moving it. The getters return the live
 * maps, not copies. Subclasses supply the MAC address and do the sending.
 */
package com.baidu.translate.ocr.f;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 识别请求：字符串参数和文件参数
 */
public abstract class OcrRequest {
    private final Map<String, String> stringParams = new LinkedHashMap<>();
    protected final Map<String, FilePart> fileParams = new LinkedHashMap<>();

    public final void addParam(String name, String value) {
        stringParams.put(name, value);
    }

    public final void addFile(String name, File file, String mimeType) {
        fileParams.put(name, new FilePart(file, mimeType));
    }

    public final Map<String, String> getStringParams() {
        return stringParams;
    }

    public final Map<String, FilePart> getFileParams() {
        return fileParams;
    }

    protected abstract String getMacAddress();

    public abstract void send();
}
