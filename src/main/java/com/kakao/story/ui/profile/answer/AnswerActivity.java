/*
 * Shows a profile's question-and-answer feed as a list, with a header row for the latest question
 * or a prompt and a question box pinned to the bottom. Callers build the launch intent with the
 * static factories or a NAVIGATE deep link. onCreate parses the profile and question ids and hands
 * them to the presenter's view listener through init. The presenter then drives the screen through
 * the AnswerContract methods. QuestionAdapter renders a QuestionFeed received through setData. Row
 * and menu taps are forwarded to the view listener as content positions or ids. Activity results
 * and several event handlers ask the listener to refresh. scrollToBottomPending is set in onCreate
 * and cleared by the adapter after one scroll to the last row.
 */
package com.kakao.story.ui.profile.answer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.constants.ImageOptions;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.data.response.ProfileQuestionAnswerResponse;
import com.kakao.story.data.response.ProfileSettingFromType;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.activity.article.ArticleDetailActivity;
import com.kakao.story.ui.common.mvp.BasePresenter;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.RecyclerItemData;
import com.kakao.story.ui.common.recyclerview.SectionViewHolder;
import com.kakao.story.ui.event.ProfileSettingChangedEvent;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.EmptyViewLayout;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;
import com.kakao.story.ui.profile.setting.collection.QuestionCollectionActivity;
import com.kakao.story.ui.taghome.HashtagSpacingDecoration;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.SlideBottomTextView;
import com.kakao.story.ui.widget.feed.FeedContentQnALayout;
import com.kakao.story.ui.widget.feed.FeedFooterLayout;
import com.kakao.story.ui.widget.feed.FeedHeaderLayout;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.phrase.Phrase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@PageCodeTag(LogPageType.AnswerListQandA)
public class AnswerActivity extends CommonRecyclerActivity implements AnswerContract {
    /**
     * Top and bottom padding of the list, converted from 5dp to pixels once when the class loads.
     */
    private static int listPadding = com.kakao.base.util.DisplayUtils.dpToPx(5.0F);
    /**
     * Gap set above and below every row by the item decoration added in onCreate, in pixels.
     */
    static final int itemSpacing = com.kakao.base.util.DisplayUtils.dpToPx(4.0F);

    @Override
    public BasePresenter createPresenter() {
        // Each activity instance gets its own presenter and a fresh model, with this activity as
        // the view.
        return new AnswerPresenter(this, new AnswerModel());
    }

    /**
     * PROFILE_ID is always put. REFER_FROM is only put when non-null, so onCreate then reads null
     * for it.
     */
    public static Intent createIntent(Context context, int profileId, String referFrom) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra(IntentExtras.PROFILE_ID, profileId);
        if (referFrom != null) {
            intent.putExtra(IntentExtras.REFER_FROM, referFrom);
        }
        return intent;
    }

    /**
     * onCreate reads QUESTION_ID with a default of -1 when this factory was not used.
     */
    public static Intent createIntentWithLong(Context context, int profileId, long questionId, String referFrom) {
        Intent intent = createIntent(context, profileId, referFrom);
        intent.putExtra(IntentExtras.QUESTION_ID, questionId);
        return intent;
    }

    /**
     * onCreate turns the flag into scrollToBottomPending and passes the count to the presenter's
     * init.
     */
    public static Intent createIntentWithOptions(Context context, int profileId, boolean scrollToBottom, int askToMeCount, String referFrom) {
        Intent intent = createIntent(context, profileId, referFrom);
        intent.putExtra(IntentExtras.SCROLL_TO_BOTTOM, scrollToBottom);
        intent.putExtra(IntentExtras.ASK_TO_ME_COUNT, askToMeCount);
        return intent;
    }

    /**
     * -1 stands for no usable profile id. It is set in onCreate from the extra or from the
     * deep-link path.
     */
    int profileId = -1;
    private TextView titleView;
    @Override protected void onPause() {
        super.onPause();
        // On every pause, a ProfileSettingChangedEvent for the ask setting is built and given to
        // the default EventBus.
        EventBus.getDefault().c(ProfileSettingChangedEvent.create(ProfileCommonType.Setting.ask));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy makes the matching call with this same activity before the base teardown.
        EventBus.getDefault().a(this, false);
        Intent intent = getIntent();
        // Assigned on both branches below, so it is always set before init uses it.
        long questionId;
        // Deep-link path. The profile id comes from the first path segment and the question id
        // from the QUESTION_ID query parameter. A missing or non-numeric segment or parameter
        // leaves that id at -1.
        if ("com.kakao.story.action.NAVIGATE".equals(intent.getAction())) {
            Uri data = intent.getData();
            // Defaulted first so that a deep link without data still ends with -1.
            questionId = -1L;
            if (data != null && data.getPathSegments() != null && !data.getPathSegments().isEmpty()) {
                try {
                    // For example, a first segment "123" gives 123, while "abc" or "2147483648"
                    // overflow Integer, throw, and give -1.
                    profileId = Integer.valueOf(data.getPathSegments().get(0));
                } catch (NumberFormatException e) {
                    profileId = -1;
                }
            }
            if (data != null) {
                try {
                    // getQueryParameter returns null when the parameter is absent, and
                    // Long.valueOf(null) throws NumberFormatException, which lands in the catch
                    // below.
                    questionId = Long.valueOf(data.getQueryParameter(IntentExtras.QUESTION_ID));
                } catch (NumberFormatException e) {
                    questionId = -1L;
                }
            }
        } else {
            profileId = intent.getIntExtra(IntentExtras.PROFILE_ID, -1);
            questionId = intent.getLongExtra(IntentExtras.QUESTION_ID, -1L);
        }
        // Read from extras on both paths, so a deep link gets false and 0 unless extras were also
        // attached.
        scrollToBottomPending = intent.getBooleanExtra(IntentExtras.SCROLL_TO_BOTTOM, false);
        int askToMeCount = intent.getIntExtra(IntentExtras.ASK_TO_ME_COUNT, 0);
        String referFrom = intent.getStringExtra(IntentExtras.REFER_FROM);

        // setTitle writes into titleView, so the title is usable only after this custom action bar
        // view has been installed.
        View view = LayoutInflater.from(this).inflate(R.layout.story_actionbar_title, null);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        getSupportActionBar().setCustomView(view);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The home icon is shown explicitly only below KitKat (API 19).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The box stays hidden until updateQuestionBox sets its text and makes it visible.
        questionBoxView = (SlideBottomTextView) LayoutInflater.from(this).inflate(R.layout.text_view_with_object, null);
        questionBoxView.setVisibility(View.GONE);
        questionBoxView.setLayoutListener(new SlideBottomTextView.LayoutListener() {
            @Override
            public final void onQuestionBoxClicked() {
                ((ViewListener) getViewListener()).onQuestionBoxClicked();
            }
        });
        // Feeds the question box the scroll state, plus the first visible child's top and the
        // first visible adapter position. With no children the top is passed as 0.
        getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                questionBoxView.onScrollStateChanged(null, newState);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int offset = getLayoutManager().findFirstVisibleItemPosition();
                questionBoxView.onListScrolled(recyclerView.getChildAt(0) != null ? recyclerView.getChildAt(0).getTop() : 0, offset);
            }
        });
        // The height comes from a dimension resource, and the box is pinned to the container's
        // bottom edge over the list.
        RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.writing_with_hashtag_height));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        getContainerView().addView(questionBoxView, layoutParams);
        getListView().setPadding(0, listPadding, 0, listPadding);
        ((ViewListener) getViewListener()).init(profileId, questionId, askToMeCount, referFrom);
        getListView().addItemDecoration(new HashtagSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.hashtag_vertical_margin)));
        // super.getItemOffsets zeroes the rect first, so each row gets only itemSpacing above and
        // below. Two neighbours are then 2 × itemSpacing apart, on top of whatever the first
        // decoration adds.
        getListView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                rect.top = rect.bottom = itemSpacing;
            }
        });
    }

    @Override public BaseRecyclerAdapter createAdapter() {
        return new QuestionAdapter(this);
    }

    /**
     * The EventBus call comes before super.onDestroy, so the handlers below stop being reachable
     * while the activity still exists.
     */
    @Override protected void onDestroy() {
        EventBus.getDefault().b(this);
        super.onDestroy();
    }

    @Override public void initEmptyView(EmptyViewLayout emptyViewLayout) {
        emptyViewLayout.setMessage(getString(R.string.label_for_empty_received_question));
    }

    @Override public final void setTitle(String name) {
        // The profile name replaces the NAME key in the localized title pattern.
        titleView.setText(Phrase.from(this, R.string.label_for_qna_with_name).put(IntentExtras.NAME, name).format());
    }

    /**
     * Tapped row which maps back to options.get(which). This relies on each option adding exactly
     * one label, in the same order as options.
     */
    @Override public final void showOptionsDialog(final List<AnswerPresenter.AnswerOption> options, final int questionId) {
        // An empty array serves only as the element type for toArray, which allocates a new array
        // of the right length.
        String[] list = {};
        ArrayList<String> contents = new ArrayList<String>();
        for (AnswerPresenter.AnswerOption option : options) {
            switch (option) {
                case ANSWER_MODIFY:
                    contents.add(getString(R.string.title_profile_option_answer_modify));
                    break;
                case ANSWER_DELETE:
                    contents.add(getString(R.string.title_profile_option_answer_delete));
                    break;
                case ABUSE_REPORT:
                    contents.add(getString(R.string.title_profile_option_abuse_report));
                    break;
                default:
                    break;
            }
        }
        list = contents.toArray(list);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(list, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                ((ViewListener) getViewListener()).onOptionSelected(options.get(which), questionId);
            }
        });
        AlertDialog dialog = builder.show();
        // The dialog is already showing at this point. It can be dismissed by touching outside it.
        dialog.setCanceledOnTouchOutside(true);
    }
    @Override public final void openProfileSettings(long questionId, int askedByMe, String content, boolean isBlindContent, String sticker, String receiverName, PermissionType permission) {
        // All answer fields are forwarded unchanged, with biography as the source type.
        startActivity(ProfileSettingsActivity.getIntentForAnswer(this, content, isBlindContent, sticker, receiverName, questionId, askedByMe, permission, ProfileSettingFromType.biography));
    }
    /**
     * When position is past the current row count, for example 3 with only 3 items, the list is
     * fully rebound instead. Otherwise the item is removed from the backing list before the
     * notification, so the adapter's count already matches.
     */
    @Override public final void removeContentItem(int position) {
        if (getAdapter().getContentItemCount() <= position) {
            getAdapter().notifyDataSetChanged();
        } else {
            QuestionAdapter adapter = (QuestionAdapter) getAdapter();
            if (adapter.feedData.items != null) {
                adapter.feedData.items.remove(position);
            }
            getAdapter().notifyContentItemRemoved(position);
        }
    }
    /**
     * Same bounds rule as removeContentItem. A valid position has its item replaced in place and
     * only that row is rebound.
     */
    @Override public final void updateContentItem(int position, QuestionFeed.FeedItem feedItem) {
        if (getAdapter().getContentItemCount() <= position) {
            getAdapter().notifyDataSetChanged();
        } else {
            QuestionAdapter adapter = (QuestionAdapter) getAdapter();
            adapter.feedData.items.set(position, feedItem);
            getAdapter().notifyContentItemChanged(position);
        }
    }

    @Override public final void openAbuseReport(final ProfileQuestionAnswerResponse feed) {
        Intent intent = AbuseReportTypeActivity.getIntentForQuestionAnswer(this, feed);
        // Whatever the outcome, onActivityResult then triggers a refresh.
        startActivityForResult(intent, 0);
    }
    @Override public final void openProfileBiography(final int itemId, String type) {
        // Only the item id and type are passed on, with biography as the source type.
        startActivity(ProfileSettingsActivity.getIntentForBiography(this, itemId, type, ProfileSettingFromType.biography));
    }

    /**
     * Created and added to the container in onCreate. It stays hidden until updateQuestionBox
     * runs.
     */
    SlideBottomTextView questionBoxView;
    /**
     * On the owner's own page the box shows the ask label. Otherwise a count of 0 shows the plain
     * title, and a count of 3 fills COUNT with 3 in the counted title. The box is made visible in
     * every case.
     */
    @Override public final void updateQuestionBox(boolean myPage, int newQuestionsCount) {

        if (myPage) {
            questionBoxView.setText(R.string.label_for_ask);
        } else {
            if (newQuestionsCount == 0) {
                questionBoxView.setText(R.string.title_for_question_box);
            } else {
                questionBoxView.setText(Phrase.from(this, R.string.title_for_question_box_with_count).put(IntentExtras.COUNT, newQuestionsCount).format());
            }
        }
        questionBoxView.setVisibility(View.VISIBLE);
    }

    @Override public final void openQnaSettings(long questionId, int askedByMe, boolean isOwner, String content, String stickerId) {
        // Opens the question settings screen for this question, with the Q&A feed as the source
        // type.
        startActivity(ProfileSettingsActivity.getIntentForQuestion(this, content, isOwner, stickerId, questionId, askedByMe, ProfileSettingFromType.qnaFeed));
    }

    @Override public final void openQuestionCollection() {
        // Opens the question collection screen; the boolean flag passed is always true here.
        startActivity(QuestionCollectionActivity.createIntent(this, true));
    }

    @Override public final void showOnlyFriendToast() {
        // Shown when the current viewer is limited to friends for sending a question.
        DialogHelper.showToast(R.string.toast_only_friend_can_send_question);
    }

    /**
     * Rows are one header plus one content row per feed item. feedData stays null until setData,
     * so the list shows no content rows before that.
     */
    private final class QuestionAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

        QuestionFeed feedData;

        private final Context context;

        public QuestionAdapter(Context context) {
            super(context, true, true);
            this.context = context;
        }

        @Override protected final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.feed_write_retention_view, parent, false);
            // The header row inflates feed_write_retention_view, and LatestQuestionViewHolder
            // binds its views through ButterKnife.
            return new LatestQuestionViewHolder(v);
        }

        @Override protected final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.widget_feed_container_layout, parent, false);

            // The view listener is captured once per holder, so every click handler in the holder
            // forwards to that same listener.
            return new ContentViewHolder(v, (ViewListener) getViewListener());
        }

        @Override public final int getContentItemCount() {
            // A null feed or a null item list counts as zero rows.
            return feedData == null || feedData.items == null ? 0 : feedData.items.size();
        }

        @Override public final int getContentItemViewType(int position) {
            // All content rows share a single view type, so any content holder can be reused for
            // any item.
            return 0;
        }

        /**
         * There are four outcomes. On the own page with a named viewer, the header shows the
         * viewer's picture, the suggestion text and a click to the latest question. On the own
         * page without a named viewer it shows only the hint. On another profile with non-empty
         * latest question text it shows the sender and the question. Otherwise the header is
         * hidden. A null feed leaves the row untouched.
         */
        @Override protected final void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (feedData != null) {
                LatestQuestionViewHolder holder = (LatestQuestionViewHolder) viewHolder;
                // Visibility is reset first because a recycled header may have been hidden by the
                // last branch during an earlier bind.
                holder.itemView.setVisibility(View.VISIBLE);
                if (feedData.myPage) {
                    if (feedData != null && feedData.viewer != null && feedData.viewer.name != null) {
                        ImageLoader.getInstance().displayImage(feedData.viewer.imageUrl, holder.ivProfile, ImageOptions.PROFILE_IMAGE);
                        holder.ivProfile.setOnClickListener(createMessageClickListener(feedData.viewer.id));
                        holder.etMessage.setText(AnswerActivity.this.getResources().getString(R.string.label_for_qna_suggest_ask));
                        holder.contnet.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) { ((ViewListener)getViewListener()).onLatestQuestionClicked(); }
                        });
                    } else {
                        holder.etMessage.setText(R.string.select_note_hint);
                    }
                } else if (feedData.latestQuestion != null && !StringUtils.isEmpty((CharSequence) feedData.latestQuestion.content)){
                    ImageLoader.getInstance().displayImage(feedData.latestQuestion.sender.imageUrl, holder.ivProfile, ImageOptions.PROFILE_IMAGE);
                    holder.ivProfile.setOnClickListener(createMessageClickListener(feedData.latestQuestion.sender.id));
                    holder.etMessage.setText(feedData.latestQuestion.content);
                    holder.etMessage.setTextColor(AnswerActivity.this.getResources().getColor(R.color.text_name));
                    holder.contnet.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) { ((ViewListener)getViewListener()).onLatestQuestionClicked(); }
                    });

                    // A sender id of 0 also counts as the owner.
                    final boolean isOwner = feedData.latestQuestion.sender.id == 0 || feedData.latestQuestion.sender.id == feedData.owner.id;
                    final int mediaType = feedData.latestQuestion.mediaType;
                    holder.contnet.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            ((ViewListener)getViewListener()).onLatestQuestionContentClicked(feedData.latestQuestion.id, mediaType, isOwner, feedData.latestQuestion.content, feedData.latestQuestion.sender.name);
                        }
                    });
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Header, content and footer are filled from one feed item. Sender taps go to
         * onProfileClicked, and taps on the receiver picture go to onOwnerProfileClicked with the
         * owner id.
         */
        @Override protected final void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int sectionIndex, int itemIndex) {
            if (feedData != null) {
                ContentViewHolder holder = (ContentViewHolder) viewHolder;
                QuestionFeed.FeedItem feedItem = feedData.items.get(sectionIndex);
                FeedHeaderLayout headerView = holder.headerView;
                // The sender name is inserted into the header pattern with the name text colour
                // applied.
                CharSequence profileName = Phrase.from(context, R.string.feed_qna_header_profile_name)
                        .a(IntentExtras.PROFILE_NAME, feedItem.sender.name, AnswerActivity.this.getResources().getColor(R.color.text_name), true).format();
                View.OnClickListener profileClickListener = createProfileClickListener(feedItem.sender.id);
                headerView.tvName.setText(profileName);
                headerView.ivProfile.setOnClickListener(profileClickListener);
                buildFromLabel(feedItem.sender.name);
                holder.contentView.bindSenderProfile(feedItem.sender.imageUrl, createProfileClickListener(feedItem.sender.id));
                buildFromLabel(feedData.owner.name);
                holder.contentView.bindReceiverProfile(feedData.owner.imageUrl, createMessageClickListener(feedData.owner.id));
                holder.contentView.setQuestionAnswer(feedItem.question, feedItem.answer);
                holder.contentView.setBlindedLabelVisibility(feedItem.blinded);
                holder.footerView.setActivityModel(feedItem.activityModel);
                holder.footerView.setCounts(feedItem.likeCount,
                        feedItem.commentCount,
                        0, feedItem.shareCount);
                // The like state is set after the counts, with the same activity model.
                holder.footerView.setLikeState(feedItem.liked, feedItem.activityModel);
            }
        }
        private CharSequence buildFromLabel(String name) {
            // The name replaces the NAME key in the localized "from" prefix.
            return Phrase.from(context, R.string.prefix_from).put(IntentExtras.NAME, name).format();
        }

        /**
         * The id is captured when the row is bound, so a later tap reports the profile shown at
         * bind time.
         */
        private View.OnClickListener createProfileClickListener(final int itemId) {
            return new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ((ViewListener)getViewListener()).onProfileClicked(itemId);
                }
            };
        }

        /**
         * A tap calls onOwnerProfileClicked with the captured targetId.
         */
        private View.OnClickListener createMessageClickListener(final int targetId) {
            return new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ((ViewListener)getViewListener()).onOwnerProfileClicked(targetId);
                }
            };
        }

        /**
         * A non-zero scrollPosition jumps to that row at SCROLL_OFFSET. Otherwise a pending bottom
         * scroll goes to the last row, for example row 4 of 5, and the flag is cleared so that
         * later refreshes keep their position. With zero rows the flag is kept for the next
         * setData.
         */
        @Override public final void setData(RecyclerItemData data) {
            feedData = (QuestionFeed) data;
            if (feedData != null) {
                // jump to the requested item, or scroll to the bottom once if asked to
                if (feedData.scrollPosition != 0) {
                    getLayoutManager().scrollToPositionWithOffset(feedData.scrollPosition, ImageOptions.SCROLL_OFFSET);
                } else if (scrollToBottomPending) {
                    if (getAdapter().getItemCount() != 0) {
                        getLayoutManager().scrollToPosition(getAdapter().getItemCount() - 1);
                        scrollToBottomPending = false;
                    }
                }
            }
        }
    }
    /**
     * Each handler looks up the holder's current content position at click time and ignores
     * negative positions, so a recycled holder reports the row it now shows.
     */
    private static final class ContentViewHolder extends SectionViewHolder {
        private final FeedHeaderLayout headerView;
        private final FeedContentQnALayout contentView;
        private final FeedFooterLayout footerView;
        private final AnimatedEmotionView emotionView;

        public ContentViewHolder(View itemView, final ViewListener listener) {
            super(itemView);
            headerView = (FeedHeaderLayout) itemView.findViewById(R.id.header);
            contentView = (FeedContentQnALayout) itemView.findViewById(R.id.content);
            footerView = (FeedFooterLayout) itemView.findViewById(R.id.footer);
            emotionView = (AnimatedEmotionView) itemView.findViewById(R.id.view_animated_emotion);

            headerView.setOptionMenu(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Positions come from SectionViewHolder and count content rows only, the same
                    // indexing that removeContentItem and updateContentItem use.
                    int position = getContentPosition();
                    if (isValidPosition(position)) {
                        listener.onOptionMenuClicked(position);
                    }
                }
            });
            // Shared by the whole row and the footer's feedback view. It reports onItemClicked,
            // while the comment button separately reports onCommentClicked.
            final View.OnClickListener commentListener = new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int position = getContentPosition();
                    if (isValidPosition(position)) {
                        listener.onItemClicked(position);
                    }
                }
            };
            // The footer is given the window's root view and this row's animated emotion view.
            footerView.setRootView(itemView.getRootView());
            footerView.setAnimatedEmotionView(emotionView);
            // The share button is hidden in every row of this list.
            footerView.setShareButtonVisibility(false);
            footerView.setCommentButton(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int position = getContentPosition();
                    if (isValidPosition(position)) {
                        listener.onCommentClicked(position);
                    }
                }
            });
            footerView.setListener(new FeedFooterLayout.FooterListener() {
                @Override public void onLikeClicked(LikeModel.Type clickType) {
                    int position = getContentPosition();
                    if (isValidPosition(position)) {
                        listener.onLikeClicked(position, clickType);
                    }
                }
                @Override public void onLikeListClicked() {
                    int position = getContentPosition();
                    if (isValidPosition(position)) {
                        listener.onLikeListClicked(position);
                    }
                }
                @Override public void onActivityClicked(ActivityModel activityModel, boolean isStoryDetail) {
                    int position = getContentPosition();
                    if (isValidPosition(position)) {
                        // Only the position is forwarded. The activity model and the story-detail
                        // flag are dropped.
                        listener.onActivityClicked(position);
                    }
                }
            });
            itemView.setOnClickListener(commentListener);
            footerView.feedback.setOnClickListener(commentListener);
        }

        /**
         * Only negative values are rejected. There is no check against the current row count.
         */
        static boolean isValidPosition(int position) {
            return position >= 0;
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The answer_activity menu is added before the base class adds its own items.
        inflater.inflate(R.menu.answer_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler still runs for every item, including the up button.
        if (item.getItemId() == R.id.ask) {
            ((ViewListener) getViewListener()).onAskClicked();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((ViewListener) getViewListener()).onRefresh();
        super.onActivityResult(requestCode, resultCode, data);
    }

    // region EventListener
    public void onEventMainThread(ProfileSettingChangedEvent event) {
        ((ViewListener) getViewListener()).onRefresh();
    }
    /**
     * Same response as the other listed events: a full refresh through the view listener.
     */
    public void onEventMainThread(ArticleDetailActivity.DeleteArticleEvent deleteArticleEvent) {
        ((ViewListener) getViewListener()).onRefresh();
    }
    /**
     * This list-update event also refreshes through the view listener.
     */
    public void onEventMainThread(ArticleDetailActivity.ListNeedUpdatedEvent listNeedUpdatedEvent) {
        ((ViewListener) getViewListener()).onRefresh();
    }
    /**
     * ADJUST_SCROLL_POPUP_MENU smooth-scrolls by the offset in pixels over 100 ms with the default
     * interpolator. ADJUST_SCROLL puts the first visible row at that offset from the top. Any
     * other type is ignored.
     */
    public void onEventMainThread(FeedActivityItemLayout.ScrollRequestEvent event) {
        switch (event.type) {
            case ADJUST_SCROLL_POPUP_MENU: {
                int offset = event.extras.getInt("offset");
                getListView().smoothScrollBy(0, offset, null, 100);
                break;
            }
            case ADJUST_SCROLL: {
                int offset = event.extras.getInt("offset");
                getLayoutManager().scrollToPositionWithOffset(getLayoutManager().findFirstVisibleItemPosition(), offset);
                break;
            }
        }
    }
    //endregion

    class LatestQuestionViewHolder extends RecyclerView.ViewHolder {

        /**
         * ButterKnife.bind in the constructor fills these four fields from the row's ids, and the
         * binding's unbind sets them back to null.
         */
        @BindView(R.id.rl_message)
        View contnet;
        @BindView(R.id.iv_profile)
        ImageView ivProfile;
        @BindView(R.id.et_status_message)
        TextView etMessage;
        @BindView(R.id.iv_next)
        ImageView ivNext;

        public LatestQuestionViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Set from the intent in onCreate and cleared in setData only after a scroll to the last row
     * has happened.
     */
    private boolean scrollToBottomPending = false;
}
