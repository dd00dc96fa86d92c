/*
 * Builds the screen for sending a question: a pull-to-refresh list whose first row is a header for
 * typing a free question and whose other rows are suggested questions. The constructor asks the
 * QuestionListener to load data straight away, and again on each swipe. A submitted question
 * reaches the listener as onQuestionSubmitted, while a suggestion tap goes through the adapter's
 * ResponseListener. The public adapter field is neither created nor attached to the RecyclerView
 * in this class.
 */
package com.kakao.story.ui.profile.setting.section;

import android.content.Context;
import android.graphics.Typeface;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.response.ProfileQuestionAnswerResponse;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;
import com.kakao.story.util.StringUtils;
import com.squareup.phrase.Phrase;

import java.util.List;

public class SendQuestionLayout extends BaseSettingLayout {

    @BindView(R.id.srl_refresh)
    public StorySwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_questions)
    public RecyclerView rvQuestions;

    /**
     * Must be non-null when passed in, because the constructor calls onRefresh on it directly; the
     * swipe handler checks for null since the field is public and can be reassigned.
     */
    public QuestionListener listener;

    public SendQuestionLayout(final Context context, QuestionListener listener) {
        super(context, R.layout.question_layout);

        // Binding has to precede the use of rvQuestions and srlRefresh below.
        ButterKnife.bind(this, getView());

        this.listener = listener;

        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(getContext());

        rvQuestions.setLayoutManager(layoutManager);

        // A swipe shows the spinner and requests data; nothing in this class turns the spinner off
        // again.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (SendQuestionLayout.this.listener != null) {
                    srlRefresh.setRefreshing(true);
                    SendQuestionLayout.this.listener.onRefresh();
                }
            }
        });

        // The first load starts without showing the spinner, unlike a swipe.
        listener.onRefresh();

        // The keyboard is hidden only when the host is a ToolbarFragmentActivity; other contexts
        // are left as they are.
        if (getContext() instanceof ToolbarFragmentActivity) {
            ((ToolbarFragmentActivity) getContext()).hideSoftInput();
        }
    }

    public SuggestedQuestionListAdapter adapter;

    /**
     * onItemClicked gets a suggestion id from QuestionResponseListener rather than a row index.
     */
    public interface QuestionListener {

        public void onRefresh();

        public void onQuestionSubmitted(String question);

        public void onItemClicked(int position);
    }

    public static final class SuggestedQuestionListAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Position 0 is always the header type and every other position is a suggestion.
         */
        private final int headerViewType = 0;
        private final int itemViewType = 1;

        /**
         * May be null, in which case only the header row exists; the list is read directly, so
         * edits appear only after the adapter is notified.
         */
        public List<ProfileQuestionAnswerResponse> questions;
        private ResponseListener clickListener;
        private String title;
        private QuestionListener listener;

        public SuggestedQuestionListAdapter(String title,
                QuestionListener listener,
                SendQuestionLayout.SuggestedQuestionListAdapter.ResponseListener clickListener) {
            this.clickListener = clickListener;
            this.title = title;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
            // Any view type other than the header's yields a suggestion row.
            return viewType == headerViewType ?
                    HeaderViewHolder.create(parent, listener) :
                    SuggestedViewHolder.create(parent, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SuggestedViewHolder) {
                SuggestedViewHolder sugHolder = (SuggestedViewHolder) holder;
                // Position 0 is the header, so suggestions start at position 1
                int indexOf = position - 1;
                // With n questions, positions 1 to n map to indexes 0 to n-1; position 3 shows
                // questions.get(2).
                final ProfileQuestionAnswerResponse response =
                        indexOf > questions.size() ?  null : questions.get(indexOf);
                sugHolder.tvQuestion.setText(response.question);
                sugHolder.response = response;
                // The click reads sugHolder.response when it happens, so a recycled holder sends
                // the question it currently shows.
                sugHolder.tvBtnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sugHolder.clickListener.onQuestionSelected(sugHolder.response);
                    }
                });
            } else if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerHolder = ((HeaderViewHolder) holder);
                // The title is reapplied on every bind, which also refreshes the header's counter.
                headerHolder.layout.setTitle(title);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? headerViewType : itemViewType;
        }

        @Override
        public int getItemCount() {
            // One header row plus one row per question: a null list gives 1, three questions give
            // 4.
            return questions == null ? 1 : questions.size() + 1;
        }

        /**
         * Keeps the response it currently shows so its send button can pass it to clickListener.
         */
        static class SuggestedViewHolder extends RecyclerView.ViewHolder {
            ProfileQuestionAnswerResponse response;
            SendQuestionLayout.SuggestedQuestionListAdapter.ResponseListener clickListener;
            @BindView(R.id.tv_question)
            TextView tvQuestion;

            @BindView(R.id.tv_btn_send)
            TextView tvBtnSend;

            public static SuggestedViewHolder create(ViewGroup parent,
                    SuggestedQuestionListAdapter.ResponseListener clickListener) {
                // Inflated with the parent for layout params but not attached; the row's root must
                // be a RelativeLayout or the cast throws.
                RelativeLayout view =
                        (RelativeLayout) LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.suggested_question_item_layout, parent,
                                        false);
                return new SuggestedViewHolder(view, clickListener);
            }

            private SuggestedViewHolder(View itemView,
                                        SuggestedQuestionListAdapter.ResponseListener
                                                clickListener) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                this.clickListener = clickListener;
            }
        }

        public interface ResponseListener {
            public void onQuestionSelected(ProfileQuestionAnswerResponse response);
        }

        /**
         * Keeps its QuestionHeaderLayout so onBindViewHolder can set the title; each new header
         * holder builds a fresh header with its own listeners.
         */
        static final class HeaderViewHolder extends RecyclerView.ViewHolder {
            QuestionHeaderLayout layout;

            public static HeaderViewHolder create(ViewGroup parent,
                    SendQuestionLayout.QuestionListener listener) {
                QuestionHeaderLayout layout = new QuestionHeaderLayout(parent.getContext(),
                        listener);
                return new HeaderViewHolder(layout.getView(), layout);
            }

            private HeaderViewHolder(View itemView, QuestionHeaderLayout layout) {
                super(itemView);
                this.layout = layout;
            }
        }
    }

    /**
     * Header row with a title, a character counter, and a text field with a submit button.
     */
    public static class QuestionHeaderLayout extends BaseLayout {

        @BindView(R.id.tv_title)
        protected TextView tvTitle;
        @BindView(R.id.tv_count)
        protected TextView tvCount;
        @BindView(R.id.rl_question)
        protected RelativeLayout rlQuestion;
        @BindView(R.id.tv_submit)
        protected TextView tvSubmit;
        @BindView(R.id.et_text)
        protected EditText etText;

        private QuestionListener listener;

        /**
         * Read from the same max_qa_length resource as ProfileAnswerLayout and used only in the
         * counter text.
         */
        int maxLength;

        public QuestionHeaderLayout(final Context context, QuestionListener listener) {
            super(context, R.layout.question_header_layout);

            ButterKnife.bind(this, getView());
            this.listener = listener;
            maxLength = context.getResources().getInteger(R.integer.max_qa_length);

            // Tapping anywhere in the question area focuses the field, and opens the keyboard when
            // the activity supports it.
            rlQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etText.requestFocus();
                    if (getContext() instanceof ToolbarFragmentActivity) {
                        ((ToolbarFragmentActivity) getContext()).showSoftInput(etText);
                    }
                }
            });

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whitespace-only input is ignored, but other input is sent untrimmed, so "
                    // hi " is submitted with its spaces.
                    if (etText.getText().toString().trim().length() > 0) {
                        QuestionHeaderLayout.this.listener.onQuestionSubmitted(
                                etText.getText().toString());
                    }
                }
            });

            etText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any content turns the text bold, even spaces alone.
                    if (etText.length() > 0) {
                        etText.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        etText.setTypeface(Typeface.DEFAULT);
                    }
                    updateCount();
                }
            });
        }

        private void updateCount() {
            // Counts raw characters; five typed characters show as 5 over maxLength.
            tvCount.setText(etText.getText().length() + "/" + maxLength);
        }
        public void setTitle(String title) {
            // An empty title hides the label but keeps its space, since INVISIBLE rather than GONE
            // is used; otherwise the title fills the KEY_TO_NAME slot of label_for_question_to.
            if (StringUtils.isEmpty((CharSequence) title)) {
                tvTitle.setVisibility(View.INVISIBLE);
            } else {
                CharSequence question =
                        Phrase.from(getContext(), R.string.label_for_question_to)
                                .put(IntentExtras.KEY_TO_NAME, title)
                                .format();
                tvTitle.setText(question);
            }
            // Refreshing the counter here lets a freshly bound header show a count before any
            // typing.
            updateCount();
        }
    }
}
