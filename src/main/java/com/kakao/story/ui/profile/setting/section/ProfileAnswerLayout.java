/*
 * Shows one profile question with an editable answer, a character counter, the asker's name and a
 * permission picker. The constructor binds the views and reads the length limit from resources. It
 * also wires key and text listeners that refresh the counter and typeface, and applies the app's
 * default permission. bindQuestion later fills in the question, asker and answer, selects the
 * whole answer and picks a permission. Every text change reports whether the field is empty to the
 * AnswerListener, which is called without a null check, so it must be supplied.
 */
package com.kakao.story.ui.profile.setting.section;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.settings.AppSettings;
import com.kakao.story.data.response.PermissionType;
import com.squareup.phrase.Phrase;

public class ProfileAnswerLayout extends BaseSettingLayout {

    /**
     * Receives onTextPresent or onTextEmpty after each edit, and once from the constructor before
     * any question is bound.
     */
    protected AnswerListener listener;

    /**
     * Public so callers can read which question this layout answers; both stay 0 until
     * bindQuestion runs.
     */
    public long questionId;
    public int questionIndex;
    private String questionText;
    private String fromName;
    private String answerText;
    /**
     * Decides the permission list in getPermissionTypes; false until bindQuestion sets it.
     */
    private boolean isOwner;

    @BindView(R.id.tv_question)
    public TextView tvQuestion;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.et_text)
    public EditText etText;
    @BindView(R.id.tv_from)
    public TextView tvFrom;

    /**
     * Used only as the right-hand side of the counter text.
     */
    private int maxLength;

    public ProfileAnswerLayout(Context context, AnswerListener listener) {
        super(context, R.layout.profile_answer_layout);
        // Binding must come before the listeners below touch etText, or those fields would still
        // be null.
        ButterKnife.bind(this, this.getView());
        maxLength = context.getResources().getInteger(R.integer.max_qa_length);
        this.listener = listener;

        // Hardware key events also refresh the counter; returning false lets the EditText handle
        // the key normally.
        etText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                updateCount();
                return false;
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
                // Also fires for the setText in bindQuestion, so the counter, style and callback
                // follow programmatic changes as well as typing.
                updateCount();
                updateTypeface();
            }
        });

        // Puts a description string and an empty title for the All option into the permission
        // layout's maps.
        BaseSettingLayout.PermissionSettingLayout permissionLayout = getPermissionSettingLayout();
        permissionLayout.permissionDescriptions.put(PermissionType.All,
                getContext().getString(R
                        .string
                        .label_for_profile_setting_answer_permission_all_description));
        permissionLayout.permissionTitles.put(PermissionType.All, "");
        // Sets the counter and typeface for whatever text the field starts with.
        updateCount();
        updateTypeface();
        // The app-wide default is the starting choice; bindQuestion may pick another one.
        permissionType = AppSettings.getInstance().getDefaultPermissionType();
        applyPermission(permissionType);
    }

    @Override
    protected PermissionType[] getPermissionTypes() {
        // Owners get the base class list; everyone else gets four options including
        // QuestionerAndMe. Because this reads isOwner, the answer reflects bindQuestion only when
        // asked after that call.
        return isOwner ?
                super.getPermissionTypes() :
                new PermissionType[] {PermissionType.All, PermissionType.Friend,
                        PermissionType.QuestionerAndMe, PermissionType.Me};
    }

    private void updateTypeface() {
        // The listener is told on every change, not only when emptiness flips; typing a second
        // character calls onTextPresent again.
        if (etText.length() > 0) {
            etText.setTypeface(Typeface.DEFAULT_BOLD);
            listener.onTextPresent();
        } else {
            etText.setTypeface(Typeface.DEFAULT);
            listener.onTextEmpty();
        }
    }

    private void updateCount() {
        // Counts every character, spaces included, so "hi " shows as 3 over maxLength.
        tvCount.setText(etText.getText().length() + "/" + maxLength);
    }

    public void bindQuestion(long questionId, int questionIndex, String questionText,
                             boolean isOwner, String fromName, String answerText,
                             PermissionType permissionType) {
        this.questionText = questionText;
        this.questionId = questionId;
        this.questionIndex = questionIndex;
        this.fromName = fromName;
        this.answerText = answerText;
        this.isOwner = isOwner;
        this.tvQuestion.setText(questionText);
        // The asker's name fills the KEY_FROM_NAME slot of the prefix_from template.
        CharSequence from =
                Phrase.from(getContext(), R.string.prefix_from)
                        .put(IntentExtras.KEY_FROM_NAME, this.fromName)
                        .format();
        this.tvFrom.setText(from);
        this.etText.setText(answerText);
        // Focus plus select-all lets typing replace an existing answer at once.
        this.etText.requestFocus();
        this.etText.selectAll();

        // A null from the caller means the app default.
        if (permissionType == null) {
            permissionType = AppSettings.getInstance().getDefaultPermissionType();
        }

        // The questioner-only option is not offered to the owner, so fall back to friends
        if (isOwner && permissionType == PermissionType.QuestionerAndMe) {
            permissionType = PermissionType.Friend;
        }
        // Selection is skipped when no selector exists.
        if (permissionSelector != null) {
            permissionSelector.select(permissionType);
        }

        // Runs again even though setText above already fired the watcher, so the callback is sure
        // to follow the new answer.
        updateTypeface();
    }

    /**
     * Told after each text change whether the answer field holds any characters.
     */
    public interface AnswerListener {

        public void onTextPresent();

        public void onTextEmpty();
    }
}
