/*
 * Shows article search results as a RecyclerView list of rows with a text summary, an optional
 * thumbnail, the author name and the date. createPresenter wires an ArticleSearchPresenter set to
 * the ARTICLE result type, and createAdapter returns an ArticleAdapter that reads its rows from
 * the base adapter's data.articles. Each bind stores the ArticleResult on its holder, so a tap on
 * the content layer can pass the row's position, activity id and media type back to the presenter.
 */
package com.kakao.story.ui.search;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.ArticleResult;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.search.base.SearchContext;
import com.kakao.story.ui.search.base.SearchResultAdapter;
import com.kakao.story.ui.search.base.SearchResultFragment;
import com.kakao.story.ui.search.base.presenter.SearchPresenter;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;
import com.kakao.story.util.DateFormatUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@PageCodeTag(
    value = LogPageType.SearchPost)
public class SearchResultArticleFragment extends SearchResultFragment {
  @Override public final CommonView.Presenter createPresenter() {
    SearchContext searchContext = new SearchContext(getContext());
    ArticleSearchPresenter presenter = new ArticleSearchPresenter(this, searchContext);
    presenter.setResultType(SearchResultType.ARTICLE);
    return presenter;
  }

  @Override public final BaseRecyclerAdapter createAdapter() {
    return new ArticleAdapter(getActivity());
  }

  public class ArticleViewHolder extends RecyclerView.ViewHolder {
    ArticleResult result;
    @BindView(R.id.vg_content_layer) ViewGroup vgContentLayer;
    @BindView(R.id.vg_media_layer) ViewGroup vgMediaLayer;
    @BindView(R.id.iv_media) ImageView ivMedia;
    @BindView(R.id.tv_content) JellyBeanSpanFixTextView tvContent;
    @BindView(R.id.tv_user_id) TextView tvUserId;
    @BindView(R.id.tv_written) TextView tvWritten;

    /**
     * Inflates the row with attachToRoot false, leaving the RecyclerView to attach the view
     * itself.
     */
    public ArticleViewHolder(Context context, ViewGroup viewGroup) {
      this(LayoutInflater.from(context).inflate(R.layout.search_article_item_layout, viewGroup,
          false));
    }

    private ArticleViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
      // These defaults are applied once per holder; bind later hides tvContent for posts without
      // decorators and shows it again when a recycled holder gets a post that has them.
      tvContent.setVisibility(View.VISIBLE);
      tvContent.setTypeface(Typeface.DEFAULT);
      tvContent.setMaxLines(3);
      vgContentLayer.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // A holder being removed or not yet laid out reports NO_POSITION, so such taps are
          // ignored; result is the item stored by the most recent bind.
          if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            ((ArticleSearchPresenter) SearchResultArticleFragment.this.presenter).onArticleClick(
                getAdapterPosition(), result.getActivityId(), result.getMediaType());
          }
        }
      });
    }

    // True only when the list is non-empty and every decorator is a sticon.
    static boolean isStickerOnly(final List<DecoratorModel> decorators) {
      // Starting at false makes an empty list return false, and the first non-sticon decorator
      // returns false at once. Example: [STICON, STICON] gives true, while [STICON, other] gives
      // false on the second element.
      boolean stickerOnly = false;
      for (DecoratorModel decorator : decorators) {
        if (decorator.getType() != DecoratorModel.Type.STICON) {
          return false;
        }
        stickerOnly = true;
      }
      return stickerOnly;
    }
  }

  final class ArticleAdapter extends SearchResultAdapter {
    public ArticleAdapter(Context context) {
      super(context, (SearchPresenter) SearchResultArticleFragment.this.presenter);
    }

    @Override
    public final RecyclerView.ViewHolder createResultViewHolder(ViewGroup parent, int viewType) {
      return new ArticleViewHolder(context, parent);
    }

    @Override public final void bindResultViewHolder(RecyclerView.ViewHolder holder, int position) {
      ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
      // The position indexes data.articles directly, matching the count from getResultCount.
      ArticleResult itemData = data.articles.get(position);

      viewHolder.result = itemData;
      List<DecoratorModel> decorators = itemData.getContentDecorators();
      if (decorators.size() > 0) {
        viewHolder.tvContent.setVisibility(View.VISIBLE);
        // Sticker-only posts show one icon: the ImageSpan covers the full "(sticker)" text, so the
        // icon replaces all nine characters on screen.
        if (ArticleViewHolder.isStickerOnly(decorators)) {
          ImageSpan is = new ImageSpan(SearchResultArticleFragment.this.self, R.drawable.ico_msg_list_sticker);
          SpannableString sp = new SpannableString("(sticker)");
          sp.setSpan(is, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          viewHolder.tvContent.setText(sp);
        } else {
          CharSequence content = DecoratorModel.getDecoratedTextForSummaryFeed(
              SearchResultArticleFragment.this.getActivity(), decorators);
          viewHolder.tvContent.setText(content);
        }
        // TalkBack reads the displayed text followed by the button description string.
        viewHolder.tvContent.setContentDescription(
                viewHolder.tvContent.getText() + SearchResultArticleFragment.this.getString(R.string.ko_talkback_description_button));
      } else {
        viewHolder.tvContent.setVisibility(View.GONE);
      }
      String mediaUrl = itemData.getThumbnailUrl();
      // The literal text "null" counts as a missing URL and hides the thumbnail layer. Otherwise
      // the image loads into ivMedia with the article thumbnail options, and a recycled holder
      // gets its layer made visible again.
      if (TextUtils.isEmpty(mediaUrl) || mediaUrl.equals("null")) {
        viewHolder.vgMediaLayer.setVisibility(View.GONE);
      } else {
        viewHolder.vgMediaLayer.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(mediaUrl, viewHolder.ivMedia,
            ImageOptions.ARTICLE_THUMBNAIL);
      }
      viewHolder.tvUserId.setText(itemData.getActorDisplayName());
      viewHolder.tvWritten.setText(DateFormatUtils.format(itemData.getCreatedAt(), false));
    }

    @Override public final int getResultCount() {
      // Zero while no article list is set.
      return data.articles != null ? data.articles.size() : 0;
    }
  }
}
