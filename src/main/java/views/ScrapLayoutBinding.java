package views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

/**
 * Binding of the scrap (link preview) layouts: scrap_object and its rich scrap and third party
 * variants, the same ids that ScrapItemBinding finds. A variant may lack the application row, the
 * site name or the content container, so those fields may be null.
 */
public final class ScrapLayoutBinding implements ViewBinding {
    public final View rootView;
    public final View scrapLayout;
    public final FrameLayout imageContainer;
    public final ImageView imageView;
    public final LinearLayout contentContainer;
    public final TextView title;
    public final TextView description;
    public final TextView siteName;
    public final TextView host;
    public final LinearLayout appInfoContainer;
    public final ImageView appIcon;
    public final TextView appName;

    public ScrapLayoutBinding(View view) {
        this.rootView = view;
        this.scrapLayout = view.findViewById(R.id.rl_scrap);
        this.imageContainer = (FrameLayout) view.findViewById(R.id.fl_scrap_image);
        this.imageView = (ImageView) view.findViewById(R.id.iv_scrap_image);
        this.contentContainer = (LinearLayout) view.findViewById(R.id.ll_scrap_content);
        this.title = (TextView) view.findViewById(R.id.tv_scrap_title);
        this.description = (TextView) view.findViewById(R.id.tv_scrap_content);
        this.siteName = (TextView) view.findViewById(R.id.tv_scrap_site_name);
        this.host = (TextView) view.findViewById(R.id.tv_scrap_host);
        this.appInfoContainer = (LinearLayout) view.findViewById(R.id.ll_scrap_application);
        this.appIcon = (ImageView) view.findViewById(R.id.iv_scrap_application_icon);
        this.appName = (TextView) view.findViewById(R.id.iv_scrap_application_title);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
