/*
 * Shows a list footer as a loading spinner, a retry panel or an end marker, driven by a
 * ProgressState. The constructor inflates and checks the layout, caches its four child views,
 * hides the end panel when showEnd is false and starts in END. setState then sets the visibility
 * of the children for each state. In END the whole item is shown only when the public retryVisible
 * flag is true, so callers must set that flag before calling setState. The event-bus hooks do
 * nothing.
 */
package com.kakao.story.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import databinding.ListProgressItemBinding;
import views.ViewFinder;

public class ListProgressItemLayout extends BaseLayout<ListProgressItemBinding> {
	public ProgressState state;
	public boolean retryVisible;
	public boolean showEnd = true;
	public final StoryLoadingProgress loadingProgress;
	public final Button retryButton;
	public final LinearLayout retryLayout;
	public final View endLayout;

	public ListProgressItemLayout(Context context, boolean showEnd) {
		super(context, inflateBinding(context));
		this.loadingProgress = getBinding().pbLoading;
		this.retryLayout = getBinding().llRetry;
		this.retryButton = getBinding().btRetry;
		this.endLayout = getBinding().llEnd;

		this.showEnd = showEnd;
		if (!showEnd) {
			this.endLayout.setVisibility(View.GONE);
		}

		// Because retryVisible starts false, this first END call hides the entire item until a
		// caller changes the state.
		setState(ProgressState.END);
	}

	public ListProgressItemLayout() {
		// The null assignments only satisfy Java's definite-assignment rule for final fields; they
		// are never reached because the argument expression throws first.
		super(failConstruction(), (ListProgressItemBinding) null, false);
		this.loadingProgress = null;
		this.retryButton = null;
		this.retryLayout = null;
		this.endLayout = null;
	}

	// Always throws, so the no-argument constructor never completes
	private static Activity failConstruction() {
		throw new NullPointerException();
	}

	// Inflates the layout and fails with the name of the first required view that is missing
	private static ListProgressItemBinding inflateBinding(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_progress_item, null, false);
		// missingId is moved forward before each lookup, so a null result leaves it naming that
		// view; for example, if bt_retry is found but ll_end is not, the exception names ll_end.
		int missingId = R.id.bt_retry;
		Button button = (Button) ViewFinder.findChildViewById(R.id.bt_retry, view);
		if (button != null) {
			missingId = R.id.ll_end;
			View endView = ViewFinder.findChildViewById(R.id.ll_end, view);
			if (endView != null) {
				missingId = R.id.ll_retry;
				LinearLayout retryView = (LinearLayout) ViewFinder.findChildViewById(R.id.ll_retry, view);
				if (retryView != null) {
					missingId = R.id.pb_loading;
					StoryLoadingProgress progress = (StoryLoadingProgress) ViewFinder.findChildViewById(R.id.pb_loading, view);
					if (progress != null) {
						return new ListProgressItemBinding((RelativeLayout) view, button, endView, retryView, progress);
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public final void setRetryListener(View.OnClickListener listener) {
		retryButton.setOnClickListener(listener);
	}

	public final void setState(ProgressState state) {
		this.state = state;

		switch (state) {
			case LOADING:
				getView().setVisibility(View.VISIBLE);
				loadingProgress.setVisibility(View.VISIBLE);
				retryLayout.setVisibility(View.GONE);
				endLayout.setVisibility(View.GONE);
				break;
			case FAILED:
				getView().setVisibility(View.VISIBLE);
				loadingProgress.setVisibility(View.GONE);
				retryLayout.setVisibility(View.VISIBLE);
				endLayout.setVisibility(View.GONE);
				break;
			case END:
				// retryVisible is read only when setState runs, so changing the flag alone does
				// not update the view.
				if (retryVisible) {
					getView().setVisibility(View.VISIBLE);
					loadingProgress.setVisibility(View.GONE);
					retryLayout.setVisibility(View.GONE);
					// With showEnd false the end panel is left untouched here; it stays GONE
					// because the constructor and the LOADING and FAILED branches all hide it.
					if (showEnd) {
						endLayout.setVisibility(View.VISIBLE);
					}
				} else {
					getView().setVisibility(View.GONE);
				}
				break;
			case HIDDEN:
				getView().setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public final boolean hasObserver() {
		return false;
	}

	@Override
	public final void registerEventBus() {

	}

	@Override
	public final void unRegisterEventBus() {

	}

	public enum ProgressState {
		LOADING, HIDDEN, END, FAILED
	}
}
