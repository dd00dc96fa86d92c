/*
 * Shows another user's follower and following tabs through OtherRelationTabFragment. The intent
 * carries the profile id, an optional display name, an optional Relation and an optional starting
 * page. The title comes from the display name when it is present. Otherwise the profile is fetched
 * by id, and its display name becomes the title on success.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.data.model.ProfileWithExtraModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.util.StringUtils;

import java.io.Serializable;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ProfileService;
import app.feed.ui.OtherRelationTabFragment;

/**
 * 팔로워/팔로잉 리스트 그룹
 */
public class OthersRelationListActivity extends BaseControllerActivity implements OtherRelationTabFragment.PageSelectedCallback {

    private int profileId;
    private String profileName;
    private OtherRelationTabFragment layout;
    /**
     * Last selected tab, updated in onPageSelected.
     */
    int pageNum = 0;


    public static Intent getIntent(Context context, int profileId, String profileName) {
        Intent intent = new Intent(context, OthersRelationListActivity.class);
        intent.putExtra("profile_id", profileId);
        if (profileName != null) {
            intent.putExtra("display_name", profileName);
        }
        return intent;
    }

    public static Intent getIntent(Context context, int profileId, String profileName, Relation relation) {
        Intent intent = getIntent(context, profileId, profileName);
        // Relation is stored as Serializable here and read back with getSerializableExtra in
        // onCreate.
        intent.putExtra("relation", (Serializable) relation);
        return intent;
    }

    public static Intent getIntentGoFolloweeTab(Context context, int profileId, String profileName) {
        Intent intent = new Intent(context, OthersRelationListActivity.class);
        intent.putExtra("profile_id", profileId);
        if (profileName != null) {
            intent.putExtra("display_name", profileName);
        }
        // Same extras as getIntent, plus the page index of the follow tab.
        intent.putExtra("page", OtherRelationTabFragment.TabType.FOLLOW_LIST.INDEX);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        profileId = intent.getIntExtra("profile_id", 0);
        profileName = intent.getStringExtra("display_name");
        // Defaults are profile id 0, page 0 and a null relation.
        int page = intent.getIntExtra("page", 0);
        Relation relation = (Relation) intent.getSerializableExtra("relation");

        layout = new OtherRelationTabFragment(this, profileId, relation, page, this);
        setContentView(layout.getView());
        if (!StringUtils.isEmpty(profileName)) {
            setTitle(profileName);
        } else {
            final int id = profileId;
            // The id is sent as a string and the other three parameters as null. A non-success
            // response leaves the title unchanged.
            StoryApi.apiRetrofit.create(ProfileService.class).getProfile(String.valueOf(id), null, null, null).enqueue(new ApiCallback<ProfileWithExtraModel>() {
                @Override
                public void onApiSuccess(ProfileWithExtraModel ac) {
                    String title = ac.getProfile().getDisplayName();
                    setTitle(title);
                }

                @Override
                public void onApiNotSuccess(int statusCode, Object data) {
                }
            });
        }
    }

    @Override
    public void onStoryPageVisible() {

    }

    @Override
    public void onPageSelected(int position) {
        pageNum = position;
        // Hides the keyboard whenever the tab changes.
        if (layout != null && layout.getView() != null) {
            hideSoftInput(layout.getView());
        }
    }

}
