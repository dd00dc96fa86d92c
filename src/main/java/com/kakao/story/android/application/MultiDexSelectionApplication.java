/*
 * An empty Application subclass that adds no behavior of its own.
 */
package com.kakao.story.android.application;

import android.app.Application;

public class MultiDexSelectionApplication extends Application {

}
