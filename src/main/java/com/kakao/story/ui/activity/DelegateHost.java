package com.kakao.story.ui.activity;

/**
 * An activity whose content view goes through a StoryActivityDelegate (BaseActivity,
 * BasePreferenceActivity). The delegate sets the view back through the Raw and Direct variants,
 * which call the platform's setContentView without coming back to the delegate.
 */
public interface DelegateHost {
    /** Sets the layout through the delegate without the content animation. */
    void bindContentView(int contentView);

    /** The platform's setContentView; the delegate's animated path ends here. */
    void setContentViewRaw(int contentView);

    /** The platform's setContentView; the delegate's bind path ends here. */
    void setContentViewDirect(int contentView);
}
