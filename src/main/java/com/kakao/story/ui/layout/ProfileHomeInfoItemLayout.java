/*
 * Shows one line of profile-home status text chosen by a ProfileHomeInfoModel state: no posts, not
 * public, locked, or a blinded account's restriction notice. The constructor builds the binding,
 * hides the icon and renders the EMPTY state at once, so a new instance already shows the no-story
 * text until updateInfo is called again. In the BLIND state the text may hold links, and taps on
 * them come back through onUrlClicked.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ProfileHomeInfoModel;
import com.kakao.story.ui.widget.ClickableUrlSpan;
import com.kakao.story.ui.widget.SpanRespectingTextView;

import views.ViewFinder;

import binding.ProfileHomeInfoItemBinding;

import navigation.ModelWrapper;

public class ProfileHomeInfoItemLayout extends BaseLayout<ProfileHomeInfoItemBinding> implements ClickableUrlSpan.OnUrlClickListener {

    /**
     * Same view as the binding's tvInfo, kept as a field so updateInfo can reach it directly.
     */
    public final SpanRespectingTextView infoText;

    /**
     * Display states read by updateInfo; NO_EXIST_PUBLIC and CHANNEL_BLIND share one message.
     */
    public enum State {
        EMPTY,
        BLIND,
        NO_EXIST_PUBLIC,
        LOCKED,
        CHANNEL_BLIND
    }

    public ProfileHomeInfoItemLayout(Context context) {
        super(context, createBinding(context));
        this.infoText = ((ProfileHomeInfoItemBinding) getBinding()).tvInfo;
        ((ProfileHomeInfoItemBinding) getBinding()).ivInfoViewIcon.setVisibility(View.GONE);
        // Seeds the view with the EMPTY state; the model carries no restriction content, which
        // only the BLIND case reads.
        ProfileHomeInfoModel model = new ProfileHomeInfoModel(State.EMPTY, 0, null);
        updateInfo(model);
    }

    // Inflates the layout and fails if a required child view is missing.
    private static ProfileHomeInfoItemBinding createBinding(Context context) {
        int i;
        View view = LayoutInflater.from(context).inflate(R.layout.profile_home_info_item, null, false);
        // i tracks the ID being looked up, so the exception names the first missing view; for
        // example, if tv_info is absent, the message carries tv_info's resource name.
        i = R.id.iv_info_view_icon;
        ImageView ivInfoViewIcon = (ImageView) ViewFinder.findChildViewById(R.id.iv_info_view_icon, view);
        if (ivInfoViewIcon != null) {
            i = R.id.tv_info;
            SpanRespectingTextView tvInfo = (SpanRespectingTextView) ViewFinder.findChildViewById(R.id.tv_info, view);
            if (tvInfo != null) {
                return new ProfileHomeInfoItemBinding((RelativeLayout) view, ivInfoViewIcon, tvInfo);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * No event-bus subscriptions are kept, so both registration calls do nothing and hasObserver
     * reports false.
     */
    @Override
    public final boolean hasObserver() { return false; }
    @Override
    public final void registerEventBus() { }
    @Override
    public final void unRegisterEventBus() { }

    public final void updateInfo(ProfileHomeInfoModel model) {
        State state = model.getState();
        switch (state) {
            case BLIND:
                // Leaves the current text as it is, rather than clearing it, when there is no
                // restriction content, text view or context.
                if (state != State.BLIND || model.getRestrictionContent() == null || this.infoText == null || getContext() == null) {
                    return;
                }
                // Restriction notices can span many lines, so extra line spacing is added and the
                // line cap is lifted.
                this.infoText.setLineSpacing(getContext().getResources().getDimension(R.dimen.story_account_restriction_text_margin), 1.0f);
                this.infoText.setMaxLines(Integer.MAX_VALUE);
                TextView textView = this.infoText;
                // The decorated text is built with this layout as the URL click listener, which
                // routes link taps to onUrlClicked.
                textView.setText(DecoratorModel.getDecoratedTextForTextView(getContext(), model.getRestrictionContent(), DecoratorModel.ViewTypeForDeco.FULL_VIEW, textView, this));
                return;
            case EMPTY:
                // The plain states wrap a single string in a SpannableStringBuilder; they keep
                // whatever line spacing and max lines an earlier BLIND call set.
                String infoString = getContext().getString(R.string.text_no_story);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(infoString);
                this.infoText.setText(builder);
                return;
            case NO_EXIST_PUBLIC:
            case CHANNEL_BLIND:
                String infoString2 = getContext().getString(R.string.text_no_exist_public);
                SpannableStringBuilder builder2 = new SpannableStringBuilder();
                builder2.append(infoString2);
                this.infoText.setText(builder2);
                return;
            case LOCKED:
                String infoString3 = getContext().getString(R.string.private_user_please_request_friend);
                SpannableStringBuilder builder3 = new SpannableStringBuilder();
                builder3.append(infoString3);
                this.infoText.setText(builder3);
                return;
            default:
                return;
        }
    }

    /**
     * Opens a tapped link through a ModelWrapper built from the story page that hosts this layout.
     */
    @Override
    public final void onUrlClicked(View view, String url) {
        new ModelWrapper(getStoryPage()).openUrl(url);
    }
}
