/*
 * Feed item for a celebrate-type activity that groups several activities into a swipeable pager,
 * with a like button, a comment button and a menu. The constructor builds the view binding through
 * inflateBinding before super runs, wraps each view lookup in a lazy getter, and attaches click
 * listeners. setModel acts only on CELEBRATE objects: it sets the birthday title, stores the
 * BirthdayActivitiesModel, fills the pager, moves it to the model's current index and draws the
 * like button for that page. The stored birthdayActivitiesModel is the shared state that
 * getCurrentActivity and onEventMainThread read, and both throw if setModel has not yet stored
 * one. registerEventBus subscribes the layout at most once to the default EventBus so
 * ActivityEvent updates reach onEventMainThread, and onActivityDestroy unsubscribes it.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.datepicker.r_2;
import com.google.android.material.textfield.i_2;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.BirthdayActivitiesModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.ObjectsModel;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.ItemPaddingViewPager;
import com.kakao.story.ui.widget.LikeButtonImageView;

import app.adapter.ActivityPagerAdapter;
import de.greenrobot.event.EventBus;
import app.clicks.ClickRouter;
import app.feed.ActivityFeedManager;
import app.feed.activity.AggregateCelebratePageListener;
import app.util.CommonUtilsKt;
import kotlin.LazyKt;
import listener.DispatchClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.BindingPresenter;
import app.ui.dispatch.ClickDispatcher;
import event.ActivityEvent;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class FeedAggregateCelebrateItemLayout extends BaseFeedItemLayout {
    /**
     * Each Lazy view handle looks its view up in the binding on the first getValue and returns
     * that same view on later calls.
     */
    public final Lazy ivComment$delegate;

    public final Lazy tvBirthdayDay$delegate;

    public final Lazy ivLike$delegate;

    /**
     * Assigned only by setModel, and only when the embedded object is a BirthdayActivitiesModel;
     * before that, getCurrentActivity and onEventMainThread throw
     * UninitializedPropertyAccessException.
     */
    public BirthdayActivitiesModel birthdayActivitiesModel;
    public final Lazy vpActivity$delegate;
    public final Lazy viewAnimatedEmotion$delegate;

    public FeedAggregateCelebrateItemLayout(Context context) {
        // The binding is built in a static method because no instance state exists before super
        // returns; the getters below read it back later through getBinding().
        super(context, inflateBinding(context));
        ivComment$delegate = LazyKt.lazy(new CommentGetter());
        tvBirthdayDay$delegate = LazyKt.lazy(new BirthdayDayGetter());
        ivLike$delegate = LazyKt.lazy(new LikeGetter());
        vpActivity$delegate = LazyKt.lazy(new ActivityPagerGetter());
        // The menu view needs no field, so its lazy getter stays local and is read only once,
        // below, to attach the click listener.
        Lazy lazy = LazyKt.lazy(new MenuViewGetter());
        viewAnimatedEmotion$delegate = LazyKt.lazy(new EmotionGetter());

        addObserver();

        ((BindingPresenter) getBinding()).tvLike.setOnClickListener(new ClickRouter(25, this));
        ((BindingPresenter) getBinding()).tvComment.setOnClickListener(new i_2(27, this));
        // Forces the menu view lookup; MenuViewGetter does not null-check the binding field, so
        // the check here throws if that field is null.
        Object value = lazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ((View) value).setOnClickListener(new DispatchClickListener(29, this));
    }

    /**
     * Each getter below is a no-argument Kotlin lambda (arity 0 goes to Lambda) that returns one
     * view from the binding; most throw with the field name if that view is null, while
     * CommentGetter and MenuViewGetter return it unchecked.
     */
    private final class ActivityPagerGetter extends Lambda implements Function0 {
        ActivityPagerGetter() {
            super(0);
        }

        @Override
        public final ItemPaddingViewPager invoke() {
            ItemPaddingViewPager vpActivity = ((BindingPresenter) FeedAggregateCelebrateItemLayout.this.getBinding()).vpActivity;
            Intrinsics.checkNotNullExpressionValue(vpActivity, "vpActivity");
            return vpActivity;
        }
    }

    private final class BirthdayDayGetter extends Lambda implements Function0 {
        BirthdayDayGetter() {
            super(0);
        }

        @Override
        public final TextView invoke() {
            TextView textView = ((BindingPresenter) FeedAggregateCelebrateItemLayout.this.getBinding()).tvBirthdayDay;
            Intrinsics.checkNotNullExpressionValue(textView, "tvBirthdayDay");
            return textView;
        }
    }

    private final class CommentGetter extends Lambda implements Function0 {
        CommentGetter() {
            super(0);
        }

        @Override
        public final ImageView invoke() {
            return ((BindingPresenter) FeedAggregateCelebrateItemLayout.this.getBinding()).ivComment;
        }
    }

    private final class EmotionGetter extends Lambda implements Function0 {
        EmotionGetter() {
            super(0);
        }

        @Override
        public final AnimatedEmotionView invoke() {
            AnimatedEmotionView animatedEmotionView = ((BindingPresenter) FeedAggregateCelebrateItemLayout.this.getBinding()).viewAnimatedEmotion;
            Intrinsics.checkNotNullExpressionValue(animatedEmotionView, "viewAnimatedEmotion");
            return animatedEmotionView;
        }
    }

    private final class LikeGetter extends Lambda implements Function0 {
        LikeGetter() {
            super(0);
        }

        @Override
        public final LikeButtonImageView invoke() {
            LikeButtonImageView likeButtonImageView = ((BindingPresenter) FeedAggregateCelebrateItemLayout.this.getBinding()).ivLike;
            Intrinsics.checkNotNullExpressionValue(likeButtonImageView, "ivLike");
            return likeButtonImageView;
        }
    }

    private final class MenuViewGetter extends Lambda implements Function0 {
        MenuViewGetter() {
            super(0);
        }

        @Override
        public final ImageView invoke() {
            return ((BindingPresenter) FeedAggregateCelebrateItemLayout.this.getBinding()).ivMenuWhenBirthdayContainer;
        }
    }

    // Inflates the item layout and binds its child views, failing on the first missing one.
    private static BindingPresenter inflateBinding(Context context) {
        View inflate = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)").inflate(R.layout.feed_celebrate_containter_item, null, false);
        // i always holds the id of the view about to be looked up, so when any lookup returns null
        // and the nested ifs fall through, the exception below names that view.
        int i = R.id.divider;
        View v = ViewBindings.findChildViewById(inflate, R.id.divider);
        if (v != null) {
            i = R.id.iv_comment;
            ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.iv_comment);
            if (imageView != null) {
                i = R.id.iv_like;
                LikeButtonImageView likeButtonImageView = ViewBindings.findChildViewById(inflate, R.id.iv_like);
                if (likeButtonImageView != null) {
                    i = R.id.iv_menu_when_birthday_container;
                    ImageView imageView2 = ViewBindings.findChildViewById(inflate, R.id.iv_menu_when_birthday_container);
                    if (imageView2 != null) {
                        i = R.id.ll_content;
                        CardView cardView = ViewBindings.findChildViewById(inflate, R.id.ll_content);
                        if (cardView != null) {
                            i = R.id.rl_birthday_title_container;
                            RelativeLayout relativeLayout = ViewBindings.findChildViewById(inflate, R.id.rl_birthday_title_container);
                            if (relativeLayout != null) {
                                i = R.id.tv_birthday_day;
                                TextView textView = ViewBindings.findChildViewById(inflate, R.id.tv_birthday_day);
                                if (textView != null) {
                                    i = R.id.tv_comment;
                                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.tv_comment);
                                    if (textView2 != null) {
                                        i = R.id.tv_like;
                                        TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.tv_like);
                                        if (textView3 != null) {
                                            i = R.id.view_animated_emotion;
                                            AnimatedEmotionView animatedEmotionView = ViewBindings.findChildViewById(inflate, R.id.view_animated_emotion);
                                            if (animatedEmotionView != null) {
                                                i = R.id.vp_activity;
                                                ItemPaddingViewPager itemPaddingViewPager = ViewBindings.findChildViewById(inflate, R.id.vp_activity);
                                                if (itemPaddingViewPager != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // card and the title container are checked to be
                                                    // present but are not passed to BindingPresenter.
                                                    return new BindingPresenter((RelativeLayout) inflate, v, imageView, likeButtonImageView, imageView2, textView, textView2, textView3, animatedEmotionView, itemPaddingViewPager);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if iv_like is missing, i still equals R.id.iv_like, and getResourceName
        // turns it into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void setModel(ActivityFeedManager.FeedItem feedItem) {
        // Any feed item that is not an ActivityModel makes this cast throw ClassCastException.
        ActivityModel activityModel = (ActivityModel) feedItem;
        Intrinsics.checkNotNullParameter(activityModel, "model");
        EmbeddedObject object = activityModel.getObject();
        // A null object or any other object type leaves the view as it was, including pager
        // content from an earlier model.
        if ((object != null ? object.getObjectType() : null) == EmbeddedObject.ObjectType.CELEBRATE) {
            super.setModel(activityModel);
            ((TextView) this.tvBirthdayDay$delegate.getValue()).setText(DecoratorModel.getTitleDecoratedTextForTextView(getContext(), activityModel.getTitleDecorators(), (TextView) this.tvBirthdayDay$delegate.getValue(), null));
            EmbeddedObject embeddedObject = activityModel.getObject();
            BirthdayActivitiesModel birthdayModel;
            // A CELEBRATE object that is not a BirthdayActivitiesModel still gets the base model
            // and the title, but no pager, no stored model and no like-button update.
            if (embeddedObject instanceof BirthdayActivitiesModel) {
                birthdayModel = (BirthdayActivitiesModel) embeddedObject;
            } else {
                birthdayModel = null;
            }
            if (birthdayModel != null) {
                // Stored before the calls below, because getCurrentActivity reads it to find the
                // page to draw.
                this.birthdayActivitiesModel = birthdayModel;
                List<ActivityModel> objects = birthdayModel.getObjects();
                ((ItemPaddingViewPager) this.vpActivity$delegate.getValue()).setAdapter(new ActivityPagerAdapter(getContext(), objects, this.actionListener));
                ItemPaddingViewPager value = (ItemPaddingViewPager) this.vpActivity$delegate.getValue();
                ObjectsModel objectsModel2 = this.birthdayActivitiesModel;
                if (objectsModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("birthdayActivitiesModel");
                    throw null;
                }
                // Restores the page index kept in the model; for example, 2 shows the third
                // activity in the list.
                value.setCurrentItem(objectsModel2.getCurrentObject());
                ((ItemPaddingViewPager) this.vpActivity$delegate.getValue()).addOnPageChangeListener(new AggregateCelebratePageListener(this));
                // getCurrentActivity reads the same index that was just applied, so the like
                // button matches the page now shown.
                updateLikeButton(getCurrentActivity());
                // The comment icon gets a listener that is given this layout, so it can reach the
                // stored model through it.
                Object commentView = this.ivComment$delegate.getValue();
                Intrinsics.checkNotNullExpressionValue(commentView, "getValue(...)");
                ((View) commentView).setOnClickListener(new r_2(25, this));
            }
        }
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    @Override
    public final void onActivityDestroy() {
        // Base cleanup runs first, then the layout leaves the event bus so no ActivityEvent
        // reaches it after destruction.
        super.onActivityDestroy();
        unRegisterEventBus();
    }

    /**
     * Merges an updated activity into the page with the same activity id, then, when that page is
     * the current one, redraws the like button from the merged model. Ids are compared with a
     * null-tolerant equality, and a null entry counts as having a null id. Only the first match is
     * used. Events for activities outside this aggregate change nothing.
     */
    public final void onEventMainThread(ActivityEvent activityEvent) {
        Intrinsics.checkNotNullParameter(activityEvent, "event");
        ActivityModel activityModel = activityEvent.activity;
        // Events that carry no activity are ignored, even before setModel has run.
        if (activityModel != null) {
            ObjectsModel objectsModel = this.birthdayActivitiesModel;
            Object obj = null;
            if (objectsModel != null) {
                List objects = objectsModel.getObjects();
                Intrinsics.checkNotNullExpressionValue(objects, "getObjects(...)");
                for (Object next : objects) {
                    ActivityModel item = (ActivityModel) next;
                    // For example, with page ids "a" and "b" and an event for "b", the loop stops
                    // at the second page; a page whose entry is null matches only an event whose
                    // id is also null.
                    if (Intrinsics.areEqual(item != null ? item.getActivityId() : null, activityModel.getActivityId())) {
                        obj = next;
                        break;
                    }
                }
                ActivityModel activityModel2 = (ActivityModel) obj;
                if (activityModel2 != null) {
                    // The page's existing object is updated in place rather than replaced, so the
                    // list the model holds keeps the same entry.
                    activityModel2.merge(activityModel, false);
                    // The like button is redrawn only when the matched activity is the one on the
                    // current page.
                    if (activityModel2 == getCurrentActivity()) {
                        updateLikeButton(activityModel2);
                    }
                    return;
                }
                return;
            }
            // Reached when an event with an activity arrives before setModel has stored a birthday
            // model; it throws instead of ignoring the event.
            Intrinsics.throwUninitializedPropertyAccessException("birthdayActivitiesModel");
            throw null;
        }
    }

    /**
     * Returns the entry at the model's current index. It throws
     * UninitializedPropertyAccessException before setModel, IndexOutOfBoundsException when the
     * index is outside the list, and NullPointerException if that entry is null.
     */
    public final ActivityModel getCurrentActivity() {
        ObjectsModel objectsModel = this.birthdayActivitiesModel;
        Object obj = null;
        if (objectsModel != null) {
            List objects = objectsModel.getObjects();
            ObjectsModel objectsModel2 = this.birthdayActivitiesModel;
            if (objectsModel2 != null) {
                Object obj2 = objects.get(objectsModel2.getCurrentObject());
                Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                obj = obj2;
                return (ActivityModel) obj;
            }
            Intrinsics.throwUninitializedPropertyAccessException("birthdayActivitiesModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("birthdayActivitiesModel");
        throw null;
    }

    /**
     * Draws the like icon from the given activity's liked type and replaces the click listener
     * with one that holds this same activity. It must run again after a page change or a merge so
     * the icon and the listener follow the page shown.
     */
    public final void updateLikeButton(ActivityModel activityModel) {
        ((LikeButtonImageView) this.ivLike$delegate.getValue()).setImageResourceByLikedType(activityModel);
        ((LikeButtonImageView) this.ivLike$delegate.getValue()).setOnClickListener(new ClickDispatcher(activityModel, 14, this));
    }

    @Override
    public final void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since greenrobot EventBus throws
        // when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void unRegisterEventBus() {
        // Called from onActivityDestroy, after the base class cleanup.
        EventBus.getDefault().unregister(this);
    }
}
