/*
 * Coroutine block that receives an EmoticonInfo for an ImageLoadCallback and fills in the title
 * and artist. It then builds the list of view parameters, starting with the selected emoticon,
 * queues downloads for other emoticons of the same set and finally calls updateViews. create
 * stores the received info on a fresh copy bound to the same view, and invoke runs that copy; the
 * work finishes in one step without suspending.
 */
package com.kakao.emoticon.ui.widget;

import android.widget.TextView;

import com.kakao.emoticon.controller.DownloadDoneCoroutine;
import com.kakao.emoticon.controller.DownloadEmoticonCoroutine;
import com.kakao.emoticon.controller.EmoticonDownloader;
import com.kakao.emoticon.controller.EmoticonResourceLoader;
import com.kakao.emoticon.controller.ExecuteDownloadCoroutine;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.net.response.EmoticonInfo;

import java.util.ArrayList;

import app.emoticon.EmoticonLoadRequest;
import app.emoticon.EmoticonViewType;
import ui.holder.ItemDetailBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RelatedEmoticonLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public EmoticonInfo info;
    public final ImageLoadCallback view;

    public RelatedEmoticonLoader(final kotlin.coroutines.Continuation continuation, final ImageLoadCallback view) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        RelatedEmoticonLoader relatedEmoticonLoader = new RelatedEmoticonLoader(completion, this.view);
        // The value must be an EmoticonInfo or null; any other type fails this cast.
        relatedEmoticonLoader.info = (EmoticonInfo) value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) relatedEmoticonLoader;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((RelatedEmoticonLoader) (Object) this.create(value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        EmoticonInfo info = this.info;
        ImageLoadCallback view = this.view;
        view.emoticonInfo = info;
        ItemDetailBinding titleBinding = view.binding;
        // binding must be initialized before this runs; otherwise an
        // UninitializedPropertyAccessException is thrown.
        if (titleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView tvEmoticonTitle = titleBinding.tvEmoticonTitle;
        Intrinsics.checkNotNullExpressionValue(tvEmoticonTitle, "binding.tvEmoticonTitle");
        EmoticonInfo titleInfo = view.emoticonInfo;
        // A null info sets the title to empty text here, but the count lookup below then fails
        // checkNotNull, so a null info never reaches updateViews.
        String title = titleInfo == null ? null : titleInfo.getTitle();
        tvEmoticonTitle.setText(title);
        ItemDetailBinding artistBinding = view.binding;
        if (artistBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView tvEmoticonArtist = artistBinding.tvEmoticonArtist;
        Intrinsics.checkNotNullExpressionValue(tvEmoticonArtist, "binding.tvEmoticonArtist");
        EmoticonInfo artistInfo = view.emoticonInfo;
        String artist = artistInfo == null ? null : artistInfo.getArtist();
        tvEmoticonArtist.setText(artist);
        ArrayList viewParams = view.viewParams;
        EmoticonViewParam emoticonViewParam = view.viewParam;
        // The selected emoticon is added first and is not downloaded here; view.viewParam must be
        // non-null.
        Intrinsics.checkNotNull(emoticonViewParam);
        EmoticonViewParam selectedParam = view.createViewParam(emoticonViewParam.resourceId);
        viewParams.add(selectedParam);
        EmoticonInfo currentInfo = view.emoticonInfo;
        Intrinsics.checkNotNull(currentInfo);
        int count = currentInfo.getEmoticonCount();
        // Resource ids run from 1 to getEmoticonCount(); a count of 0 or less skips the loop and
        // leaves only the selected entry.
        int index = 1;
        if(index <= count) {
            // Queue downloads for up to five emoticons of the set, skipping the selected one
            while(true) {
                EmoticonViewParam currentParam = view.viewParam;
                Intrinsics.checkNotNull(currentParam);
                // E.g. with an empty list beforehand, count 24 and selected id 3, ids 1, 2, 4 and
                // 5 are added; the list then holds five entries and the loop stops, so four
                // downloads are launched.
                if (index != currentParam.resourceId) {
                    EmoticonViewParam nextParam = view.createViewParam(index);
                    viewParams.add(nextParam);
                    EmoticonResourceLoader emoticonResourceLoader = EmoticonResourceLoader.INSTANCE;
                    Intrinsics.checkNotNull(nextParam);
                    emoticonResourceLoader.getClass();
                    EmoticonLoadRequest emoticonLoadRequest = new EmoticonLoadRequest(nextParam, EmoticonViewType.EMOTICON);
                    EmoticonDownloader.launch(EmoticonDownloader.INSTANCE, new ExecuteDownloadCoroutine(emoticonLoadRequest, null), new DownloadEmoticonCoroutine(null, null), new DownloadDoneCoroutine(null, null));
                    // The size check follows an add, so it can only end the loop right after a new
                    // entry; reaching the last id ends it through the index check below.
                    if (viewParams.size() == 5) {
                        break;
                    }
                }
                if(index == count) {
                    break;
                }
                ++index;
            }
        }
        view.updateViews();
        return Unit.INSTANCE;
    }
}
