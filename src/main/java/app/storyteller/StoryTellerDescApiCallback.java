/*
 * Fills StoryTellerDescActivity from a StoryTellerIntro response. On success it hides the retry
 * controller, shows the content layout, hides the loading view, and sets the title and description
 * TextViews from the intro's decorated title and text lists. On failure it hides both the content
 * and the loading view and shows the retry controller's error state. afterApiResult clears the
 * activity's dataRequested flag.
 */
package app.storyteller;

import android.view.View;
import android.widget.TextView;

import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.response.StoryTellerIntro;
import com.kakao.story.ui.storyteller.StoryTellerDescActivity;

import app.api2.ApiCallback;
import app.feed.ui.EmptyErrorViewHolder;
import app.ui.binding.StoryTellerDescBinding;

import java.util.List;

public final class StoryTellerDescApiCallback extends ApiCallback {

    public final StoryTellerDescActivity activity;

    public StoryTellerDescApiCallback(StoryTellerDescActivity storyTellerDescActivity) {
        this.activity = storyTellerDescActivity;
    }

    @Override
    public final void afterApiResult(int t, Object obj) {
        // The flag is reset here instead of in either outcome handler, so it does not stay set
        // after a failure, provided afterApiResult runs.
        this.activity.dataRequested = false;
    }

    @Override
    public final void onApiNotSuccess(int t, Object obj) {
        StoryTellerDescActivity descActivity = this.activity;
        StoryTellerDescBinding binding = descActivity.binding;
        // The content and the loading view are both hidden, so the error view takes their place.
        binding.contentLayout.setVisibility(View.GONE);
        StoryTellerDescBinding binding2 = descActivity.binding;
        binding2.loadingView.setVisibility(View.GONE);
        EmptyErrorViewHolder emptyErrorViewHolder = descActivity.retryController;
        // retryController may be null; in that case a failure leaves both views hidden and shows
        // no error.
        if (emptyErrorViewHolder != null) {
            emptyErrorViewHolder.showError(null);
        }
    }

    @Override
    public final void onApiSuccess(Object obj) {
        StoryTellerIntro storyTellerIntro = (StoryTellerIntro) obj;
        StoryTellerDescActivity descActivity = this.activity;
        EmptyErrorViewHolder emptyErrorViewHolder = descActivity.retryController;
        // This is null-checked as in the failure path; without a controller, the content is still
        // shown.
        if (emptyErrorViewHolder != null) {
            emptyErrorViewHolder.hideView();
        }
        StoryTellerDescBinding binding = descActivity.binding;
        binding.contentLayout.setVisibility(View.VISIBLE);
        StoryTellerDescBinding binding2 = descActivity.binding;
        binding2.loadingView.setVisibility(View.GONE);
        StoryTellerDescBinding binding3 = descActivity.binding;
        // A null response passes null lists to the decorator instead of returning early, so the
        // views are still made visible.
        List<DecoratorModel> title = storyTellerIntro != null ? storyTellerIntro.getTitle() : null;
        StoryTellerDescBinding binding4 = descActivity.binding;
        TextView textView = binding4.titleView;
        // The same decorator call is used for the title and the description, each with its own
        // TextView and the same null and false arguments.
        CharSequence decoratedText = DecoratorModel.getTitleDecoratedTextForTextView(descActivity, title, textView, null, false);
        binding3.titleView.setText(decoratedText);
        StoryTellerDescBinding binding5 = descActivity.binding;
        List<DecoratorModel> texts = storyTellerIntro != null ? storyTellerIntro.getTexts() : null;
        StoryTellerDescBinding binding6 = descActivity.binding;
        TextView textView2 = binding6.descriptionView;
        CharSequence decoratedText2 = DecoratorModel.getTitleDecoratedTextForTextView(descActivity, texts, textView2, null, false);
        binding5.descriptionView.setText(decoratedText2);
    }
}
