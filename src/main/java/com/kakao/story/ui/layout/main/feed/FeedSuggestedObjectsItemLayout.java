/*
 * Feed row that shows a titled block of suggested items taken from an ActivityModel's embedded
 * ObjectsModel. Depending on the model's view type, the items appear either as a swipeable pager
 * backed by a SuggestedFriendAdapter or as a vertical list layout. The constructor wires the menu
 * and more buttons once. Their handlers read objectType, objects, adapter and data at click time,
 * so they act on whatever item was bound last, and they need bind to have run first. EventBus
 * events update the adapter's friends in place and refresh it. Pager impressions go through one
 * DefaultViewabilityTracker, which the activity pause and destroy hooks also reach.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.list.ItemListModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.BaseSuggestedObjectModel;
import com.kakao.story.data.model.BaseSuggestedObjectModel.ContentType;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.EmbeddedObject.ObjectType;
import com.kakao.story.data.model.ObjectsModel;
import com.kakao.story.data.model.ObjectsModel.ViewType;
import com.kakao.story.data.model.SuggestedFriendModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.tracking.EventParamBuilder;
import com.kakao.story.tracking.EventTracker;
import com.kakao.story.tracking.LogActions;
import com.kakao.story.ui.PopupMenuDialog;
import com.kakao.story.ui.adapter.SuggestedFriendAdapter;
import com.kakao.story.ui.event.FriendRelationEvent;
import com.kakao.story.ui.event.SuggestedFriendEvent;
import com.kakao.story.ui.helper.SuggestionHelper;
import com.kakao.story.ui.log.ActivityContext;
import com.kakao.story.ui.log.StringKeys;
import com.kakao.story.ui.log.TrackingCode;
import com.kakao.story.ui.log.TrackingParams;
import com.kakao.story.ui.log.impression.ActionTracker;
import com.kakao.story.ui.log.impression.DefaultViewabilityTracker;
import com.kakao.story.ui.widget.SuggestedGalleryViewPager;
import com.kakao.story.ui.widget.SuggestedListLayout;
import com.kakao.story.util.DialogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 피드탭 중 추천 아이템 리스트
 */
public class FeedSuggestedObjectsItemLayout extends FeedItemLayout {
    /**
     * item type
     */
    EmbeddedObject.ObjectType objectType = null;
    /**
     * item view
     */
    SuggestedGalleryViewPager galleryPager;
    /**
     * item view
     */
    SuggestedListLayout listLayout;
    /**
     * adapter
     */
    private SuggestedFriendAdapter adapter;
    /**
     * actionView
     */
    private ImageView menuButton;
    /**
     * more suggested item button(list, card)
     */
    private TextView moreView;

    /**
     * title
     */
    private TextView titleView;
    /**
     * Copied from the ObjectsModel in bind and shown in titleView; nothing else in this class
     * reads it.
     */
    private String title;
    /**
     * view type
     */
    private ObjectsModel.ViewType viewType;
    /**
     * data model
     */
    private List<BaseSuggestedObjectModel> objects;
    /**
     * Created once in the constructor and handed to each adapter built for a SUGGESTED_FRIEND
     * pager, so one tracker serves every rebind; the lifecycle hooks below forward pause and
     * release to it.
     */
    ActionTracker impressionTracker = null;
    /**
     * Kept because the hide callback casts it to ActivityContext and bind loads the teller badge
     * drawable from its resources.
     */
    final Context context;

    /**
     * Looks up the child views inflated from feed_suggested_objects_item and attaches the click
     * handlers, which stay valid across rebinds because they read fields rather than captured
     * values.
     */
    public FeedSuggestedObjectsItemLayout(final Context context) {
        super(context, R.layout.feed_suggested_objects_item);
        this.context = context;
        titleView = (TextView) findViewById(R.id.tv_container_title);
        galleryPager = (SuggestedGalleryViewPager) findViewById(R.id.vp_suggest);
        listLayout = (SuggestedListLayout) findViewById(R.id.ll_suggest_list);
        menuButton = (ImageView) findViewById(R.id.iv_menu);
        moreView = (TextView) findViewById(R.id.tv_suggested_container);

        menuButton.setContentDescription(getContext().getString(R.string.ko_talkback_description_function_more));
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built anew on each tap from feed_recommend_activity_item, and only
                // its hide entry is acted on.
                final PopupMenuDialog popupMenu = new PopupMenuDialog(FeedSuggestedObjectsItemLayout.this.getContext(), R.menu.feed_recommend_activity_item);
                popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (popupMenu.getMenu().getItem(position).getItemId()) {
                            case R.id.hide:
                                // Without an itemMenuListener the hide entry only dismisses the
                                // popup; the row is neither collapsed nor logged.
                                if (itemMenuListener != null) {
                                    // Logging and onHide run inside the Runnable passed to
                                    // DialogUtils.collapseView, so the listener is told to hide
                                    // the item from that callback rather than immediately.
                                    DialogUtils.collapseView(FeedSuggestedObjectsItemLayout.this.getContext(), getView(), new Runnable() {
                                        @Override
                                        public void run() {
                                            if (objectType == EmbeddedObject.ObjectType.SUGGESTED_ACTIVITY) {
                                                // For suggested activities the logged action depends
                                                // on which presentation is showing: a visible
                                                // vertical list logs the list-menu hide, the pager
                                                // logs the plain hide.
                                                if (listLayout.getVisibility() == View.VISIBLE) {
                                                    EventTracker.getInstance().trackAction(LogActions.Action.ActionLogType.TAP_SUGGEST_LIST_MENU_HIDE_ACTIVITY, null);
                                                } else {
                                                    EventTracker.getInstance().trackAction(LogActions.Action.ActionLogType.TAP_HIDE_SUGGESTED_ACTIVITY, null);
                                                }
                                                // Only suggested activities also report the hide
                                                // through SuggestionHelper, with their own tracking
                                                // code.
                                                SuggestionHelper.onHidden((ActivityContext) context, TrackingCode.StringResolver.resolve(StringKeys._F1_A_138));
                                            } else if (objectType == EmbeddedObject.ObjectType.SUGGESTED_STORY_TELLER) {
                                                EventTracker.getInstance().trackAction(LogActions.Action.ActionLogType.TAP_FEED_SUGGESTED_STORY_TELLER_HIDE, null);
                                            } else {
                                                EventTracker.getInstance().trackAction(LogActions.Action.ActionLogType.TAP_HIDE_SUGGESTED_FRIEND, null);
                                            }
                                            // data was assigned by bind as an ActivityModel, so
                                            // this cast holds once bind has run.
                                            itemMenuListener.onHide((ActivityModel) data);
                                        }
                                    });
                                }
                                popupMenu.dismiss();
                                break;
                        }
                    }
                }).show();
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each object type opens a different more screen through actionListener; any other
                // type does nothing on tap.
                if (objectType == EmbeddedObject.ObjectType.SUGGESTED_ACTIVITY) {
                    // Builds a comma-separated id string from the listed objects in order,
                    // skipping banners: ids 11, a banner, then 12 give "11,12". objects is
                    // assigned only by list-mode binds; while it is null the string stays empty.
                    StringBuffer buffer = new StringBuffer();
                    if (objects != null) {
                        for (int i = 0; i < objects.size(); i++) {
                            if (objects.get(i).getContentType() != ContentType.banner) {
                                if (buffer.length() > 0) {
                                    buffer.append(",");
                                }
                                buffer.append(objects.get(i).getId());
                            }
                        }
                    }
                    actionListener.onGoSuggestNews(buffer.toString(), TrackingCode.StringResolver.resolve(StringKeys._F1_A_137),
                            new TrackingParams().put(IntentExtras.ACTIVITY_ID, ((ActivityModel) data).getIid()));
                } else if (objectType == EmbeddedObject.ObjectType.SUGGESTED_FRIEND) {
                    // Sends the adapter's current friends as JSON together with the pager's
                    // current page index; adapter is created only by swipe-mode binds.
                    actionListener.onGoSuggestFriends(JsonHelper.toJson(adapter.friends), galleryPager.getCurrentItem(), TrackingCode.StringResolver.resolve(StringKeys._F1_A_159),
                            new TrackingParams().put(IntentExtras.ACTIVITY_ID, ((ActivityModel) data).getIid()), ViewableData.Type.SUGGESTED_FRIEND_FEED);
                } else if (objectType == EmbeddedObject.ObjectType.SUGGESTED_STORY_TELLER) {
                    actionListener.onGoSuggestStoryTeller(TrackingCode.StringResolver.resolve(StringKeys._F1_A_154),
                            new TrackingParams().put(IntentExtras.ACTIVITY_ID, ((ActivityModel) data).getIid()));
                }
            }
        });

        // bind repeats this same call whenever EventBus.isRegistered reports this row as not
        // registered.
        EventBus.getDefault().a(this, false);
        impressionTracker = new DefaultViewabilityTracker();
    }

    /**
     * Updates the relation of the first adapter friend whose id matches the event, then refreshes
     * the adapter even if nothing matched. Events are ignored until a swipe-mode bind has created
     * the adapter.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(FriendRelationEvent event) {
        if (event != null && adapter != null) {
            for (SuggestedFriendModel model : adapter.friends) {
                if (model.getId() == event.id) {
                    model.setRelation(event.relation);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SuggestedFriendEvent event) {
        if (event != null && event.type != null && adapter != null) {
            if (event.type.equals(SuggestedFriendEvent.ActionType.CHANGE)) {
                if (event.friend != null) {
                    for (SuggestedFriendModel item : adapter.friends) {
                        // Only the first friend with the event friend's id gets its relation
                        // copied.
                        if (item.getId() == event.friend.getId()) {
                            item.setRelation(event.friend.getRelation());
                            break;
                        }
                    }
                }
            } else if (event.type.equals(SuggestedFriendEvent.ActionType.DELETE)) {
                if (event.friend != null) {
                    // With one card left, the adapter is cleared whatever the event's id. With
                    // more cards, the matching friend is removed and the pager recomputes item
                    // widths. The break right after remove stops the for-each from continuing over
                    // the changed list, which would throw a ConcurrentModificationException.
                    if (adapter.getCount() != 1) {
                        for (SuggestedFriendModel item : adapter.friends) {
                            if (item.getId() == event.friend.getId()) {
                                adapter.friends.remove(item);
                                galleryPager.setItemWidthNotify(adapter);
                                break;
                            }
                        }
                    } else {
                        adapter.clear();
                    }
                }
            } else if (event.type.equals(SuggestedFriendEvent.ActionType.RESET)) {
                if (event.friends != null) {
                    // An empty replacement list clears the adapter, while a non-empty one replaces
                    // friends by reference and the pager recomputes widths. A null list changes
                    // nothing apart from the refresh below.
                    if (event.friends.size() == 0) {
                        adapter.clear();
                    } else {
                        adapter.friends = event.friends;
                        galleryPager.setItemWidthNotify(adapter);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (impressionTracker != null) {
            impressionTracker.pause();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (impressionTracker != null) {
            impressionTracker.release();
        }
    }

    @Override
    public final void bind(ItemListModel.Item item) {
        ActivityModel model = (ActivityModel) item;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().a(this, false);
        }
        this.data = model;


        final ActivityModel activityModel = model;
        EmbeddedObject embeddedObject = activityModel.getObject();
        // A missing embedded object or an UNKNOWN type collapses the row and asks the listener to
        // remove the activity by id. It returns before objectType and the views are touched, so
        // those keep values from the previous bind.
        if (embeddedObject == null || embeddedObject.getObjectType() == ObjectType.UNKNOWN) {
            // unknown 타입 아이템은 목록에서 제거
            DialogUtils.collapseView(getContext(), getView(), new Runnable() {
                @Override
                public void run() {
                    actionListener.removeFromList(activityModel.getActivityId());
                }
            });
            return;
        }

        // Every embedded object that reaches here is cast to ObjectsModel, so any other subtype
        // throws.
        final ObjectsModel objectsModel = (ObjectsModel) embeddedObject;
        objectType = objectsModel.getObjectType();
        viewType = objectsModel.getViewType();
        title = objectsModel.getTitle();
        titleView.setText(title);
        // Story tellers get a 13dp badge left of the title with 5dp padding. The other branches
        // clear compound drawables so a reused row does not keep the badge.
        if (objectType == ObjectType.SUGGESTED_STORY_TELLER) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ico_teller_badge_2);
            int size = com.kakao.base.util.DisplayUtils.dpToPixel(13.0F);
            drawable.setBounds(0, 0, size, size);
            titleView.setCompoundDrawables(drawable, null, null, null);
            titleView.setCompoundDrawablePadding(com.kakao.base.util.DisplayUtils.dpToPixel(5.0F));

            moreView.setText(R.string.label_story_teller_more);
            // The spoken description is the visible text plus the button suffix, whereas the other
            // types use a fixed description.
            moreView.setContentDescription(moreView.getText() + getContext().getResources().getString(R.string.ko_talkback_description_button));
            moreView.setTextColor(getContext().getResources().getColor(R.color.text_sub_type4));
        } else if (objectType == ObjectType.SUGGESTED_ACTIVITY) {
            moreView.setTextColor(getContext().getResources().getColor(R.color.orange));
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            moreView.setText(R.string.suggest_news_more);
            moreView.setContentDescription(getContext().getResources().getString(R.string.ko_talkback_description_more));
        } else {
            moreView.setTextColor(getContext().getResources().getColor(R.color.text_sub_type4));
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            moreView.setText(R.string.text_more);
            moreView.setContentDescription(getContext().getResources().getString(R.string.ko_talkback_description_more));
        }

        // Only SWIPE shows the pager; every other view type, including null, takes the list
        // branch.
        if (ViewType.SWIPE.equals(viewType)) {

            ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // Direction comes from comparing the new page with the index last stored on
                    // the model: page 1 to 2 logs R, page 2 to 1 logs L. The new index is then
                    // saved so the next swipe compares against it.
                    boolean swipeRight = (objectsModel.getCurrentObject() < position);
                    EventParamBuilder eventBuilder = EventParamBuilder.create(
                            LogActions.Action.ActionLogType.SWIPE_SUGGESTED_FRIEND);
                    if (swipeRight) {
                        eventBuilder.setLabel("R");
                    } else {
                        eventBuilder.setLabel("L");
                    }
                    EventTracker.getInstance().track(eventBuilder);
                    objectsModel.setCurrentObject(position);
                }

                @Override
                public void onPageScrollStateChanged(final int state) {
                    super.onPageScrollStateChanged(state);
                    // Impressions are checked only when a swipe settles to idle and only for
                    // suggested friends.
                    if (state == ViewPager.SCROLL_STATE_IDLE && impressionTracker != null
                            && objectType == EmbeddedObject.ObjectType.SUGGESTED_FRIEND) {
                        impressionTracker.checkImpression(galleryPager, true);
                    }
                }
            };

            listLayout.setVisibility(View.GONE);
            galleryPager.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);
            // A new adapter is built on each swipe-mode bind and replaces the one the EventBus
            // handlers and the friends more button read.
            adapter = new SuggestedFriendAdapter(getContext(), activityModel, actionListener, itemMenuListener, galleryPager);
            if (impressionTracker != null && objectType == EmbeddedObject.ObjectType.SUGGESTED_FRIEND) {
                adapter.impressionTracker = impressionTracker;
            }
            galleryPager.setAdapter(adapter);
            // Old listeners are cleared first so a reused pager does not keep reporting swipes
            // against the previously bound model.
            galleryPager.clearOnPageChangeListeners();
            galleryPager.addOnPageChangeListener(pageListener);
            // A first impression check runs 500 ms after binding, passing false where the
            // settled-swipe check passes true.
            galleryPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (impressionTracker != null && objectType == EmbeddedObject.ObjectType.SUGGESTED_FRIEND) {
                        impressionTracker.checkImpression(galleryPager, false);
                    }
                }
            }, 500);
        } else { // list view
            galleryPager.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            // List mode stores the objects for the more button's id string and hands them, with
            // the activity iid, to the list layout.
            objects = objectsModel.getObjects();
            listLayout.setSuggestedActivities(objects);
            listLayout.setActionListener(actionListener, activityModel.getIid());
        }
    }
}
