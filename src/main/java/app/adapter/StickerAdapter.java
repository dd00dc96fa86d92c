/*
 * A list adapter for stickers: each row reuses convertView or inflates sticker_item once, marks
 * itself checked when its position equals selectedPosition, and loads the sticker's image from a
 * URL built from a host and the sticker path. There is no constructor, so context and stickers
 * must be assigned before the adapter is used, or getCount and getView throw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.imageloader.StoryImageLoader;
import item.StickerInfo;

import java.util.List;

public final class StickerAdapter extends BaseAdapter {
    public Context context;
    public List<StickerInfo> stickers;
    /**
     * This defaults to 0, so the first sticker shows as checked until it is set.
     */
    public int selectedPosition;

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the position, so IDs are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false);
        }
        // A root view that does not implement Checkable gets no checked state.
        if (convertView instanceof Checkable) {
            ((Checkable) convertView).setChecked(position == selectedPosition);
        }

        ImageView imageView = convertView.findViewById(R.id.iv_sticker);
        StickerInfo sticker = stickers.get(position);
        String path = sticker.path;
        StoryImageLoader.ImageViewScaleListener callback = new StoryImageLoader.ImageViewScaleListener(imageView);
        // Paths that lack the "dw/" prefix get it added.
        String host = System.getProperty("story.item.file_url", "http://items.cdn.example/");
        String url = path.startsWith("dw/") ? host.concat(path)
                : host.concat("dw/").concat(path);
        ImageLoader.INSTANCE.loadImageWithCallback(GlobalApplication.Companion.getInstance(), url, imageView, ImageOptions.errorOptions, callback);

        return convertView;
    }
}
