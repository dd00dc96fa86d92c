package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.base.util.DisplayUtils;
import com.kakao.story.R;
import com.kakao.story.constants.ImageOptions;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.preferences.AppSettings;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.retention.SpacingItemDecoration;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;
import com.kakao.story.util.ImageCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.phrase.Phrase;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a horizontal strip of question-and-answer cards for one highlight section. bindModel
 * builds the list, and taps on cards are passed through the adapter to the ActionHandler given to
 * the constructor.
 */
public final class HighlightAnswersLayout extends BaseLayout {
    private RecyclerView recyclerView;
    private QAAdapter adapter;
    private ActionHandler handler;

    /**
     * The handler is only stored here and is used later from card clicks. The layout resource is
     * handed to the BaseLayout constructor, and bindModel looks up the RecyclerView inside it.
     */
    public HighlightAnswersLayout(Context context, ActionHandler handler) {
        super(context, R.layout.highlight_answers_layout);

        this.handler = handler;
    }

    /**
     * Each call builds a new horizontal layout manager, decoration and adapter. It then gives the
     * adapter the model's own list object rather than a copy, so the adapter shows whatever that
     * list holds when it next rebinds.
     */
    public final void bindModel(final AnswersHighlight model) {
        recyclerView = (RecyclerView) findViewById(R.id.fp_pager);
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The divider dimension goes in as the decoration's first argument. Both startOffset and
        // endOffset are then set to 15 dp converted to pixels, so the two outer edges share one
        // fixed value.
        int pixelOffset = getContext().getResources().getDimensionPixelSize(R.dimen.highlight_section_divider);
        SpacingItemDecoration decoration = new SpacingItemDecoration(pixelOffset, 0);
        decoration.endOffset = decoration.startOffset = DisplayUtils.dpToPx(15.0F);
        recyclerView.addItemDecoration(decoration);
        // The anonymous listener reads the handler field only when a card is tapped, then relays
        // the key and command to it unchanged.
        adapter = new QAAdapter(new ActionListener() {
            @Override
            public void perform(Object key, Runnable command) {
                handler.perform(key, command);
            }
        });
        recyclerView.setAdapter(adapter);
        // The items are assigned before notifyDataSetChanged, so the full rebind reads the new
        // list; getItemCount reports its size.
        adapter.items = model.items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the tapped item's object as the key and an optional Runnable. The question card
     * passes a Runnable that marks the card as sent, the answer card passes null, and the other
     * cards pass empty Runnables. Whether and when the command runs is left to the implementation.
     */
    public interface ActionHandler {
        void perform(Object key, Runnable command);
    }

    /**
     * The adapter and view holders use this type for clicks; it adds no methods to ActionHandler.
     */
    interface ActionListener extends ActionHandler {
    }

    /**
     * Section model for answer highlights. Both title resources ignore isMe, getDetail has no
     * filter option to give, and the section cannot be expanded.
     */
    public static final class AnswersHighlight implements HighlightSection {
        public List<QAItemLayout.ViewModel> items;
        public Relation relation;
        public int position;

        @Override
        public HighlightModel.Type getType() {
            return HighlightModel.Type.answers;
        }

        @Override
        public int getTitleRes(boolean isMe) {
            return R.string.title_for_my_qna;
        }

        @Override
        public int getAddTitleRes(boolean isMe) {
            return R.string.title_for_my_add;
        }

        @Override
        public AppSettings.FeedFilterOption getDetail() {
            return null;
        }

        @Override
        public Object getPosition() {
            return position;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

    }

    public static final class QAAdapter extends RecyclerView.Adapter {
        /**
         * Starts as an empty list, so getItemCount returns 0 until bindModel assigns the model's
         * items.
         */
        List<QAItemLayout.ViewModel> items = new ArrayList<>();
        private ActionListener listener;

        public QAAdapter(ActionListener listener) {
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same item view whatever its type. onBindViewHolder then picks
            // which of rlAnswer, rlRequest or llSpecial is visible.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlight_answer_item_view, parent, false);
            return new QAItemLayout(itemView, listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates QAItemLayout holders. A null
            // entry returns early and leaves the holder showing whatever it was bound to before.
            final QAItemLayout layout = (QAItemLayout) holder;
            final QAItemLayout.ViewModel viewModel = items.get(position);
            if (viewModel == null) {
                return;
            }
            // For the question type, the holder's sent flag is first reset to false. A recycled
            // holder may carry the flag from another item, and only viewModel.isSent should decide
            // it here.
            if (viewModel.viewType == QAItemLayout.ViewModel.ViewType.question) {
                layout.rlAnswer.setVisibility(View.GONE);
                layout.rlRequest.setVisibility(View.VISIBLE);
                layout.vInputUnderline.setVisibility(View.VISIBLE);
                layout.llSpecial.setVisibility(View.GONE);
                layout.tvQuestionDescription.setText(viewModel.question);
                layout.sent = false;
                // isMe picks the button label, and a sent question then overrides it with the
                // short sent label below.
                if(viewModel.isMe){
                    layout.tvBtnAction.setText(R.string.label_for_go_answer);
                }else {
                    layout.tvBtnAction.setText(R.string.label_for_send_question_button_on_highlight);
                }
                // The sent state greys the button text and underline with the same colour the send
                // callback uses. A rebound sent card therefore looks the same as one that was just
                // sent.
                if (viewModel.isSent) {
                    layout.sent = true;
                    layout.tvBtnAction.setText(R.string.label_for_sent_question_short);
                    layout.tvBtnAction.setTextColor(Color.parseColor("#cccccc"));
                    layout.vInputUnderline.setBackgroundColor(Color.parseColor("#cccccc"));
                } else {
                    layout.vInputUnderline.setBackgroundColor(layout.orange);
                    layout.tvBtnAction.setTextColor(layout.context.getResources().getColor(R.color.text_orange));
                }
                // The listener is replaced on every bind so that it captures this row's viewModel.
                // Taps are ignored while the holder's sent flag is true, so a card whose callback
                // has run cannot send again.
                layout.rlAnswerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (layout.listener != null && !layout.sent) {
                            layout.listener.perform(viewModel.object, new Runnable() {
                                @Override
                                public final void run() {
                                    // The view model flag is set so that a later rebind of this item
                                    // also renders it as sent, through the isSent branch above. The
                                    // holder is updated only while it still shows this item.
                                    viewModel.isSent = true;
                                    // The confirmation string is shown before the position check,
                                    // so it appears even when the holder has since been reused for
                                    // another row.
                                    new ImageCache(layout.context).show(layout.context.getString(R.string.label_for_sent_question));
                                    int pos = layout.getAdapterPosition();
                                    // Compares by reference, not equality. For example, if this
                                    // viewModel was at position 2 and the holder now shows
                                    // position 7, items.get(7) != viewModel and the holder is left
                                    // alone. NO_POSITION covers a holder no longer in the list,
                                    // and the size check covers a list that has shrunk.
                                    if (pos == RecyclerView.NO_POSITION || pos >= items.size() || items.get(pos) != viewModel) {
                                        return;
                                    }
                                    layout.sent = true;
                                    layout.tvBtnAction.setText(R.string.label_for_sent_question_short);
                                    layout.tvBtnAction.setTextColor(Color.parseColor("#cccccc"));
                                    layout.vInputUnderline.setBackgroundColor(Color.parseColor("#cccccc"));
                                }
                            });
                        }
                    }
                });
            } else if (viewModel.viewType == QAItemLayout.ViewModel.ViewType.answer) {
                if (viewModel == null) {
                    return;
                }
                // The answer card shows the answer container with the question text in the
                // text_sub_type1 colour. The questioner string is passed to ImageLoader as the
                // image source for the profile thumbnail view.
                layout.rlAnswer.setVisibility(View.VISIBLE);
                layout.rlRequest.setVisibility(View.GONE);
                layout.llSpecial.setVisibility(View.GONE);
                layout.tvQuestion.setText(viewModel.question);
                layout.tvQuestion.setTextColor(layout.tvQuestion.getResources().getColor(R.color.text_sub_type1));
                layout.tvAnswer.setText(viewModel.answer);
                ImageLoader.getInstance().displayImage(viewModel.questioner, layout.tvQuestioner, ImageOptions.PROFILE_THUMBNAIL);
                // The command passed is null, so the handler gets only the key for answer cards.
                layout.rlAnswerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        layout.listener.perform(viewModel.object, null);
                    }
                });
            } else if (viewModel.viewType == QAItemLayout.ViewModel.ViewType.more) {
                // The more card uses the special container with bold black button text and an
                // underline in the same black.
                layout.rlAnswer.setVisibility(View.GONE);
                layout.rlRequest.setVisibility(View.GONE);
                layout.llSpecial.setVisibility(View.VISIBLE);
                String more = layout.context.getString(R.string.label_for_qa_card_more);
                int textColor = layout.tvSpecialDescription.getContext().getResources().getColor(R.color.black);
                layout.tvSpecialBtnAction.setTextColor(textColor);
                layout.tvSpecialBtnAction.setTypeface(null, Typeface.BOLD);
                layout.vSpecialUnderline.setBackgroundColor(textColor);
                layout.tvSpecialDescription.setText(more);
                layout.tvSpecialBtnAction.setVisibility(View.VISIBLE);
                layout.tvSpecialBtnAction.setText(R.string.label_for_go_qa_detail);
                // The Runnable passed here does nothing; any action on this tap comes from the
                // handler's use of the key.
                layout.rlAnswerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (layout.listener != null) {
                            layout.listener.perform(viewModel.object, new Runnable() {
                                @Override
                                public final void run() {
                                }
                            });
                        }
                    }
                });
            } else if (viewModel.viewType == QAItemLayout.ViewModel.ViewType.input_question) {
                // The input_question card shows the request description in the special container,
                // with the send-question button label.
                layout.rlAnswer.setVisibility(View.GONE);
                layout.rlRequest.setVisibility(View.GONE);
                layout.llSpecial.setVisibility(View.VISIBLE);
                CharSequence description = layout.context.getString(R.string.label_for_qa_request_description);
                // The formatter runs only when the localized text contains the {user_name}
                // placeholder. Otherwise the plain string is shown unchanged.
                if (description.toString().contains("{user_name}")) {
                    // Phrase reads the string again by resource id. The a call with the user name
                    // key fills the placeholder with viewModel.user and also passes the #222222
                    // colour.
                    description = Phrase.from(layout.context, R.string.label_for_qa_request_description).a(IntentExtras.USER_NAME, viewModel.user, Color.parseColor("#222222"), true).format();
                }else{
                    description = layout.context.getString(R.string.label_for_qa_request_description);
                }
                layout.tvSpecialDescription.setText(description);
                layout.tvSpecialBtnAction.setVisibility(View.VISIBLE);
                layout.tvSpecialBtnAction.setText(R.string.label_for_send_question_button_on_highlight);
                layout.rlAnswerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (layout.listener != null) {
                            layout.listener.perform(viewModel.object, new Runnable() {
                                @Override
                                public final void run() {

                                }
                            });
                        }
                    }
                });
            } else if (viewModel.viewType == QAItemLayout.ViewModel.ViewType.input_answer) {
                // The input_answer card uses the same placeholder check as input_question, with a
                // different description and button label.
                layout.rlAnswer.setVisibility(View.GONE);
                layout.rlRequest.setVisibility(View.GONE);
                layout.llSpecial.setVisibility(View.VISIBLE);
                CharSequence description = layout.context.getString(R.string.label_for_qa_input_answer);
                if (description.toString().contains("{user_name}")) {
                    // Unlike the input_question branch, Phrase is built from the string already
                    // loaded rather than from the resource id.
                    description = Phrase.from(description).a(IntentExtras.USER_NAME, viewModel.user, Color.parseColor("#222222"), true).format();
                }else{
                    description = layout.context.getString(R.string.label_for_qa_input_answer);
                }
                layout.tvSpecialDescription.setText(description);
                layout.tvSpecialBtnAction.setVisibility(View.VISIBLE);
                layout.tvSpecialBtnAction.setText(R.string.label_for_btn_go_qa);
                layout.rlAnswerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (layout.listener != null) {
                            layout.listener.perform(viewModel.object, new Runnable() {
                                @Override
                                public final void run() {

                                }
                            });
                        }
                    }
                });
            }

        }
    }

    /**
     * ButterKnife fills the annotated views and the orange colour from itemView in the
     * constructor. Every row therefore holds references to all three containers, and the adapter
     * only toggles which one is visible.
     */
    public static class QAItemLayout extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_questioner)
        public ImageView tvQuestioner;
        @BindView(R.id.tv_question)
        public JellyBeanSpanFixTextView tvQuestion;
        @BindView(R.id.tv_answer)
        public JellyBeanSpanFixTextView tvAnswer;

        @BindView(R.id.rl_answer)
        public LinearLayout rlAnswer;
        @BindView(R.id.rl_answer_container)
        public RelativeLayout rlAnswerContainer;
        @BindView(R.id.tv_question_description)
        public TextView tvQuestionDescription;
        @BindView(R.id.tv_btn_action)
        public TextView tvBtnAction;

        @BindView(R.id.rl_request)
        public LinearLayout rlRequest;
        @BindView(R.id.v_input_underline)
        public View vInputUnderline;
        @BindView(R.id.ll_special)
        public LinearLayout llSpecial;

        @BindView(R.id.tv_special_description)
        public TextView tvSpecialDescription;
        @BindView(R.id.tv_special_btn_action)
        public TextView tvSpecialBtnAction;
        @BindView(R.id.v_special_input_underline) public View vSpecialUnderline;

        @BindColor(R.color.orange)
        int orange;
        /**
         * Tracks whether the question card now shown has been sent. It is written in
         * onBindViewHolder and in the send callback, and read by the question card's click
         * listener.
         */
        boolean sent;
        Context context;
        /**
         * The adapter's listener; every holder created by the same adapter shares this one
         * instance.
         */
        ActionListener listener;

        public QAItemLayout(View itemView, ActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            this.listener = listener;
        }

        /**
         * Plain row data. Which fields are read depends on viewType: question cards use question,
         * isMe and isSent; answer cards use question, answer and questioner; the input cards use
         * user. object is the key passed to the listener on every tap.
         */
        public static final class ViewModel {
            public enum ViewType {
                system, answer, more, input_question, question, input_answer
            }
            public Object object;
            public ViewType viewType;
            public String question;
            public String questioner;
            public String answer;
            public boolean isMe;
            /**
             * Set to true by the send callback, so a later rebind of the same item takes the
             * isSent branch.
             */
            public boolean isSent;
            public String user;

            /**
             * Lists every field for logging; object is printed through its own toString.
             */
            @Override
            public String toString() {
                return "ViewModel{" +
                        "isMe=" + isMe +
                        ", isSent=" + isSent +
                        ", viewType=" + viewType +
                        ", question='" + question + '\'' +
                        ", questioner='" + questioner + '\'' +
                        ", answer='" + answer + '\'' +
                        ", user='" + user + '\'' +
                        ", object=" + object +
                        '}';
            }
        }
    }
}
