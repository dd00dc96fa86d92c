/*
 * Lists emoticon sets for download, with an optional banner row in front when bannerUrl is
 * non-empty. The banner shifts every set row by one, so getItemViewType, getItemCount and
 * onBindViewHolder all apply the same offset and must stay in step. Each set row shows the j() and
 * a() values and either an expiry date or the unlimited label. It also shows an add button whose
 * EmoticonClickListener calls p(true) on the set, notifies listener and plays the add animation.
 */
package emoticon.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.emoticon.controller.EmoticonResourceLoader;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.story.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import util.CoroutineUtils;

public final class EmoticonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null or empty value means no banner row; setting it changes the row count and shifts every
     * set row by one.
     */
    public String bannerUrl;
    /**
     * The leading "~ " is literal text in the pattern and is printed before year.month.day.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("~ yyyy.MM.dd", Locale.getDefault());
    public List<Emoticon> emoticons;
    /**
     * May be null; a click then still runs p(true) and the animation but notifies nobody.
     */
    public OnEmoticonSelectedListener listener;

    public interface OnEmoticonSelectedListener {
        void onSelected(Emoticon emoticon);
    }

    public static final class EmoticonViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView addView;
        public final View downloadView;
        public final TextView editorView;
        public final TextView expireView;
        public final TextView nameView;

        public EmoticonViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.emoticon_icon);
            this.nameView = (TextView) view.findViewById(R.id.emoticon_set_name);
            this.editorView = (TextView) view.findViewById(R.id.emoticon_set_editor);
            this.expireView = (TextView) view.findViewById(R.id.emoticon_set_expire);
            this.downloadView = view.findViewById(R.id.rl_download);
            this.addView = (ImageView) view.findViewById(R.id.iv_add);
        }
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bannerView;

        public BannerViewHolder(View view) {
            super(view);
            this.bannerView = (ImageView) view.findViewById(R.id.emoticon_banner);
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1, the banner, occurs only at position 0 while a banner URL is set. Every other row
        // is type 0, which onCreateViewHolder turns into a set row.
        return (!TextUtils.isEmpty(this.bannerUrl) && i == 0) ? 1 : 0;
    }

    /**
     * With 5 sets and a banner URL the count is 6. With a null list but a banner URL, only the
     * banner row remains.
     */
    @Override
    public final int getItemCount() {
        // one extra leading row for the banner when a banner URL is set
        return (this.emoticons != null ? this.emoticons.size() : 0) + (!TextUtils.isEmpty(this.bannerUrl) ? 1 : 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        Context context = viewGroup.getContext();
        if (i == 1) {
            viewHolder = new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.emoticon_banner_item, viewGroup, false));
        } else {
            viewHolder = new EmoticonViewHolder(LayoutInflater.from(context).inflate(R.layout.emoticon_download_item, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof EmoticonViewHolder) {
            EmoticonViewHolder emoticonViewHolder = (EmoticonViewHolder) viewHolder;
            int adapterPosition = viewHolder.getAdapterPosition();
            // Removes the banner offset, so with a banner present, adapter position 1 reads list
            // index 0.
            if (!TextUtils.isEmpty(this.bannerUrl)) {
                adapterPosition--;
            }
            Emoticon emoticon = this.emoticons.get(adapterPosition);
            emoticonViewHolder.nameView.setText(emoticon.j());
            emoticonViewHolder.editorView.setText(emoticon.a());
            // b() is multiplied by 1000 before formatting, which treats it as seconds and formats
            // the result as milliseconds. A zero or negative value shows the unlimited label
            // instead.
            if (emoticon.b() > 0) {
                emoticonViewHolder.expireView.setText(this.dateFormat.format(Long.valueOf(emoticon.b() * 1000)));
            } else {
                emoticonViewHolder.expireView.setText(R.string.label_unlimit);
            }
            EmoticonResourceLoader.g(emoticonViewHolder.iconView, emoticon);
            boolean n = this.emoticons.get(adapterPosition).n();
            View downloadView = emoticonViewHolder.downloadView;
            // When n() is true, the download area is hidden but keeps its space. Otherwise the add
            // icon is reset and shown, which undoes the GONE left by a finished add animation on a
            // recycled row.
            if (n) {
                downloadView.setVisibility(View.INVISIBLE);
            } else {
                ImageView imageView2 = emoticonViewHolder.addView;
                imageView2.setBackgroundResource(R.drawable.icon_add);
                imageView2.setVisibility(View.VISIBLE);
                downloadView.setVisibility(View.VISIBLE);
            }
            // The listener captures the list index, not the adapter position, which is why the
            // banner offset is removed first.
            downloadView.setOnClickListener(new EmoticonClickListener(this, adapterPosition, emoticonViewHolder));
            return;
        }
        ImageView bannerView = ((BannerViewHolder) viewHolder).bannerView;
        String url = this.bannerUrl;
        if (!TextUtils.isEmpty(url)) {
            // The banner URL is stored as this view's key in the loader's loadingKeys map before
            // the load begins.
            EmoticonResourceLoader.loadingKeys.put(bannerView, url);
            EmoticonResourceLoader.loadUrlImage(bannerView, url, null);
        }
    }
}
