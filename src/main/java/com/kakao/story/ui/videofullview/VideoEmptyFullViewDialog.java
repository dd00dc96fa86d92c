/*
 * Hosts the full-screen video player as a transparent, title-less dialog whose only job is to
 * launch VideoFullViewActivity and wait for it to finish. newInstance packs the media key, the
 * activity model as JSON text and several flags into the arguments. onCreate unpacks them and
 * starts the activity. onActivityResult tells the listener and dismisses the dialog, so the dialog
 * lives as long as the player does.
 */
package com.kakao.story.ui.videofullview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.preferences.SessionManager;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DefaultSectionInfoModel;
import com.kakao.story.ui.adapter.VideoListAdapter;
import com.kakao.story.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoEmptyFullViewDialog extends DialogFragment {

    /**
     * Request code matched in onActivityResult to tell the player's result apart from any other
     * result delivered to this fragment.
     */
    private final int requestCode = 200;
    private String mediaKey;
    private boolean fromTextureView;
    private boolean isProfile;
    private boolean isLocal;
    private boolean isFromDetail;
    private boolean relationFlag;
    private ActivityModel activityModel;
    /**
     * Set by the caller after newInstance and not kept in the arguments, so a recreated fragment
     * starts with it null until the caller sets it again.
     */
    public VideoListAdapter.OnFullViewClosedListener listener;

    public static VideoEmptyFullViewDialog newInstance(String mediaKey, ActivityModel activityModel, boolean isFromDetail) {
        // True when the post's actor is the current user; the player receives it as the relation
        // flag.
        boolean relationFlag = SessionManager.isCurrentUser(activityModel.getActor().getId());
        List<ActivityModel> activityModelList = new ArrayList<>();
        activityModelList.add(activityModel);
        Bundle bundle = new Bundle();
        VideoEmptyFullViewDialog dialog = new VideoEmptyFullViewDialog();
        bundle.putString("EXTRA_MEDIA_KEY", mediaKey);
        bundle.putString("extra_share_info", JsonUtil.toJson(activityModel));
        // newInstance always stores false for both the profile and the local flag.
        bundle.putBoolean("IS_PROFILE", false);
        bundle.putBoolean("IS_LOCAL", false);
        bundle.putBoolean("extra_from_detail", isFromDetail);
        bundle.putBoolean(IntentExtras.RELATION_FLAG, relationFlag);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        mediaKey = arguments.getString("EXTRA_MEDIA_KEY");
        // The model crosses the Bundle as JSON text and is rebuilt here.
        activityModel = (ActivityModel) JsonUtil.fromJson(arguments.getString("extra_share_info"));
        // newInstance never stores this key, so the field keeps its default of false.
        fromTextureView = arguments.getBoolean("isFromTextureView", fromTextureView);
        isProfile = arguments.getBoolean("IS_PROFILE");
        isLocal = arguments.getBoolean("IS_LOCAL");
        isFromDetail = arguments.getBoolean("extra_from_detail");
        relationFlag = arguments.getBoolean(IntentExtras.RELATION_FLAG);

        DefaultSectionInfoModel defaultSectionInfoModel = new DefaultSectionInfoModel(null, 1);

        // Launches only on first creation; after a restore the player started earlier is still the
        // one awaited, and launching again would open a second player.
        if (savedInstanceState == null) {
            startActivityForResult(VideoFullViewActivity.newIntent(getContext(), mediaKey, activityModel, isProfile, isLocal, relationFlag, isFromDetail), requestCode);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the dialog window invisible so only the launched activity is seen; requestFeature
        // has to be called before the window gets its content, which is why it runs ahead of
        // super.onCreateView.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The listener is told only for the player's request code, but the dialog dismisses itself
        // after any result.
        if (requestCode == this.requestCode) {
            if(listener != null) {
                listener.onFullViewClosed();
            }
        }
        dismiss();
    }
}
