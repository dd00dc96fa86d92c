/*
 * Renders a system-style feed row for an activity, made of optional content text, a status
 * description shown only for status updates, and an optional profile image. Tapping the row opens
 * detail through the activity listener for update activities that are not status updates. Every
 * other tap is reported to the feed listener as a status message change. Mentions in the content
 * text call back into this layout to open the mentioned user's profile home.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.base.util.DisplayUtils;
import com.kakao.story.R;
import com.kakao.story.data.feed.FeedItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.glide.GlideOptions;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.log.Action;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.widget.MentionAwareLayout;
import com.kakao.story.ui.widget.SpanRespectingTextView;

public class FeedSystemItemLayout extends FeedItemLayout implements MentionAwareLayout.AttachedViewListener {

  private ImageView profileImage;
  private SpanRespectingTextView contentText;
  private SpanRespectingTextView descriptionText;

  @Override
  public boolean hasObserver() {
    // No observers are used. Each bind redraws the row from its model.
    return false;
  }

  public FeedSystemItemLayout(Context context) {
    super(context, R.layout.feed_system_item);

    profileImage = (ImageView)findViewById(R.id.iv_profile);
    contentText = (SpanRespectingTextView)findViewById(R.id.tv_content);
    descriptionText = (SpanRespectingTextView)findViewById(R.id.tv_description);
    // The click handler is set once and reads item at click time, so it acts on the model last
    // bound.
    getView().setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {

        // Detail opens only when both hold: the verb is UPDATE and the object is not a status
        // update. For example, an UPDATE whose object is a status update goes to
        // onTapStatusMessageChanged instead.
        if(((ActivityModel)item).getVerb() == ActivityModel.Verb.UPDATE && !EmbeddedObject.ObjectType.isStatusUpdate(((ActivityModel)item).getObject())) {
            if(activityListener != null) {
              activityListener.onShowDetail((ActivityModel)item, -1, false, Action.Code.of(ClickLogAction._CO_A_71));
            }
        } else {
            if(feedListener != null) {
                feedListener.onTapStatusMessageChanged((ActivityModel)item);
            }
        }
      }
    });
  }

  @Override
  public void onGoToCommentMentionProfile(long userId, View view) {
    if(feedListener != null) {
      ProfileModel actorModel = new ProfileModel();
      // Only the id is set on this profile. It is narrowed from long to int, so ids beyond the int
      // range lose their high bits.
      actorModel.setId((int)userId);
      feedListener.onGoToProfileHome(actorModel, ((ActivityModel)item).getFeedId());
    }
  }

  @Override
  public final void bind(FeedItem.Model feedItem) {
    final ActivityModel model = (ActivityModel) feedItem;
    super.bind(model);

    final ProfileModel actor = model.getActor();

    // Null or empty content hides the view, so a recycled row does not show the previous item's
    // text.
    if(TextUtils.isEmpty(model.getContent())) {
      contentText.setVisibility(View.GONE);
    } else {
      contentText.setVisibility(View.VISIBLE);
      // Passing this as the listener sends taps on mentions to onGoToCommentMentionProfile.
      contentText.setText(DecoratorModel.getTitleDecoratedTextForTextView(model, contentText, this));
    }


    // Visibility is set in both branches on every bind, so a recycled row always matches the
    // current item. The description is decorated from the model and its target view only.
    if(EmbeddedObject.ObjectType.isStatusUpdate(model.getObject())) {
      descriptionText.setVisibility(View.VISIBLE);
      descriptionText.setText(DecoratorModel.getDecoratedTextForTextView(model, null, null, descriptionText, null, null, null, null));
    } else {
      descriptionText.setVisibility(View.GONE);
    }

    // Hiding the image gives the content text a 4 dp bottom margin, and showing it resets the
    // margin to 0 dp. Because both branches set the margin, a recycled row never keeps the other
    // branch's value.
    if(hideProfileImage) {
      profileImage.setVisibility(View.GONE);

      ((ViewGroup.MarginLayoutParams)contentText.getLayoutParams()).bottomMargin = DisplayUtils.dpToPixel(4.0F);
    } else {
      profileImage.setVisibility(View.VISIBLE);

      ((ViewGroup.MarginLayoutParams)contentText.getLayoutParams()).bottomMargin = DisplayUtils.dpToPixel(0.0F);

      // A null actor or thumbnail URL skips loading and shows the empty profile image, so a
      // recycled row does not keep the previous item's photo.
      String url = actor == null ? null : actor.getProfileThumbnailUrl();

      if(url != null) {
        ImageLoader.load(getContext(), url, profileImage, GlideOptions.PROFILE);
      } else {
        profileImage.setImageResource(R.drawable.img_empty_profile_s);
      }

      // Captures this bind's actor and feed id. The actor is passed to the listener even when it
      // is null.
      profileImage.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          if(feedListener != null) {
            feedListener.onGoToProfileHome(actor, model.getFeedId());
          }
        }
      });
    }
  }

  @Override
  public void registerEventBus() {
  }

  @Override
  public void unRegisterEventBus() {
  }
}
