package com.kakao.adfit.common.json;

/**
 * Node grouping the viewable and ext settings with a server URL.
 */
public class Options extends Node{
    public Viewable viewable;
    public Ext ext;
    public String serverUrl;

    Options(Class<?> clazz) {
        super(clazz);
    }

}
