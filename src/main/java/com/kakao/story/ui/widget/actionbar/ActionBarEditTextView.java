/*
 * Builds an action-bar text field from an inflated layout holding a container, a title, an
 * EditText and a delete button. The constructor inflates the layout that getLayoutRes names and
 * binds the child views by id, so a subclass changes the layout by overriding that method. Each
 * edit passes through one TextWatcher, which shows or hides the delete button and forwards the
 * text to the Listener set by setLayoutListener. An IME search action sends the trimmed text to
 * onSearchSubmitted. Setters that reach a bound view throw an uninitialized-property exception if
 * that view is still null.
 */
package com.kakao.story.ui.widget.actionbar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feed.activity.ActivityClickListener;
import app.feed.activity.ViewClickDispatcher;

import app.setting.privacy.SettingClickListener;

import app.evrivex.callback.DelayedActionRunnable;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class ActionBarEditTextView extends RelativeLayout {
    public static final int INITIAL_VALUE = 0;
    public RelativeLayout llContainer;
    public TextView tvTitle;
    public RelativeLayout rlDelete;
    public EditText etSearch;
    /**
     * Created once in initViews and kept so getTextWatcher can return it; that getter throws until
     * it is set.
     */
    public TextWatcher textWatcher;
    /**
     * Optional receiver of edits and submissions; each call site checks it for null first, so with
     * no listener the events are dropped.
     */
    public Listener listener;

    public ActionBarEditTextView(Context context) {
        this(context, null);
    }

    public ActionBarEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and initViews runs from it, so an override of initViews in a
     * subclass runs before that subclass's own field initializers.
     */
    public ActionBarEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates getLayoutRes() into this view itself and then binds the children by id. Each lookup
     * is null-checked, so a layout missing one of the ids fails here rather than on first use. The
     * watcher and the delete-button handler are attached only after rlDelete is bound, because
     * both read it.
     */
    public void initViews() {
        inflate(getContext(), getLayoutRes(), this);
        View viewById = findViewById(R.id.ll_container);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        llContainer = (RelativeLayout) viewById;
        View viewById2 = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        tvTitle = (TextView) viewById2;
        View viewById3 = findViewById(R.id.rl_delete);
        Intrinsics.checkNotNullExpressionValue(viewById3, "findViewById(...)");
        rlDelete = (RelativeLayout) viewById3;
        View viewById4 = findViewById(R.id.et_search);
        Intrinsics.checkNotNullExpressionValue(viewById4, "findViewById(...)");
        setEtSearch((EditText) viewById4);
        RelativeLayout relativeLayout = llContainer;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llContainer");
            throw null;
        }
        // Clicks on the container and on the field go to separate handler objects, each given this
        // view.
        relativeLayout.setOnClickListener(new SettingClickListener(11, this));
        getEtSearch().setOnClickListener(new ViewClickDispatcher(11, this));
        setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                String str;
                if (editable != null) {
                    str = editable.toString();
                } else {
                    str = null;
                }
                ActionBarEditTextView actionBarEditTextView = ActionBarEditTextView.this;
                // The delete button is only shown while there is text to clear
                if (str == null || str.length() == 0) {
                    RelativeLayout relativeLayout3 = actionBarEditTextView.rlDelete;
                    if (relativeLayout3 != null) {
                        relativeLayout3.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rlDelete");
                        throw null;
                    }
                } else {
                    RelativeLayout relativeLayout2 = actionBarEditTextView.rlDelete;
                    if (relativeLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rlDelete");
                        throw null;
                    } else if (relativeLayout2.getVisibility() != View.VISIBLE) {
                        RelativeLayout relativeLayout4 = actionBarEditTextView.rlDelete;
                        if (relativeLayout4 != null) {
                            relativeLayout4.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rlDelete");
                            throw null;
                        }
                    }
                }
                // The listener is called for empty text as well as non-empty text.
                if (actionBarEditTextView.listener != null) {
                    actionBarEditTextView.listener.onTextChanged2(str);
                }
            }
        });
        getEtSearch().addTextChangedListener(getTextWatcher());
        getEtSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i10, KeyEvent keyEvent) {
                String str;
                CharSequence text;
                // 3 is the IME search action
                if (i10 != 3) {
                    return false;
                }
                // Leading and trailing whitespace is trimmed before the length check, so "  cat "
                // submits "cat" and "   " submits nothing.
                if (textView != null && (text = textView.getText()) != null && (str = text.toString()) != null) {
                    str = StringsKt.trim(str).toString();
                } else {
                    str = null;
                }
                if (str != null && str.length() > 0 && ActionBarEditTextView.this.listener != null) {
                    ActionBarEditTextView.this.listener.onSearchSubmitted(str);
                }
                return true;
            }
        });
        // Forces the default typeface whatever the layout specifies.
        getEtSearch().setTypeface(Typeface.DEFAULT);
        RelativeLayout relativeLayout2 = rlDelete;
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new ActivityClickListener(12, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rlDelete");
            throw null;
        }
    }

    /**
     * Returns "" instead of null when there is no text; the result is not trimmed.
     */
    public final String getEditTextString() {
        String obj;
        Editable text = getEtSearch().getText();
        if (text == null || (obj = text.toString()) == null) {
            return "";
        }
        return obj;
    }

    public final EditText getEtSearch() {
        EditText editText = this.etSearch;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etSearch");
        throw null;
    }

    public int getLayoutRes() {
        return R.layout.actionbar_edit_text_view;
    }

    public final TextWatcher getTextWatcher() {
        TextWatcher textWatcher = this.textWatcher;
        if (textWatcher != null) {
            return textWatcher;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textWatcher");
        throw null;
    }

    public final void setEditEnabled(boolean z10) {
        getEtSearch().setEnabled(z10);
    }

    /**
     * setText fires the watcher, so the delete button and the listener update too; the cursor then
     * moves to the end, for example to index 3 for "abc".
     */
    public final void setEditTextString(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        getEtSearch().setText(text);
        getEtSearch().setSelection(text.length());
    }

    public final void setEtSearch(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.etSearch = editText;
    }

    public final void setHint(int i10) {
        getEtSearch().setHint(i10);
    }

    public final void setLayoutListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every existing input filter with this single length filter, so any filters set by
     * the layout are dropped.
     */
    public final void setMaxLength(int i10) {
        EditText etSearch = getEtSearch();
        InputFilter[] inputFilterArr = {new InputFilter.LengthFilter(i10)};
        etSearch.setFilters(inputFilterArr);
    }

    public final void setTextWatcher(TextWatcher textWatcher) {
        Intrinsics.checkNotNullParameter(textWatcher, "<set-?>");
        this.textWatcher = textWatcher;
    }

    /**
     * Setting a title also makes it visible; a null string leaves it visible with empty text.
     */
    public final void setTitle(String str) {
        TextView textView = this.tvTitle;
        if (textView != null) {
            textView.setText(str);
            TextView textView2 = this.tvTitle;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
    }

    public final void setTitleClickListener(View.OnClickListener listener) {
        TextView textView = this.tvTitle;
        if (textView != null) {
            textView.setOnClickListener(listener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
    }

    public final void setTitleTextSize(float f10) {
        TextView textView = this.tvTitle;
        if (textView != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels.
            textView.setTextSize(0, f10);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
    }

    public final void setHint(CharSequence charSequence) {
        getEtSearch().setHint(charSequence);
    }

    /**
     * onTextChanged2 receives the full text after each edit, and onSearchSubmitted receives the
     * trimmed query on the search action.
     */
    public interface Listener {
        void onTextChanged2(String str);

        void onSearchSubmitted(String str);

        void onEditableChanged(Editable editable);

        void onCleared();
    }

    /**
     * When there is text, the selection moves to its end so the cursor sits after the last
     * character; an empty field requests focus instead.
     */
    public final void focusEditText() {
        getEtSearch().setCursorVisible(true);
        int length = getEtSearch().length();
        if (length > 0) {
            getEtSearch().setSelection(length);
        } else {
            getEtSearch().requestFocus();
        }
    }

    /**
     * Returns at once; the runnable, given this view, runs 300 ms later on the application's main
     * handler.
     */
    public final void showKeyboardDelayed() {
        BaseGlobalApplication.ApplicationAccessor.getInstance().mainHandler.postDelayed(new DelayedActionRunnable(7, this), 300L);
    }
}
