package com.kakao.emoticon.controller;

import android.widget.ImageView;

import um.b0_2;

/**
 * Sets a background resource on the view and clears its foreground image.
 */
@dm.e_2(c = "com.kakao.emoticon.controller.EmoticonResourceLoader$drawBackgroundRes$2", f = "EmoticonResourceLoader.kt", l = {}, m = "invokeSuspend")
public final class DrawBackgroundCoroutine extends dm.i_2 implements jm.p_2 {

    public final int resId;

    public final ImageView view;

    public b0_2 scope;

    public DrawBackgroundCoroutine(ImageView imageView, int i, bm.d_2 continuation) {
        super(2, continuation);
        this.view = imageView;
        this.resId = i;
    }

    @Override
    public final bm.d_2 create(Object obj, bm.d_2 continuation) {
        km.k_2.f("completion", continuation);
        DrawBackgroundCoroutine drawBackgroundCoroutine = new DrawBackgroundCoroutine(view, resId, continuation);
        drawBackgroundCoroutine.scope = (b0_2) obj;
        return drawBackgroundCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawBackgroundCoroutine) create(obj, (bm.d_2) obj2)).invokeSuspend(xl.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        cm.a_2 coroutineSingletons = cm.a_2.COROUTINE_SUSPENDED;
        xl.f_2.b(obj);
        int i = resId;
        ImageView imageView = view;
        imageView.setBackgroundResource(i);
        // Resource id 0 removes the image drawable so only the background shows.
        imageView.setImageResource(0);
        return xl.i_2.a;
    }
}
