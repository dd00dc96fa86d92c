/*
 * Shows the game messages for one game client id and lets the user launch the game or block its
 * messages. The shared GameMessageService does the loading and notifies the layout, which is
 * registered in onCreate and removed in onDestroy. Every onResume restarts the spinner and the
 * fetch. Closing after a successful load with no messages, or after a successful block, returns
 * the opening feed id under a custom result code.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetClickLogApi;
import com.kakao.story.data.model.GameMessageModel;
import com.kakao.story.data.model.GameModel;
import com.kakao.story.data.service.GameMessageService;
import com.kakao.story.external.launcher.GameLauncher;
import com.kakao.story.log.EventParamBuilder;
import com.kakao.story.log.EventTracker;
import com.kakao.story.log.LogActions.ActionLogType;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.GameMessageLayout;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;

@PageCodeTag(LogPageType.GameInviteList)
public class GameMessageActivity extends BaseControllerActivity implements GameMessageLayout.Listener {

	private GameMessageLayout layout;
	private GameMessageService service;

	private String gameClientId;

	/**
	 * The client id is required, and setData finishes without it. The feed id is read back only
	 * when a result is set.
	 */
	public static Intent getIntent(Context context, String gameClientId, String feedId) {
		return new Intent(context, GameMessageActivity.class)
				.putExtra("EXTRA_GAME_CLIENT_ID", gameClientId)
				.putExtra(IntentExtras.EXTRA_FEED_ID, feedId);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new  GameMessageLayout(this);
		layout.listener= this;
		setContentView(layout.getView());

		service = GameMessageService.getInstance();
		// Paired with removeListener in onDestroy, so the shared service stops notifying this
		// layout once the activity is gone.
		service.addListener(layout);

		setOptionsMenuListener(layout);

		setData();
	}
	@Override protected void onDestroy() {
		super.onDestroy();
		service.removeListener(layout);
	}
	private void setData() {
		gameClientId = getIntent().getStringExtra("EXTRA_GAME_CLIENT_ID");
		// Finishing here ends the activity before onResume, so fetch never runs with a null id.
		if (gameClientId == null) {
			finish();
		}
	}
	@Override protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from a launched game reloads the list.
		layout.startLoading();
		fetch();
	}
	private void fetch() {
		service.fetch(gameClientId);
	}
	@Override
	public void finish() {
		GameModel gameModel = service.getGameModel();
		if(gameModel != null) {
			// A result is set only for a loaded OK model whose message list is null or empty. For
			// example, status OK with 0 messages sets it, while any other status, or no model yet,
			// just closes.
			if((gameModel.getGameMessages() == null || gameModel.getGameMessages().size() == 0) && gameModel.getStatus() == GameModel.Status.OK) {
				setResultForRemoveItemFromFeed();
			}
		}
		super.finish();
	}
	private void setResultForRemoveItemFromFeed() {
		Intent intent = new Intent();
		intent.putExtra(IntentExtras.EXTRA_FEED_ID, getIntent().getStringExtra(IntentExtras.EXTRA_FEED_ID));
		// Echoes the feed id from the opening intent under result code 8968. setResult has to
		// happen before super.finish for the caller to receive it.
		this.setResult(8968, intent);
	}
	///////////////////////////////////////////////////////////////////////////
	// EVENT
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void onRequestClick(String gameClientId, GameMessageModel gameMessageModel, String feedId) {
		startOrInstallGame(gameMessageModel, gameClientId, gameMessageModel.getActionUrl(), feedId);
	}

	@Override
	public void onGoGame(String gameClientId, String actionUrl, String feedId) {
		startOrInstallGame(gameClientId, actionUrl, feedId);
	}

	/**
	 * Sends the message's click log only when the launch check passed. onGoGame skips this
	 * wrapper, so it never sends a click log.
	 */
	private void startOrInstallGame(GameMessageModel gameMessageModel, String gameClientId, String uriString, String feedId) {
		boolean isLaunch = startOrInstallGame(gameClientId, uriString, feedId);
		if (isLaunch) {
			new GetClickLogApi(gameMessageModel.getClickLogUrl()).execute();
		}
	}

	private boolean startOrInstallGame(String gameClientId, String uriString, String feedId) {
		boolean isLaunch = false;

		GameLauncher launcher = GameLauncher.getInstance(getApplicationContext());
		// Only a launchable result is tracked and reported as true. Otherwise nothing is logged
		// and false comes back.
		GameLauncher.Result result = launcher.check(uriString, feedId);

		if (result.isLaunchable()) {
			isLaunch = true;

			EventParamBuilder builder = EventParamBuilder.create(ActionLogType.GameMessageAction.TAP_GAME_MESSAGE)
					.withLaunchResult(result);
			builder.put(IntentExtras.EXTRA_GAME_ID, gameClientId);

			EventTracker.track(builder.build(uriString));
		}
		return isLaunch;
	}

	@Override public void onBlockMessage() {
		// On success the block is logged, the removal result is set and the screen closes. On
		// failure a not-found message is shown and the screen stays open.
		GameMessageService.blockMessage(gameClientId, new ApiListener<Boolean>() {
			@Override public void onApiSuccess(Boolean result) {
				EventTracker.getInstance().log(ActionLogType.GameMessageAction.BLOCK_GAME_FEED, null);

				setResultForRemoveItemFromFeed();

				finish();
			}

			@Override public void onApiNotSuccess(int httpStatusCode, Object errorResult) {
				DialogHelper.showMessage(GameMessageActivity.this, R.string.error_message_for_resource_not_found);
			}
		});
	}
}
