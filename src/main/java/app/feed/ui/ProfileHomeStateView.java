/*
 * Shows the profile home's state message in a span-aware text view. showState picks a string for
 * each state: one text for EMPTY, a shared text for NO_EXIST_PUBLIC and CHANNEL_BLIND, and a
 * friend-request text for LOCKED. For BLIND it instead renders the restriction content as
 * decorated text, and hashtag taps in that text open a browser through a Navigator.
 */
package app.feed.ui;

import java.util.List;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import binding.RootViewProvider;
import app.ui.binding.SpanTextBinding;
import app.ui.navigation.Navigator;

import com.kakao.story.R;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ProfileHomeInfoModel;
import com.kakao.story.ui.widget.ColoredHashtagSpan;
import com.kakao.story.ui.widget.SpanRespectingTextView;

public final class ProfileHomeStateView extends BaseLayout<SpanTextBinding> implements ColoredHashtagSpan.ColoredHashtagClickListener {
    public enum ProfileHomeState {
        EMPTY, BLIND, NO_EXIST_PUBLIC, LOCKED, CHANNEL_BLIND
    }

    public ProfileHomeStateView(Context context, SpanTextBinding viewBinding) {
        super(context, viewBinding);
    }

    /**
     * Not set in this class. It must be assigned before showState, because the non-BLIND paths
     * call setText on it without a null check.
     */
    public SpanRespectingTextView stateTextView;

    @Override
    public final void onHashtagSelected(View view, String tag) {
        // The selected tag text is passed straight to openBrowser.
        Navigator navigator = new Navigator(getStoryPage());
        navigator.openBrowser(tag);
    }

    public final void showState(ProfileHomeInfoModel profileHomeInfoModel) {
        // A null state makes the enum switch throw a NullPointerException.
        ProfileHomeState state = profileHomeInfoModel.getState();
        // A fresh builder is made on each call, so the text view's content is replaced rather than
        // appended to.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String str = null;
        switch (state) {
            case EMPTY:
                str = getContext().getString(R.string.text_no_story); break;
            case NO_EXIST_PUBLIC:
            case CHANNEL_BLIND:
                str = getContext().getString(R.string.text_no_exist_public); break;
            case BLIND: {
                List<DecoratorModel> restrictionContent = profileHomeInfoModel.getRestrictionContent();
                // The state check repeats the case label and always holds. If the restriction
                // content, the text view or the context is missing, the text view is left as it
                // was.
                if (state == ProfileHomeState.BLIND && restrictionContent != null && stateTextView != null && getContext() != null) {
                    // Unlimited lines plus the extra line spacing let a long restriction notice
                    // show in full.
                    stateTextView.setLineSpacing(getContext().getResources().getDimension(R.dimen.story_account_restriction_text_margin), 1.0f);
                    stateTextView.setMaxLines(Integer.MAX_VALUE);
                    stateTextView.setText(
                            DecoratorModel.getDecoratedTextForTextView(getContext(), restrictionContent, DecoratorModel.ViewTypeForDeco.FULL_VIEW, stateTextView, this)
                    );
                }
                // Returns early so the plain-text step below cannot overwrite the decorated text.
                return;
            }
            case LOCKED: {
                str = getContext().getString(R.string.private_user_please_request_friend);
            }
                break;
        }
        if (str != null) {
            spannableStringBuilder.append(str);
            stateTextView.setText(spannableStringBuilder);
        }
    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    @Override
    public final boolean hasObserver() {
        return false;
    }
}
