/*
 * Wraps an already-built binding as a layout holder that also serves as an image-ready callback;
 * its callbacks and event-bus hooks do nothing and it reports no observer.
 */
package app.feed.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.ui.widget.ImageReadyCallback;
import com.kakao.story.ui.widget.MoreTextView;

import app.ui.binding.MoreTextBinding;

public final class MoreTextViewHolder extends BaseLayout<MoreTextBinding> implements ImageReadyCallback {

    public LinearLayout container;

    public MoreTextView contentView;

    public TextView descriptionView;
    public AbstractVideoWidget.PlaybackListener expandListener;

    public TextView hostView;

    public Listener listener;

    public AbstractVideoWidget moreTextWidget;

    public TextView titleView;

    public interface Listener {
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onImageReady() {
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * The binding comes from the caller, so no view lookup or missing-view check happens here, and
     * the constructor fills in none of the public view fields.
     */
    public MoreTextViewHolder(Context context, MoreTextBinding binding) {
        super(context, binding);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }
}
