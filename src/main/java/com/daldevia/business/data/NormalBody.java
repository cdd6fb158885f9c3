/*
 * Holds one image string, set once in the constructor, with no getter.
 */
package com.daldevia.business.data;

/**
 * 图片识别服务的请求体：Base64 编码的图片
 */
public class NormalBody {

    private final String image;

    public NormalBody(String image) {
        this.image = image;
    }
}
