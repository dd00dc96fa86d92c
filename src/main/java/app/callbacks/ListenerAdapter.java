/*
 * One class stands in for many unrelated callback interfaces: each instance holds a type code and
 * a target object, and each callback casts the target to the class it needs and forwards the call.
 * Callbacks shared by several uses switch on the type code to pick the target class; the rest
 * ignore it. The target must therefore match the callback that will run, or the cast throws
 * ClassCastException.
 */
package app.callbacks;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.search.SearchView;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.ListGridMode;
import com.kakao.story.ui.activity.AskWebViewActivity;
import com.kakao.story.ui.activity.FeedEventHelper;
import com.kakao.story.ui.activity.FileChooserWebChromeClient;
import com.kakao.story.ui.activity.ImageCropActivity;
import com.kakao.story.ui.activity.setting.KakaoAccountManageActivity;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.common.recyclerview.RecyclerViewLayout;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.datesearch.DateSearchActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchPickerDialogFragment;
import com.kakao.story.ui.widget.GeneralNumberPicker;

import app.adapter.VideoPagerAdapter;
import app.zalmezo.ZalmeZoListView;

import java.io.File;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

import k9.a0_2;
import k9.l0_2;

import androidx.core.view.WindowInsetsCompat;
import kotlin.jvm.internal.Intrinsics;

public final class ListenerAdapter implements i4.d_2.b_2, androidx.core.view.OnApplyWindowInsetsListener, j9.b_2, r7.a_2, FileChooserWebChromeClient.OnFileChooserListener, io.reactivex.functions.Function, app.scroll.LastVisibleItemTracker.GridLastItemListener, SwipeRefreshLayout.OnRefreshListener, viewholder.ActivityViewHolder.ActivityClickListener, GeneralNumberPicker.OnValueSelectedListener, VideoPagerAdapter.VideoPagerListener {
	/**
	 * Picks the branch in apply, f, onLastItemVisible and onOpen; the other callbacks read only
	 * target.
	 */
	public final int type;
	/**
	 * Set once at construction; every callback casts it to its own expected class.
	 */
	public final Object target;

	public ListenerAdapter(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		// The SearchView target and the insets go to the static helper, and the same insets object
		// is returned unchanged.
		SearchView.e((SearchView) target, insets);
		return insets;
	}

	@Override
	public void onSelected(int value) {
		DateSearchPickerDialogFragment fragment = (DateSearchPickerDialogFragment) target;
		int i = DateSearchPickerDialogFragment.NO_VALUE;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		fragment.updateDayPicker(value, 0);
		fragment.updateDateText();
	}

	@Override
	public Object apply(Object object) {
		// Type 1 expects an EventStore2 target and a Cursor, type 8 an ImageCropActivity and a
		// Uri. Any other type expects a kotlin.jvm.functions.Function1 target.
		switch (type) {
			case 1:
				// Column 0 of each row is read as the event id and column 1 as the backend name,
				// so the cursor's query must select them in that order.
				int idColumn = 0;
				int detailColumn = 1;
				ClientHealthMetricsStore store = (ClientHealthMetricsStore) target;
				Cursor cursor = (Cursor) object;
				store.getClass();
				// Each row records one dropped event with reason MAX_RETRIES_REACHED; an empty
				// cursor records nothing, and the branch always returns null.
				while (cursor.moveToNext()) {
					int eventId = cursor.getInt(idColumn);
					String backendName = cursor.getString(detailColumn);
					store.recordLogEventDropped(eventId, LogEventDropped.Reason.MAX_RETRIES_REACHED, backendName);
				}
				return null;
			case 8:
				return ImageCropActivity.cropUriToFile((ImageCropActivity) target, (Uri) object);
			default:
				// Every other type lands here: the function and the argument are both checked
				// non-null, and the function's result is returned as is.
				kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) target;
				Intrinsics.checkNotNullParameter(function, "$tmp0");
				Intrinsics.checkNotNullParameter(object, "p0");
				return function.invoke(object);
		}
	}

	@Override
	public void onActivityClick(ActivityModel activity) {
		DateSearchActivity dateSearchActivity = (DateSearchActivity) target;
		int i = DateSearchActivity.HEADER_TUNING_VALUE;
		Intrinsics.checkNotNullParameter(dateSearchActivity, "this$0");
		// Opens the detail screen with 0 as the second argument, grid mode, the date-search feed
		// source, three null arguments and no article corner.
		FeedEventHelper.getHelper(dateSearchActivity).goDetailActivity(activity, 0, ListGridMode.GRID, FeedSourceType.DATE_SEARCH, null, null, null, ArticleCornerType.NONE);
	}

	@Override
	public void e(j9.a_2 handler) {
		g9.a_2 proxy = (g9.a_2) target;
		// Locking the proxy makes the instanceof check, the optional add and the forwarding call
		// one step relative to other code synchronized on the same object.
		synchronized (proxy) {
			if (proxy.b instanceof j9.c_2) {
				// Only while proxy.b is a j9.c_2 is the handler also kept in proxy.c; in both
				// cases it is then passed to proxy.b.e.
				proxy.c.add(handler);
			}
			proxy.b.e(handler);
		}
	}

	@Override
	public void f(i4.x_2.a_2 listener) {
		// Type 2 hands the target to listener.h; any other type passes two fields of the target to
		// listener.F.
		switch (type) {
			case 2:
				i4.v_2 event = (i4.v_2) target;
				listener.h(event);
				return;
			default:
				i4.m_2.b_2 source = (i4.m_2.b_2) target;
				listener.F(source.b.e, source.n);
				return;
		}
	}

	@Override
	public Object h(r7.g_2 task) {
		l0_2 coordinator = (l0_2) target;
		coordinator.getClass();
		boolean enqueued;
		// When task.m() is true the result is TRUE even if the report file cannot be deleted,
		// since that is only logged; otherwise the warning carries task.h() as its throwable and
		// the result is FALSE.
		if (task.m()) {
			a0_2 report = (a0_2) task.i();
			h9.d_2 logger = h9.d_2.a;
			logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c());
			File reportFile = report.b();
			if (reportFile.delete()) {
				logger.b("Deleted report file: " + reportFile.getPath());
			}
			else {
				logger.d("Crashlytics could not delete report file: " + reportFile.getPath(), null);
			}
			enqueued = true;
		} else {
			Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.h());
			enqueued = false;
		}
		return Boolean.valueOf(enqueued);
	}

	@Override
	public void onLastItemVisible() {
		switch (type) {
			// Type 10 forwards only when the layout's listener implements
			// RecyclerPresenterContract; a null or other listener fails instanceof and nothing
			// happens.
			case 10:
				RecyclerViewLayout layout = (RecyclerViewLayout) target;
				Intrinsics.checkNotNullParameter(layout, "this$0");
				CommonView.Presenter presenter = layout.listener;
				RecyclerViewContract.RecyclerPresenterContract recyclerPresenter = null;
				if (presenter instanceof RecyclerViewContract.RecyclerPresenterContract) {
					recyclerPresenter = (RecyclerViewContract.RecyclerPresenterContract) presenter;
				}
				if (recyclerPresenter != null) {
					recyclerPresenter.onLastItemVisible();
				}
				return;
			default:
				// Any other type treats the target as an EvriVexLayout and does nothing while its
				// presenter is null.
				EvriVexLayout view = (EvriVexLayout) target;
				int i = EvriVexLayout.zeroDp;
				Intrinsics.checkNotNullParameter(view, "this$0");
				EvriVexView2.EvriVexViewListener listener = view.presenter;
				if (listener != null) {
					listener.onLastItemVisible();
				}
				return;
		}
	}

	@Override
	public void onOpen(ValueCallback callback, WebChromeClient.FileChooserParams fileChooserParams) {
		switch (type) {
			// Type 7 opens the chooser through AskWebViewActivity, any other type through
			// KakaoAccountManageActivity, passing callback and params unchanged.
			case 7:
				AskWebViewActivity.openFileChooser((AskWebViewActivity) target, callback, fileChooserParams);
				return;
			default:
				KakaoAccountManageActivity.showFileChooser((KakaoAccountManageActivity) target, callback, fileChooserParams);
				return;
		}
	}

	@Override
	public void onRefresh() {
		ZalmeZoListView listView = (ZalmeZoListView) target;
		Intrinsics.checkNotNullParameter(listView, "this$0");
		// Header and footer items are cleared before fetchFirst, so the reload starts with both
		// lists empty.
		listView.headerItem.items.clear();
		listView.footerItem.items.clear();
		listView.viewModel.fetchFirst();
	}
}
