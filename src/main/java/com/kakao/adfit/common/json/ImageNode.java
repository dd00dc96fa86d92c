/*
 * Node describing an image by URL, width and height.
 */
package com.kakao.adfit.common.json;

public class ImageNode extends Node {
    public String url;
    public int width;
    public int height;

    public ImageNode(Class<?> clazz) {
        super(clazz);
    }

}
