/*
 * Shows the storyteller intro page. The layout is inflated and each required view is checked; then
 * a binding is built and set as content. The content is hidden behind a progress indicator while
 * the intro is requested asynchronously. The request's callback receives this activity, and a
 * retry view holder is wired to a click dispatcher bound to it.
 */
package com.kakao.story.ui.storyteller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import androidx.viewbinding.ViewBindings;
import app.api2.ServiceLocator;
import app.api2.StoryApi;
import app.ui.binding.StoryTellerDescBinding;
import app.feed.activity.ViewClickDispatcher;
import app.api3.StoryTellerService;
import app.storyteller.StoryTellerDescApiCallback;
import app.feed.ui.EmptyErrorViewHolder;

import com.kakao.story.R;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import java.util.List;

@PageCodeTag(LogPageType.StorytellerIntro)
public final class StoryTellerDescActivity extends ToolbarFragmentActivity{
    public static final int DEFAULT_POSITION = 0;

    /**
     * The page that explains storytellers.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, StoryTellerDescActivity.class);
    }

    /**
     * Guards the intro request; set before enqueueing so one activity instance asks at most once
     * in onCreate.
     */
    public boolean dataRequested;

    /**
     * Assigned in onCreate only after every required view was found, so it is never left partly
     * built.
     */
    public StoryTellerDescBinding binding;
    public EmptyErrorViewHolder retryController;

    @Override
    public final boolean useOverlayStatusbar() {

        return true;
    }

    @Override
    public final boolean useOverlayToolbar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then set as content further down. id tracks the lookup in
        // progress so the exception below names the missing view.
        View root = getLayoutInflater().inflate(R.layout.story_teller_desc_layout, null, false);
        int id = R.id.container;
        LinearLayout container = ViewBindings.findChildViewById(root, id);
        if (container != null) {
            id = R.id.fl_header;
            FrameLayout header = ViewBindings.findChildViewById(root, id);
            if (header != null) {
                id = R.id.pb_loading;
                StoryLoadingProgress progress = ViewBindings.findChildViewById(root, id);
                if (progress != null) {
                    id = R.id.tv_content;
                    TextView content = ViewBindings.findChildViewById(root, id);
                    if (content != null) {
                        id = R.id.tv_title;
                        TextView title = ViewBindings.findChildViewById(root, id);
                        if (title != null) {
                            id = R.id.vs_retry;
                            ViewStub retryStub = ViewBindings.findChildViewById(root, id);
                            if (retryStub != null) {
                                binding = new StoryTellerDescBinding((RelativeLayout) root, container, progress, content, title, retryStub);
                                setContentView(root);
                                ActionBar supportActionBar = getSupportActionBar();
                                if (supportActionBar != null) {
                                    supportActionBar.setHomeAsUpIndicator(R.drawable.actionbar_btn_upindicator_white); // 뒤로가기 버튼 아이콘
                                }
                                // Content starts hidden and progress visible; nothing in onCreate
                                // reverses this, so the page shows only loading until something
                                // else changes it.
                                binding.container.setVisibility(View.GONE);
                                binding.progress.setVisibility(View.VISIBLE);
                                // The retry holder wraps the retry stub from the binding; its
                                // retry clicks go to a dispatcher constructed with this activity.
                                retryController = new EmptyErrorViewHolder(binding.retryStub);
                                retryController.retryListener = new ViewClickDispatcher(9, this);
                                if (!dataRequested) {
                                    dataRequested = true;
                                    // loads ServiceLocator's static state
                                    List<String> preloaded = ServiceLocator.allowedDomains;
                                    // enqueue returns at once and runs the call in the background,
                                    // so onCreate returns while loading; the response goes to the
                                    // callback holding this activity.
                                    StoryApi.retrofit.create(StoryTellerService.class).getStoryTellerIntro().enqueue(new StoryTellerDescApiCallback(this));
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Runs only when some lookup failed; id is that view's id, and its resource name goes into
        // the exception.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
