/*
 * Shows media thumbnails through ArrayAdapter, reusing row views with a holder stored as the view
 * tag. Each row gets a background color picked from the thumbnail URL and its image loaded through
 * ImageLoader. It also gets a meta icon when the media reports one.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.VideoMediaModel;

import java.util.List;

import app.common.AppConfig;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

public final class MediaAdapter extends ArrayAdapter<Media> {
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String url = null;
        // New rows are inflated without a parent and tagged with their holder; recycled rows reuse
        // that tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.profile_home_album_one, null);
            convertView.setTag(new MediaViewHolder(convertView));
        }
        MediaViewHolder holder = (MediaViewHolder) convertView.getTag();
        Media item = getItem(position);
        int metaIconResId = item.getMetaIconResId();
        // placeholder background color picked from the url hash
        int colorIndex;
        if (item instanceof ImageMediaModel) {
            ImageMediaModel image = (ImageMediaModel) item;
            url = image.getSqUrl();
            String sqUrl = image.getSqUrl();
            try {
                // Math.abs is needed because Java's remainder keeps the sign of the hash: a hash
                // of -7 with 5 colors gives -2, so the index is 2. A null URL throws here and
                // falls back to index 0.
                colorIndex = Math.abs(sqUrl.hashCode() % AppConfig.bgColors.length);
            } catch (Exception e) {
                colorIndex = 0;
            }
        } else if (item instanceof VideoMediaModel) {
            url = ((VideoMediaModel) item).getThumbnailUrl();
            try {
                colorIndex = Math.abs(url.hashCode() % AppConfig.bgColors.length);
            } catch (Exception e) {
                colorIndex = 0;
            }
        } else {
            // Other media types keep url null and use the first color.
            colorIndex = 0;
        }
        View thumbnail = holder.thumbnail;
        thumbnail.setBackgroundColor(thumbnail.getResources().getColor(AppConfig.bgColors[colorIndex]));
        ImageLoader.INSTANCE.loadImage(getContext(), url, holder.thumbnail, ImageOptions.thumbnailOptions);
        ImageView metaIcon = holder.metaIcon;
        if (metaIconResId > 0) {
            metaIcon.setVisibility(View.VISIBLE);
            metaIcon.setImageResource(metaIconResId);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            metaIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public MediaAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    public final class MediaViewHolder {
        public final ImageView thumbnail;
        public final ImageView metaIcon;

        public MediaViewHolder(View rowView) {
            thumbnail = (ImageView) rowView.findViewById(R.id.iv_thumbnail);
            metaIcon = (ImageView) rowView.findViewById(R.id.iv_meta);
            // These are hidden once, when the holder is made, and nothing here shows them again,
            // so recycled rows stay hidden.
            rowView.findViewById(R.id.tv_text).setVisibility(View.GONE);
            rowView.findViewById(R.id.v_new).setVisibility(View.GONE);
        }
    }
}
