/*
 * Shows received questions and suggested questions in one swipe-refreshable list and turns row
 * taps into presenter actions. onCreate binds the views and builds QuestionListAdapter with a
 * listener that forwards answer, delete, report and block to the view listener. It then asks for
 * the first load, and results come back through showQuestions, which fills the adapter and
 * switches between the list and the empty text. The adapter mixes generated title rows with the
 * two item lists and picks the row kind by the item type's ordinal. Opening profile settings is
 * chained through onActivityResult, which on success opens AnswerActivity and closes this screen.
 */
package com.kakao.story.ui.profile.setting.collection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.session.SessionManager;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.data.response.ProfileQuestionAnswerResponse;
import com.kakao.story.data.response.ProfileSettingFromType;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.event.ProfileSettingChangedEvent;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.profile.answer.AnswerActivity;
import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;
import com.kakao.story.ui.profile.setting.collection.QuestionCollectionModel.QuestionItem;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;
import com.kakao.story.util.ImageCache;
import com.squareup.phrase.Phrase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements QuestionCollectionView so the presenter built in createPresenter can push lists,
 * refresh state and navigation back into this screen.
 */
@PageCodeTag(LogPageType.SugFrQandA)
public class QuestionCollectionActivity extends MVPActivity implements QuestionCollectionView {
    @BindView(R.id.rv_questions)
    public RecyclerView rvQuestions;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.srl_refresh)
    public StorySwipeRefreshLayout srlRefresh;

    /**
     * Created once in onCreate; showQuestions relies on it being set before the first load result
     * arrives.
     */
    private QuestionListAdapter questionAdapter;

    private final int resultOk = 1;
    /**
     * Request code for the profile-settings launch; onActivityResult matches only this value, so
     * the abuse report started with code 0 never opens the answer screen.
     */
    private final int requestCode = 2;
    /**
     * Re-read from the launching intent on each onResume and decides whether profile settings is
     * opened as qnaFeed or biography.
     */
    private boolean fromQnaFeed;

    @Override
    public CommonView.Presenter createPresenter() {
        return new QuestionCollectionPresenterImpl(this, new QuestionCollectionModel());
    }

    /**
     * This extra key must match the one read in onResume; a missing extra counts as false.
     */
    public static Intent createIntent(Context context, boolean fromQnaFeed) {
        Intent intent = new Intent(context, QuestionCollectionActivity.class);
        intent.putExtra("PARAM_FROM_QNA_FEEDS", fromQnaFeed);
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause hands a ProfileSettingChangedEvent for Setting.ask to the default EventBus,
        // whether or not anything changed on this screen.
        EventBus.getDefault()
                .c(ProfileSettingChangedEvent.create(ProfileCommonType.Setting.ask));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().a(this, false);
        setContentView(R.layout.question_collection_layout);
        // Must run before the RecyclerView, empty text and refresh layout below are used, since it
        // is what fills those fields.
        ButterKnife.bind(this);
        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each callback re-reads getViewListener and casts it to
        // QuestionCollectionView.ViewListener, so the presenter must implement that interface.
        questionAdapter = new QuestionListAdapter(new QuestionListAdapter.ItemActionListener() {
            @Override
            public final void onAnswer(final QuestionItem item) {
                ((QuestionCollectionView.ViewListener) getViewListener()).answerQuestion(item);
            }

            @Override
            public final void onDelete(final QuestionItem item) {
                ((QuestionCollectionView.ViewListener) getViewListener()).deleteQuestion(item);
            }

            @Override
            public final void onAbuse(final QuestionItem item) {
                ((QuestionCollectionView.ViewListener) getViewListener()).reportQuestion(item);
            }

            @Override
            public final void onBlock(final QuestionItem item) {
                // blockUser is reached only from the first Runnable; the second has an empty body,
                // so declining leaves the user unblocked.
                DialogHelper.showConfirmDialog(0, R.string.label_for_qa_block_confirm, new Runnable() {
                    @Override
                    public final void run() {
                        ((QuestionCollectionView.ViewListener) getViewListener()).blockUser(item);
                    }
                }, new Runnable() {
                    @Override
                    public final void run() {

                    }
                });
            }
        });
        rvQuestions.setLayoutManager(layoutManager);
        rvQuestions.setAdapter(questionAdapter);
        // Starts with the list shown and the empty text hidden; showQuestions corrects this once
        // data arrives.
        rvQuestions.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        // The spinner turned on here is turned off only by stopRefreshing. The last line of
        // onCreate requests the first load after the adapter is attached, so showQuestions finds a
        // non-null adapter.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                if (getViewListener() != null) {
                    srlRefresh.setRefreshing(true);
                    ((QuestionCollectionView.ViewListener) getViewListener()).refreshQuestions();
                }
            }
        });
        ((QuestionCollectionView.ViewListener) getViewListener()).loadQuestions();
    }

    @Override
    protected void onResume() {
        // Read ahead of super.onResume on every resume; startProfileSettings consumes this field.
        fromQnaFeed = getIntent().getBooleanExtra("PARAM_FROM_QNA_FEEDS", false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration call at the start of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void hideWaitingDialog() {

    }

    @Override
    public final void showQuestions(final List<QuestionItem> questions, final List<QuestionItem> suggestions) {
        // isEmpty counts only real items, so generated title rows never keep the list visible on
        // their own; with 0 questions and 0 suggestions tvEmpty is shown.
        questionAdapter.setItems(questions, suggestions);

        if (!questionAdapter.isEmpty()) {
            rvQuestions.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            rvQuestions.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void startProfileSettings(final long profileId, int activityPolicyType, final String text, final boolean openPolicy, final String visibilityType) {
        // false, the default when the extra is missing, selects biography.
        ProfileSettingFromType fromType = fromQnaFeed ? ProfileSettingFromType.qnaFeed : ProfileSettingFromType.biography;
        Intent intent = ProfileSettingsActivity.createIntent(
                QuestionCollectionActivity.this,
                text,
                openPolicy,
                visibilityType,
                profileId,
                activityPolicyType,
                fromType);
        // The outcome returns to onActivityResult under this request code.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void stopRefreshing() {
        srlRefresh.setRefreshing(false);
    }

    @Override
    public final void showBlockSuccess() {
        // A new ImageCache is made on each call and given the block-success message string.
        ImageCache imageCache = new ImageCache(this);
        imageCache.show(R.string.message_block_user_success);
    }

    @Override
    public final void startAbuseReport(final ProfileQuestionAnswerResponse profileQuestionAnswer) {
        Intent intent = AbuseReportTypeActivity.getIntentForQuestion(QuestionCollectionActivity.this, profileQuestionAnswer);
        // Request code 0 is not handled in onActivityResult, so returning from the report screen
        // just falls through to super.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The parameter shadows the field, so this.requestCode is needed. Only a successful return
        // from profile settings opens AnswerActivity for the signed-in account and closes this
        // screen; any other result leaves it open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            startActivity(AnswerActivity.createIntent(QuestionCollectionActivity.this, SessionManager.getInstance().getAccount().getId(), null));
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads both lists through the view listener whenever a ProfileSettingChangedEvent is
     * delivered on the main thread.
     */
    public void onEventMainThread(final ProfileSettingChangedEvent event) {
        ((QuestionCollectionView.ViewListener) getViewListener()).loadQuestions();
    }

    /**
     * Keeps references to the caller's lists and rewrites their endDivider flags; title rows are
     * never stored but rebuilt by getItem on each bind.
     */
    static final class QuestionListAdapter extends RecyclerView.Adapter {
        ItemActionListener listener;
        List<QuestionItem> questions;
        List<QuestionItem> suggestions;

        public QuestionListAdapter(final ItemActionListener listener) {
            this.listener = listener;
        }

        /**
         * Clears endDivider on every item so that, after setItems, only the last item keeps a
         * divider; null or empty input is ignored.
         */
        static void resetDividers(final List<QuestionItem> items) {
            if (items != null && items.size() > 0) {
                for (final QuestionItem requestItem : items) {
                    requestItem.endDivider = false;
                }
            }
        }

        @Override
        public final int getItemViewType(final int position) {
            // The ItemType ordinal becomes the view type; onCreateViewHolder sends only the title
            // ordinal to TitleViewHolder and every other ordinal to QuestionViewHolder.
            return getItem(position).type.ordinal();
        }

        // Rows: received-questions title (only with questions), questions,
        // suggested-questions title, suggestions, then a trailing empty title.
        private QuestionItem getItem(final int position) {
            QuestionItem item;
            final int questionCount = questions.size();
            final int suggestionCount = suggestions.size();
            int questionOffset = 0;
            int suggestionOffset = 0;

            // Each offset is 1 when its section is non-empty, accounting for that section's title
            // row.
            if (questionCount > 0) {
                questionOffset++;
            }

            if (suggestionCount > 0) {
                suggestionOffset++;
            }

            // Example with 2 questions and 3 suggestions (8 rows): position 0 is this title, 1–2
            // are questions, 3 is the suggested title, 4–6 are suggestions at index position minus
            // 4, and 7 reaches the final else.
            if (questionOffset > 0 && position == 0) {
                item = new QuestionItem();
                item.type = QuestionItem.ItemType.title;
                item.text = GlobalApplication.getInstance().getString(R.string.label_for_received_question);
                item.subText = GlobalApplication.getInstance().getString(R.string.label_for_question_guide);

            } else if (questions.size() + questionOffset > position) {
                // Subtracts 1 because position 0 is the title; with no questions this branch
                // cannot match, since position is never negative.
                item = questions.get(position - 1);
            } else if (questions.size() + questionOffset == position) {
                // With no suggestions this row is still drawn, as the last row: 2 questions give 4
                // rows and position 3 lands here.
                item = new QuestionItem();
                item.type = QuestionItem.ItemType.title;
                item.text = GlobalApplication.getInstance().getString(R.string.label_for_story_suggested_question);
            } else if (position - suggestionOffset - questionOffset - questions.size() < suggestions.size()) {
                // The index subtracts both titles and all questions; with no questions and 3
                // suggestions, position 0 is the suggested title and positions 1–3 map to indexes
                // 0–2.
                item = this.suggestions.get(position - suggestionOffset - questionOffset - questions.size());
            } else {
                // Has no text, so TitleViewHolder shows an empty title and hides the subtitle.
                item = new QuestionItem();
                item.type = QuestionItem.ItemType.title;
            }

            return item;
        }

        /**
         * Stores the given lists directly, marks only each list's last item with endDivider, then
         * redraws the whole list; a null list skips the divider step.
         */
        public final void setItems(final List<QuestionItem> questions, final List<QuestionItem> suggestions) {
            this.questions = questions;
            if (this.questions != null && this.questions.size() > 0) {
                resetDividers(this.questions);
                this.questions.get(this.questions.size() - 1).endDivider = true;
            }

            this.suggestions = suggestions;
            if (this.suggestions != null && this.suggestions.size() > 0) {
                resetDividers(this.suggestions);
                this.suggestions.get(this.suggestions.size() - 1).endDivider = true;
            }

            notifyDataSetChanged();
        }

        /**
         * Counts only real items; null lists count as zero.
         */
        public final boolean isEmpty() {
            int count = 0;

            if (questions != null) {
                count += questions.size();
            }

            if (suggestions != null) {
                count += suggestions.size();
            }

            return count == 0;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
            if (type == QuestionItem.ItemType.title.ordinal()) {
                return TitleViewHolder.create(parent);
            } else {
                // Each question holder gets its own forwarder that reads the adapter's listener
                // field at call time.
                return QuestionViewHolder.create(parent, new ItemActionListener() {
                    @Override
                    public final void onAnswer(final QuestionItem item) {
                        listener.onAnswer(item);
                    }

                    @Override
                    public final void onDelete(final QuestionItem item) {
                        listener.onDelete(item);
                    }

                    @Override
                    public final void onAbuse(final QuestionItem item) {
                        listener.onAbuse(item);
                    }

                    @Override
                    public final void onBlock(final QuestionItem item) {
                        listener.onBlock(item);
                    }
                });
            }
        }

        /**
         * getItem builds fresh title items on every bind, so title rows carry no state between
         * binds.
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((BaseViewHolder) holder).bind(getItem(position));
        }

        // One title row per non-empty section plus a trailing title row.
        @Override
        public final int getItemCount() {
            int count = 0;

            if (questions != null) {
                count += questions.size();
                if (questions.size() > 0) {
                    count += 1;
                }
            }

            if (suggestions != null) {
                count += suggestions.size();
                if (suggestions.size() > 0) {
                    count += 1;
                }
            }

            // The extra row is the trailing title from getItem's last branches; with both lists
            // empty the count stays 0 and no title is drawn. Example: 2 questions, 0 suggestions
            // gives 2 + 1 + 1 = 4.
            return count > 0 ? count + 1 : count;
        }

        interface ItemActionListener {
            void onAnswer(QuestionItem item);

            void onDelete(QuestionItem item);

            void onAbuse(QuestionItem item);

            void onBlock(QuestionItem item);
        }

        /**
         * Row for a received or suggested question; it remembers the last bound item so the one
         * click listener set in the constructor acts on whatever the recycled row now shows.
         */
        static class QuestionViewHolder extends BaseViewHolder {
            @BindView(R.id.tv_from)
            TextView tvFrom;
            @BindView(R.id.tv_question)
            TextView tvQuestion;
            @BindView(R.id.iv_end_divider)
            ImageView ivEndDivider;

            QuestionItem item;
            ItemActionListener listener;

            public static QuestionViewHolder create(final ViewGroup parent, final ItemActionListener listener) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item_layout, parent, false);
                return new QuestionViewHolder(layout, listener);
            }

            private QuestionViewHolder(final View itemView, final ItemActionListener listener) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                this.listener = listener;
                // item is null until bind runs, so the click handler depends on bind having been
                // called first.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        // Suggested questions skip the menu and go straight to answering.
                        if (item.type == QuestionItem.ItemType.suggested) {
                            listener.onAnswer(item);
                        } else {
                            // Menu order is answer, delete, report, block; the dialog's which
                            // index selects from this same list.
                            final List<String> menuItems = new ArrayList<>();
                            menuItems.add(v.getContext().getString(R.string.label_for_menu_answer));
                            menuItems.add(v.getContext().getString(R.string.label_for_menu_delete));
                            menuItems.add(v.getContext().getString(R.string.label_for_menu_abuse));
                            menuItems.add(v.getContext().getString(R.string.label_for_menu_block));

                            final Context context = v.getContext();
                            // Chooses the action by comparing the picked label with each resource
                            // string, so the labels must be distinct for every option to be
                            // reachable.
                            MenuSelectListener menuListener = new MenuSelectListener() {
                                @Override
                                public final void onMenuSelected(final String name) {
                                    if (context.getString(R.string.label_for_menu_answer).equals(name)) {
                                        listener.onAnswer(item);
                                    } else if (context.getString(R.string.label_for_menu_delete).equals(name)) {
                                        listener.onDelete(item);
                                    } else if (context.getString(R.string.label_for_menu_abuse).equals(name)) {
                                        listener.onAbuse(item);
                                    } else if (context.getString(R.string.label_for_menu_block).equals(name)) {
                                        listener.onBlock(item);
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setItems(menuItems.toArray(new String[menuItems.size()]), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    String menu = menuItems.get(which);
                                    menuListener.onMenuSelected(menu);
                                }
                            });

                            // Tapping outside the dialog cancels it without calling any listener.
                            AlertDialog alertDialog = builder.show();
                            alertDialog.setCanceledOnTouchOutside(true);
                        }
                    }
                });
            }

            @Override
            public final void bind(final QuestionItem item) {
                // tvFrom visibility changes only for the suggested and question types; any other
                // type keeps whatever the recycled view had.
                if (item.type == QuestionItem.ItemType.suggested) {
                    tvFrom.setVisibility(View.GONE);
                } else if (item.type == QuestionItem.ItemType.question) {
                    tvFrom.setVisibility(View.VISIBLE);
                }

                this.item = item;

                tvQuestion.setText(item.text);
                // The sender line is filled from subText through the prefix_from template, even
                // when the view is hidden for suggestions.
                CharSequence text = Phrase.from(tvFrom.getContext(), R.string.prefix_from).put(IntentExtras.KEY_FROM, item.subText).format();
                tvFrom.setText(text);

                // setItems sets this flag on the last item of each list, giving one divider at the
                // end of each section.
                if (item.endDivider) {
                    ivEndDivider.setVisibility(View.VISIBLE);
                } else {
                    ivEndDivider.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Header row, bound to items built in getItem rather than to list data.
         */
        static class TitleViewHolder extends BaseViewHolder {
            @BindView(R.id.tv_text)
            TextView tvText;
            @BindView(R.id.tv_sub_text)
            TextView tvSubText;

            public static TitleViewHolder create(final ViewGroup parent) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.question_title_item_layout, parent, false);
                return new TitleViewHolder(layout);
            }

            private TitleViewHolder(final View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public final void bind(final QuestionItem item) {
                tvText.setText(item.text);

                // Of the titles built in getItem, only the received-questions one sets subText, so
                // the others show the main text alone.
                if (TextUtils.isEmpty(item.subText)) {
                    tvSubText.setVisibility(View.GONE);
                } else {
                    tvSubText.setText(item.subText);
                    tvSubText.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The private constructor limits subclasses to classes nested in the outer class, which
         * QuestionViewHolder and TitleViewHolder are.
         */
        abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
            private BaseViewHolder(final View itemView) {
                super(itemView);
            }

            public abstract void bind(QuestionItem item);
        }

        /**
         * Turns the dialog's index-based click into a choice by label.
         */
        interface MenuSelectListener {
            void onMenuSelected(String name);
        }
    }
}
