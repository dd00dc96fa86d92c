/*
 * Holds a scrap card's child views, each found once by ID from the given root, so callers don't
 * repeat findViewById.
 */
package app.feed.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

public final class ScrapItemBinding implements ViewBinding {
    public final LinearLayout applicationLayout;
    public final TextView applicationTitleView;
    public final ImageView applicationIcon;
    public final LinearLayout titleLayout;
    public final FrameLayout imageContainer;
    public final ImageView scrapImage;
    public final TextView titleView;
    public final View rootView;
    public final View scrapLayout;
    public final TextView siteNameView;
    public final TextView hostView;
    public final TextView contentView;

    /**
     * There are no presence checks here, unlike the inflateBinding methods. findViewById returns
     * null for an absent ID, so any field may be null. A child of another type fails its cast with
     * ClassCastException during construction.
     */
    public ScrapItemBinding(View view) {
        this.rootView = view;
        this.scrapLayout = view.findViewById(R.id.rl_scrap);
        this.imageContainer = (FrameLayout) view.findViewById(R.id.fl_scrap_image);
        this.scrapImage = (ImageView) view.findViewById(R.id.iv_scrap_image);
        this.titleView = (TextView) view.findViewById(R.id.tv_scrap_title);
        this.contentView = (TextView) view.findViewById(R.id.tv_scrap_content);
        TextView scrap_sitename = (TextView) view.findViewById(R.id.tv_scrap_site_name);
        this.siteNameView = scrap_sitename;
        this.hostView = (TextView) view.findViewById(R.id.tv_scrap_host);
        this.applicationLayout = (LinearLayout) view.findViewById(R.id.ll_scrap_application);
        this.applicationIcon = (ImageView) view.findViewById(R.id.iv_scrap_application_icon);
        this.applicationTitleView = (TextView) view.findViewById(R.id.iv_scrap_application_title);
        this.titleLayout = (LinearLayout) view.findViewById(R.id.ll_scrap_title_layout);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
