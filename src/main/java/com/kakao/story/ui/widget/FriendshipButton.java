/*
 * Button that shows the friendship state with another user and turns clicks into send, cancel or
 * accept requests. Styled attributes choose between two modes: an image mode, which shows the
 * state only through background drawables, and a text mode, which also sets a short or long label
 * and a text color. ButterKnife.bind fills the color fields that text mode uses. setRelationship
 * maps a Relation to one of four states, and the click handler picks the listener call from the
 * state last set.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindColor;
import butterknife.ButterKnife;

import util.DensityUtil;
import com.kakao.story.R;
import app.resources.StyleableIds;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.layout.DialogHelper;

public class FriendshipButton extends Button {

    /**
     * Filled by ButterKnife.bind in the constructor; text mode uses it for every label except a
     * sent request that has a custom background.
     */
    @BindColor(R.color.text_orange)
    @SuppressWarnings("unused")
    int orangeColor;

    /**
     * Used for the sent-request label only when a custom sent-request background is set.
     */
    @BindColor(R.color.text_sub_type3)
    @SuppressWarnings("unused")
    int normalColor;

    @BindColor(R.color.text_white)
    @SuppressWarnings("unused")
    int whiteColor;

    enum DisplayMode {
        IMAGE, TEXT
    }

    enum TextLength {
        SHORT, LONG
    }

    enum FriendshipRelation {
        NONE, FRIEND, SENT_REQUEST, RECEIVED_REQUEST
    }

    public interface FriendshipListener {
        void onSendRequest();
        void onCancelRequest();
        void onAcceptRequest();
    }

    public FriendshipButton(Context context) {
        this(context, null);
    }

    public FriendshipButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FriendshipRelation relation;
    private DisplayMode displayMode;
    private TextLength textLength;
    /**
     * Each label array holds the short label at index 0 and the long one at index 1, picked by
     * textLength.
     */
    private int[] requestLabels = new int[]{R.string.label_friendship_button_request, R.string.friends_request_btn_text};
    private int[] receiveLabels = new int[]{R.string.receive_friend, R.string.receive_friend_profile_home};
    private int[] cancelLabels = new int[]{R.string.label_friendship_button_cancel, R.string.now_requesting_friend};
    private int defaultBackground = R.drawable.btn_empty_view_positive;
    /**
     * Read from styled attribute index 2; only the sent-request state in text mode uses it.
     */
    private Drawable sentRequestBackground = null;     //null: use default.

    public FriendshipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes the defaults for index values of 0 apply: IMAGE and SHORT.
        // Index 0 equal to 0 means IMAGE; any other value means TEXT.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.FRIENDSHIP_BUTTON);
            displayMode = array.getInt(0, 0) == 0 ? DisplayMode.IMAGE : DisplayMode.TEXT;
            textLength = array.getInt(1, 0) == 0 ? TextLength.SHORT : TextLength.LONG;
            // getDrawable returns null when the attribute is absent, which keeps the default
            // background in use.
            sentRequestBackground = array.getDrawable(2);
            array.recycle();
        } else {
            displayMode = DisplayMode.IMAGE;
            textLength = TextLength.SHORT;
        }

        // Has to run before setRelation in text mode, which reads the bound colors.
        ButterKnife.bind(this);

        setIncludeFontPadding(false);

        switch (displayMode) {
            case IMAGE:
                // Image mode starts with a clear background until a relation sets one.
                setBackgroundResource(android.R.color.transparent);
                break;
            case TEXT:
                setGravity(Gravity.CENTER);
                setMinWidth(DensityUtil.dpToPx(48));
                setMinHeight(DensityUtil.dpToPx(30));
                break;
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing before setRelationship and setListener have both been called;
                // the FRIEND state also does nothing, since no case handles it.
                if (relation == null || l == null) {
                    return;
                }

                switch (relation) {
                    case NONE:
                        l.onSendRequest();
                        break;
                    case SENT_REQUEST:
                        // Cancelling asks the user to confirm first; the listener is called only
                        // from the dialog's confirm action.
                        DialogHelper.showConfirmDialog(-1, R.string.message_for_cancel_friend, new Runnable() {
                            @Override
                            public void run() {
                                l.onCancelRequest();
                            }
                        }, null);
                        break;
                    case RECEIVED_REQUEST:
                        l.onAcceptRequest();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setRelationship(Relation relationship) {
        // Checks friend, then sent, then received, so a relation that reports more than one takes
        // the first match; relationship must not be null.
        relation =
                relationship.isFriend() ? FriendshipRelation.FRIEND :
                        relationship.isSentRequest() ? FriendshipRelation.SENT_REQUEST :
                                relationship.isReceivedReqeust() ? FriendshipRelation.RECEIVED_REQUEST :
                                        FriendshipRelation.NONE;
        setRelation(relation);
    }

    private void setRelation(FriendshipRelation relation) {
        this.relation = relation;

        // In both modes, FRIEND falls to the default case and leaves the current background and
        // text unchanged.
        if (displayMode == DisplayMode.IMAGE) {
            switch (relation) {
                case NONE:
                    setBackgroundResource(R.drawable.btn_friend_request_selector);
                    break;
                case SENT_REQUEST:
                    setBackgroundResource(R.drawable.btn_friend_requested_selector);
                    break;
                case RECEIVED_REQUEST:
                    setBackgroundResource(R.drawable.btn_friend_received_selector);
                    break;
                default:
                    break;

            }
        } else if (displayMode == DisplayMode.TEXT) {

            // 0 picks the short labels and 1 the long ones from the arrays above.
            int labelIndex = (textLength == TextLength.SHORT) ? 0 : 1;

            switch (relation) {
                case NONE:
                    setBackgroundResource(R.drawable.btn_friend_accept_selector);
                    setText(requestLabels[labelIndex]);
                    setTextColor(orangeColor);
                    break;
                case SENT_REQUEST:
                    // A custom sent-request background comes with the normal text color; without
                    // one, the state uses the same background and orange color as the others, and
                    // only the label differs.
                    if (sentRequestBackground != null) {
                        setBackgroundDrawable(sentRequestBackground);
                        setTextColor(normalColor);
                    } else {
                        setBackgroundResource(R.drawable.btn_friend_accept_selector);
                        setTextColor(orangeColor);
                    }
                    setText(cancelLabels[labelIndex]);
                    break;
                case RECEIVED_REQUEST:
                    setBackgroundResource(R.drawable.btn_friend_accept_selector);
                    setText(receiveLabels[labelIndex]);
                    setTextColor(orangeColor);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Set after construction; the click handler and the confirm dialog read it at the moment they
     * run.
     */
    private FriendshipListener l;

    public void setListener(FriendshipListener l) {
        this.l = l;
    }
}
