package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.SectionModel;
import com.kakao.story.ui.widget.StackLoadMoreCoordinator;

import app.feed.FriendStore;
import app.feed.MusicList;
import app.feed.ui.BaseLayout;
import app.prefs.AccountPreference;

/**
 * Base of a profile's media collection screen (the music list). It reads the profile and its
 * relation from the intent, works out whether the profile is the viewer's own, a friend's or one
 * with a pending friend request, and loads the collection through the service the subclass sets.
 */
public abstract class MediaListActivity extends BaseControllerActivity implements StackLoadMoreCoordinator.OnLoadMoreListener {

    /** This activity as a Context, for helpers that take one. */
    protected final Context self = this;

    protected int profileId;
    protected Relation relation;
    protected boolean isMe;
    protected boolean isFriend;
    protected boolean isSentRequest;

    /** The screen's view, set by the subclass in its onCreate. */
    public BaseLayout<?> layout;

    private MusicList mediasService;

    /** The section of the profile this screen lists. */
    public abstract SectionModel.Type getType();

    /** Opens the app that adds media to this collection. */
    public abstract void addMedia();

    public final MusicList getMediasService() {
        return mediasService;
    }

    public final void setMediasService(MusicList service) {
        this.mediasService = service;
    }

    /**
     * Loads the collection of the profile from its start. Does nothing before the subclass has set
     * the service.
     */
    public final void fetchFirstList() {
        if (mediasService != null) {
            mediasService.loadSection(profileId);
        }
    }

    /**
     * The list asks for more when it is scrolled to its end; the collection loads again only when
     * the last answer said it has more and no request is running.
     */
    @Override
    public void onLoadMoreItems() {
        if (mediasService != null && mediasService.hasMore && !mediasService.requesting) {
            fetchFirstList();
        }
    }

    /**
     * The profile and relation are read before the subclass builds its view, which needs isMe,
     * isFriend and isSentRequest.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        profileId = intent.getIntExtra("profile_id", 0);
        Parcelable parcelable = intent.getParcelableExtra("relationship");
        relation = parcelable instanceof Relation ? (Relation) parcelable : null;
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        isMe = account != null && account.getId() == profileId;
        // Without a relation in the intent, the profile is a friend only when FriendStore holds it.
        isFriend = relation != null ? relation.isFriend()
                : FriendStore.Companion.getInstance().getProfile(profileId) != null;
        isSentRequest = relation != null && relation.isSentRequest();
    }

    /**
     * Puts the profile and its relation into an intent for a media list screen. The relation may be
     * null.
     */
    public static Intent getIntent(Intent intent, int profileId, Relation relation) {
        intent.putExtra("profile_id", profileId);
        intent.putExtra("relationship", (Parcelable) relation);
        return intent;
    }
}
