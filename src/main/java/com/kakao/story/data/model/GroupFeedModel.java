/*
 * Groups several activities into one feed item of kind FOLLOWS and builds its header text.
 * addFeedItem stores each activity, keeping items whose actor has the "story_teller" class ahead
 * of the others. It also records each follower by id and the first two distinct follower ids seen.
 * process must run after the items are added: it sets this item's follower and decorators from the
 * recorded followers and fills each item's content sequence. Id and sub type are reported as null,
 * while iid and name come from the first stored item.
 */
package com.kakao.story.data.model;

import android.content.res.Resources;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.ActorClassUtils;
import com.kakao.story.data.feed.FeedItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GroupFeedModel extends ActivityModel {
    private ArrayList<ActivityModel> feedList;
    /**
     * Zero means no follower has been recorded yet, so a follower whose id is itself zero never
     * fills these slots.
     */
    private int firstFollowerId = 0;
    private int secondFollowerId = 0;
    /**
     * Keyed by profile id, so a repeated follower overwrites its entry and counts once toward the
     * size that process reads.
     */
    private LinkedHashMap<Integer, ProfileModel> followers;
    private final int highlightColor;
    private int selectedIdx = 0;


    public GroupFeedModel(String id) {
        setId(id);
        feedList = new ArrayList<ActivityModel>();
        followers = new LinkedHashMap<Integer, ProfileModel>();
        // Resolved once here from application resources; process uses it to tint follower names.
        highlightColor = GlobalApplication.getInstance().getResources().getColor(R.color.text_type0);
    }


    @Override
    public FeedItem.Types.FeedItemKind getFeedItemType() {
        return FeedItem.Types.FeedItemKind.FOLLOWS;
    }

    @Override
    public FeedItem.Types.ActivitySubType getActivitySubType() {
        return null;
    }

    public void addFeedItem(ActivityModel activityModel) {
        add(activityModel);

        ProfileModel profile = activityModel.getFollower();

        if (profile != null) {
            int profileId = profile.getId();
            followers.put(profile.getId(), profile);

            // Example: followers with ids 7, 7, 9, 12 leave first at 7 and second at 9, while 12
            // is kept only in the map, which raises its size to 3.
            if (firstFollowerId == 0) {
                firstFollowerId = profileId;
            } else if (firstFollowerId != profileId) {
                if (secondFollowerId == 0) {
                    secondFollowerId = profileId;
                }

            }
        }
    }

    // Story teller items are inserted in front of the first non-story-teller item.
    private void add(ActivityModel content) {
        if (ActorClassUtils.containsClass(content.getActor().getClasses(), "story_teller")) {
            final int s = feedList.size();
            // If the list is empty or holds only story tellers, index stays at the size and the item
            // goes to the end.
            int index = s;
            for (int i = 0; i < s; i++) {
                if (!ActorClassUtils.containsClass(feedList.get(i).getActor().getClasses(), "story_teller")) {
                    index = i;
                    break;
                }
            }
            feedList.add(index, content);
        } else {
            feedList.add(content);
        }
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getIid() {
        // An empty list gives null, so iid and name read before any item is added are null.
        if (feedList != null && feedList.size() > 0 && feedList.get(0) != null) {
            return feedList.get(0).getIid();
        }
        return null;
    }

    @Override
    public String getName() {
        if (feedList != null && feedList.size() > 0 && feedList.get(0) != null) {
            return feedList.get(0).getName();
        }
        return null;
    }

    public List<ActivityModel> getFeedList() {
        return feedList;
    }

    public void setSelectedIdx(int idx) {
        selectedIdx = idx;
    }

    public int getSelectedIdx() {
        return selectedIdx;
    }

    public void process() {
        Resources res = GlobalApplication.getInstance().getResources();
        int size = followers.size();
        // With two or more distinct non-zero ids recorded, both slots are filled. With none
        // recorded, both lookups give null and neither branch below runs.
        ProfileModel first = followers.get(firstFollowerId);
        ProfileModel second = followers.get(secondFollowerId);

        this.setFollower(first);

        List<DecoratorModel> list = new ArrayList<DecoratorModel>();
        // For one follower, the decorators read as that follower's name followed by the
        // one-follower text, and each item's content sequence uses its actor's follower count.
        if (size == 1) {
            DecoratorModel decoProfile =
                new DecoratorProfileModel(first.getId(), first.getDisplayName());
            DecoratorModel collide =
                new DecoratorModel(res.getString(R.string.text_propagation_channel_for_one),
                    DecoratorModel.Type.TEXT);
            list.add(decoProfile);
            list.add(collide);

            setDecorators(list);

            for (ActivityModel activityModel : feedList) {
                activityModel.setContentSequence(com.a.a.a_2.a(GlobalApplication.getInstance(),
                    R.string.text_num_of_follower).a("count",
                    activityModel.getActor().getFollowerCount()).a());
            }
        } else if (size >= 2) {
            DecoratorModel decoProfile =
                new DecoratorProfileModel(first.getId(), first.getDisplayName());
            DecoratorModel seperator =
                new DecoratorModel(", ", DecoratorModel.Type.TEXT);
            DecoratorModel decoProfileSecond =
                new DecoratorProfileModel(second.getId(), second.getDisplayName());
            DecoratorModel collide = null;
            // Exactly two followers reuse the one-follower ending. Larger sizes count the
            // followers beyond the two named ones: a size of 4 passes a count of 2.
            if (size == 2) {
                collide =
					new DecoratorModel(res.getString(R.string.text_propagation_channel_for_one), DecoratorModel.Type.TEXT);
            } else {
				String s = com.a.a.a_2.a(GlobalApplication.getInstance(),
                    R.string.text_propagation_channel_for_three).a("count", size - 2).a().toString();
                collide = new DecoratorModel(s, DecoratorModel.Type.TEXT);
            }

            list.add(decoProfile);
            list.add(seperator);
            list.add(decoProfileSecond);
            list.add(collide);
            setDecorators(list);

			// Only items that have their own follower get a content sequence, built from the short
			// propagation string with that follower's display name in the highlight color.
			for (ActivityModel activityModel : feedList) {
				if (activityModel.getFollower() != null) {
					activityModel.setContentSequence(com.a.a.a_2.a(GlobalApplication.getInstance(), R.string.text_short_propagation_channel_for_one)
								.a("name", activityModel.getFollower().getDisplayName(), highlightColor, false).a());
				}
			}
        }
    }
}
