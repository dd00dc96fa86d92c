package com.kakao.emoticon.controller;

import emoticon2.EmoticonDialogCallback;

/**
 * Notifies the optional dialog callback through onDismiss.
 */
@dm.e_2(c = "com.kakao.emoticon.controller.EmoticonResourceLoader$executeDownloadEmoticon$2", f = "EmoticonResourceLoader.kt", l = {}, m = "invokeSuspend")
public final class DownloadEmoticonCoroutine extends dm.i_2 implements jm.p_2 {

    public final EmoticonDialogCallback callback;

    public DownloadEmoticonCoroutine(EmoticonDialogCallback emoticonDialogCallback, bm.d_2 continuation) {
        super(2, continuation);
        this.callback = emoticonDialogCallback;
    }

    @Override
    public final bm.d_2 create(Object obj, bm.d_2 continuation) {
        km.k_2.f("completion", continuation);
        DownloadEmoticonCoroutine downloadEmoticonCoroutine = new DownloadEmoticonCoroutine(callback, continuation);
        ((Boolean) obj).booleanValue();
        return downloadEmoticonCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadEmoticonCoroutine) create(obj, (bm.d_2) obj2)).invokeSuspend(xl.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        cm.a_2 coroutineSingletons = cm.a_2.COROUTINE_SUSPENDED;
        xl.f_2.b(obj);
        EmoticonDialogCallback emoticonDialogCallback = callback;
        // A null callback skips notification.
        if (emoticonDialogCallback != null) {
            emoticonDialogCallback.onDismiss();
        }
        return xl.i_2.a;
    }
}
