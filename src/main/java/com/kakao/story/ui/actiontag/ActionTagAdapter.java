/*
 * Shows a paged list of action tags, where each tag row can expand into one media row (image, GIF
 * or video) below it, and a divider row follows the last entry. setData takes the item list
 * directly from the presenter's cache, so rows the presenter inserts or removes show up here
 * without a new setData call. getContentItemViewType picks a numeric type per position,
 * onCreateContentViewHolder builds the matching holder for that type, and onBindContentViewHolder
 * fills it. Tag rows use TagViewHolder, media rows use MediaViewHolder, and the divider uses
 * DividerViewHolder.
 */
package com.kakao.story.ui.actiontag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActionTagModel;

import app.ui.binding.ActionTagParentItemBinding;
import app.ui.binding.BlockUserItemBinding;
import app.ui.dispatch.ClickDispatcher;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionTagAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder> {
    public final ActionTagView.ActionTagViewListener viewListener;
    /**
     * This is the same list object as the presenter's cache items. It is null until setData
     * receives an ActionTagCache.
     */
    public ArrayList items;

    public ActionTagAdapter(Context context, ActionTagView.ActionTagViewListener viewListener) {
        super(context, false, true, false, 8, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewListener, "viewListener");
        this.viewListener = viewListener;
    }

    @Override
    public final int getContentItemCount() {
        Collection collection = this.items;
        // One extra row for the trailing divider
        int count = collection == null || collection.isEmpty() ? 0 : this.items.size() + 1;
        return count;
    }

    /**
     * Returns 0 when there are no rows and 6 for the last position. Otherwise it uses the model's
     * own viewType, where a null model counts as 1, a tag row. Any other value is a media row and
     * is replaced by 3, 4 or 5 according to the model's media type.
     */
    @Override
    public final int getContentItemViewType(int position) {
        int viewType = 1;
        if(this.getContentItemCount() == 0) {
            return 0;
        }
        if(position == this.getContentItemCount() - 1) {
            return 6;
        }
        List list = this.items;
        if(list != null) {
            ActionTagModel model = (ActionTagModel)list.get(position);
            if(model != null) {
                viewType = model.viewType;
            }
        }
        if(viewType != 1) {
            list = this.items;
            ActionTagModel.MediaType mediaType = null;
            ActionTagModel childModel = list != null ? (ActionTagModel)list.get(position) : null;
            if(childModel != null) {
                mediaType = childModel.getMediaType();
            }
            // A null media type or any type other than GIF or VIDEO falls back to IMAGE. For
            // example, a child clone with viewType 2 and media type VIDEO ends up as 5.
            ActionTagMediaType tagMediaType = ActionTagMediaType.IMAGE;
            if(mediaType != null) {
                switch(mediaType) {
                    case GIF: {
                        tagMediaType = ActionTagMediaType.GIF;
                        break;
                    }
                    case VIDEO: {
                        tagMediaType = ActionTagMediaType.VIDEO;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            viewType = tagMediaType.getViewType();
        }
        return viewType;
    }

    /**
     * Only types 1 and 3 to 5 are bound. The divider (6) and other types return without any
     * change, and so does a holder that is not of the expected class.
     */
    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        boolean expanded = true;
        if(viewType != 1) {
            if(viewType != 3 && viewType != 4 && viewType != 5) {
                return;
            }
            MediaViewHolder mediaHolder = holder instanceof MediaViewHolder ? (MediaViewHolder)holder : null;
            if(mediaHolder == null) {
                return;
            }
            ActionTagChildItemView childView = mediaHolder.tagItemView;
            if(childView == null) {
                return;
            }
            ActionTagModel model = null;
            if(this.items != null) {
                model = (ActionTagModel)this.items.get(position);
            }
            // The title text is set here and then bind runs with the same model, which may be
            // null.
            childView.model = model;
            childView.binding.titleText.setText((model == null ? null : model.description));
            childView.bind(model);
            return;
        }
        TagViewHolder tagHolder = holder instanceof TagViewHolder ? (TagViewHolder)holder : null;
        if(tagHolder == null) {
            return;
        }
        ActionTagModel model = null;
        if(this.items != null) {
            model = (ActionTagModel)this.items.get(position);
        }
        tagHolder.model = model;
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        String iconUrl;
        // A null model loads a null URL and shows "#null", because append writes the text "null"
        // for a null value. Its arrow is also shown as collapsed.
        if(model == null) {
            iconUrl = null;
        }
        else {
            iconUrl = model.iconUrl;
        }
        ActionTagParentItemBinding binding = tagHolder.binding;
        ImageView icon = (ImageView)binding.ivIcon;
        Intrinsics.checkNotNullExpressionValue(icon, "ivIcon");
        ImageLoader.loadImageDefaults(imageLoader, tagHolder.context, iconUrl, icon, ImageOptions.rgb565DataOptions, null, 112);
        TextView hashtag = (TextView)binding.tvHashtag;
        StringBuilder text = new StringBuilder("#");
        text.append(model == null ? null : model.name);
        hashtag.setText(text.toString());
        // expanded mirrors model.hasChild. updateToggleIcon writes it back to the model and picks
        // the arrow drawable.
        if(model == null || !model.hasChild) {
            expanded = false;
        }
        tagHolder.updateToggleIcon(expanded);
    }

    /**
     * Type 1, type 0 from an empty list, and any type other than 3 to 6 all get a tag row. Type 6
     * gets a plain colored divider view, and types 3 to 5 get a media child view created by
     * reflection.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        ActionTagView.ActionTagViewListener listener = this.viewListener;
        if(viewType != 1) {
            if(viewType != 3 && viewType != 4 && viewType != 5) {
                if(viewType != 6) {
                    ActionTagParentItemBinding binding = ActionTagParentItemBinding.inflate(LayoutInflater.from(this.context), viewGroup);
                    Context context = this.context;
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    return new TagViewHolder(context, binding, listener);
                }
                // Divider row shown after the last item
                RelativeLayout divider = new RelativeLayout(this.context);
                // The divider's height comes from a dimension resource, and it fills the width of
                // the parent.
                divider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.context.getResources().getDimensionPixelSize(R.dimen.action_tag_home_divider)));
                divider.setBackgroundColor(ContextCompat.getColor(this.context, R.color.light_gray));
                return new DividerViewHolder(((View)divider));
            }
            ActionTagMediaType.Companion companion = ActionTagMediaType.Companion;
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            companion.getClass();
            ActionTagChildItemView childView;
            try {
                ActionTagMediaType[] types = ActionTagMediaType.values();
                int count = types.length;
                ActionTagMediaType mediaType;
                int index;
                // Looks for the first media type whose viewType matches. If none matches, the loop
                // stops at the end of the array and uses IMAGE.
                for(index = 0; true; ++index) {
                    if(index >= count) {
                        mediaType = ActionTagMediaType.IMAGE;
                        break;
                    }
                    mediaType = types[index];
                    if(mediaType.getViewType() == viewType) {
                        break;
                    }
                }
                // The media class needs a public constructor that takes a single Context. If the
                // lookup or the call fails, the exception is printed and an image child view is
                // used instead.
                Object instance = mediaType.getClazz().getConstructor(Context.class).newInstance(context);
                Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");
                childView = (ActionTagChildItemView)instance;
            }
            catch(Exception e) {
                e.printStackTrace();
                childView = new ActionTagImageChildItemView(context);
            }
            BlockUserItemBinding binding = childView.binding;
            Intrinsics.checkNotNullParameter(binding, "binding");
            RelativeLayout root = binding.root;
            // The holder wraps the child view's root layout and keeps a reference to the child
            // view, so later binds and detaches can reach it.
            MediaViewHolder mediaHolder = new MediaViewHolder(root);
            mediaHolder.tagItemView = childView;
            childView.listener = listener;
            return mediaHolder;
        }
        ActionTagParentItemBinding binding = ActionTagParentItemBinding.inflate(LayoutInflater.from(this.context), viewGroup);
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return new TagViewHolder(context, binding, listener);
    }

    /**
     * Every media row that leaves the window has recycle called on its child view before the base
     * adapter handles the detach.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if(holder instanceof MediaViewHolder) {
            ActionTagChildItemView childView = ((MediaViewHolder)holder).tagItemView;
            if(childView != null) {
                childView.recycle();
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void setData(ContentList contents) {
        Intrinsics.checkNotNullParameter(contents, "contents");
        ArrayList list = null;
        ActionTagPresenter.ActionTagCache cache = contents instanceof ActionTagPresenter.ActionTagCache ? ((ActionTagPresenter.ActionTagCache)contents) : null;
        if(cache != null) {
            list = cache.items;
        }
        this.items = list;
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VIEW_TYPE;
        public ActionTagModel model;
        public final Context context;
        public final ActionTagParentItemBinding binding;

        static {
            DEFAULT_VIEW_TYPE = 0;
        }

        /**
         * Clicks on the whole row go to a ClickDispatcher built with the view listener and this
         * holder.
         */
        public TagViewHolder(Context context, ActionTagParentItemBinding binding, ActionTagView.ActionTagViewListener viewListener) {
            super((LinearLayout)binding.getRoot());
            Intrinsics.checkNotNullParameter(viewListener, "viewListener");
            this.context = context;
            this.binding = binding;
            this.itemView.setOnClickListener(new ClickDispatcher(viewListener, 3, this));
        }

        /**
         * Also stores the flag on the bound model, if there is one. true shows the close arrow and
         * false shows the open arrow.
         */
        public final void updateToggleIcon(boolean hasChild) {
            ActionTagModel tagModel = this.model;
            if(tagModel != null) {
                tagModel.hasChild = hasChild;
            }
            ActionTagParentItemBinding itemBinding = this.binding;
            if(hasChild) {
                ((ImageView)itemBinding.ivArrow).setImageResource(R.drawable.btn_list_close_32_x_32);
                return;
            }
            ((ImageView)itemBinding.ivArrow).setImageResource(R.drawable.btn_list_open_32_x_32);
        }
    }

    public static final class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View view) {
            super(view);
        }
    }

    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public ActionTagChildItemView tagItemView;

        public MediaViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Links each media row type to its view-type number and to the child view class that renders
     * it. The numbers 3 to 5 must match the types handled in onCreateContentViewHolder and
     * onBindContentViewHolder.
     */
    public enum ActionTagMediaType {
        IMAGE(3, "image", ActionTagImageChildItemView.class),
        GIF(4, "gif", ActionTagGifChildItemView.class),
        VIDEO(5, "video", ActionTagVideoChildItemView.class);

        private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        public static final Companion Companion = new Companion();
        private final Class<? extends ActionTagChildItemView> clazz;
        private String mediaType;
        private int viewType;

        ActionTagMediaType(int viewType, String mediaType, Class<? extends ActionTagChildItemView> clazz) {
            this.viewType = viewType;
            this.mediaType = mediaType;
            this.clazz = clazz;
        }

        public static kotlin.enums.EnumEntries<ActionTagMediaType> getEntries() {
            return ActionTagMediaType.$ENTRIES;
        }

        public final Class<? extends ActionTagChildItemView> getClazz() {
            return this.clazz;
        }

        public final String getMediaType() {
            return this.mediaType;
        }

        public final int getViewType() {
            return this.viewType;
        }

        public final void setMediaType(String mediaType) {
            Intrinsics.checkNotNullParameter(mediaType, "<set-?>");
            this.mediaType = mediaType;
        }

        public final void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public static final class Companion {
        }
    }
}
