/*
 * Text button that shows the friendship state through its label, background and text colour, each
 * configurable from XML. The constructor reads a size flag and per-state backgrounds and colours
 * from the styleable. A resolved purple is the colour fallback, and a transparent ColorDrawable is
 * the fallback for the normal background. setRelation picks its label from two-column tables by
 * size and falls back to btn_friend_accept_selector when the received or sent background is
 * missing. As with the image variant, the FriendButtonPresenter is created lazily and clicks pass
 * through a ViewClickDispatcher.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.kakao.story.R;
import com.kakao.story.data.response.ViewableData;

import compat.ColorResources;
import app.feed.activity.ViewClickDispatcher;
import kotlin.Lazy;
import app.resources.StyleableIds;

import java.util.ArrayList;
import java.util.List;
import kotlin.LazyKt;

public final class FriendshipTextButton extends AppCompatButton implements ProfileView {


    public final Lazy<FriendButtonPresenter> presenterLazy;

    public final ArrayList clickListeners = new ArrayList<>();

    /**
     * Each label array is indexed by button size: element 0 for SHORT, element 1 for LONG.
     */
    public final int[] requestTexts = new int[]{R.string.label_friendship_button_request, R.string.friends_request_btn_text};

    public final int[] receivedTexts = new int[]{R.string.receive_friend, R.string.receive_friend_profile_home};

    public final int[] cancelTexts = new int[]{R.string.label_friendship_button_cancel, R.string.now_requesting_friend};

    public ButtonSize buttonSize;
    /**
     * Null when the attribute is absent; setRelation then uses a drawable resource instead.
     */
    public Drawable sentBackground;
    public int sentTextColor;
    public Drawable receivedBackground;
    public int receivedTextColor;
    public Drawable normalBackground;
    public int normalTextColor;


    public FriendshipTextButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendshipTextButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenterLazy = LazyKt.lazy(() -> {
            DialogHolder2 model = new DialogHolder2(context);
            return new FriendButtonPresenter(this, model);
        });

        // reading the field initializes the color helper class
        Object colorResources = ColorResources.INSTANCE;
        // Despite its name, this holds the resolved colour value, and it is the default for all
        // three text colours.
        int fallbackTextColorResId = ColorResources.ColorResolver.resolve(context, R.color.purple);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FRIENDSHIP_TEXT_BUTTON);
            // Styleable index 6: 0 selects SHORT and any other value LONG. When attrs is null none
            // of these fields is set, so buttonSize stays null and setRelation uses the LONG
            // column.
            buttonSize = (a.getInt(6, 0) == 0 ? ButtonSize.SHORT : ButtonSize.LONG);

            sentBackground = a.getDrawable(4);
            sentTextColor = a.getColor(5, fallbackTextColorResId);

            receivedBackground = a.getDrawable(2);
            receivedTextColor = a.getColor(3, fallbackTextColorResId);

            Drawable bg = a.getDrawable(0);
            if (bg == null) {
                bg = new ColorDrawable(ColorResources.ColorResolver.resolve(context, R.color.transparent));
            }

            normalBackground = bg;
            normalTextColor = a.getColor(1, fallbackTextColorResId);

            a.recycle();
        }

        View view = getView();
        if (view != null) {
            view.setOnClickListener(new ViewClickDispatcher(10, this));
        }

        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
    }

    @Override
    public FriendButtonPresenter getPresenter() {
        return this.presenterLazy.getValue();
    }

    @Override
    public final void setRelation(final FriendState type, final String displayName) {
        int index;
        // Example: with LONG, index 1 is chosen, so NONE shows friends_request_btn_text instead of
        // label_friendship_button_request.
        if (buttonSize == ButtonSize.SHORT) index=0; else index=1;
        switch (type) {
            case NONE:
                setBackgroundDrawable(normalBackground);
                setText(requestTexts[index]);
                setTextColor(normalTextColor);
                break;
            case RECEIVED_REQUEST:
                Drawable received = receivedBackground;
                if (received != null) {
                    setBackgroundDrawable(received);
                } else {
                    setBackgroundResource(R.drawable.btn_friend_accept_selector);
                }

                setText(receivedTexts[index]);
                setTextColor(receivedTextColor);
                break;
            case SENT_REQUEST:
                // The sent text colour is applied whether the background comes from XML or from
                // the fallback selector.
                int sentColor = sentTextColor;
                Drawable sent = sentBackground;
                if (sent != null) {
                    setBackgroundDrawable(sent);
                    setTextColor(sentColor);
                } else {
                    setBackgroundResource(R.drawable.btn_friend_accept_selector);
                    setTextColor(sentColor);
                }

                setText(cancelTexts[index]);
                break;
            // Other states change nothing visible, but the content description below is still
            // updated.
            default:
                break;
        }
        // Builds the accessibility label from displayName through a_2.n and appends the talkback
        // button suffix.
        setContentDescription(android.support.v4.media.session.a_2.n(displayName)
                .append(getContext().getResources().getString(R.string.ko_talkback_description_button)).toString());
    }

    @Override public List<OnClickListener> getOnClickListeners() {
        return clickListeners;
    }

    public void setIid(String iid) {
        getPresenter().setMessage(iid);
    }

    public void setViewableDataType(final ViewableData.Type value) {
        getPresenter().changeViewType(value);
    }

    public enum ButtonSize {
        SHORT,
        LONG,
    }
}
