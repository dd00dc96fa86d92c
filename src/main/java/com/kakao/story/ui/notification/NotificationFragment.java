/*
 * Shows the user's notification list in a recycler view and binds each row's avatar, type icon,
 * styled message, content, relative time and a trailing thumbnail or action button. A presenter
 * built in createPresenter supplies the data: the adapter stores it in setData and reads it in
 * getContentItemCount and onBindContentViewHolder, which count zero and bind nothing while it is
 * null. The presenter's view callbacks land in methods such as showNotification, which adds query
 * parameters to the item's scheme, tries four ways to open it in turn and then clears the matching
 * system notification. The fragment is registered on the default EventBus from onAttach until
 * onDetach, so push and relation events reach the presenter only while it is attached. A scroll
 * listener reports to the tab host whether the list is scrolled past 10dp.
 */
package com.kakao.story.ui.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.t0_2;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.ContentList;
import app.widget.adapter.FooterAdapter;
import app.widget.adapter.PagingBaseAdapter;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.ui.click.ClickDispatcher;
import app.ui.click.ClickDispatcher2;
import app.ui.binding.RecyclerViewLayoutBinding;
import app.feed.ui.EmptyView2;
import de.greenrobot.event.EventBus;
import event.PushMessageEvent;
import event.RelationEvent;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.article.ui.MultiActionClickListener;
import app.ui.navigation.Navigator;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import notification.NotificationContextMenuListener;
import notification.NotificationItemClickListener;
import notification.NotificationModel;
import app.prefs.RequestParamPreference;
import app.push.PushNotifier;
import app.redirect.RedirectType;
import app.api3.MessageService;
import text.StringFormatter;
import util.DensityUtil;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.PushMessageModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.message.MessageSendableModel;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerFragment;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.DialogHolder2;
import com.kakao.story.util.DateTextUtils;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.ShareUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.UrlUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fragment that acts as the presenter's view and as a tab of the notification center, with its
 * adapter nested as an inner class.
 */
@PageCodeTag(LogPageType.Noti)
public final class NotificationFragment extends BaseRecyclerFragment implements NotificationView, NotificationCenterActivity.TabListener {
    /**
     * Inflated only on the first getValue call, which getBinding makes, and reused after that. It
     * uses the fragment's layout inflater, so that first access has to come once the fragment can
     * supply one.
     */
    public final kotlin.Lazy binding = LazyKt.lazy(() -> RecyclerViewLayoutBinding.inflate(getLayoutInflater()));
    /**
     * Stays null until setVisibilityListener is called, and onTabRefresh does nothing while it is
     * null.
     */
    public NotificationCenterActivity.TabVisibilityListener visibilityListener;


    @Override
    public final CommonView.Presenter createPresenter() {
        // Each call builds a fresh presenter backed by a new NotificationModel, so no model state
        // carries over between presenters.
        return new com.kakao.story.ui.notification.NotificationPresenter(this, new NotificationModel());
    }

    @Override
    public final FooterAdapter createAdapter() {
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // adapter can only be built while attached.
        Context requireContext = requireContext();
        return new NotificationListener(requireContext);
    }

    @Override
    public final androidx.viewbinding.ViewBinding getBinding() {
        // Calling this first triggers the lazy inflation; every later call returns the same
        // binding instance.
        return (RecyclerViewLayoutBinding) binding.getValue();
    }

    @Override
    public final void initEmptyView(EmptyView2 emptyView2) {
        // Sets the mode first, then the image and message resources that the empty view shows when
        // the list has no items.
        emptyView2.setDisplayMode(EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE);
        emptyView2.setImageRes(R.drawable.img_fail_newalert);
        emptyView2.setMessageRes(R.string.emptyview_message_no_notification);
    }

    /**
     * Adapter for the notification rows. It holds the presenter's NotificationData, maps each
     * notification key to a small type icon, and uses a single content view type.
     */
    public final class NotificationListener extends PagingBaseAdapter {
        public final NotificationFragment fragment = NotificationFragment.this;
        /**
         * Null until setData runs; while null, the count is zero and no row is bound.
         */
        public com.kakao.story.ui.notification.NotificationPresenter.NotificationData data;
        /**
         * Keys are either a notification's parsing key or a like type's value() string, and each
         * value is a drawable resource id; onBindContentViewHolder hides the type icon for any key
         * not found here.
         */
        public final HashMap<String, Integer> iconMap = new HashMap<>();
        /**
         * Resolved once per adapter and used as the foreground color of PROFILE decorator text.
         */
        public final int textColor;

        public NotificationListener(Context context) {
            super(context, false, false, false, 8, null);
            t0_2.j(R.drawable.ico_alarm_s_share, iconMap, "share", R.drawable.ico_alarm_comment, "cmt");
            // The same boxed drawable id serves three keys, so all three notification kinds show
            // the same mention icon.
            Integer mentionIcon = R.drawable.ico_alarm_mention;
            iconMap.put("areq", mentionIcon);
            iconMap.put("mcmt", mentionIcon);
            iconMap.put("amen", mentionIcon);
            t0_2.j(R.drawable.ico_alarm_ask, iconMap, "ques", R.drawable.ico_alarm_answer, "asw");
            // Like entries use the enum's value() string, which is the exact key
            // onBindContentViewHolder builds for a notification whose like type is not UNKNOWN.
            // For example, a COOL like builds COOL.value() and finds ico_alarm_s_cool here.
            String value = LikeModel.Type.LIKE.value();
            iconMap.put(value, R.drawable.ico_alarm_s_like);
            String value2 = LikeModel.Type.COOL.value();
            iconMap.put(value2, R.drawable.ico_alarm_s_cool);
            String value3 = LikeModel.Type.HAPPY.value();
            iconMap.put(value3, R.drawable.ico_alarm_s_happy);
            String value4 = LikeModel.Type.SAD.value();
            iconMap.put(value4, R.drawable.ico_alarm_s_sad);
            String value5 = LikeModel.Type.CHEER_UP.value();
            iconMap.put(value5, R.drawable.ico_alarm_s_cheerup);
            this.textColor = ContextCompat.getColor(context, R.color.text_type0);
        }

        /**
         * Static helper that takes the adapter explicitly for its context. The new badge is hidden
         * before the sharable check, so it disappears even when sharing is refused and only the
         * toast is shown.
         */
        public static void shareArticle(NotificationListener adapter, NotificationViewHolder notificationViewHolder, NotificationResponse notificationResponse) {
            notificationViewHolder.newBadge.setVisibility(View.GONE);
            if (notificationResponse.getSharable()) {
                Context context = adapter.context;
                context.startActivity(WriteArticleActivity.getShareIntent(context, notificationResponse.getOriginalActivityId(), ShareUtils.ShareSource.NOTIFICATION.getFrom()));
            } else {
                ToastUtils.showResourceToast(R.string.cannot_share_article_not_sharable);
            }
        }

        // Hides the view when hide is true; returns whether the view is shown.
        public static boolean toggleVisibility(View view, boolean z6) {
            if (z6) {
                view.setVisibility(View.GONE);
                return false;
            }
            view.setVisibility(View.VISIBLE);
            return true;
        }

        /**
         * Switches the trailing area to action-button mode: the request view is shown, the
         * thumbnail layout is hidden, and the icon is set. Callers attach the click listener and
         * any content description afterwards.
         */
        public static void showActionIcon(NotificationViewHolder holder, int iconResId) {
            holder.requestView.setVisibility(View.VISIBLE);
            holder.thumbnailLayout.setVisibility(View.GONE);
            holder.requestIcon.setImageResource(iconResId);
        }

        @Override
        public final int getContentItemCount() {
            List<NotificationResponse> notifications;
            com.kakao.story.ui.notification.NotificationPresenter.NotificationData notificationData = this.data;
            // Both the data and its list may be null; either case counts as zero content items.
            if (notificationData == null || (notifications = notificationData.notifications) == null) {
                return 0;
            }
            return notifications.size();
        }

        @Override
        public final int getContentItemViewType(int i10) {
            // All rows share one view type, so any recycled holder can bind any notification.
            return 0;
        }

        /**
         * Binds the notification at content position i10 into a recycled holder; i11 is not read.
         * Every view whose state differs between rows is reset or overwritten on each call,
         * because the holder may still carry a previous row's images, texts, listeners and
         * visibility.
         */
        @Override
        public final void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int i10, int i11) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
            com.kakao.story.ui.notification.NotificationPresenter.NotificationData notificationData = this.data;
            if (notificationData != null) {
                List<NotificationResponse> notifications = notificationData.notifications;
                if (notifications != null) {
                    NotificationResponse notificationResponse = notifications.get(i10);
                    // A null entry skips the whole body, including setting the row's click and
                    // context-menu listeners.
                    if (notificationResponse != null) {
                        // parse runs before any getter is read here, and it runs again on every
                        // bind of the row.
                        notificationResponse.parse();
                        ProfileModel actor = notificationResponse.getActor();
                        boolean isNew = notificationResponse.isNew();
                        notificationViewHolder.newBadge.setVisibility(isNew ? View.VISIBLE : View.GONE);
                        ImageView imageView = notificationViewHolder.profileImage;
                        // With an actor, the avatar gets a talkback label of the visit-home title
                        // plus the display name, and a click dispatcher carrying the actor.
                        if (actor != null) {
                            imageView.setContentDescription(this.context.getString(R.string.title_for_visit_story_home) + " " + actor.getDisplayName());
                            imageView.setOnClickListener(new DispatchClickListener(NotificationFragment.this, 17, actor));
                            Object tag = imageView.getTag();
                            // The view tag remembers the URL it last loaded. A recycled view that
                            // already shows the same URL skips the reload; the compare is
                            // case-sensitive because ignoreCase is false.
                            if (tag == null || !(tag instanceof String) || !StringsKt.equals((String) tag, actor.getProfileThumbnailUrl(), false)) {
                                ImageLoader imageLoader = ImageLoader.INSTANCE;
                                Context context = this.context;
                                ImageLoader.loadImageDefaults(imageLoader, context, actor.getProfileThumbnailUrl(), notificationViewHolder.profileImage, ImageOptions.smallProfileOptions, null, 112);
                                // The tag is stored right after the load is started, so the next
                                // bind of the same URL skips loading.
                                imageView.setTag(actor.getProfileThumbnailUrl());
                            }
                        } else {
                            // Without an actor, the listener is cleared so a recycled view cannot
                            // open the previous row's profile, and the placeholder image replaces
                            // the old avatar.
                            imageView.setOnClickListener(null);
                            imageView.setImageResource(R.drawable.img_empty_profile_s);
                        }
                        LikeModel.Type likeType = notificationResponse.getLikeType();
                        LikeModel.Type type2 = LikeModel.Type.UNKNOWN;
                        // The icon key is the parsing key when the like type is UNKNOWN, and the
                        // like type's value() string otherwise. For example, a HAPPY like gives
                        // HAPPY.value(), which maps to ico_alarm_s_happy.
                        String value = likeType == type2 ? notificationResponse.getParsingKey() : likeType.value();
                        ImageView typeIcon = notificationViewHolder.typeIcon;
                        // The icon is hidden when the key is missing from the map; otherwise it is
                        // shown and then given a drawable below.
                        if (toggleVisibility(typeIcon, !this.iconMap.containsKey(value))) {
                            // A known like type that is not CLIKE uses the like type's own small
                            // resource and ignores the map entry. CLIKE notifications and ones
                            // without a like type use the mapped drawable.
                            if (likeType != type2 && NotificationResponse.NotificationType.CLIKE != notificationResponse.getType()) {
                                typeIcon.setImageResource(likeType.getSmallResId());
                            } else {
                                Integer num = this.iconMap.get(value);
                                if (num == null) {
                                    // Falls back to 0 so the unboxing on the next line cannot
                                    // throw on a missing value.
                                    num = 0;
                                }
                                typeIcon.setImageResource(num.intValue());
                            }
                        }
                        List<DecoratorModel> decorators = notificationResponse.getDecorators();
                        CharSequence charSequence = "";
                        // Without decorators the raw message is shown, with null turned into an
                        // empty string. Otherwise the text is built from the decorators in order.
                        if (decorators == null || decorators.isEmpty()) {
                            String message = notificationResponse.getMessage();
                            charSequence = message == null ? "" : message;
                        } else {
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            List<DecoratorModel> decorators2 = notificationResponse.getDecorators();
                            // The list is read again, and null becomes an empty list so the loop
                            // simply ends.
                            Iterator it = (decorators2 != null ? decorators2 : CollectionsKt.emptyList()).iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    // Once every decorator is used, the builder is frozen into an
                                    // immutable SpannedString.
                                    charSequence = new SpannedString(spannableStringBuilder);
                                    break;
                                }
                                DecoratorModel decoratorModel = (DecoratorModel) it.next();
                                String text = decoratorModel != null ? decoratorModel.getText() : null;
                                // A null decorator or one without text is skipped, and the loop
                                // moves on to the next one.
                                if (text == null) {
                                    continue;
                                }
                                // A decorator without a type stops the building and its text is shown as is.
                                if (decoratorModel.getType() == null) {
                                    charSequence = text;
                                    break;
                                }
                                DecoratorModel.Type type3 = decoratorModel.getType();
                                // PROFILE parts become bold and take the text color; other parts
                                // have newlines removed. For example, a PROFILE "name" followed by
                                // " liked\nthis" gives a bold, colored "name" followed by plain "
                                // likedthis".
                                if (type3 == DecoratorModel.Type.PROFILE) {
                                    SpannableString spannableString = new SpannableString(text);
                                    // StyleSpan(1) is Typeface.BOLD, and it spans the whole part.
                                    spannableString.setSpan(new StyleSpan(1), 0, text.length(), 0);
                                    spannableString.setSpan(new ForegroundColorSpan(this.textColor), 0, text.length(), 0);
                                    spannableStringBuilder.append((CharSequence) spannableString);
                                } else {
                                    spannableStringBuilder.append((CharSequence) StringsKt.replace(text, "\n", "", false));
                                }
                            }
                        }
                        TextView textView = notificationViewHolder.messageView;
                        // An empty message hides the view, and the text is set only when the view
                        // is shown.
                        if (toggleVisibility(textView, TextUtils.isEmpty(charSequence))) {
                            textView.setText(charSequence);
                        }
                        TextView textView2 = notificationViewHolder.contentView;
                        // Visibility follows whether the content is empty, but the text is always
                        // set, with null turned into an empty string.
                        toggleVisibility(textView2, TextUtils.isEmpty(notificationResponse.getContent()));
                        String content2 = notificationResponse.getContent();
                        if (content2 == null) {
                            content2 = "";
                        }
                        textView2.setText(content2);
                        TextView textView3 = notificationViewHolder.createdAtView;
                        String createdAt = notificationResponse.getCreatedAt();
                        // The time is shown through DateTextUtils' relative formatter, and the
                        // view is hidden when the server sent no time.
                        if (toggleVisibility(textView3, TextUtils.isEmpty(createdAt))) {
                            textView3.setText(DateTextUtils.formatRelativeTime(createdAt, true));
                        }
                        String thumbnailUrl = notificationResponse.getThumbnailUrl();
                        String thumbnailText = notificationResponse.getThumbnailText();
                        View requestView = notificationViewHolder.requestView;
                        // The content description is cleared and the emoticon hidden on every
                        // bind, so recycled rows do not keep them. Only the invitation, acceptance
                        // and birthday branches set a new description.
                        requestView.setContentDescription("");
                        EmoticonView emoticonView = notificationViewHolder.emoticonView;
                        emoticonView.setVisibility(View.GONE);
                        // The trailing area follows a fixed priority, and the first match wins:
                        // with-me, thumbnail URL, thumbnail text, invitation, acceptance,
                        // birthday, question, answer, emoticon, and otherwise hidden. For example,
                        // an invitation that carries a thumbnail URL shows the image, not the
                        // invite button.
                        if (notificationResponse.isWithMe()) {
                            showActionIcon(notificationViewHolder, R.drawable.btn_alarm_go_selector);
                            requestView.setOnClickListener(new MultiActionClickListener(2, this, notificationViewHolder, notificationResponse));
                        } else {
                            boolean isEmpty = TextUtils.isEmpty(thumbnailUrl);
                            View view = notificationViewHolder.thumbnailFrame;
                            TextView textView4 = notificationViewHolder.thumbnailTextView;
                            View view2 = notificationViewHolder.thumbnailLayout;
                            ImageView imageView5 = notificationViewHolder.thumbnailImage;
                            if (!isEmpty) {
                                view2.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                imageView5.setVisibility(View.VISIBLE);
                                textView4.setVisibility(View.GONE);
                                requestView.setVisibility(View.GONE);
                                // The gray background shows behind the image while it loads. The
                                // listener gets the holder so it can act on its views when the
                                // load finishes.
                                imageView5.setBackgroundResource(R.color.light_gray);
                                ImageLoader imageLoader2 = ImageLoader.INSTANCE;
                                Context context2 = this.context;
                                ImageLoader.loadImageDefaults(imageLoader2, context2, thumbnailUrl, notificationViewHolder.thumbnailImage, ImageOptions.rgb565CenterOptions, new ImageLoadListener(notificationViewHolder), 96);
                            } else if (!TextUtils.isEmpty(thumbnailText)) {
                                view2.setVisibility(View.VISIBLE);
                                view.setVisibility(View.GONE);
                                imageView5.setVisibility(View.GONE);
                                textView4.setVisibility(View.VISIBLE);
                                requestView.setVisibility(View.GONE);
                                textView4.setText(thumbnailText);
                            } else if (notificationResponse.isInvitition()) {
                                showActionIcon(notificationViewHolder, R.drawable.invite_btn_selector);
                                // The invite button dispatches the notification itself, not the
                                // actor, to the fragment.
                                requestView.setOnClickListener(new ClickDispatcher(notificationResponse, 17, NotificationFragment.this));
                                StringFormatter formatter = StringFormatter.from(this.context, R.string.ko_talkback_description_accept_friend_btn);
                                // A missing actor or name becomes an empty string, so the talkback
                                // text is still formatted.
                                String displayName = actor != null ? actor.getDisplayName() : null;
                                if (displayName == null) {
                                    displayName = "";
                                }
                                formatter.put(displayName, "name");
                                requestView.setContentDescription(formatter.format());
                            } else if (notificationResponse.isAcception()) {
                                // The favorite-on icon appears only when the actor is both a
                                // friend and a favorite; all other cases show favorite-off. With a
                                // null actor, the icon step is skipped, but the listener and
                                // description below are still set.
                                if (actor != null) {
                                    Relation relation = actor.getRelation();
                                    if (relation != null && relation.isFriend()) {
                                        Relation relation2 = actor.getRelation();
                                        if (relation2 != null && relation2.isFavorite()) {
                                            showActionIcon(notificationViewHolder, R.drawable.selector_btn_alarm_favorite_on);
                                        } else {
                                            showActionIcon(notificationViewHolder, R.drawable.selector_btn_alarm_favorite_off);
                                        }
                                    } else {
                                        showActionIcon(notificationViewHolder, R.drawable.selector_btn_alarm_favorite_off);
                                    }
                                }
                                // The acceptance button dispatches the actor to the adapter, while
                                // invitation and birthday dispatch to the fragment.
                                requestView.setOnClickListener(new app.ui.dispatch.ClickDispatcher(actor, 21, this));
                                StringFormatter formatter2 = StringFormatter.from(this.context, R.string.ko_talkback_description_message_btn);
                                String displayName2 = actor != null ? actor.getDisplayName() : null;
                                if (displayName2 == null) {
                                    displayName2 = "";
                                }
                                formatter2.put(displayName2, "name");
                                requestView.setContentDescription(formatter2.format());
                            } else if (notificationResponse.isBirthday()) {
                                showActionIcon(notificationViewHolder, R.drawable.msg_btn_selector);
                                // The birthday button dispatches the notification with the
                                // fragment.
                                requestView.setOnClickListener(new ClickDispatcher2(NotificationFragment.this, 19, notificationResponse));
                                StringFormatter formatter3 = StringFormatter.from(this.context, R.string.ko_talkback_description_message_btn);
                                String displayName3 = actor != null ? actor.getDisplayName() : null;
                                if (displayName3 == null) {
                                    displayName3 = "";
                                }
                                formatter3.put(displayName3, "name");
                                requestView.setContentDescription(formatter3.format());
                            } else if (notificationResponse.isQuestion()) {
                                showActionIcon(notificationViewHolder, R.drawable.selector_btn_alarm_go);
                                // The question button uses the same listener type as the whole
                                // row.
                                requestView.setOnClickListener(new NotificationItemClickListener(this, notificationViewHolder, NotificationFragment.this, notificationResponse));
                            } else if (notificationResponse.isAnswer()) {
                                // Answers reuse the thumbnail image slot for a fixed drawable
                                // instead of a downloaded URL.
                                view2.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                imageView5.setVisibility(View.VISIBLE);
                                textView4.setVisibility(View.GONE);
                                requestView.setVisibility(View.GONE);
                                Context context3 = this.context;
                                ImageLoader.loadResourceId(context3, R.drawable.btn_alarm_answer, imageView5);
                            } else if (notificationResponse.isExistEmoticon()) {
                                EmoticonViewParam emoticon = notificationResponse.getEmoticon();
                                // The emoticon thumb loads only when there is one, but the
                                // emoticon slot below becomes visible either way.
                                if (emoticon != null) {
                                    emoticonView.loadThumb(emoticon);
                                }
                                view2.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                imageView5.setVisibility(View.GONE);
                                textView4.setVisibility(View.GONE);
                                requestView.setVisibility(View.GONE);
                                emoticonView.setVisibility(View.VISIBLE);
                            } else {
                                // Nothing to show: the whole trailing area and the request view
                                // are hidden.
                                view2.setVisibility(View.GONE);
                                requestView.setVisibility(View.GONE);
                            }
                        }
                        // The row click and context-menu handlers are replaced on every bind, so
                        // they always match the notification now shown.
                        notificationViewHolder.itemView.setOnClickListener(new NotificationItemClickListener(this, notificationViewHolder, NotificationFragment.this, notificationResponse));
                        notificationViewHolder.itemView.setOnCreateContextMenuListener(new NotificationContextMenuListener(NotificationFragment.this, notificationResponse));
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i10) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(this.context).inflate(R.layout.notification_center_item, viewGroup, false);
            NotificationViewHolder notificationViewHolder = new NotificationViewHolder(view);
            notificationViewHolder.profileImage = (ImageView) view.findViewById(R.id.iv_profile);
            notificationViewHolder.messageView = (TextView) view.findViewById(R.id.tv_message);
            notificationViewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
            notificationViewHolder.createdAtView = (TextView) view.findViewById(R.id.tv_created_at);
            notificationViewHolder.thumbnailLayout = (RelativeLayout) view.findViewById(R.id.rl_thumbnail);
            notificationViewHolder.requestView = view.findViewById(R.id.rl_request);
            notificationViewHolder.thumbnailFrame = view.findViewById(R.id.fl_thumbnail);
            notificationViewHolder.thumbnailImage = (ImageView) view.findViewById(R.id.iv_thumbnail);
            notificationViewHolder.emoticonView = (EmoticonView) view.findViewById(R.id.ev_emoticon);
            notificationViewHolder.thumbnailTextView = (TextView) view.findViewById(R.id.tv_thumbnail_text);
            notificationViewHolder.typeIcon = (ImageView) view.findViewById(R.id.iv_type);
            notificationViewHolder.requestIcon = (ImageView) view.findViewById(R.id.iv_request);
            notificationViewHolder.newBadge = view.findViewById(R.id.v_new);
            // At creation the holder is not laid out yet, so getLayoutPosition returns
            // RecyclerView.NO_POSITION here.
            view.setTag(Integer.valueOf(notificationViewHolder.getLayoutPosition()));
            return notificationViewHolder;
        }

        @Override
        public final void setData(ContentList contentList) {
            // The cast needs the list to be a NotificationData, or it throws ClassCastException.
            // No change notification is sent here.
            this.data = (com.kakao.story.ui.notification.NotificationPresenter.NotificationData) contentList;
        }

        /**
         * Plain holder whose view fields are all filled in onCreateContentViewHolder, not in the
         * constructor. They stay null for a holder built any other way.
         */
        public final class NotificationViewHolder extends RecyclerView.ViewHolder {
            public ImageView profileImage;
            public TextView messageView;
            public TextView contentView;
            public TextView createdAtView;
            public RelativeLayout thumbnailLayout;
            public View requestView;
            public View thumbnailFrame;
            public ImageView thumbnailImage;
            public EmoticonView emoticonView;
            public TextView thumbnailTextView;
            public ImageView typeIcon;
            public ImageView requestIcon;
            public View newBadge;

            public NotificationViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Pushes of the message-received type are ignored;
     * every other push, including one with a null model, makes the presenter run
     * onFavoriteChanged.
     */
    public final void onEventMainThread(PushMessageEvent pushMessageEvent) {
        PushMessageModel pushMessageModel = pushMessageEvent.pushMessage;
        if ((pushMessageModel != null ? pushMessageModel.getPushMessageType() : null) == PushMessageModel.PushMessageType.MESSAGE_RECEIVED) {
            return;
        }
        // The presenter field is cast to the notification presenter interface and may be null, in
        // which case the event is dropped.
        NotificationView.NotificationPresenter viewListener = (NotificationView.NotificationPresenter) this.presenter;
        if (viewListener != null) {
            viewListener.onFavoriteChanged();
        }
    }

    /**
     * Every relation event is forwarded unchanged to the presenter, which may refresh the affected
     * profiles.
     */
    public final void onEventMainThread(RelationEvent relationEvent) {
        NotificationView.NotificationPresenter viewListener = (NotificationView.NotificationPresenter) this.presenter;
        if (viewListener != null) {
            viewListener.onProfileLoaded(relationEvent);
        }
    }

    // Removes the system notification that belongs to the given item.
    public final void cancelNotification(NotificationResponse response) {
        Object systemService;
        NotificationManager notificationManager = null;
        // The system id comes from the item's scheme and the push type mapped from its type value.
        // A null type or value uses the empty-string key, and a missing mapping passes null on.
        Map<String, String> pushTypeMap = NotificationResponse.Companion.getPushTypeMap();
        NotificationResponse.NotificationType type = response.getType();
        String typeValue;
        if (type == null || (typeValue = type.value()) == null) {
            typeValue = "";
        }
        int notificationId = PushNotifier.getNotificationId(response.getScheme(), pushTypeMap.get(typeValue));
        Context activity = getActivity();
        if (activity != null) {
            // With no activity, for instance after detach, there is no service, so nothing is
            // cancelled.
            systemService = activity.getSystemService("notification");
        } else {
            systemService = null;
        }
        if (systemService instanceof NotificationManager) {
            notificationManager = (NotificationManager) systemService;
        }
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public final void showTabBadge(int count) {
        getAdapter().notifyItemRemoved(count);
    }

    @Override
    public final void showNotification(NotificationResponse response) {
        String scheme = response.getScheme();
        // A null or empty scheme returns at once, with no navigation and no cancel of the system
        // notification.
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        boolean isNew = response.isNew();
        NotificationResponse.NotificationType type = response.getType();
        // True only for the MCMT, CMT, LIKE and CLIKE types; any other type, or null, gives false.
        boolean isCommentOrLike = NotificationResponse.NotificationType.MCMT == type || NotificationResponse.NotificationType.CMT == type || NotificationResponse.NotificationType.LIKE == type || NotificationResponse.NotificationType.CLIKE == type;
        Uri.Builder buildUpon = Uri.parse(scheme).buildUpon();
        // Three query parameters are added to the scheme's URI, giving for example a URI that ends
        // in ?is_cmt_or_like_noti=true&comment_id=…&from=noti.
        buildUpon.appendQueryParameter("is_cmt_or_like_noti", String.valueOf(isCommentOrLike));
        buildUpon.appendQueryParameter("comment_id", String.valueOf(response.getCommentId()));
        buildUpon.appendQueryParameter("from", "noti");
        Uri uri = buildUpon.build();
        Intent intent = new Intent("com.kakao.story.action.NAVIGATE", uri);
        Context self = getSelf();
        // Pinning the package keeps the navigate action inside this app when it is resolved below.
        intent.setPackage(self != null ? self.getPackageName() : null);
        intent.putExtra("EXTRA_FROM", "noti");
        // The query carries comment_id for every item, but the extra is added only for new ones.
        if (isNew) {
            intent.putExtra("comment_id", response.getCommentId());
        }
        Navigator navigator = new Navigator(this);
        // The click is logged through the navigator, which opens the next screen with the detail
        // transition.
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._NO_A_116), null, null);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        // Resolution order: the in-app navigate action first, then a redirect lookup on a VIEW
        // intent, then the app's URL handling, and last an external open with the install URL as a
        // fallback.
        if (IntentUtils.canResolve(getSelf(), intent)) {
            Context context = getContext();
            String packageName = context != null ? context.getPackageName() : null;
            intent.setPackage(packageName);
            navigator.startIntent(intent, true);
        } else {
            Intent intent2 = new Intent("android.intent.action.VIEW", uri);
            Intent findIntent = RedirectType.findIntent(getContext(), intent2, false);
            if (findIntent != null) {
                findIntent.putExtra("EXTRA_FROM", "noti");
                navigator.startIntent(findIntent, true);
                // The redirect branch returns early, so it cancels here. Every other path that
                // passes the scheme check reaches the cancel at the end exactly once.
                cancelNotification(response);
                return;
            }
            // openUriExternal is used only when handleUrl reports that it did not handle the URL.
            if (!UrlUtils.handleUrl(getContext(), uri.toString(), null, null, null, false)) {
                navigator.openUriExternal(scheme, response.getInstallUrl());
            }
        }
        cancelNotification(response);
    }

    @Override
    public final void showDeleteResult(NotificationResponse response) {
        // Asks the server whether the actor can receive messages and, on success, either shows the
        // blocked-sender toast or opens the message composer for that actor. A null actor sends no
        // request.
        MessageService messageService = StoryApi.apiRetrofit.create(MessageService.class);
        ProfileModel actor = response.getActor();
        if (actor != null) {
            // The numeric actor id is sent as its decimal string.
            String actorId = Integer.valueOf(actor.getId()).toString();
            messageService.getMessageSendable(actorId).enqueue(new ApiCallback() {
                @Override
                public final void onApiSuccess(Object o) {
                    MessageSendableModel model = (MessageSendableModel) o;
                    // The activity check drops the result when the response arrives after the
                    // fragment has left its activity.
                    if (getActivity() != null) {
                        if (model != null && model.getMessageRejectee()) {
                            ToastUtils.showResourceToast(R.string.message_for_go_block_management);
                        } else {
                            startActivity(WriteMessageActivity.Companion.getIntent(getSelf(), response.getActor()));
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // The presenter starts only after the superclass has set up the activity-created state,
        // and only if it exists.
        super.onActivityCreated(bundle);
        NotificationView.NotificationPresenter viewListener = (NotificationView.NotificationPresenter) presenter;
        if (viewListener != null) {
            viewListener.onInit();
        }
        // On every scroll the tab host gets a new above-threshold flag through onTabRefresh.
        getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onTabRefresh();
            }
        });
        // A position handed over by the main tab when this page was created.
        Bundle args = getArguments();
        // The position is applied only when the arguments carry the key.
        if (args != null && args.containsKey("position")) {
            moveToPosition(args.getInt("position"));
        }
    }

    /** Scrolls the notification list to the given item. */
    public final void moveToPosition(int position) {
        // Negative positions are ignored; scrollToPosition jumps there without animation.
        if (position >= 0) {
            getListView().scrollToPosition(position);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so events arrive only while the fragment is
        // attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetach() {
        // Unregistering before super.onDetach stops events from reaching a fragment that is being
        // detached.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public final void onPageVisible(ViewPagerLifecycled.CallerMethod callerMethod) {
        super.onPageVisible(callerMethod);
        // Each time the page becomes visible, the notifier gets zero as its first badge count and
        // the stored last message count as its second.
        PushNotifier.getInstance().updateBadgeCounts(0, RequestParamPreference.getInstance().getLastMessageCount());
    }

    @Override
    public final void onStoryPageVisible() {
    }

    @Override
    public final void setVisibilityListener(NotificationCenterActivity.TabVisibilityListener tabVisibilityListener) {
        // Kept until replaced; onTabRefresh reports through it.
        this.visibilityListener = tabVisibilityListener;
    }

    @Override
    public final void onTabRefresh() {
        NotificationCenterActivity.TabVisibilityListener tabVisibilityListener = this.visibilityListener;
        if (tabVisibilityListener != null) {
            // The flag is true once the scroll offset is more than 10dp in pixels. For example, at
            // density 3 the threshold is 30px, so an offset of 31 gives true and an offset of 30
            // gives false.
            tabVisibilityListener.onVisibilityChanged(getListView().computeVerticalScrollOffset() > DensityUtil.dpToPx(10.0f), NotificationCenterActivity.Tab.NOTIFICATION);
        }
    }

    @Override
    public final void showEmpty() {
        PushNotifier pushNotifier = PushNotifier.getInstance();
        // The id is the hashCode of a fixed scheme-plus-authority URI, so each call gives the same
        // id.
        Uri.Builder scheme = new Uri.Builder().scheme("kakaostory");
        scheme.authority("notifications");
        int hashCode = scheme.build().hashCode();
        // The system notification with that id is cancelled first, and then a local broadcast with
        // add set to false tells in-app receivers to drop the same id.
        pushNotifier.notificationManager.cancel(hashCode);
        Intent putExtra = new Intent("com.kakao.story.action.NOTIFY").putExtra("notification_id", hashCode).putExtra("add", false);
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.AppHelper.getInstance());
        broadcastManager.sendBroadcast(putExtra);
    }

    @Override
    public final DialogHolder2 getEmptyView() {
        // The context comes from getContext, then getActivity, then requireContext, which throws
        // when the fragment is not attached.
        Context context = getContext();
        if (context == null) {
            context = getActivity();
            if (context == null) {
                context = requireContext();
            }
        }
        DialogHolder2 dialogHolder2 = new DialogHolder2(context);
        // The returned holder is marked cancelable.
        dialogHolder2.cancelable = true;
        return dialogHolder2;
    }
}
