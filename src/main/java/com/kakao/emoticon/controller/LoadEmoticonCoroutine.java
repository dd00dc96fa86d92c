/*
 * Coroutine body that draws a finished emoticon load onto its target. create stores the pair of
 * image path and sound file. invokeSuspend checks that the target still waits for this request,
 * sets or clears sound playback, and then loads the image by type. The dialog callback is
 * dismissed whether or not anything was drawn.
 */
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kakao.rensario.image.lib.ImageFormats;
import com.kakao.rensario.image.lib.ImageTarget;
import com.kakao.emoticon.ui.widget.EmoticonImageSpan;

import common.PlayMethod;

import emoticon2.EmoticonDialogCallback;

import app.image2.EmotionLoader;

import java.io.File;

import app.emoticon.EmoticonLoadRequest;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.kakao.emoticon.controller.EmoticonResourceLoader$executeLoadEmoticon$2", f = "EmoticonResourceLoader.kt", l = {}, m = "invokeSuspend")
public final class LoadEmoticonCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ImageTarget target;

    public final EmoticonLoadRequest spec;

    public final EmoticonDialogCallback callback;

    // First is the image path and second the optional sound File; it is set only in create.
    public kotlin.Pair result;

    public LoadEmoticonCoroutine(ImageTarget emoticonImageTarget, EmoticonLoadRequest emoticonLoadRequest, EmoticonDialogCallback emoticonDialogCallback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.target = emoticonImageTarget;
        this.spec = emoticonLoadRequest;
        this.callback = emoticonDialogCallback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        LoadEmoticonCoroutine loadEmoticonCoroutine = new LoadEmoticonCoroutine(target, spec, callback, continuation);
        loadEmoticonCoroutine.result = (kotlin.Pair)obj;
        return loadEmoticonCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadEmoticonCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        kotlin.Pair loadResult = result;
        EmoticonResourceLoader emoticonResourceLoader = EmoticonResourceLoader.INSTANCE;
        String str = spec.getKey();
        emoticonResourceLoader.getClass();
        // If the key loadingKeys holds for the target differs from this request's key, the result
        // counts as stale and nothing is drawn, so newer content on the target is not overwritten.
        if (Intrinsics.areEqual((String) EmoticonResourceLoader.loadingKeys.get(target), str)) {
            File file = (File) loadResult.getSecond();
            ImageTarget imageTarget = target;
            // A null or missing sound file clears both the play method and the sound path, so a
            // reused target does not keep the sound of its previous emoticon.
            if (file == null || !file.exists()) {
                imageTarget.setPlayMethod(null);
                imageTarget.setSoundPath(null);
            } else {
                imageTarget.setPlayMethod(PlayMethod.INSTANCE);
                imageTarget.setSoundPath(file.getPath());
            }
            if (imageTarget instanceof EmoticonImageSpan && ((EmoticonImageSpan) imageTarget).drawingEnabled) {
                imageTarget.startAnimation();
            }
            // Clearing the background removes any earlier drawable, such as the not-found one set
            // by DrawErrorCoroutine, before the image is loaded.
            imageTarget.setBackgroundResource(0);
            // Branches on the raw ordinal of spec.type: 0 and 1 load as GIF, 2 as a still bitmap,
            // and 3 and 4 as WebP; any other ordinal draws no image.
            int ordinal = spec.type.ordinal();
            switch (ordinal) {
                case 1:
                case 0:
                    EmotionLoader.INSTANCE.loadImage(imageTarget, (String)loadResult.getFirst(), ImageFormats.Format.GIF, false);
                    break;
                case 2:
                    String str2 = (String) loadResult.getFirst();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The sample sizes tried are 1, 2, 4 and 8. If decoding at 8 still runs out of
                    // memory, the size becomes 16, the loop ends and bitmap stays null. A decode
                    // that returns null without an error also ends the loop.
                    options.inSampleSize = 1;
                    Bitmap bitmap = null;
                    // Retry with a larger sample size while decoding runs out of memory
                    while (options.inSampleSize <= 8) {
                        try {
                            bitmap = BitmapFactory.decodeFile(str2, options);
                            break;
                        } catch (OutOfMemoryError e) {
                            options.inSampleSize *= 2;
                        }
                    }
                    // Any animated image is cleared first, so the still bitmap (possibly null) is
                    // what the target shows.
                    imageTarget.setAnimatedImage(null);
                    imageTarget.setImageBitmap(bitmap);
                    break;
                case 4:
                case 3:
                    EmotionLoader.INSTANCE.loadImage(imageTarget, (String)loadResult.getFirst(), ImageFormats.Format.WEBP, false);
                    break;
            }
        }
        EmoticonDialogCallback emoticonDialogCallback = callback;
        if (emoticonDialogCallback != null) {
            emoticonDialogCallback.onDismiss();
        }
        return Unit.INSTANCE;
    }
}
