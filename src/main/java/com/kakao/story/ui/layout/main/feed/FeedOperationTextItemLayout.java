/*
 * Shows an operator card in the feed. The binding is inflated and checked once, when the object is
 * built, and its views are cached in final fields. setModel fills those views from an
 * OperationCardModel each time the item is bound. Menu-icon clicks go through one
 * ViewClickDispatcher set up in the constructor, while card-body clicks use a
 * DispatchClickListener rebuilt for each model. getLogInfo casts and reads the current model, so
 * setModel must have run before it is called.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.feed.activity.ViewClickDispatcher;
import databinding.FeedOperationTextItemLayoutBinding;
import app.feed.ActivityFeedManager;
import app.util.CommonUtilsKt;

import com.kakao.story.R;
import com.kakao.story.data.model.OperationCardModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.EmojiImageView;
import com.kakao.story.ui.widget.IncludedAppUpdateButton;

public final class FeedOperationTextItemLayout extends BaseFeedItemLayout<ActivityFeedManager.FeedItem, FeedOperationTextItemLayoutBinding> {
    public final RelativeLayout rlOperatorContainer;
    public final LinearLayout rlContentOneCard;
    public final EmojiImageView oneCardEmoji;
    public final TextView oneCardTitle;
    public final IncludedAppUpdateButton oneCardButton;
    public final TextView oneCardDescription;

    @Override
    public final com.kakao.story.data.response.ViewableData.Type getViewableType() {
        return com.kakao.story.data.response.ViewableData.Type.OPERATOR_CARD;
    }

    @Override
    public final boolean hasObserver() {
        // Together with the empty register and unregister methods below, this item keeps no
        // subscriptions that later need releasing.
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public FeedOperationTextItemLayout(Context context) {
        // bind(context) runs as the argument to super, so the whole view tree is inflated and
        // checked before the base constructor starts. The fields below are then copied out of
        // getBinding().
        super(context, bind(context));
        FeedOperationTextItemLayoutBinding feedOperationTextItemLayoutBinding = getBinding();
        RelativeLayout root = feedOperationTextItemLayoutBinding.rlOperatorContainer;
        this.rlOperatorContainer = root;
        // The menu icon is not kept in a field. Its only use is the click listener attached at the
        // end of the constructor.
        ImageView imageView = feedOperationTextItemLayoutBinding.ivMenu;
        LinearLayout linearLayout = feedOperationTextItemLayoutBinding.rlContentOneCard;
        this.rlContentOneCard = linearLayout;
        EmojiImageView emojiImageView = feedOperationTextItemLayoutBinding.oneCardEmoji;
        this.oneCardEmoji = emojiImageView;
        TextView textView = feedOperationTextItemLayoutBinding.oneCardTitle;
        this.oneCardTitle = textView;
        IncludedAppUpdateButton includedAppUpdateButton = feedOperationTextItemLayoutBinding.oneCardButton;
        this.oneCardButton = includedAppUpdateButton;
        TextView textView2 = feedOperationTextItemLayoutBinding.oneCardDescription;
        this.oneCardDescription = textView2;
        // This listener is attached once for the life of the view. It does not depend on the
        // model, unlike the card-body listener, which setModel replaces on every bind.
        imageView.setOnClickListener(new ViewClickDispatcher(0, this));
    }

    // Inflates the layout and looks up every child view the binding needs.
    private static FeedOperationTextItemLayoutBinding bind(Context context) {
        // The layout is inflated with no parent and attachToRoot false, so the root's layout
        // params are not resolved against any container here.
        View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                .inflate(R.layout.feed_operation_text_item_layout, null, false);
        // id always holds the view whose lookup was tried last, so the exception below names the
        // first view that is missing. For example, if iv_menu is found but ll_title is not, id is
        // R.id.ll_title when the chain falls through.
        int id = R.id.iv_menu;
        ImageView ivMenu = ViewBindings.findChildViewById(view, R.id.iv_menu);
        if (ivMenu != null) {
            id = R.id.ll_title;
            // ll_title is only checked for presence. It is not passed to the binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.ll_title) != null) {
                id = R.id.one_card_button;
                IncludedAppUpdateButton oneCardButton = ViewBindings.findChildViewById(view, R.id.one_card_button);
                if (oneCardButton != null) {
                    id = R.id.one_card_description;
                    TextView oneCardDescription = ViewBindings.findChildViewById(view, R.id.one_card_description);
                    if (oneCardDescription != null) {
                        id = R.id.one_card_emoji;
                        EmojiImageView oneCardEmoji = ViewBindings.findChildViewById(view, R.id.one_card_emoji);
                        if (oneCardEmoji != null) {
                            id = R.id.one_card_title;
                            TextView oneCardTitle = ViewBindings.findChildViewById(view, R.id.one_card_title);
                            if (oneCardTitle != null) {
                                id = R.id.rl_content_one_card;
                                LinearLayout rlContentOneCard = ViewBindings.findChildViewById(view, R.id.rl_content_one_card);
                                if (rlContentOneCard != null) {
                                    id = R.id.rl_operator_container;
                                    RelativeLayout rlOperatorContainer = ViewBindings.findChildViewById(view, R.id.rl_operator_container);
                                    if (rlOperatorContainer != null) {
                                        // The root is cast to FrameLayout, so a layout whose root
                                        // is a different view type fails here with
                                        // ClassCastException instead of reaching the exception
                                        // below.
                                        return new FeedOperationTextItemLayoutBinding((FrameLayout) view, ivMenu, oneCardButton,
                                                oneCardDescription, oneCardEmoji, oneCardTitle, rlContentOneCard, rlOperatorContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // The thrown message carries the full resource name of the missing view, built from the id
        // tracked above.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setModel(ActivityFeedManager.FeedItem feedItem) {
        // Any FeedItem that is not an OperationCardModel fails this cast with ClassCastException
        // before anything is bound.
        OperationCardModel operationCardModel = (OperationCardModel) feedItem;
        super.setModel(operationCardModel);
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color. Any
        // other string makes it throw IllegalArgumentException, which aborts the rest of the bind.
        this.rlOperatorContainer.setBackgroundColor(Color.parseColor(operationCardModel.getColor()));
        // The content row is reset to VISIBLE on every bind, so its shown state never depends on
        // what a previous model left behind.
        this.rlContentOneCard.setVisibility(View.VISIBLE);
        this.oneCardEmoji.setContent(operationCardModel.getHeaderType(), operationCardModel.getHeader());
        this.oneCardTitle.setText(operationCardModel.getTitle());
        this.oneCardDescription.setText(operationCardModel.getSub_title());
        String button = operationCardModel.getButton();
        IncludedAppUpdateButton includedAppUpdateButton = this.oneCardButton;
        includedAppUpdateButton.setText(button);
        includedAppUpdateButton.setRequiredVersion(operationCardModel.getRequiredVersion());
        // A new listener is built per bind from the current model and code 14, so a tap always
        // reports the model that is on screen now.
        this.rlContentOneCard.setOnClickListener(new DispatchClickListener(operationCardModel, 14, this));
    }

    @Override
    public final PageMeta getLogInfo() {
        // A fresh log session is created on each call. Only the model's type is added, under the
        // key "type".
        PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
        pageMeta.put("type", ((OperationCardModel) getModel()).getType());
        return pageMeta;
    }
}
