/*
 * Shows an activity's friend tags and location tag as two buttons in an inflated layout. bind
 * fills them from an ActivityModel, hides whichever has nothing to show, and makes the whole
 * layout GONE when neither is shown. Clicks go to an ArticleTagsListener. applyStyle switches both
 * buttons between the shared look and the default look. The postLayout attribute decides whether
 * bind hands positioning to an ArticleTagsLayoutListener on the view tree or puts the location
 * button next to the friend button itself.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import compat.ColorResources;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.WithTagModel;
import app.resources.StyleableIds;
import text.StringFormatter;
import util.DensityUtil;

import java.util.List;

public class ArticleTagsLayout extends RelativeLayout {
    /**
     * Called from the click handlers that bind installs; each call receives the activity that was
     * bound when that handler was created.
     */
    public interface ArticleTagsListener {
        void onShowWithTags(ActivityModel activity);
        void onShowLocationTags(ActivityModel activity);
    }

    public ArticleTagsListener listener;
    public Button withTagButton;
    public Button locationTagButton;
    /**
     * Both colors are resolved once in init; sharedTextColor is used while shared is true, and
     * defaultTextColor otherwise.
     */
    public int sharedTextColor;
    public int defaultTextColor;
    /**
     * clickable and postLayout come from XML attributes and are read by each bind call; shared
     * changes only through setSharedAndApply.
     */
    public boolean clickable = true;
    public boolean postLayout = false;
    public boolean shared = false;

    public ArticleTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ArticleTagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyledAttr) {
        // Inflating has to come first, because the findViewById calls and applyStyle below need
        // the two buttons that this layout provides.
        inflate(getContext(), R.layout.article_tags_layout, this);

        Object colorDefaults = ColorResources.defaults;
        sharedTextColor = ColorResources.ColorResolver.getColor(context, R.color.text_white);
        defaultTextColor = ColorResources.ColorResolver.getColor(context, R.color.text_type3);

        if (attrs != null) {
            // Attribute index 1 gives clickable (default true) and index 0 gives postLayout
            // (default false); without attrs the field initializers stay in place.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.ARTICLE_TAGS_LAYOUT, defStyledAttr, 0);
            clickable = a.getBoolean(1, true);
            postLayout = a.getBoolean(0, false);
            a.recycle();
        }

        withTagButton = (Button) findViewById(R.id.tv_with_tags);
        locationTagButton = (Button) findViewById(R.id.tv_location_tag);

        applyStyle();
    }

    /**
     * Sets the background, the left badge icon and the text color of both buttons together, so the
     * two buttons always match the current shared flag.
     */
    public final void applyStyle() {
        if (shared) {
            withTagButton.setBackgroundResource(
                    R.drawable.selector_bg_list_item_ripple_radius_5_color_fill_black_5);
            locationTagButton.setBackgroundResource(
                    R.drawable.selector_bg_list_item_ripple_radius_5_color_fill_black_5);
            withTagButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ico_badge_people_s_white, 0, 0, 0);
            locationTagButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ico_badge_place_s_white, 0, 0, 0);
            withTagButton.setTextColor(sharedTextColor);
            locationTagButton.setTextColor(sharedTextColor);
        } else {
            withTagButton.setBackgroundResource(R.drawable.selector_bg_list_item_ripple_radius_5_color_stroke_type2);
            locationTagButton.setBackgroundResource(R.drawable.selector_bg_list_item_ripple_radius_5_color_stroke_type2);
            withTagButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ico_badge_people_s, 0, 0, 0);
            locationTagButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ico_badge_place_s, 0, 0, 0);
            withTagButton.setTextColor(defaultTextColor);
            locationTagButton.setTextColor(defaultTextColor);
        }
    }

    public void setArticleTagsLayoutListener(ArticleTagsListener listener) {
        this.listener = listener;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Returns true when at least one of the two buttons ends up visible, so the caller knows
     * whether the layout takes part in layout at all.
     */
    public final boolean bind(final ActivityModel activity) {

        boolean needCheckOnGlobalLayout = false;
        boolean hasLocationTag = false;
        // The layout starts hidden and only a branch that shows a button makes it visible, so an
        // activity that is blinded or has no tags leaves it GONE.
        setVisibility(GONE);

        if (activity.getWithTagCount() == 0
                || activity.isBlinded()
                || activity.getWithTagRepresentatives().size() == 0) {
            withTagButton.setVisibility(GONE);
        } else {
            needCheckOnGlobalLayout = true;
            setVisibility(VISIBLE);
            withTagButton.setVisibility(VISIBLE);

            // One friend shows the name only; more show the first name and the count of the others
            List<WithTagModel> withTagRepresentatives = activity.getWithTagRepresentatives();
            int withTagCount = activity.getWithTagCount();
            CharSequence withTagText;
            // The size check above guarantees that get(0) has an element. For example, a count of
            // 3 gives the formatter the first display name as "name" and 2 as "num", while a count
            // of 1 uses the display name alone.
            if (withTagCount == 1) {
                withTagText = withTagRepresentatives.get(0).getDisplayName();
            } else {
                WithTagModel firstWithTag = withTagRepresentatives.get(0);
                StringFormatter formatter = StringFormatter.from(getContext(), R.string.format_with_friends_many);
                formatter.put(firstWithTag.getDisplayName(), "name");
                formatter.putNumber(withTagCount - 1, "num");
                withTagText = formatter.format();
            }
            withTagButton.setText(withTagText);

            // The content description copies the text that was just set, so accessibility services
            // read the same label that is shown.
            withTagButton.setContentDescription(withTagButton.getText());

            if (clickable) {
                // listener is read when the click happens, so a listener set after bind is still
                // reached; the lambda captures this activity and replaces any handler left by an
                // earlier bind.
                withTagButton.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onShowWithTags(activity);
                    }
                });
                withTagButton.setClickable(true);
            } else {
                withTagButton.setBackgroundResource(android.R.color.transparent);
                withTagButton.setOnClickListener(null);
                withTagButton.setClickable(false);
            }
        }

        // hasLocationTag tracks only this button and is passed on to the global layout listener
        // below.
        if (activity.getLocationTagModel() == null || activity.isBlinded()) {
            locationTagButton.setVisibility(GONE);
        } else {
            needCheckOnGlobalLayout = true;
            hasLocationTag = true;
            setVisibility(VISIBLE);
            locationTagButton.setVisibility(VISIBLE);
            locationTagButton.setText(activity.getLocationTagModel().getName());

            locationTagButton.setContentDescription(locationTagButton.getText());

            if (clickable) {
                locationTagButton.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onShowLocationTags(activity);
                    }
                });
                locationTagButton.setClickable(true);
            } else {
                locationTagButton.setBackgroundResource(android.R.color.transparent);
                locationTagButton.setOnClickListener(null);
                locationTagButton.setClickable(false);
            }
        }

        applyStyle();

        // With postLayout, positioning waits for a global layout callback that knows whether a
        // location tag exists; otherwise the location button is moved onto the top row straight
        // away.
        if (postLayout) {
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ArticleTagsLayoutListener(this, hasLocationTag));
        } else {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams)
                    locationTagButton.getLayoutParams();
            // Drops any BELOW and ALIGN_PARENT_LEFT rules, so the location button sits to the
            // right of the friend button at the top with a top margin of 0 px.
            layoutParams.removeRule(BELOW);
            layoutParams.removeRule(ALIGN_PARENT_LEFT);

            layoutParams.addRule(RIGHT_OF, withTagButton.getId());
            layoutParams.addRule(ALIGN_PARENT_TOP);
            layoutParams.topMargin = DensityUtil.dpToPx(0.0F);
            locationTagButton.setLayoutParams(layoutParams);
            // The posted runnable changes the same params object after the current message without
            // calling setLayoutParams, so removing ALIGN_PARENT_RIGHT takes effect on a later
            // layout pass.
            locationTagButton.post(
                    () -> {
                        RelativeLayout.LayoutParams inLayoutParam =
                                (RelativeLayout.LayoutParams)
                                        locationTagButton.getLayoutParams();
                        inLayoutParam.removeRule(ALIGN_PARENT_RIGHT);
                    }
            );
        }

        return needCheckOnGlobalLayout;
    }

    /**
     * Restyles immediately but does not rebind text or visibility.
     */
    public void setSharedAndApply(boolean shared) {
        this.shared = shared;
        applyStyle();
    }
}
