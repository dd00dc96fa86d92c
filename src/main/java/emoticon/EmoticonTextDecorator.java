/*
 * Shows an emoticon inside a TextView as an image span. The constructor first sets a placeholder
 * image: the transparent icon when the emoticon's resource is already cached, and the not-found
 * image otherwise or on any error. It then wires the TextView for span clicks and attach changes,
 * registers this span weakly with the shared EmoticonCache listeners, and starts the resource
 * load. Redraws go to the supplied Callback2, or to a TextViewRefreshCallback on the view when
 * none is given. The dialog callbacks do nothing.
 */
package emoticon;

import android.os.Handler;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.TextLimits;
import app.emoticon.EmoticonViewType;
import app.emoticon.ui.SpanClickMovementMethod;
import app.cache2.CacheKey;

import com.kakao.rensario.image.lib.Callback2;
import com.kakao.emoticon.controller.EmoticonResourceLoader;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.ui.widget.AttachStateListener;
import com.kakao.emoticon.ui.widget.EmoticonImageSpan;
import com.kakao.emoticon.ui.widget.TextViewRefreshCallback;
import com.kakao.emoticon.ui.widget.ViewInvalidateCallback;
import com.kakao.story.R;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.ui.widget.DecoratorItem;
import com.kakao.story.ui.widget.ViewTypeProvider;

import emoticon2.EmoticonDialogCallback;
import callbacks.EmoticonCache;
import resource.ResourceCache;
import resource.ResourceCacheRegistry;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class EmoticonTextDecorator extends EmoticonImageSpan implements DecoratorItem, EmoticonDialogCallback, ViewTypeProvider {

    public EmoticonTextDecorator(TextView view, EmoticonViewParam viewParam, ParentInfo parentInfo, Callback2 listener) {
        int size_px = 4;
        this.size_px = size_px;
        containerChanged = true;
        missing = true;
        drawingEnabled = true;

        this.context = view.getContext();
        this.viewParam = viewParam;
        this.anchorView = view;
        this.listener = listener;

        // draw default image
        try {
            EmoticonViewType drawType = EmoticonViewType.EMOTICON;

            Intrinsics.checkNotNullParameter(viewParam, "emoticonViewParam");
            Intrinsics.checkNotNullParameter(drawType, "drawType");

            // These checks throw NullPointerException when the subtype or id is null, which the
            // catch below turns into the not-found image.
            Intrinsics.checkNotNullExpressionValue(viewParam.itemSubType, "emoticonViewParam.emoticonType");

            String emoticonId =
                    viewParam.itemId;
            Intrinsics.checkNotNullExpressionValue(emoticonId, "emoticonViewParam.emoticonId");

            // load emoticon
            int version = viewParam.itemVersion;
            int i = viewParam.resourceId;
            EmoticonResourceLoader companion = EmoticonResourceLoader.INSTANCE;
            // Builds the cache path with the version zero-padded to three digits: id "abc" and
            // version 7 give "emoticon/resources/abc/EMOTICON_007". The key pairs that path with
            // resourceId.
            String format = String.format("emoticon/resources/%s/%s_%03d", Arrays.copyOf(new Object[]{emoticonId, drawType.name(), Integer.valueOf(version)}, 3));
            CacheKey cacheKey = new CacheKey(format, i);

            companion.getClass();
            EmoticonResourceLoader.resourceCacheRegistry.getClass();
            // Caches are looked up per emoticon id; with no cache registered, the resource counts
            // as not cached.
            ResourceCache resourceCache = ResourceCacheRegistry.find(emoticonId);
            Object cachedResource = resourceCache != null ? resourceCache.get(cacheKey) : null;

            if (cachedResource != null) {
                // draw transparent
                setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_emoticon_transparent));
            } else {
                // draw not_found
                setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.emoticon_not_found_padding));
            }
        } catch (Exception e) {
            // Construction continues after any failure here, so the span is still wired and
            // loaded, only starting from the not-found image.
            e.printStackTrace();
            // draw not_found
            setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.emoticon_not_found_padding));
        }


        // parentInfo must be non-null; position and lastPosition both start at its position.
        parentGroup = parentInfo.parentGroup;

        drawingEnabled = false;
        position = parentInfo.position;
        lastPosition = parentInfo.position;

        // touch
        if (SpanClickMovementMethod.instance == null) {
            // Created once and then shared by every decorator's TextView, with a Handler on the
            // creating thread's looper.
            SpanClickMovementMethod spanClickMovementMethod = new SpanClickMovementMethod();
            SpanClickMovementMethod.instance = spanClickMovementMethod;
            spanClickMovementMethod.handler = new Handler();
        }

        SpanClickMovementMethod spanClickMovementMethod = SpanClickMovementMethod.instance;
        // Routes touches on the TextView's text to the shared movement method so spans can react
        // to clicks.
        view.setMovementMethod(spanClickMovementMethod);


        // set listener
        invalidateCallback = new ViewInvalidateCallback(view);
        view.addOnAttachStateChangeListener(new AttachStateListener(this));

        missing = false;


        // add in callback queue
        if (EmoticonCache.instance == null) {
            EmoticonCache.instance = new EmoticonCache(9);
        }
        EmoticonCache singleton = EmoticonCache.instance;
        singleton.getClass();

        // Held weakly so the shared listener list does not keep this span, or the TextView it
        // references, alive.
        WeakReference<EmoticonDialogCallback> ref = new WeakReference<>(this);
        singleton.listeners.add(ref);

        // add in load queue
        EmoticonResourceLoader.INSTANCE.getClass();
        // The load starts only after the placeholder, click handling and listener registration are
        // in place.
        EmoticonResourceLoader.loadEmoticon(this, viewParam, null);

        Callback2 callback = this.listener;
        // An explicit listener takes precedence; otherwise refreshes go straight to the TextView.
        refreshCallback = callback != null ? callback : new TextViewRefreshCallback(view);
    }

    // EmoticonDialogCallback
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onDismiss() {
    }


    @Override
    public final int getViewType() {
        // Reports TextLimits.emptyPriority, not the default priority that EmoticonDrawableSpan
        // returns.
        return TextLimits.emptyPriority;
    }

    @Override
    public final DecoratorModel.Type getType() {
        return DecoratorModel.Type.EMOTICON;
    }

    @Override
    public final Object getDecoratorId() {
        return null;
    }

}
