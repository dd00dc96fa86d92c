/*
 * Binds a list of ClipLink items to a RecyclerView. onCreateViewHolder inflates an item layout,
 * and the ViewHolder looks up its thumbnail and title views once. onBindViewHolder then fills
 * those views from the clip link at that position. clipLinks is read on every bind and count, so
 * swapping the list shows up at the next notify. Item taps go to the ClickListener's onClipClick
 * with the tapped clip link.
 */
package cliplink;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.tv.player.models.impression.ClipLink;
import com.kakao.tv.player.models.impression.Clip;
import com.kakao.tv.player.widget.image.KTVImageView;

import java.util.Collections;
import java.util.List;

/**
 * The related clips of the player's finish screens, in a horizontal list: each item shows the
 * clip's thumbnail and title, and a tap hands the clip link to the click listener.
 */
public final class ClipLinkAdapter extends RecyclerView.Adapter<ClipLinkAdapter.ViewHolder> {

    public interface ClickListener {
        void onLinkClick(String url);

        void onClipClick(ClipLink clip);
    }

    public final ClickListener clickListener;
    /** Set by the finish screens, followed by notifyDataSetChanged. */
    public List<ClipLink> clipLinks = Collections.emptyList();

    public ClipLinkAdapter(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final KTVImageView thumbnail;
        public final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.ktv_clip_link_thumbnail_video_player);
            this.title = itemView.findViewById(R.id.ktv_clip_link_title_video_player);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_player_clip_link_item_video_player, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ClipLink clipLink = clipLinks.get(position);
        Clip clip = clipLink.getClip();
        String title = clipLink.getDisplayTitle();
        // The display title wins, and the clip's own title is used only when it is null. With a
        // null clip as well, the title stays null.
        if (title == null && clip != null) {
            title = clip.getTitle();
        }
        holder.title.setText(title);
        String thumbnailUrl = clip != null ? clip.getThumbnailUrl() : null;
        if (thumbnailUrl != null) {
            KTVImageView.loadImage(holder.thumbnail, thumbnailUrl);
        } else {
            // Cleared so a recycled holder does not keep the previous item's thumbnail.
            holder.thumbnail.setImageDrawable(null);
        }
        // A new listener per bind captures this position's clip link. With a null clickListener,
        // taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClipClick(clipLink);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return clipLinks != null ? clipLinks.size() : 0;
    }
}
