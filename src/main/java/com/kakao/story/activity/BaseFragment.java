package com.kakao.story.activity;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;

import com.kakao.story.util.ActivityTransition;

public class BaseFragment extends com.kakao.base.activity.BaseFragment {
  /**
   * Activity 전환 애니메이션을 수행한다.
   *
   * @param intent     the intent
   * @param transition the transition
   * @see ActivityTransition
   */
  public final void startActivityWithTransition(Intent intent, ActivityTransition transition) {
    // A request code of -1 delivers no result, so this behaves like a plain start.
    startActivityForResultWithTransition(intent, -1, transition);
  }

  /**
   * Activity 전환 애니메이션을 수행한다.
   *
   * @param intent      the intent
   * @param requestCode the request code
   * @param transition  the transition
   * @see ActivityTransition
   */
  public final void startActivityForResultWithTransition(Intent intent, int requestCode,
      final ActivityTransition transition) {
    FragmentActivity activity = getActivity();
    // Only a BaseFragmentActivity host can apply the transition. With any other host, the
    // transition is dropped and a plain start is used.
    if (activity != null && activity instanceof BaseFragmentActivity) {
      ((BaseFragmentActivity) activity).startActivityFromFragmentWithTransition(this, intent, requestCode,
          transition);
    } else {
      super.startActivityForResult(intent, requestCode);
    }
  }
}
