// Stand-in for the ad SDK's Ext response node (com.kakao.adfit.common.json), whose class the first
// commit lacks: the "ext" object of a response's options, the request limits the ad server sends
// (seconds and a count, as strings), mapped by Node like the package's other nodes.
package com.kakao.adfit.common.json;

public class Ext extends Node {
    public String reqInterval;
    public String fcInterval;
    public String fcMaxCount;

    public Ext(Class<?> clazz) {
        super(clazz);
    }
}
