package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kakao.story.R;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import item.EntityData;
import item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker editor's tab bar: one tab per stored sticker set, then a last tab that opens the
 * store. The selected set shows its "on" icon, the others their "off" icon.
 */
public final class StickerSetAdapter extends BaseAdapter {

    public interface StickerSetListener {
        /** The items changed, so the shown set may have to change too. */
        void onNeedChangeTab(int position);

        /** item is null for the last (store) tab. */
        void onTabItemClick(int position, Item item);
    }

    public final Context context;
    public List<Item> items;
    public String selectedId;
    public int selectedIndex = -1;
    public final StickerSetListener listener;

    public StickerSetAdapter(Context context, List<Item> items, String selectedId, StickerSetListener listener) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<Item>();
        this.listener = listener;
        this.selectedId = selectedId;
        selectSavedOrFirst();
    }

    /** selectedIndex becomes the index of the item with this id, or -1 when none has it. */
    public void selectIndexById(String itemId) {
        selectedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemId.equals(itemId)) {
                selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /** The saved tab, or the first set when the saved one is gone. */
    private void selectSavedOrFirst() {
        selectIndexById(selectedId);
        if (selectedIndex < 0 && !items.isEmpty()) {
            selectedIndex = 0;
            selectedId = items.get(0).itemId;
        }
    }

    public Item getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    /** Keeps the selected id when it is still among the new items. */
    public void setItems(List<Item> newItems) {
        this.items = newItems != null ? newItems : new ArrayList<Item>();
        selectSavedOrFirst();
        if (listener != null) {
            listener.onNeedChangeTab(selectedIndex);
        }
    }

    @Override
    public int getCount() {
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView tab = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int height = parent.getLayoutParams() != null && parent.getLayoutParams().height > 0
                ? parent.getLayoutParams().height : ViewGroup.LayoutParams.MATCH_PARENT;
        tab.setLayoutParams(new ViewGroup.LayoutParams(height, height));
        tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final Item item = position < items.size() ? items.get(position) : null;
        if (item == null) {
            tab.setImageResource(R.drawable.emoticon_tabmenu_setting);
        } else {
            EntityData details = item.getDetails();
            String path = details == null ? null
                    : position == selectedIndex ? details.iconUrlOnAndroid : details.iconUrlOffAndroid;
            if (path != null && !path.isEmpty()) {
                String host = System.getProperty("story.item.file_url", "http://items.cdn.example/");
                String url = path.startsWith("dw/") ? host.concat(path)
                        : host.concat("dw/").concat(path);
                ImageLoader.INSTANCE.loadImage(context, url, tab, ImageOptions.errorOptions);
            } else {
                tab.setImageDrawable(null);
            }
        }
        tab.setSelected(position == selectedIndex);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabItemClick(position, item);
                }
            }
        });
        return tab;
    }
}
