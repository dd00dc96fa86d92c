/*
 * Prunes the menu of a post or profile detail screen down to the items that apply, then fills a
 * person's name into the titles of what is left. Both pruning methods only remove items from the
 * shared adapter held in menu. Each first clears a fixed group of ids, then removes more based on
 * the activity's verb or on the actor's type, block state and relation. updateMenuTitles walks
 * whatever items remain when it is called, so items removed before the call never get a title.
 */
package com.kakao.story.util;

import android.content.Context;
import android.text.TextUtils;

import app.adapter.MenuBaseAdapter;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import text.StringFormatter;

/**
 * 타임라인 및 프로필의 상세 페이지에서 Activity 및 Profile 에 대한
 * 메뉴를 추가하는 로직을 처리하기 위한 컨트롤러
 * <p/>
 * Activity 및 Profile 의 Relation 을 참조하여 Case 분할,
 * Activity 또는 Profile 의 속성을 참조하여 Case 분할
 */
public final class FeedMenuController {
    /**
     * Adapter shared by all three methods; removals go through the adapter itself, while titles
     * are set on its inner menu.
     */
    public final MenuBaseAdapter menu;

    public FeedMenuController(final MenuBaseAdapter menu) {
        this.menu = menu;
    }

    /**
     * Holds the placeholder key that each title string uses for the name passed to
     * updateMenuTitles.
     */
    private static interface ReplaceStrings {
        //@formatter:off
        String NAME = "name";
        //@formatter:on
    }

    /**
     * Six follow, unfollow, hide and unhide ids each get their own string resource with the name
     * put under the name key; items with any other id are left unchanged.
     */
    public final void updateMenuTitles(final Context context, final String name) {
        for (int i = 0; i < menu.getCount(); ++i) {
            long itemId = menu.getItemId(i);
            // An IllegalArgumentException from formatting or setting one title is swallowed, so
            // that item keeps its old title and the loop moves on to the next.
            try {
                if (itemId == R.id.unfollow_channel) {
                    StringFormatter sf = StringFormatter.fromContext(context, R.string.feed_menu_unfollow_channel);
                    sf.put(name, ReplaceStrings.NAME);
                    menu.menu.getItem(i).setTitle(sf.build());
                } else if (itemId == R.id.refollow_channel) {
                    StringFormatter sf = StringFormatter.fromContext(context, R.string.feed_menu_refollow_channel);
                    sf.put(name, ReplaceStrings.NAME);
                    menu.menu.getItem(i).setTitle(sf.build());
                } else if (itemId == R.id.hide_friend_post) {
                    StringFormatter sf = StringFormatter.fromContext(context, R.string.feed_menu_hide_friend_post);
                    sf.put(name, ReplaceStrings.NAME);
                    menu.menu.getItem(i).setTitle(sf.build());
                } else if (itemId == R.id.unhide_friend_post) {
                    StringFormatter sf = StringFormatter.fromContext(context, R.string.feed_menu_unhide_friend_post);
                    sf.put(name, ReplaceStrings.NAME);
                    menu.menu.getItem(i).setTitle(sf.build());
                } else if (itemId == R.id.refollow_user) {
                    StringFormatter sf = StringFormatter.fromContext(context, R.string.feed_menu_refollow_user);
                    sf.put(name, ReplaceStrings.NAME);
                    menu.menu.getItem(i).setTitle(sf.build());
                } else if (itemId == R.id.unfollow_user) {
                    StringFormatter sf = StringFormatter.fromContext(context, R.string.feed_menu_unfollow_user);
                    sf.put(name, ReplaceStrings.NAME);
                    menu.menu.getItem(i).setTitle(sf.build());
                }
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Removes all nine hide, report, follow, channel and talk items unconditionally.
     */
    public final void addCommonMenuItems(final ActivityModel newsModel) {
        // 일단 다 지운다.
        menu.removeMenuItem(R.id.hide);
        menu.removeMenuItem(R.id.hide_friend_post);
        menu.removeMenuItem(R.id.unhide_friend_post);
        menu.removeMenuItem(R.id.report);
        menu.removeMenuItem(R.id.refollow_user);
        menu.removeMenuItem(R.id.unfollow_user);
        menu.removeMenuItem(R.id.refollow_channel);
        menu.removeMenuItem(R.id.unfollow_channel);
        menu.removeMenuItem(R.id.go_to_talk_channel);

        // An UPDATE activity also loses edit_article; any other verb keeps it.
        if (newsModel.getVerb().equals(ActivityModel.Verb.UPDATE)) {
            menu.removeMenuItem(R.id.edit_article);
        }
    }

    public final void addActorMenuItems(final ActivityModel newsModel) {
        final ProfileModel actor = newsModel.getActor();

        // 일단 다 지운다.
        menu.removeMenuItem(R.id.edit_share_level);
        menu.removeMenuItem(R.id.edit_article);
        menu.removeMenuItem(R.id.delete_article);

        // Official accounts keep at most one channel item: following keeps unfollow_channel,
        // otherwise refollow_channel stays.
        if (actor != null && actor.isOfficialType()) {
            menu.removeMenuItem(R.id.hide_friend_post);
            menu.removeMenuItem(R.id.unhide_friend_post);

            menu.removeMenuItem(R.id.refollow_user);
            menu.removeMenuItem(R.id.unfollow_user);

            if (actor.getRelation().isFollowing()) {
                menu.removeMenuItem(R.id.refollow_channel);
            } else {
                menu.removeMenuItem(R.id.unfollow_channel);
            }
        } else if (actor != null && actor.isFeedBlocked()) {
            menu.removeMenuItem(R.id.hide_friend_post);

            menu.removeMenuItem(R.id.refollow_channel);
            menu.removeMenuItem(R.id.unfollow_channel);
        } else {
            menu.removeMenuItem(R.id.unhide_friend_post);

            menu.removeMenuItem(R.id.refollow_channel);
            menu.removeMenuItem(R.id.unfollow_channel);
        }

        // Friends keep only the hide or unhide option, while non-friends, including a null actor,
        // keep one follow item. Example: a non-official, unblocked actor who is followed but not a
        // friend ends with unfollow_user as the only item left from this group.
        if ((actor != null && actor.getRelation().isFriend())) {
            menu.removeMenuItem(R.id.refollow_user);
            menu.removeMenuItem(R.id.unfollow_user);
        } else {
            menu.removeMenuItem(R.id.hide_friend_post);
            menu.removeMenuItem(R.id.unhide_friend_post);

            if (actor != null && actor.getRelation().isFollowing()) {
                menu.removeMenuItem(R.id.refollow_user);
            } else {
                menu.removeMenuItem(R.id.unfollow_user);
            }
        }

        // A null actor skips this check, so go_to_talk_channel stays.
        if (actor != null && TextUtils.isEmpty(actor.getFirstScheme())) {
            menu.removeMenuItem(R.id.go_to_talk_channel);
        }
    }
}
