/*
 * Works as a multi-interface callback shim: each instance keeps a type code and a target, and each
 * callback casts the target to the class it expects and forwards the call. Only apply and
 * onLastItemVisible switch on the type code; the other callbacks rely on the target alone, so a
 * target of the wrong class throws ClassCastException when the callback runs.
 */
package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.search.SearchBar;
import com.kakao.story.ui.layout.main.feed.FeedListLayout;
import com.kakao.story.ui.layout.ListProgressItemLayout;
import com.kakao.story.ui.search.SearchActivity;
import com.kakao.story.ui.setting.push.PushAlertSettingActivity;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.datesearch.DateSearchPickerDialogFragment;
import com.kakao.story.ui.widget.GeneralNumberPicker;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import app.api2.ServiceLocator;
import app.api2.StoryApi;
import app.api3.ProfileApi;

import app.feed.ui.LoadingFooterViewHolder;
import app.feed.ui.VideoListView;

import app.voidcallback.VoidSuccessCallback;

import feed.popular.PopularVideoAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ListenerAdapterTwo implements a6.g_2.a_2, androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener, i9.a_2, r7.a_2, u3.g_2, io.reactivex.functions.Function, app.scroll.CompositeScrollListener.LastItemVisibleListener, app.scroll.LastVisibleItemTracker.GridLastItemListener, PagerSlidingTabStrip.f_2, androidx.activity.result.ActivityResultCallback, app.scroll.TopScrollListener.TopReachedListener, GeneralNumberPicker.OnValueSelectedListener {
	public final int type;
	public final Object target;

	public ListenerAdapterTwo(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void I0(int position, int scrollPosition) {
		// Passes both the page position and the scroll position unchanged to logPageChange after a
		// null check on the target.
		SearchActivity.SearchPageListener pageChangeListener = (SearchActivity.SearchPageListener) target;
		int i = SearchActivity.DEFAULT_INDEX;
		Intrinsics.checkNotNullParameter(pageChangeListener, "$pageChangeListener");
		pageChangeListener.logPageChange(position, scrollPosition);
	}

	@Override
	public void onSelected(int position) {
		// The selected position is ignored; only the date text is refreshed.
		DateSearchPickerDialogFragment fragment = (DateSearchPickerDialogFragment) target;
		int i = DateSearchPickerDialogFragment.NO_VALUE;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		fragment.updateDateText();
	}

	@Override
	public Object apply(Object object) {
		switch (type) {
			// Type 0 needs an EventStore2 and a SQLiteDatabase. Type 6 needs an oa.k_2 and an
			// oa.x_2, and type 7 needs a PopularVideoAdapter and a List. Others need a kotlin.jvm.functions.Function1.
			case 0:
				eventstore.SQLiteEventStore store = (eventstore.SQLiteEventStore) target;
				SQLiteDatabase db = (SQLiteDatabase) object;
				store.getClass();
				// Every row of log_event_dropped is deleted first, then the clock time is
				// concatenated into the UPDATE as a plain number, so a time of 12345 gives SET
				// last_metrics_upload_ms=12345; the branch returns null.
				db.compileStatement("DELETE FROM log_event_dropped").execute();
				db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
				return null;
			case 6:
				oa.k_2 encoder = (oa.k_2) target;
				oa.x_2 value = (oa.x_2) object;
				encoder.getClass();
				oa.y_2.a.getClass();
				String eventString = oa.y_2.b.a(value);
				Intrinsics.checkNotNullExpressionValue(eventString, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
				Log.d("EventGDTLogger", "Session Event Type: " + value.a.name());
				// Returns the encoded event as bytes in the charset Charsets.UTF_8, not the platform
				// default.
				return eventString.getBytes(Charsets.UTF_8);
			case 7:
				PopularVideoAdapter adapter = (PopularVideoAdapter) target;
				List list = (List) object;
				Intrinsics.checkNotNullParameter(adapter, "this$0");
				Intrinsics.checkNotNullParameter(list, "list");
				// Replaces the adapter's items wholesale, clearing them and then filling them from
				// the list; an empty list leaves them empty, and the result is always TRUE.
				adapter.items.clear();
				adapter.items.addAll((Collection) list);
				return Boolean.TRUE;
			default:
				kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) target;
				Intrinsics.checkNotNullParameter(function, "$tmp0");
				Intrinsics.checkNotNullParameter(object, "p0");
				return function.invoke(object);
		}
	}

	@Override
	public void onActivityResult(Object result) {
		PushAlertSettingActivity activity = (PushAlertSettingActivity) target;
		ActivityResult it = (ActivityResult) result;
		int i = PushAlertSettingActivity.DEFAULT_INDEX;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		Intrinsics.checkNotNullParameter(it, "it");
		// Settings are refreshed first, then the current push setting from preferences is sent
		// through ProfileApi; enqueue returns at once and VoidSuccessCallback receives the
		// outcome. The ActivityResult is only checked for null.
		activity.refreshSettingItems();
		List<String> domains = ServiceLocator.allowedDomains;
		StoryApi.apiRetrofit.create(ProfileApi.class).updatePushAllowFlag(activity.preferences.isPushEnabled()).enqueue(new VoidSuccessCallback());
	}

	@Override
	public void onTopReached() {
		EvriVexLayout view = (EvriVexLayout) target;
		int i = EvriVexLayout.zeroDp;
		Intrinsics.checkNotNullParameter(view, "this$0");
		EvriVexView2.EvriVexViewListener listener = view.presenter;
		// Reaching the top asks the presenter to refresh; with no presenter nothing happens.
		if (listener != null) {
			listener.onRefresh();
		}
	}

	@Override
	public Object h(r7.g_2 task) throws Exception {
		// The task argument is ignored: the result comes from the target Callable, cast to r7.g_2,
		// and any exception it throws propagates to the caller.
		Callable callable = (Callable) target;
		return (r7.g_2) callable.call();
	}

	@Override
	public void onLastItemVisible() {
		switch (type) {
			case 8:
				VideoListView listView = (VideoListView) target;
				Intrinsics.checkNotNullParameter(listView, "this$0");
				// Type 8 fetches more with no check on remaining items or an earlier failure.
				listView.presenter.fetchMore();
				return;
			default:
				FeedListLayout layout = (FeedListLayout) target;
				int i = FeedListLayout.TOP_SPACING;
				Intrinsics.checkNotNullParameter(layout, "this$0");
				// Loads more only if more items remain, the progress footer is not FAILED and a
				// listener is set, so after a failure, scrolling to the end does not retry.
				if (layout.getHasMoreItems()) {
					if (layout.getProgressItemLayout().state != ListProgressItemLayout.ProgressState.FAILED) {
						FeedListLayout.Listener listener = layout.getListener();
						if (listener != null) {
							listener.onLoadMoreItems();
						}
					}
				}
				return;
		}
	}

	@Override
	public void onTouchExplorationStateChanged(boolean enabled) {
		SearchBar searchBar = (SearchBar) target;
		int i = SearchBar.D0;
		// Focusable-in-touch-mode follows the touch-exploration state: true while it is enabled,
		// false while it is disabled.
		searchBar.setFocusableInTouchMode(enabled);
	}

	@Override
	public void e(Bundle bundle) {
		// Forwards the bundle unchanged to proxy.a.e, taking no lock here.
		g9.a_2 proxy = (g9.a_2) target;
		proxy.a.e(bundle);
	}

	@Override
	public void l(Object listener) {
		Exception exception = (Exception) target;
		n4.a_2 callback = (n4.a_2) listener;
		// The target is the Exception handed to the callback, and the listener argument must be an
		// n4.a_2.
		callback.p(exception);
	}
}
