/*
 * Builds a vertical list of up to three tappable rows (bookmark, up and tagged activity) inside an
 * inflated layout, one row for each flag set in an ArticleState. bind clears the container and
 * re-adds the rows in that fixed order through addItem, which inflates a row, wires its click
 * handler and shows a divider on every row after the first. When showActions is set, each row also
 * gets an icon chosen from the user's StorySettings mode, and the bookmark and up rows get a
 * formatted count. Taps are forwarded to the Listener.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.settings.StorySettings;
import com.kakao.story.data.model.HighlightModel;
import com.squareup.phrase.Phrase;

public class HighlightCaseArticleLayout {

  /**
   * Receives every row tap; a null listener would only fail when a row is tapped, not while
   * binding.
   */
  Listener listener;
  @BindView(R.id.ll_contents)
  protected LinearLayout llContents;
  private View root;
  /**
   * Fixed at construction and read by both addItem and bind, so icon and count visibility cannot
   * change between binds.
   */
  private final boolean showActions;

  public HighlightCaseArticleLayout(Context context, boolean showActions,
      Listener listener) {
    // Inflated without a parent, so the view is attached nowhere; callers place it through
    // getView.
    root = LayoutInflater.from(context).inflate(R.layout.highlight_case_article_layout, null, false);
    this.showActions = showActions;
    this.listener = listener;
    // Must follow inflation so llContents resolves against root; calling bind before this would
    // hit a null container.
    ButterKnife.bind(this, root);
  }

  public final void bind(final ArticleState articleState) {
    // Clearing first keeps repeated bind calls from stacking rows, and it resets the child count
    // that addItem uses to decide on dividers.
    llContents.removeAllViews();

    if (articleState.bookmark) {
      View item = addItem(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onBookmarkClick();
        }
      });
      ((TextView)item.findViewById(R.id.tv_title)).setText(R.string.menu_bookmark);
      TextView tvCount = ((TextView) item.findViewById(R.id.tv_count));
      ImageView ivIcon = (ImageView) item.findViewById(R.id.iv_set_icon);

      // Icon and count are filled only with showActions; otherwise addItem has already hidden both
      // views.
      if (showActions) {
        StorySettings.HighlightMode mode = StorySettings.getInstance().getBookmarkMode();
        applyIcon(ivIcon, mode);
        // Phrase replaces the count placeholder in the string resource; for example, bookmarkCount
        // 12 is inserted as the text "12".
        Phrase st = Phrase.from(root.getContext(), R.string.bookmark_count);
        st.put("count", String.valueOf(articleState.bookmarkCount));
        tvCount.setText(st.format());
      }
    }

    if (articleState.up) {
      View item = addItem(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onUpClick();
        }
      });
      ((TextView)item.findViewById(R.id.tv_title)).setText(R.string.highlight_case_article_up);
      TextView tvCount = ((TextView)item.findViewById(R.id.tv_count));
      ImageView ivIco = (ImageView) item.findViewById(R.id.iv_set_icon);
      item.findViewById(R.id.iv_icon_more_new);

      if (showActions) {
        StorySettings.HighlightMode mode = StorySettings.getInstance().getUpMode();
        applyIcon(ivIco, mode);
        Phrase st = Phrase.from(root.getContext(), R.string.bookmark_count);
        st.put("count", String.valueOf(articleState.upCount));
        tvCount.setText(st.format());
      }
    }

    if (articleState.tagged) {
      View item = addItem(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onTaggedClick();
        }
      });
      ((TextView)item.findViewById(R.id.tv_title)).setText(R.string.highlight_case_article_tagged_acitivity);
      TextView tvCount = ((TextView)item.findViewById(R.id.tv_count));
      // The tagged row never shows a count, so the count that addItem made visible under
      // showActions is hidden again here.
      tvCount.setVisibility(View.GONE);
      ImageView ivIcon = (ImageView) item.findViewById(R.id.iv_set_icon);
      ImageView ivIndicator = (ImageView) item.findViewById(R.id.iv_icon_more_new);
      if (showActions) {
        applyIcon(ivIcon, StorySettings.getInstance().getTaggedActivityMode());

        // The indicator is only ever made visible here, never hidden; each bind inflates fresh
        // rows, so it otherwise keeps the visibility the item layout declares.
        if (articleState.hasNew || StorySettings.getInstance().hasNewTaggedActivity()) {
          ivIndicator.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Inflates one row, sets icon and count visibility from showActions, attaches the click handler
   * to the row's message area and appends the row to llContents.
   */
  private View addItem(View.OnClickListener click) {
    View item = LayoutInflater.from(root.getContext()).inflate(R.layout.highlight_case_article_item_layout, null, false);
    RelativeLayout rlMessage = (RelativeLayout) item.findViewById(R.id.rl_message);
    TextView tvCount = (TextView) item.findViewById(R.id.tv_count);
    ImageView ivIco = (ImageView) item.findViewById(R.id.iv_set_icon);
    View vLine = item.findViewById(R.id.v_line);

    if (showActions) {
      ivIco.setVisibility(View.VISIBLE);
      tvCount.setVisibility(View.VISIBLE);
    } else {
      ivIco.setVisibility(View.GONE);
      tvCount.setVisibility(View.GONE);
    }

    rlMessage.setOnClickListener(click);

    // The divider appears only when a row already exists; with only bookmark and tagged set, the
    // bookmark row has no line and the tagged row shows one.
    if (llContents.getChildCount() > 0) vLine.setVisibility(View.VISIBLE);

    llContents.addView(item);

    return item;
  }

  /**
   * FRIENDS maps to the friend icon and MUTUAL to the private icon; any other mode, including
   * null, falls through to the all icon, and the icon is always made visible.
   */
  private static void applyIcon(ImageView ivIco, StorySettings.HighlightMode mode) {
    ivIco.setImageResource(
        mode == StorySettings.HighlightMode.FRIENDS ?
            R.drawable.ico_highlight_friend :
            mode == StorySettings.HighlightMode.MUTUAL ?
                R.drawable.ico_highlight_private :
                R.drawable.ico_highlligt_all);
    ivIco.setVisibility(View.VISIBLE);
  }

  public final View getView() {
    return root;
  }

  public interface Listener {
    void onBookmarkClick();
    void onUpClick();
    void onTaggedClick();
  }

  /**
   * Holds the flags and counts that bind reads directly. A fresh instance has every flag false, so
   * bind shows no rows. Its HighlightItem methods return 0, null or false.
   */
  public static final class ArticleState implements HighlightItem {
    boolean hasNew;
    boolean tagged;
    boolean up;
    int upCount;
    boolean bookmark;
    int bookmarkCount;

    public final void setHasNew(boolean hasNew) {
      this.hasNew = hasNew;
    }

    public final void setUpCount(int upCount) {
      this.upCount = upCount;
    }

    public final void setBookmarkCount(int bookmarkCount) {
      this.bookmarkCount = bookmarkCount;
    }

    public final void setBookmark(boolean bookmark) {
      this.bookmark = bookmark;
    }

    public final void setUp(boolean up) {
      this.up = up;
    }

    public final void setTagged(boolean tagged) {
      this.tagged = tagged;
    }

    @Override
    public final int getTitleRes(boolean mine) {
      return 0;
    }

    @Override
    public final HighlightModel.Type getType() {
      return null;
    }

    @Override
    public final int getButtonRes(boolean mine) {
      return 0;
    }

    @Override
    public final StorySettings.HighlightMode getMode() {
      return null;
    }

    @Override
    public final boolean isEnabled() {
      return false;
    }
  }
}
