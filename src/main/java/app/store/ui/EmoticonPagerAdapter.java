/*
 * Supplies the pages of an emoticon pack's detail pager. The constructor reserves one page per
 * three category items as an offset and records whether the pack has a description. getCount adds
 * this offset, the subclass's preview page count, and one more page when a description exists.
 * Each page inflates a grid, loads numbered preview images from the subclass's formats, and
 * attaches a click listener that opens the enlarged preview. The adapter casts itself to
 * DetailEmoticonPagerAdapter to read columns, formats and page count.
 */
package app.store.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.kakao.story.R;

import app.rensario.data.ItemDetail;
import app.imageloader.DetailLayoutType;
import app.imageloader.StoryImageLoader;

import item.StickerInfo;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 이모티콘 상세화면에서 사용하는 PagerAdapter
 */
public abstract class EmoticonPagerAdapter extends PagerAdapter {

    public interface EmoticonPageItem {
    }

    public final ItemDetail emoticonPack;
    public final DetailLayoutType imageLoader;
    public final LayoutInflater inflater;
    public int pageOffset;
    public final boolean hasDescription;

    public EmoticonPagerAdapter(final Context context, final ItemDetail emoticonPack, final DetailLayoutType imageLoaderClass) {
        this.imageLoader = imageLoaderClass;
        this.emoticonPack = emoticonPack;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // hasDescription depends on packId being non-empty, not on the seller name used for
        // descriptions.
        this.hasDescription = !TextUtils.isEmpty(emoticonPack.packId);
        int emoticonSize = emoticonPack.categoryItems.size();
        if (emoticonSize > 0) {
            // Ceiling of size over 3: seven category items give 2 + 1 = 3 pages, and an empty list
            // leaves the offset at 0.
            pageOffset = (emoticonSize / 3) + (emoticonSize % 3 == 0 ? 0 : 1);
        }
    }

    @Override
    public final int getCount() {
        // With 7 category items, 20 previews at 9 columns and a description, the count is 3 + 3 +
        // 1 = 7.
        int count = pageOffset + ((DetailEmoticonPagerAdapter) this).pageCount;
        return hasDescription ? count + 1 : count;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        DetailEmoticonPagerAdapter adapter = (DetailEmoticonPagerAdapter) this;
        View emoticonContainer = inflater.inflate(R.layout.detail_emoticons, container, false);
        int columns = adapter.columns;
        // Images are numbered from 1: with 9 columns, page 0 covers 1 to 9 and page 2 covers 19 to
        // 27.
        int firstPosition = 1 + (position * columns);
        int previewCount = emoticonPack.previewCount;
        for (int i = 0; i < columns; i++) {
            // Relies on emoticon_1 and the view ids after it being consecutive integers, one per
            // column.
            ImageView emoticonView = (ImageView) emoticonContainer.findViewById(R.id.emoticon_1 + i);
            int imageNumber = firstPosition + i;
            // Slots past previewCount get no image and no listener; with 20 previews, page 2 fills
            // only images 19 and 20.
            if (imageNumber <= previewCount) {
                String imageUrl = String.format(Locale.US, adapter.nameFormat, imageNumber);
                emoticonView.setTag(ImageView.ScaleType.FIT_CENTER);
                ((StoryImageLoader) imageLoader).loadImage(emoticonView, imageUrl);

                String detailUrl = String.format(Locale.US, adapter.urlFormat, imageNumber);
                String descriptionFormat = adapter.descriptionFormat;
                // Without a description template, the sticker gets an empty description.
                String itemDescription = descriptionFormat != null ? String.format(Locale.US,
                        descriptionFormat, imageNumber) : "";
                // The sticker type comes from the file extension of the detail URL, not the
                // preview URL.
                StickerInfo.StickerType type = StickerInfo.StickerType.getType(MimeTypeMap.getFileExtensionFromUrl(
                        detailUrl));
                emoticonView.setOnClickListener(
                        new EmoticonClickListener(adapter, type, imageNumber,
                                imageUrl, itemDescription));
            }
        }
        container.addView(emoticonContainer);
        return emoticonContainer;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // Pages are identified by their root view, which instantiateItem returns as the key.
        return view == object;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }
}
