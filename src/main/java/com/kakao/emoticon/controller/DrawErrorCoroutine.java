package com.kakao.emoticon.controller;

import com.kakao.rensario.image.lib.ImageTarget;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;

import um.b0_2;

/**
 * Shows a not-found placeholder background on the target.
 */
@dm.e_2(c = "com.kakao.emoticon.controller.EmoticonResourceLoader$drawError$2", f = "EmoticonResourceLoader.kt", l = {}, m = "invokeSuspend")
public final class DrawErrorCoroutine extends dm.i_2 implements jm.p_2 {
    public final ImageTarget target;
    public b0_2 scope;

    public DrawErrorCoroutine(ImageTarget emoticonImageTarget, bm.d_2 continuation) {
        super(2, continuation);
        this.target = emoticonImageTarget;
    }

    @Override
    public final bm.d_2 create(Object obj, bm.d_2 continuation) {
        km.k_2.f("completion", continuation);
        DrawErrorCoroutine drawErrorCoroutine = new DrawErrorCoroutine(target, continuation);
        drawErrorCoroutine.scope = (b0_2) obj;
        return drawErrorCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawErrorCoroutine) create(obj, (bm.d_2) obj2)).invokeSuspend(xl.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        cm.a_2 coroutineSingletons = cm.a_2.COROUTINE_SUSPENDED;
        xl.f_2.b(obj);
        ImageTarget imageTarget = target;
        // Only an EmoticonView tagged "EmoticonPreview" gets the plain placeholder. Every other
        // target gets the padded variant.
        if (imageTarget instanceof EmoticonView && ((EmoticonView)imageTarget).getTag() != null && km.k_2.a("EmoticonPreview", ((EmoticonView)imageTarget).getTag())) {
            imageTarget.setBackgroundResource(R.drawable.emoticon_not_found);
        } else {
            imageTarget.setBackgroundResource(R.drawable.emoticon_not_found_padding);
        }
        return xl.i_2.a;
    }
}
