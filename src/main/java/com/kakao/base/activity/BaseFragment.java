/*
 * A Fragment base that records its host activity on attach, gets a LocalBroadcastManager for it,
 * and tracks whether the fragment sits between onResume and onPause. Each lifecycle override first
 * builds a label through getFragmentLifeCycleLogInfo and then defers to the superclass. Subclasses
 * read the host through self or getSelf and read visibility through isFragmentVisible.
 */
package com.kakao.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
	/**
	 * Null until onAttach runs, which includes the whole constructor.
	 */
	protected Activity self;
	/**
	 * Reset to false on every attach, so a reattached fragment starts unfinished.
	 */
	protected boolean isFinished = false;
	protected LocalBroadcastManager localBroadcastManager;

	/**
	 * True only after onResume has completed and before onPause runs.
	 */
	private boolean isFragmentVisible = false;

	public BaseFragment() {
		// The constructor runs before onAttach, so self is null here and the label takes the short
		// form.
		getFragmentLifeCycleLogInfo("onNew");
	}

	@Override
	public void onAttach(Activity activity) {
		self = activity;
		isFinished = false;
		// The broadcast manager is bound to the host activity, so it is null before the first
		// attach.
		localBroadcastManager = LocalBroadcastManager.getInstance(self);
		getFragmentLifeCycleLogInfo("onAttach");
		// The fields are assigned before super.onAttach, so they already hold the new activity
		// when the superclass call runs.
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getFragmentLifeCycleLogInfo("onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getFragmentLifeCycleLogInfo("onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		getFragmentLifeCycleLogInfo("onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		getFragmentLifeCycleLogInfo("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		getFragmentLifeCycleLogInfo("onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		getFragmentLifeCycleLogInfo("onResume");
		super.onResume();
		// Set after super.onResume returns, so the flag is still false while the superclass resume
		// runs.
		isFragmentVisible = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		getFragmentLifeCycleLogInfo("onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// If the superclass saved nothing, one boolean entry is added so the saved bundle is never
		// empty.
		if (outState.isEmpty()) {
			outState.putBoolean("bug:fix", true);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		getFragmentLifeCycleLogInfo("onHiddenChanged : " + hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		getFragmentLifeCycleLogInfo("onPause");
		super.onPause();
		// Cleared after super.onPause, so it stays true while the superclass pause runs.
		isFragmentVisible = false;
	}

	@Override
	public void onStop() {
		getFragmentLifeCycleLogInfo("onStop");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		getFragmentLifeCycleLogInfo("onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		getFragmentLifeCycleLogInfo("onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		getFragmentLifeCycleLogInfo("onDetach");
		super.onDetach();
	}

	public final Activity getSelf() {
		return self;
	}

	public boolean isFragmentVisible() {
		return isFragmentVisible;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getFragmentLifeCycleLogInfo("onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Without a host the label looks like "++ onStart MyFragment(123)". With a host it adds the
	 * task id and the activity's class and hash, for example "++ onStart(7) MyFragment(123)
	 * MainActivity(456)".
	 */
	protected String getFragmentLifeCycleLogInfo(String lifeCycleMethodName) {
		if (self == null) {
			return String.format("++ %s %s(%s)", lifeCycleMethodName, getClass().getSimpleName(), this.hashCode());
		} else {
			return String
				.format("++ %s(%s) %s(%s) %s(%s)", lifeCycleMethodName, self.getTaskId(), getClass()
						.getSimpleName(), this.hashCode(), self.getClass()
						.getSimpleName(), self.hashCode());
		}
	}
}
