/*
 * A single-line name label, cut off at the end, that can show one badge to the right of the name.
 * XML attributes turn badges on and choose the badge drawables. bindName sets the text and a
 * spoken description. When either badge flag is on, it picks the birthday, vip or story_teller
 * badge in that order and hands it to setBadgeDrawable, which sizes it in dp and sets it as the
 * right compound drawable.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.StyleableIds;

import com.kakao.story.R;

import java.util.List;

import collections.CollectionUtils;
import util.DensityUtil;

public class ProfileNameTextView extends AppCompatTextView {
    public boolean showBadges;
    public boolean largeBadges;
    public int birthBadgeRes = R.drawable.ico_badge_birth_s;
    public int channelBadgeRes = R.drawable.ico_badge_channel_s;
    public int tellerBadgeRes = R.drawable.ico_badge_teller_s;

    public ProfileNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setEllipsize(TextUtils.TruncateAt.END);
        setSingleLine();
        setIncludeFontPadding(false);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.PROFILE_NAME_TEXT_VIEW);
            // The attribute indices follow StyleableIds.PROFILE_NAME_TEXT_VIEW. The small default
            // drawables remain when an attribute is absent.
            showBadges = ta.getBoolean(3, false);
            largeBadges = ta.getBoolean(4, false);
            birthBadgeRes = ta.getResourceId(0, R.drawable.ico_badge_birth_s);
            channelBadgeRes = ta.getResourceId(2, R.drawable.ico_badge_channel_s);
            tellerBadgeRes = ta.getResourceId(1, R.drawable.ico_badge_teller_s);
            ta.recycle();
        }
    }

    public final void bindName(CharSequence name, List<String> privilege, boolean showBirthday) {
        setText(name);
        setContentDescription(name +
                getContext().getString(R.string.ko_talkback_description_button));

        if (showBadges || largeBadges) {
            // The birthday badge is set first and then kept, replaced or cleared by the branches
            // below. With no birthday and neither tag, no badge remains.
            setBadgeDrawable(birthBadgeRes);
            if (showBirthday) {
                setBadgeDrawable(birthBadgeRes);
            }
            else if (CollectionUtils.containsTag("vip", privilege)) {
                setBadgeDrawable(channelBadgeRes);
            } else if (CollectionUtils.containsTag("story_teller", privilege)) {
                setBadgeDrawable(tellerBadgeRes);
            } else {
                setCompoundDrawables(null, null, null, null);
            }
        }
    }

    public final void setBadgeDrawable(final int resource) {
        Drawable badge = getResources().getDrawable(resource);
        // The badge is a 13dp square, or 18dp when largeBadges is set, with 3dp between it and the
        // text.
        int padding = DensityUtil.dpToPx(3.0F);
        int bound = DensityUtil.dpToPx(13.0F);
        if (largeBadges) {
            bound = DensityUtil.dpToPx(18.0F);
        }
        badge.setBounds(0, 0, bound, bound);
        setCompoundDrawables(null, null, badge, null);
        setCompoundDrawablePadding(padding);
    }

    /**
     * Adds 100px to the left padding.
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left + 100, top, right, bottom);
    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        // Relative padding is passed through unchanged, so only setPadding adds the offset.
        super.setPaddingRelative(start, top, end, bottom);
    }
}
