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
