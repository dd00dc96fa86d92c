/*
 * Button that shows and toggles a follow state. A styled attribute picks one of two pairs of
 * background and text-color selectors. setRelation switches the label and the selected state, and
 * a click reports follow or unfollow to the listener according to the current relation.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.kakao.story.R;
import app.resources.StyleableIds;

/**
 * Follow 버튼용 커스텀
 */
public class FollowButton extends Button implements View.OnClickListener {
    public enum FollowRelation {
        NONE,
        SUBSCRIBED
    }

    private FollowRelation relation;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setGravity(Gravity.CENTER);

        boolean alternativeMode = false;

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.FOLLOW_BUTTON);
            // Index 0 of the styled attributes selects the alternative selectors; when there are
            // no attributes or it is absent, the regular pair is used.
            alternativeMode = array.getBoolean(0, alternativeMode);
            array.recycle();
        }

        if (alternativeMode) {
            setBackgroundResource(R.drawable.btn_follow_background_selector2);
            setTextColor(getContext().getResources().getColorStateList(R.color.btn_follow_textcolor_selector2));
        } else {
            setBackgroundResource(R.drawable.btn_follow_background_selector);
            setTextColor(getContext().getResources().getColorStateList(R.color.btn_follow_textcolor_selector));
        }

        // Starts unfollowed and handles its own clicks, so a click does nothing until setListener
        // is called.
        setRelation(FollowRelation.NONE);
        setOnClickListener(this);
        setIncludeFontPadding(false);
    }

    /**
     * Swaps between the same two selector pairs as the constructor, replacing the choice made from
     * attributes.
     */
    public void setHighlight(boolean highlight) {
        if (highlight) {
            setBackgroundResource(R.drawable.btn_follow_background_selector2);
            setTextColor(getContext().getResources().getColorStateList(R.color.btn_follow_textcolor_selector2));
        } else {
            setBackgroundResource(R.drawable.btn_follow_background_selector);
            setTextColor(getContext().getResources().getColorStateList(R.color.btn_follow_textcolor_selector));
        }
    }

    public interface FollowListener {
        void onFollow();

        void onUnfollow();
    }

    private FollowListener l;

    public void setListener(FollowListener l) {
        this.l = l;
    }

    public void setRelation(FollowRelation relation) {
        this.relation = relation;

        // The selectors react to the selected state: unselected offers to follow, selected shows
        // that the user is following.
        if (relation == FollowRelation.NONE) {
            setSelected(false);
            setText(R.string.confirm_recommend_to_follow_ok);
        } else if (relation == FollowRelation.SUBSCRIBED) {
            setSelected(true);
            setText(R.string.now_following);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the relation is null, as after setRelation(null), or no
        // listener is set.
        if (relation == null || l == null) {
            return;
        }

        // A click only reports the request; the label and state change only when the caller then
        // calls setRelation.
        switch (relation) {
            case NONE:
                l.onFollow();
                break;
            case SUBSCRIBED:
                l.onUnfollow();
                break;
            default:
                break;
        }
    }

}
