/*
 * Declares an empty class with no fields or methods.
 */
package com.kakao.fotolab.corinne.mesh;

public final class PlaneMeshKt {
}
