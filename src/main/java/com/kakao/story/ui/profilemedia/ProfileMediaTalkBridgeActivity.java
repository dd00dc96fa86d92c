/*
 * A bridge screen that shows the signed-in account's profile image and profile video and offers
 * four ways to change the profile media, each passed to a presenter. onCreate builds the view
 * binding by hand, checks the account against hashed-id or email extras from the launching intent,
 * and wires the click listeners. The presenter, created from the stored account, calls back
 * through onAccountLoaded, showProfileChangeResult and finishWithResult. The video plays on resume
 * and after the account loads, and is released on pause, on destroy and when no usable URL exists.
 * Each exit reports either a cancelled or forwarded result when the profile-v3 extra is set, or a
 * ProfileBridgeFinishedEvent on the event bus otherwise.
 */
package com.kakao.story.ui.profilemedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.u0_2;

import accountdata.AccountInfo;

import bindings.ProfileMediaTalkBridgeBinding;

import de.greenrobot.event.EventBus;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.SimpleCircleImageView;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.ProfileMediaToaster;

import events.ProfileBridgeFinishedEvent;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import pl.droidsonroids.gif.GifDrawable;

import bitmap.ProfileVideoInfo;

import com.kakao.base.compatibility.ErrorReporter;

import app.prefs.AccountPreference;

import views.ViewFinder;

public class ProfileMediaTalkBridgeActivity extends MVPActivity implements ProfileMediaTalkBridgeView {
	public ProfileMediaTalkBridgeBinding binding;
	public ProfileMediaToaster progressView;
	/**
	 * Built in onAccountLoaded; it stays null before that or for a null account, which makes
	 * updateProfileVideo do nothing.
	 */
	public ProfileVideoInfo profileVideo;
	public ProfileMediaTalkBridgePresenter presenter;
	/**
	 * Read once from the launching intent in onCreate; it chooses between setResult and the event
	 * bus on every exit path.
	 */
	public boolean isKakaoStoryProfileV3;

	@Override
	public final void onAccountLoaded(AccountModel accountModel) {
        // Cleared first so that a null account leaves no video from an earlier load to play.
        this.profileVideo = null;
		if (accountModel != null) {
			ImageLoader.INSTANCE.loadImage(
                    this,
                    accountModel.getProfileImageUrl(),
                    binding.profileImage,
                    ImageOptions.profileOptions
            );
            // The three square URLs and the USE_SMALL policy decide hasUsableUrl, which is checked
            // below to choose between playing and releasing.
            this.profileVideo = new ProfileVideoInfo(
                    accountModel.getProfileVideoUrlSquare(),
                    accountModel.getProfileVideoUrlSquareSmall(),
                    accountModel.getProfileVideoUrlSquareMicroSmall(),
                    ProfileVideoInfo.UrlPolicy.USE_SMALL);
        }

		if (this.profileVideo != null && this.profileVideo.hasUsableUrl) {
		    updateProfileVideo();
		} else {
		    // Releases any video still held from a previous load when the new one cannot be
		    // played.
		    binding.profileVideoContainer.releaseMedia();
		}
	}

	@Override
	public final void openProfileMediaChange() {
        ProfileMediaChangeActivity.startForResult(this);
	}

	@Override
	public final void finishWithResult() {
		if (isKakaoStoryProfileV3) {
			setResult(Activity.RESULT_CANCELED, null);
		} else {
			EventBus.getDefault().post(new ProfileBridgeFinishedEvent());
		}
		finish();
	}

	@Override
    public final void showProfileChangeResult(String imgId) {
		// A non-null id means success and is passed to the toaster, while null shows the generic
		// failure text; the progress view is hidden first in both cases.
		if (imgId != null) {
            progressView.hide();
            progressView.showSuccess(imgId);
		} else {
            progressView.hide();
            progressView.showFailure(R.string.message_for_profile_change_failure);
		}
	}

	@Override
    public final CommonView.Presenter createPresenter() {
		AccountModel accountModel = AccountPreference.Companion.getInstance().getAccount();
		AccountInfo accountInfo = new AccountInfo(accountModel);
		// Kept in the field as well as returned, because the click listeners set in onCreate call
		// it directly.
		return presenter = new ProfileMediaTalkBridgePresenter(this, accountInfo);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each required child is looked up and null-checked by hand; a missing id throws with its
		// resource name, so a layout that drops a view fails here at creation.
		View root = getLayoutInflater().inflate(R.layout.activity_profile_media_talk_bridge_hot, null, false);
		ImageView ivAlbum = (ImageView) ViewFinder.findChildViewById(R.id.iv_album, root);
		if (ivAlbum == null) {
			throw missingView(root, R.id.iv_album);
		}
		ImageView ivApply = (ImageView) ViewFinder.findChildViewById(R.id.iv_apply, root);
		if (ivApply == null) {
			throw missingView(root, R.id.iv_apply);
		}
		SimpleCircleImageView ivFriendsIco = (SimpleCircleImageView) ViewFinder.findChildViewById(R.id.iv_friends_ico, root);
		if (ivFriendsIco == null) {
			throw missingView(root, R.id.iv_friends_ico);
		}
		FrameLayout ivGif = (FrameLayout) ViewFinder.findChildViewById(R.id.iv_gif, root);
		if (ivGif == null) {
			throw missingView(root, R.id.iv_gif);
		}
		CircleImageView ivProfile = (CircleImageView) ViewFinder.findChildViewById(R.id.iv_profile, root);
		if (ivProfile == null) {
			throw missingView(root, R.id.iv_profile);
		}
		RelativeLayout rlFriends = (RelativeLayout) ViewFinder.findChildViewById(R.id.rl_friends, root);
		if (rlFriends == null) {
			throw missingView(root, R.id.rl_friends);
		}
		RelativeLayout rlProfileContainer = (RelativeLayout) ViewFinder.findChildViewById(R.id.rl_profile_container, root);
		if (rlProfileContainer == null) {
			throw missingView(root, R.id.rl_profile_container);
		}
		ProfileVideoContainerLayout rlProfileVideoContainer = (ProfileVideoContainerLayout) ViewFinder.findChildViewById(R.id.rl_profile_video_container, root);
		if (rlProfileVideoContainer == null) {
			throw missingView(root, R.id.rl_profile_video_container);
		}
		RelativeLayout rootLayout = (RelativeLayout) root;
		// The inflated root itself is the binding's root layout and becomes the content view.
		binding = new ProfileMediaTalkBridgeBinding(rootLayout, ivAlbum, ivApply, ivFriendsIco, ivGif, ivProfile,
				rlFriends, rlProfileContainer, rlProfileVideoContainer);
		setContentView(rootLayout);
		View actionBar = ToolbarFragmentActivity.Companion.acquireActionBar(this);
		if (actionBar != null) {
			actionBar.setBackgroundColor(getResources().getColor(R.color.white_100));
		}

		// A recreated activity with saved state is finished, but the rest of setup still runs, so
		// the views and listeners exist until it closes.
		if (savedInstanceState != null) {
			finish();
		}

		progressView = new ProfileMediaToaster(this);

		SimpleCircleImageView friendsIcon = binding.friendsIcon;
		int borderColor = getResources().getColor(R.color.light_gray);
		// Gives the friends icon a light gray border with a stroke width of 2.
		friendsIcon.borderEnabled = true;
		friendsIcon.borderPaint.setColor(borderColor);
		friendsIcon.borderPaint.setStrokeWidth(2.0F);
		// If the animated icon cannot be decoded, the error is reported and onCreate carries on
		// with the icon left unset.
		try {
			GifDrawable drawable = new GifDrawable(getResources(), R.raw.friends_ico);
			binding.friendsIcon.setImageDrawable(drawable);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.report(e);
		}

		isKakaoStoryProfileV3 = getIntent().getBooleanExtra("extra_is_kakaostory_profile_v3", false);

		// Without a stored account the mismatch dialog shows and no extras are checked.
		boolean accountValid = false;
		AccountModel account = AccountPreference.Companion.getInstance().getAccount();
		if (account == null) {
			showAccountMismatch();
		} else {
			String hashedAccountId = getIntent().getStringExtra("extra_hashed_account_id");
			if (hashedAccountId != null) {
				// Compares case-insensitively by upper-casing both sides, so an extra "ab12"
				// matches a stored "AB12"; a null stored id counts as a mismatch.
				if (account.getHashedAccountId() == null || !hashedAccountId.toUpperCase().equals(account.getHashedAccountId().toUpperCase())) {
					showAccountMismatch();
				}
				// Set even after a mismatch, so the email check below runs only when no hashed-id
				// extra was given.
				accountValid = true;
			}

			if (!accountValid) {
				String accountEmail = getIntent().getStringExtra("extra_account_email");
				if (accountEmail != null) {
					// The email extra must equal the display id exactly, with case counted; a
					// missing email extra also shows the dialog.
					if (!accountEmail.equals(account.getDisplayId())) {
						showAccountMismatch();
					}
				} else {
					showAccountMismatch();
				}
			}
		}

		// Each button only forwards to the presenter, which decides how the profile media is
		// changed.
		binding.defaultProfileButton.setOnClickListener(v -> presenter.photoFromDefaultProfile());
		binding.albumButton.setOnClickListener(v -> presenter.setFromAlbum());
		binding.friendsButton.setOnClickListener(v -> presenter.setFromFriends());
		binding.editProfileButton.setOnClickListener(v -> presenter.setFromEditProfile());
	}

	// Same failure the generated view binding reports for a missing child view
	private static NullPointerException missingView(View root, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
	}

	@Override
	public final void onResume() {
		super.onResume();

        // Plays again the video released in onPause; before onAccountLoaded has run, profileVideo
        // is null and nothing plays.
        updateProfileVideo();
	}

    public final void updateProfileVideo() {
        // Plays only when a video is set and playable; a missing or non-playable video is
        // skipped.
        if (profileVideo != null && profileVideo.hasUsableUrl) {
            // The mask source is set before playItem so playback starts with the profile container
            // as its mask.
            binding.profileVideoContainer.setProfileVideoMaskSourceView(binding.profileContainer);
            binding.profileVideoContainer.playItem(profileVideo, ProfileVideoContainerLayout.ProfileVideoEntryPoint.PROFILE_HOME_MAIN);
        }
    }

	@Override
	public final void onPause() {
		super.onPause();

        // Releasing here pairs with the replay in onResume, so the video does not keep playing
        // while the screen is hidden.
        binding.profileVideoContainer.releaseMedia();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

        binding.profileVideoContainer.releaseMedia();
	}

	@Override
	public final void onHandleBackPressed() {
		// Same exit as finishWithResult: a cancelled result for v3 callers, and the finished event
		// for others.
		if (isKakaoStoryProfileV3) {
			setResult(Activity.RESULT_CANCELED, null);
		} else {
			EventBus.getDefault().post(new ProfileBridgeFinishedEvent());
		}
		finish();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The toolbar up arrow takes the back-press path, so it reports the same result or
			// event.
			onHandleBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 1000 closes the bridge; v3 callers get the child's result
		// code and data unchanged. Any other result leaves this screen open.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			if (isKakaoStoryProfileV3) {
				setResult(resultCode, data);
			} else {
				EventBus.getDefault().post(new ProfileBridgeFinishedEvent());
			}
			finish();
		}

		// super still receives every result, including the ones that just called finish.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called from the account checks in onCreate, at most once per check path, since each branch
	 * there shows the dialog only once.
	 */
	public final void showAccountMismatch() {
		DialogHelper.showMessageWithAction(this, R.string.message_for_talk_account_not_match, new u0_2(24, this));
	}
}
