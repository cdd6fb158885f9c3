/*
 * Text translation response holding an error code and a list of segments; it is Serializable so it
 * can be passed as an Intent extra.
 */
package com.daldevia.business.data;

import java.io.Serializable;
import java.util.List;

/**
 * 文本翻译接口的返回
 */
public class TranslateBean implements Serializable {

    private int error_code;
    private List<TransResultBean> trans_result;

    public int getError_code() {
        return error_code;
    }

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    /**
     * 原文各段，每段一行
     */
    public String getSrcText() {
        return join(true);
    }

    /**
     * 译文各段，每段一行
     */
    public String getDstText() {
        return join(false);
    }

    private String join(boolean src) {
        StringBuilder text = new StringBuilder();
        // trans_result must be non-null; without it, both getSrcText and getDstText throw
        // NullPointerException.
        for (TransResultBean result : trans_result) {
            // A newline goes before every segment except the first: segments "a" and "b" give
            // "a\nb". The check uses the builder's length, so an empty first segment puts no
            // newline before the second.
            text.append(text.length() == 0 ? "" : "\n").append(src ? result.getSrc() : result.getDst());
        }
        return text.toString();
    }

    public static class TransResultBean implements Serializable {
        private String src;
        private String dst;

        public String getSrc() {
            return src;
        }

        public String getDst() {
            return dst;
        }
    }
}
