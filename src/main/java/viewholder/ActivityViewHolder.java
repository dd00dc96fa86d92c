package viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ImageMediaModel;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

/**
 * Grid cell of one article (profile_home_article_one). The presenter binds the article into the
 * cell; a tap on the cell goes to the listener.
 */
public final class ActivityViewHolder extends RecyclerView.ViewHolder {

    public interface ActivityClickListener {
        void onActivityClick(ActivityModel activity);
    }

    public final Context context;
    public final Presenter presenter;
    public ActivityClickListener listener;

    public ActivityViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.presenter = new Presenter();
    }

    public final class Presenter {
        public ActivityModel model;
        public int position;

        public void bind(int position, ActivityModel model) {
            this.position = position;
            this.model = model;
            // the post's first image, loaded as the home's grid cells load it; a photo post's cell shows it in place of its words
            String picture = model.getMediaModel() instanceof ImageMediaModel ? ((ImageMediaModel) model.getMediaModel()).getSqUrl() : null;
            TextView titleView = itemView.findViewById(R.id.tv_title);
            if (titleView != null) { // the post's text (its summary is the text a share sends, with the post's address)
                titleView.setText(model.getContent());
                titleView.setVisibility(picture == null ? View.VISIBLE : View.GONE);
            }
            ImageLoader.loadImage(context, picture, (ImageView) itemView.findViewById(R.id.iv_thumbnail), ImageOptions.smallCenterCropOptions, null, 0, 0);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onActivityClick(Presenter.this.model);
                }
            });
        }
    }
}
