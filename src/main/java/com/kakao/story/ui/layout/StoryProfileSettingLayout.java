/*
 * Drives a profile setup screen where the user types a name, can open or toggle a promotions
 * agreement, and completes. The constructor inflates and validates the layout. It then wires a
 * text watcher that enables the complete button only for a non-empty name, a retry view built on a
 * view stub, and click handlers for the link, the agreement row and the complete button.
 * setLayoutVisible and setRetryVisibility switch between the content area and the retry state, and
 * the screen uses no event bus.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;

import views.ViewFinder;
import binding.StoryProfileSettingLayoutBinding;
import actions.RedoClickListener;
import adapter.FriendSendClickListener;
import kotlin.jvm.internal.Intrinsics;
import helper.EmptyStateHelper;

public final class StoryProfileSettingLayout extends BaseLayout<StoryProfileSettingLayoutBinding> {
    /**
     * Wraps the vs_retry stub; setRetryVisibility(true) shows it in place of the content area.
     */
    public final EmptyStateHelper retryView;
    public String name;
    /**
     * Assigned only after the superclass constructor returns, so nothing run by that constructor
     * can reach it.
     */
    public final ProfileSettingListener listener;

    public StoryProfileSettingLayout(Context context, ProfileSettingListener listener) {
        super(context, inflateBinding(context));
        this.listener = listener;

        // Only onTextChanged acts; the other two callbacks just check that their argument is
        // non-null.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                StoryProfileSettingLayoutBinding binding = getBinding();
                // The field's current text decides the state. Empty text gives the default
                // typeface and a disabled button; typing "a" switches to bold and enables the
                // button, and deleting it back to empty reverses both.
                CharSequence name = binding.etStoryProfileSettingName.getText();
                boolean nameIsEmpty = name == null || name.length() == 0;
                if (nameIsEmpty) {
                    binding.etStoryProfileSettingName.setTypeface(Typeface.DEFAULT);
                    binding.btStoryProfileSettingComplite.setEnabled(false);
                } else {
                    binding.etStoryProfileSettingName.setTypeface(Typeface.DEFAULT_BOLD);
                    binding.btStoryProfileSettingComplite.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        };

        StoryProfileSettingLayoutBinding binding = getBinding();
        binding.etStoryProfileSettingName.addTextChangedListener(textWatcher);
        // The stub is looked up again from the root because the binding does not keep it;
        // inflateBinding has already failed if it is absent.
        retryView = new EmptyStateHelper((ViewStub) binding.rootView.findViewById(R.id.vs_retry));
        retryView.retryListener = new RedoClickListener(16, this);

        // The link handler receives this layout, the agreement-row handler only the binding, and
        // the complete-button handler both.
        binding.tvLinkPromotionsAgreement.setOnClickListener(new com.google.android.material.search.e_2(16, this));
        binding.rlPromotionsAgreement.setOnClickListener(new com.google.android.material.textfield.c_2(16, binding));
        binding.btStoryProfileSettingComplite.setOnClickListener(new FriendSendClickListener(binding, 5, this));
    }

    // Inflates the screen and binds every required child view; the first missing one fails with its resource name.
    private static StoryProfileSettingLayoutBinding inflateBinding(Context context) {
        View view = androidx.activity.j_2.f("context", context, context, "layoutInflater",
                R.layout.activity_story_profile_setting, null, false);
        // The id is updated before each lookup, so the failure message below names the first
        // required view that was not found.
        int id = R.id.bt_story_profile_setting_complite;
        Button completeButton = (Button) ViewFinder.findChildViewById(R.id.bt_story_profile_setting_complite, view);
        if (completeButton != null) {
            id = R.id.cb_promotions_agreement;
            CheckBox promotionsCheckBox = (CheckBox) ViewFinder.findChildViewById(R.id.cb_promotions_agreement, view);
            if (promotionsCheckBox != null) {
                id = R.id.et_story_profile_setting_name;
                EditText nameEdit = (EditText) ViewFinder.findChildViewById(R.id.et_story_profile_setting_name, view);
                if (nameEdit != null) {
                    id = R.id.rl_contents;
                    RelativeLayout contents = (RelativeLayout) ViewFinder.findChildViewById(R.id.rl_contents, view);
                    if (contents != null) {
                        id = R.id.rl_promotions_agreement;
                        RelativeLayout promotionsAgreement =
                                (RelativeLayout) ViewFinder.findChildViewById(R.id.rl_promotions_agreement, view);
                        if (promotionsAgreement != null) {
                            id = R.id.tv_link_promotions_agreement;
                            TextView promotionsLink =
                                    (TextView) ViewFinder.findChildViewById(R.id.tv_link_promotions_agreement, view);
                            if (promotionsLink != null) {
                                id = R.id.vs_retry;
                                // The retry stub must exist but is not stored in the binding; the
                                // constructor finds it again by id.
                                if ((ViewStub) ViewFinder.findChildViewById(R.id.vs_retry, view) != null) {
                                    return new StoryProfileSettingLayoutBinding((RelativeLayout) view, completeButton,
                                            promotionsCheckBox, nameEdit, contents, promotionsAgreement,
                                            promotionsLink);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {
    }

    /**
     * INVISIBLE keeps the root's space in the layout, unlike GONE. The retry state is cleared on
     * every call, whether the screen is being shown or hidden.
     */
    public void setLayoutVisible(boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        setRetryVisibility(false);
    }

    /**
     * The content area and the retry view are kept exclusive: showing one hides the other.
     */
    public void setRetryVisibility(boolean visible) {
        if (visible) {
            getBinding().rlContents.setVisibility(View.INVISIBLE);
            retryView.show(null);
        } else {
            getBinding().rlContents.setVisibility(View.VISIBLE);
            retryView.hide();
        }
    }

    /**
     * Callbacks for the screen's owner; onComplete receives a name and an email as separate
     * strings.
     */
    public interface ProfileSettingListener {
        void onBackClick();

        void onComplete(String name, String email);

        void onPromotionsLinkClick();
    }
}
