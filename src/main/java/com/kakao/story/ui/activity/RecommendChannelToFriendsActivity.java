/*
 * Shows the user's friend list under a guide naming one channel, and lets them recommend that
 * channel to a chosen friend. onCreate reads the channel name and id that Companion.getIntent put
 * in the intent and checks that each required child view exists. It then builds a
 * FriendListFragment around a TextStubRowBinding, registers that fragment as an observer of the
 * FriendStore and requests the friends to show, whose callback writes into the store. Row taps
 * come back through onGoToProfile and onInviteFriend. Inviting asks for confirmation, then sends a
 * recommend request whose callback gets the store and the profile. onDestroy removes the observer.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.followee.ProfileListItemViewHolder;
import app.api2.StoryApi;
import app.ui.binding.TextStubRowBinding;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.layout.friend.FriendSearchEditTextLayout;
import com.kakao.story.ui.widget.SideIndexer;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.util.DialogUtilsKt;
import app.ui.navigation.Navigator;
import app.api3.FriendService;
import app.feed.FriendListCallback;
import app.feed.FriendPostRecommendCallback;
import app.feed.FriendStore;
import text.StringFormatter;
import app.feed.ui.BaseLayout;
import app.feed.ui.FriendListFragment;
import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.InvitePetition)
public final class RecommendChannelToFriendsActivity extends ToolbarFragmentActivity implements
        ProfileListItemViewHolder.ProfileItemListener {
    /**
     * Holds the launch-intent factory, so callers write the same "name" and "id" extra keys that
     * onCreate reads.
     */
    public static final Companion Companion = new Companion();

    /**
     * Read from the "id" extra in onCreate (0 when absent) and sent with both the friend-list
     * request and each recommend request.
     */
    private int channelId;
    /**
     * The store is obtained through getInstance rather than created here, so the observer
     * registered in onCreate is removed again in onDestroy.
     */
    private final FriendStore model = FriendStore.Companion.getInstance();
    /**
     * Assigned only in onCreate once all views are found; every later read throws
     * UninitializedPropertyAccessException while it is still null.
     */
    private FriendListFragment layout;

    public static final class Companion {
        private Companion() {}

        /**
         * Both parameters are checked non-null; the name goes under "name" and the id under "id",
         * the keys onCreate reads back.
         */
        public final Intent getIntent(Context context, String channelName, int channelId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            Intent intent = new Intent(context, RecommendChannelToFriendsActivity.class);
            intent.putExtra("name", channelName);
            intent.putExtra("id", channelId);
            return intent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String channelName = intent.getStringExtra("name");
        // A missing extra yields 0, which is still sent to the server as the channel id.
        channelId = intent.getIntExtra("id", 0);

        View view = LayoutInflater.from(this).inflate(R.layout.recommend_channel_activity, null, false);
        // Holds the id being checked; each nested lookup advances it before the next check, so
        // falling out reports the first absent view. For example, if lv_list is absent, missingId
        // is R.id.lv_list when control reaches the throw.
        int missingId = R.id.friend_search_edit_text;
        if ((FriendSearchEditTextLayout) ViewBindings.findChildViewById(view, R.id.friend_search_edit_text) != null) {
            missingId = R.id.ll_side_indexer;
            if ((SideIndexer) ViewBindings.findChildViewById(view, R.id.ll_side_indexer) != null) {
                missingId = R.id.lv_list;
                if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.lv_list) != null) {
                    missingId = R.id.pb_loading;
                    if ((StoryLoadingProgress) ViewBindings.findChildViewById(view, R.id.pb_loading) != null) {
                        missingId = R.id.tv_recommend_channel_guide;
                        // Kept because the row binding built below needs it, unlike the views that
                        // are only checked.
                        TextView guideText = ViewBindings.findChildViewById(view, R.id.tv_recommend_channel_guide);
                        if (guideText != null) {
                            missingId = R.id.v_contents;
                            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.v_contents) != null) {
                                missingId = R.id.vg_guide;
                                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.vg_guide) != null) {
                                    missingId = R.id.vs_empty_view;
                                    ViewStub emptyViewStub = ViewBindings.findChildViewById(view, R.id.vs_empty_view);
                                    if (emptyViewStub != null) {
                                        missingId = R.id.vs_retry;
                                        if ((ViewStub) ViewBindings.findChildViewById(view, R.id.vs_retry) != null) {
                                            // The inflated root is cast to LinearLayout, so a
                                            // layout whose root is another type fails here with
                                            // ClassCastException.
                                            LinearLayout root = (LinearLayout) view;
                                            TextStubRowBinding rowBinding = new TextStubRowBinding(root, guideText,
                                                    emptyViewStub);
                                            final FriendListFragment layout = new FriendListFragment(this, rowBinding,
                                                    null);
                                            layout.enableSearch();
                                            layout.setSearchHint(R.string.text_for_search_in_friends);
                                            // The action bar may be null, in which case the title
                                            // is simply not set.
                                            ActionBar actionBar = layout.getActionBar();
                                            if (actionBar != null) {
                                                actionBar.setTitle(R.string.recommend_channel_to_story_friends);
                                            }

                                            // 대상 채널을 알려주는 가이드 표시한다.
                                            StringFormatter formatter = StringFormatter.from(getResources(),
                                                    R.string.format_recommend_channel_guide);
                                            // The channel name fills the "channel" placeholder in
                                            // the text_type0 colour; a null name becomes an empty
                                            // string so the formatter always gets a value.
                                            formatter.putColored(getResources().getColor(R.color.text_type0),
                                                    channelName == null ? "" : channelName, "channel", false);
                                            CharSequence formattedString = formatter.format();

                                            // Casts the fragment's binding back to
                                            // TextStubRowBinding to reach the guide text built
                                            // above and make it visible.
                                            TextStubRowBinding binding = (TextStubRowBinding) layout.getBinding();
                                            binding.contentText.setText(formattedString);
                                            binding.contentText.setVisibility(View.VISIBLE);

                                            // Stored before the listeners and observer are wired,
                                            // because every later step reads the field.
                                            this.layout = layout;

                                            // With the activity set here and as the adapter's
                                            // listener, row taps call onGoToProfile and
                                            // onInviteFriend below.
                                            layout.selectedSection = this;
                                            layout.getAdapter().profileItemListener = this;
                                            BaseLayout contentLayout = this.layout;
                                            // The field was assigned just above, so this check
                                            // passes and control goes on to setContentView.
                                            if (contentLayout == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("layout");
                                                throw null;
                                            }
                                            setContentView(contentLayout.getView());

                                            FriendStore model = this.model;
                                            FriendListFragment observer = this.layout;
                                            if (observer == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("layout");
                                                throw null;
                                            }
                                            // Registered before the request is sent, so results
                                            // the callback puts into the store reach the fragment.
                                            model.registerObserver(observer);

                                            // The request runs asynchronously; FriendListCallback
                                            // receives the store, not the fragment, so the list
                                            // reaches the screen only through the observer
                                            // registration.
                                            StoryApi.apiRetrofit.create(FriendService.class)
                                                    .getChannelRecommendFriends(this.channelId)
                                                    .enqueue(new FriendListCallback(model));
                                            // Reached only when every required view was found;
                                            // otherwise control falls through to the throw.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message ends with the full resource name of missingId, i.e. the first view that was
        // missing.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroy() {
        // If onCreate threw before the fragment was stored, the null check below throws
        // UninitializedPropertyAccessException instead of unregistering.
        super.onDestroy();
        FriendStore model = this.model;
        FriendListFragment observer = this.layout;
        if (observer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        model.unregisterObserver(observer);
    }

    @Override
    public void onGoToProfile(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // Opens the friend's profile by id with the DETAIL transition style.
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openEvriVex(profile.getId());
    }

    @Override
    public void onInviteFriend(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // 해당 프렌드와 채널을 추천하시겠습니까? 메시지를 팝업으로 표시하고
        // 응답이 오케이 인경우
        // 해당 프렌드에게 채널을 추천한다.

        StringFormatter formatter = StringFormatter.fromContext(getApplicationContext(),
                R.string.format_recommend_channel_confirm_message);
        // The friend's display name fills the "friend" placeholder of the confirmation text.
        formatter.put(profile.getDisplayName(), "friend");
        String message = formatter.format().toString();

        // The lambda runs only on confirmation; the title and the remaining optional arguments are
        // passed as null or false.
        DialogUtilsKt.showConfirmDialog(this, null, message, () -> {
            BaseLayout baseLayout = this.layout;
            if (baseLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layout");
                throw null;
            }
            // The waiting dialog is shown before the request is sent.
            baseLayout.showWaitingDialog();

            FriendStore model = this.model;
            int channelId = this.channelId;
            // The callback receives both the store and the invited profile.
            StoryApi.apiRetrofit.create(FriendService.class)
                    .recommendChannel(channelId, profile.getId())
                    .enqueue(new FriendPostRecommendCallback(model, profile));
        }, null, null, null, null, null, false, null, 8176);
    }
}
