/*
 * Handles a tap on the action-tag guide header. When the adapter has a SuggestionListener, it logs
 * a click tagged "actiontag" against the adapter's page, then passes the stored tag text to
 * onActionTagSelected.
 */
package app.adapter;

import android.view.View;

import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

public final class ActionTagHeaderListener implements View.OnClickListener {
	public final HashTagSuggestionAdapter adapter;
	public final String tagText;

	public ActionTagHeaderListener(HashTagSuggestionAdapter adapter, String tagText) {
		this.adapter = adapter;
		this.tagText = tagText;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			// The adapter's context must implement LoggablePage, or this cast throws
			// ClassCastException.
			LoggablePage page = (LoggablePage) adapter.getContext();
			PageMeta meta = PageMeta.create();
			meta.put("t", "actiontag");
			PageLogger.logPageClickWithMeta(page,
					LogCodeResolver.ActionCode.Companion.create(ClickLogAction._WA_A_222),
					meta);
			adapter.listener.onActionTagSelected(tagText);
		}
	}
}
