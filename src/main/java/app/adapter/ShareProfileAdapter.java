/*
 * Lists the actors of an event's shares. Item lookup and header and footer handling come from
 * HeaderFooterAdapter. This class creates item holders with the event key and listener, and binds
 * each ShareModel row to show the actor's thumbnail, name with an optional birthday badge, and
 * friendship button.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks2.ClickRouter;
import app.exploration.BannerClickListener;
import app.feed3.EventViewHolder;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ShareModel;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ReferrerType;

import java.util.List;

public final class ShareProfileAdapter extends HeaderFooterAdapter {
    public final String eventKey;
    public final EventViewHolder.EventItemListener clickListener;

    public ShareProfileAdapter(
            final Context context,
            final List<ShareModel> model,
            final String eventKey,
            final EventViewHolder.EventItemListener clickListener) {
        super(context, model);

        this.eventKey = eventKey;
        this.clickListener = clickListener;
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, final int pos) {
        EventViewHolder profileHolder = (EventViewHolder) holder;
        ShareModel shareModel = (ShareModel) getItem(pos);
        // Rows with no share or no actor return before any view is touched, so a reused holder
        // keeps its previous content and listeners.
        if (null == shareModel) {
            return;
        }

        ProfileModel profileModel = shareModel.getActor();
        if (null == profileModel) {
            return;
        }

        // The row and the avatar each get their own listener, so tapping the avatar is handled
        // apart from tapping the rest of the row.
        profileHolder.itemView.setOnClickListener(new BannerClickListener(2, profileHolder, profileModel, shareModel));
        ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, profileHolder.context, profileModel.getProfileThumbnailUrl(), (CircleImageView) profileHolder.binding.ivProfile, ImageOptions.downsampleOptions, null, 112);
        ((CircleImageView) profileHolder.binding.ivProfile).setOnClickListener(new ClickRouter(profileHolder, 9, profileModel));

        String displayName = profileModel.getDisplayName();

        boolean isBirthday = profileModel.getIsBirthday();
        // The badge is drawn to the right of the name with spacing. The else branch clears it
        // because holders are reused, and a previous birthday row would otherwise leave the badge
        // behind.
        if (isBirthday) {
            profileHolder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_badge_birth_s, 0);
            profileHolder.binding.tvName.setCompoundDrawablePadding(profileHolder.context.getResources().getDimensionPixelSize(R.dimen.profile_name_drawable_margin));
        } else {
            profileHolder.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        profileHolder.binding.tvName.setText(displayName);

        // The friendship button is bound with the shares referrer and the holder's own listener.
        profileHolder.friendshipButton.bind(profileModel, ReferrerType.SHARES, profileHolder.listener);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(final ViewGroup parent) {
        // The parent is not used; each holder is built from the adapter's context and the same
        // event key and listener.
        return new EventViewHolder(this.context, eventKey, clickListener);
    }
}
