package handlers;

import android.view.View;

import com.kakao.story.data.model.ImageItem;
import com.kakao.story.ui.category.ProfileWithArticleImageItemLayout;

/**
 * Click listener that hands target (the layout that made it) the payload it was made with; type
 * picks the handler.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;
    public final Object payload;

    public ClearClickListener(Object target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 5: {
                // A grid image of the channel row opens that image; a null image opens with null
                // ids.
                ImageItem image = (ImageItem) this.payload;
                ((ProfileWithArticleImageItemLayout) this.target).onImageClick(image != null ? image.getId() : null, image != null ? image.getIid() : null);
                return;
            }
            default:
                throw new IllegalStateException("unknown click type " + this.type);
        }
    }
}
