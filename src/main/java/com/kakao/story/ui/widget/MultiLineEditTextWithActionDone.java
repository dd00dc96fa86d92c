package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * multiple line edit text 에서 softkeyboard 를 간편하게 종료할 수 있도록 enter 키에 대해
 * action 을 등록하기 위해 onCreateInputConnection 을 override
 */
public class MultiLineEditTextWithActionDone extends EditText {

    public MultiLineEditTextWithActionDone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineEditTextWithActionDone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        // super fills outAttrs first. A multi-line EditText sets IME_FLAG_NO_ENTER_ACTION there,
        // which makes Enter insert a newline. Clearing the flag afterwards lets the keyboard show
        // the configured action instead, so this must come after the super call.
        InputConnection connection = super.onCreateInputConnection(outAttrs);

        //mask not send EnterKey
        int imeActions = outAttrs.imeOptions;
        if ((imeActions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
                //clear IME_FLAG_NO_ENTER_ACTION flags
                outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return connection;
    }
}
