/*
 * Dialog fragment base that reports a page view when created and supplies the page code used for
 * that logging.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.LogPageType;

public class BaseDialogFragment extends DialogFragment implements LoggablePage {
    private LogCodeResolver.PageCode pageCode;

    public BaseDialogFragment() {
        // Starts as an unknown code, so getPageCode falls back to resolving one from the concrete
        // class until setPageCode supplies another.
        this.pageCode = LogCodeResolver.PageCode.PageCodeFactory.createUnknown();
    }

    @Override
    public Context getNavigatorContext() {
        Context requireContext = requireContext();
        return requireContext;
    }

    @Override
    public LogCodeResolver.PageCode getPageCode() {
        return this.pageCode.getCodeValue() != LogPageType.UNKNOWN ? this.pageCode : LogCodeResolver.resolve(getClass());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Exposure is logged on each onCreate, so subclasses that override onCreate must call
        // super to keep it.
        super.onCreate(bundle);
        onStoryPageVisible();
    }

    public void onStoryPageVisible() {
        PageLogger pageLogger = PageLogger.INSTANCE;
        PageLogger.exposeFrom(pageLogger, this);
    }

    @Override
    public void setPageCode(LogCodeResolver.PageCode pageCode2) {
        this.pageCode = pageCode2;
    }
}
