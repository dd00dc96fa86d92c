/*
 * Thumbnail tile for a video clip. It inflates its layout, binds five children (a delete button,
 * the image, its frame, a duration label and a gradation view) into a ClipThumbnailBinding, and
 * then wires clicks on the tile and on the delete button. If a child is missing, a
 * NullPointerException names its id. The setters write straight to the bound image and duration
 * views, and both constructors run initViews so these views exist once the object is built.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.setting.privacy.SettingClickListener;
import app.ui.binding.ClipThumbnailBinding;
import com.kakao.story.R;

public class VideoClipThumbnailView extends FrameLayout {
    public static final int DEFAULT_INDEX;
    public ClipThumbnailBinding binding;

    public interface ThumbnailListener {
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_clip_thumbnail_view, this);
        // i tracks the id currently being looked up, so the throw can report it.
        int i = R.id.deleteBtn;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(this, i);
        if (imageView != null) {
            i = R.id.image;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(this, i);
            if (imageView2 != null) {
                i = R.id.imageFrame;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(this, i);
                if (frameLayout != null) {
                    i = R.id.tv_duration;
                    TextView textView = (TextView) ViewBindings.findChildViewById(this, i);
                    if (textView != null) {
                        i = R.id.v_gradation;
                        View gradationView = ViewBindings.findChildViewById(this, i);
                        if (gradationView != null) {
                            // The binding is built only after all five lookups succeed.
                            this.binding = new ClipThumbnailBinding(this, imageView, imageView2, frameLayout, textView, gradationView, 1);
                            // A click on the tile itself goes to a VideoClipClickListener built
                            // around this view.
                            setOnClickListener(new VideoClipClickListener(this));
                            ((ImageView) this.binding.deleteButton).setOnClickListener(new SettingClickListener(10, this));
                            // Returning here skips the throw; any null lookup falls through to it.
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName gives the failing id's resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }

    /**
     * Works only after initViews, which both constructors call.
     */
    public void setImage(Bitmap bitmap) {
        ((ImageView) this.binding.imageView).setImageBitmap(bitmap);
    }

    public void setImageResource(int i) {
        ((ImageView) this.binding.imageView).setImageResource(i);
    }

    public void setListener(ThumbnailListener thumbnailListener) {
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        ((ImageView) this.binding.imageView).setScaleType(scaleType);
    }

    /**
     * Minutes are not capped and seconds are truncated. For example, 125000 ms gives 2 and 5,
     * shown as "2:05", and 59999 ms gives "0:59".
     */
    public void setTvDuration(long durationMs) {
        String format = String.format("%d:%02d", Long.valueOf(durationMs / 60000), Long.valueOf((durationMs % 60000) / 1000));
        ((TextView) this.binding.durationView).setText(format);
    }

    static {
        DEFAULT_INDEX = 0;
    }

    public VideoClipThumbnailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public VideoClipThumbnailView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews();
    }
}
