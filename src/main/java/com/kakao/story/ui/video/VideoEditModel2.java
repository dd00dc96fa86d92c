/*
 * An empty subclass of BaseModelView with no members of its own.
 */
package com.kakao.story.ui.video;

import app.ui.base.BaseModelView;

public final class VideoEditModel2 extends BaseModelView {}
