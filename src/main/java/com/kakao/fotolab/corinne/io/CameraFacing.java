/*
 * Maps camera facing codes to constants: 1 is FRONT, 0 is BACK, and fromFacing throws
 * IllegalArgumentException for any other code.
 */
package com.kakao.fotolab.corinne.io;

public enum CameraFacing {
    FRONT(1),
    BACK(0);

    public int facing;

    CameraFacing(int facing) {
        this.facing = facing;
    }

    public static CameraFacing fromFacing(int facing) {
        switch (facing) {
            case 1:
                return CameraFacing.FRONT;
            case 0:
                return CameraFacing.BACK;
            default:
                throw new IllegalArgumentException("Invalid facing : " + facing);
        }
    }

    public int getFacing() {
        return facing;
    }
}
