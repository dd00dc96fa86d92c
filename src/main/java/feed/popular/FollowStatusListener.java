/*
 * Turns a follow callback into a single function call. After either a follow or an unfollow
 * request, it invokes onFollowChanged with the activity given at construction. The user, follow
 * type and result details are ignored.
 */
package feed.popular;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FollowStatusListener implements ProfileFollowable.FollowCallback {

	/**
	 * Always called with the stored activity rather than with the profile info the callbacks
	 * receive.
	 */
	public final Function1<ActivityModel, Unit> onFollowChanged;

	public final ActivityModel activity;

	public FollowStatusListener(final ActivityModel activity, final Function1<ActivityModel, Unit> onFollowChanged) {
		this.onFollowChanged = onFollowChanged;
		this.activity = activity;
	}

	@Override
	public void afterFollowRequest(final ProfileFollowable.ProfileInfo user, final int followType,
			final boolean isEvent, final FollowPresenterImpl.FollowResult followResult) {
		onFollowChanged.invoke(activity);
	}

	@Override
	public void afterUnfollowRequest(final ProfileFollowable.ProfileInfo user, final int followType,
			final FollowPresenterImpl.FollowResult followResult) {
		onFollowChanged.invoke(activity);
	}
}
