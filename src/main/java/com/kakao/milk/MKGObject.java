/*
 * Object kinds, from scene layers to particle emitters; COUNT's ordinal is 10.
 */
package com.kakao.milk;

public enum MKGObject {
    SCENE_BACKGROUND,
    SCENE_DEPTH_MASK,
    SCENE_NORMAL,
    SCENE_FOREGROUND,
    SCENE_FRAME,
    SCENE_NODE,
    MESH,
    CAMERA,
    LIGHT,
    PARTICLE_EMITTER,
    COUNT
}
