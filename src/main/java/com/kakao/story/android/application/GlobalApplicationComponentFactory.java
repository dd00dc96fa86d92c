/*
 * Supplies the component for Hilt_GlobalApplication's ApplicationComponentManager and declares no
 * members of its own.
 */
package com.kakao.story.android.application;

import app.inject.ComponentSupplier;

public final class GlobalApplicationComponentFactory implements ComponentSupplier {
}
