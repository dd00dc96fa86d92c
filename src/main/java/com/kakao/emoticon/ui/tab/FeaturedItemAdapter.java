/*
 * Builds a vertical list of featured emoticon sets. In portrait, row 0 is a keyword header and
 * each set sits one position after its list index. In landscape there is no header, so rows map
 * straight to list indexes. Each set row holds its own horizontal FeaturedItemResourceAdapter.
 * When a cell there is selected, the row's position is stored in playPosition, the row is
 * highlighted, and the previously playing row is rebound so it drops back to the default look.
 * setItemHeight must run before rows are created, because onCreateViewHolder and onBindViewHolder
 * read itemHeight and emoticonSize.
 */
package com.kakao.emoticon.ui.tab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.emoticon.R;
import com.kakao.emoticon.db.model.Emoticon;
import com.kakao.emoticon.db.model.EmoticonResource;
import com.kakao.emoticon.util.ActionTracker;
import com.kakao.emoticon.util.IntentUtils;
import com.kakao.emoticon.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FeaturedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Emoticon> mEmoticonList;
    private Context context;
    private int itemHeight;
    private int emoticonSize;
    /**
     * Adapter position, header included, of the row whose nested emoticon is selected. Each bind
     * compares it with the row's own position to decide whether to reset the row's colors.
     */
    private int playPosition;
    /**
     * Space-joined keywords shown in the portrait header. It stays null until setKeywords receives
     * a non-null list.
     */
    private String keywrods;
    private RecyclerView recyclerView;

    public FeaturedItemAdapter(Context context) {
        super();
        this.context = context;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;

    }

    public void setEmoticonList(List<Emoticon> emoticonList) {
        this.mEmoticonList = emoticonList;
    }

    /**
     * A positive height sets the emoticon size to 90% of it, minus the tab height in portrait. For
     * example, 200 gives 180, and with a 40px tab dimension in portrait it gives 140. The float
     * dimension is subtracted and the compound assignment truncates back to int. Zero or a
     * negative value falls back to the default height and size dimensions instead.
     */
    public void setItemHeight(int itemHeight) {
        if (itemHeight > 0) {
            this.itemHeight = itemHeight;
            this.emoticonSize = (int) (itemHeight * 0.9);

            if (!ScreenUtils.INSTANCE.isLandscape()) {
                this.emoticonSize -= context.getResources().getDimension(R.dimen.emoticon_tab_height);
            }
        } else {
            this.itemHeight = (int) context.getResources().getDimension(R.dimen.emoticon_featured_default_height);
            this.emoticonSize = (int) context.getResources().getDimension(R.dimen.emoticon_featured_default_size);
        }
    }

    /**
     * Each keyword is prefixed with a space, so ["a","b"] becomes " a b". A null list keeps the
     * previous text, and an empty list yields an empty string, which the header then skips.
     */
    public void setKeywords(List<String> keywords) {
        if (keywords == null) {
            return;
        }

        StringBuilder newKeywrod = new StringBuilder();
        for (String keyword : keywords) {
            newKeywrod.append(" ").append(keyword);
        }

        this.keywrods = newKeywrod.toString();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        // Type 0 comes only from portrait position 0, so only that row inflates the header layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_emoticon_featured_header, parent, false);
            return new FeaturedHeaderHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoticon_featured_item, parent, false);
            // item height
            view.getLayoutParams().height = itemHeight;
        }
        return new FeaturedItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeaturedHeaderHolder) {
            // When there are no keywords, the header's text is left as inflated.
            if (!TextUtils.isEmpty(keywrods)) {
                // 키워드
                FeaturedHeaderHolder keywordHolder = (FeaturedHeaderHolder) holder;
                // set keyword
                keywordHolder.tvKeywords.setText(keywrods);
            }
        } else {
            int actualPosition;

            // In portrait the header takes row 0, so adapter position 3 maps to list index 2. In
            // landscape the position is used unchanged.
            if (ScreenUtils.INSTANCE.isLandscape()) {
                actualPosition = holder.getAdapterPosition();
            } else {
                actualPosition = holder.getAdapterPosition() - 1;
            }

            // set item data
            final Emoticon item = mEmoticonList.get(actualPosition);
            final FeaturedItemHolder itemHolder = (FeaturedItemHolder) holder;
            // title
            itemHolder.tvItemTitle.setText(item.getTitle());

            // set item recycler
            List<EmoticonResource> emoticonResourceList = makeEmoticonResources(item);
            // A new layout manager and nested adapter are built on every bind. Rebinding a row
            // therefore discards its nested selection as well.
            LinearLayoutManager emoticonListManager = new LinearLayoutManager(context);
            emoticonListManager.setOrientation(RecyclerView.HORIZONTAL);
            // Stable ids come from each resource's id. The click listener below receives true when
            // a cell is selected and false when the selection is cleared.
            FeaturedItemResourceAdapter adapter = new FeaturedItemResourceAdapter();
            adapter.setHasStableIds(true);
            adapter.setEmoticonSize(context, emoticonSize);
            itemHolder.itemRecyclerView.setLayoutManager(emoticonListManager);
            itemHolder.itemRecyclerView.setAdapter(adapter);
            // click event
            adapter.setEmoticonResourceList(emoticonResourceList, new FeaturedItemResourceAdapter.FeaturedItemClickListener() {
                @Override
                public void onClickListener(boolean isItemClicked) {
                    // Highlights this row as the playing one. The previously playing row is
                    // rebound so it drops back to the default look. In portrait, position 0 is the
                    // header and is never refreshed here.
                    if (isItemClicked) {
                        // The old value is kept so that row can be refreshed after playPosition
                        // moves to this row.
                        int prePlayPosition = playPosition;
                        playPosition = itemHolder.getAdapterPosition();
                        // purchase button
                        itemHolder.tvItemPurchase.setTextColor(Color.WHITE);
                        if (ScreenUtils.INSTANCE.isLandscape()) {
                            itemHolder.tvItemPurchase.setBackgroundResource(R.drawable.emoticon_button_box_p);
                        } else {
                            itemHolder.tvItemTitle.setTextColor(Color.WHITE);
                            itemHolder.rvItemButton.setBackgroundResource(R.color.emoticon_featured_purchase_color);
                        }
                        // 이전 포지션 업데이트
                        if ((prePlayPosition > 0 || (prePlayPosition == 0 && ScreenUtils.INSTANCE.isLandscape())) && prePlayPosition != playPosition) {
                            // Rebinding the old row makes its playPosition check below fail, which
                            // resets it to the default look and gives it a fresh, unselected
                            // nested adapter.
                            notifyItemChanged(prePlayPosition);
                        }
                    } else {
                        // set default view
                        setDefaultView(itemHolder);
                    }
                }
            });

            // This step only resets a row. The row that matches playPosition keeps whatever
            // highlight colors its views already hold.
            if (playPosition != itemHolder.getAdapterPosition()) {
                // set default view
                setDefaultView(itemHolder);
            }

            // purchase button
            itemHolder.tvItemPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the purchase tap, then opens the store on this row's item using this
                    // app's package name.
                    ActionTracker.pushLog("A001", "11");
                    // go to store
                    IntentUtils.goToEmoticonStoreAndShowItem(item.getItemId(), context.getPackageName(), "now");
                }
            });
        }
    }

    /**
     * In landscape, only the purchase button is restored to its selector text color and
     * background. In portrait, the purchase text color is restored, the title goes back to black
     * and the button area is cleared. rvItemButton is null-checked because findViewById returns
     * null when the inflated layout lacks that id.
     */
    private void setDefaultView(FeaturedItemHolder itemHolder) {
        if (ScreenUtils.INSTANCE.isLandscape()) {
            itemHolder.tvItemPurchase.setTextColor(ContextCompat.getColor(context, R.color.emoticon_button_purchase_text_selector));
            itemHolder.tvItemPurchase.setBackgroundResource(R.drawable.emoticon_button_purchase_selector);
        } else {
            itemHolder.tvItemPurchase.setTextColor(ContextCompat.getColorStateList(context, R.color.emoticon_featured_purchase_text_color));
            itemHolder.tvItemTitle.setTextColor(Color.BLACK);
            if (itemHolder.rvItemButton != null) {
                itemHolder.rvItemButton.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Resource numbers start at 1 and are capped at 8. A count of 12 yields resources 1 through 8,
     * a count of 3 yields 1 through 3, and a count of 0 or less yields an empty list.
     */
    private List<EmoticonResource> makeEmoticonResources(Emoticon item) {
        int resourceCount = item.getResourceCount();
        List<EmoticonResource> emoticons = new ArrayList<>();
        for (int i = 1; i <= resourceCount; i++) {
            emoticons.add(new EmoticonResource(item.getItemId(), i, item.getVersion(), item.getType()));
            if (i == 8) {
                break;
            }
        }
        return emoticons;
    }

    @Override
    public int getItemCount() {
        // Portrait adds one row for the header. A null list reports a single row.
        if (mEmoticonList != null) {
            if (ScreenUtils.INSTANCE.isLandscape()) {
                return mEmoticonList.size();
            } else {
                return mEmoticonList.size() + 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only in portrait. Every other row, and landscape row 0, is an
        // item row.
        if (position == 0) {
            if (ScreenUtils.INSTANCE.isLandscape()) {
                return 1;
            }
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position goes to getItem without the portrait header shift. Positions outside the
        // list give 0, and the others give the hash of the item id.
        if (getItem(position) == null) {
            return 0;
        } else {
            return getItem(position).getItemId().hashCode();
        }
    }

    public Emoticon getItem(int position) {
        // Out-of-range positions and a null list both return null instead of throwing.
        if (position < 0 || mEmoticonList == null || position > mEmoticonList.size() - 1) {
            return null;
        }
        return mEmoticonList.get(position);
    }

    /**
     * Views are looked up once, when the holder is created, and reused on every bind.
     */
    public static class FeaturedItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvItemTitle;
        private final TextView tvItemPurchase;
        private final RecyclerView itemRecyclerView;
        private final RelativeLayout rvItemButton;

        public FeaturedItemHolder(View itemView) {
            super(itemView);
            rvItemButton = itemView.findViewById(R.id.rl_item_button_area);
            itemRecyclerView = itemView.findViewById(R.id.rv_item_featured);
            tvItemTitle = itemView.findViewById(R.id.tv_featured_title);
            tvItemPurchase = itemView.findViewById(R.id.tv_featured_purchase);
        }
    }

    public static class FeaturedHeaderHolder extends RecyclerView.ViewHolder{

        private final TextView tvKeywords;

        public FeaturedHeaderHolder(View itemView) {
            super(itemView);
            tvKeywords = itemView.findViewById(R.id.tv_featured_keywords);
        }
    }
}
