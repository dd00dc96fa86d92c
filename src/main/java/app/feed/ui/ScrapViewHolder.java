/*
 * Binds a ScrapModel into an item view in one of three forms: rich scrap with header image, site
 * icon and author; cover type with an optional image and host; or a plain card with an optional
 * application row. bindScrap picks the form, calls loadImage or hideImage and bindTitle, and ends
 * with applyTextColors, which picks light text over an image and dark text otherwise. The shared
 * and nonShared flags change dividers, title padding, the no-image fill and the host line, while
 * the helpers read scrapModel, so a model must be bound before bindTitle runs.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.kakao.story.R;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.response.RichscrapResponse;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.util.StringUtils;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import compat.ColorResources;
import listener.DispatchClickListener;
import text.StringFormatter;
import util.DensityUtil;

public final class ScrapViewHolder extends BaseLayout<ScrapItemBinding> {

    /**
     * When set and the layout has an application row, the plain form shows that row instead of the
     * host line.
     */
    public ApplicationResponse application;
    /**
     * Read by hideImage to decide whether the extra no-image divider shows.
     */
    public boolean hasContentText;
    /**
     * With no application, hides the host line in the plain form.
     */
    public boolean nonShared;
    /**
     * Last model passed to bindScrap; bindTitle and the branches below read it.
     */
    public ScrapModel scrapModel;
    /**
     * True only after the view-taking constructor; changes dividers, title padding and the
     * no-image fill.
     */
    public boolean shared;

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Inflates a layout by resource id with no parent and binds nothing; shared and nonShared stay
     * false until a caller sets them.
     */
    public ScrapViewHolder(Context context, int layoutId) {
        super(context, new ScrapItemBinding(LayoutInflater.from(context).inflate(layoutId, null, false)));
        applyBackground();
    }

    /**
     * Wraps an existing view as a shared scrap and binds the model at once; shared is set before
     * bindScrap so its branches already see it.
     */
    public ScrapViewHolder(Context context, View view, ScrapModel scrapModel, boolean nonShared) {
        super(context, new ScrapItemBinding(view));
        this.nonShared = nonShared;
        this.shared = true;
        applyBackground();
        bindScrap(scrapModel);
    }

    public final void bindScrap(ScrapModel scrapModel) {
        // A null model leaves the view and the previously bound model untouched.
        if (scrapModel == null) {
            return;
        }
        this.scrapModel = scrapModel;
        boolean hasImage = true;
        // Rich scraps assume header, siteInfo, siteInfo.image and siteInfo.name are all non-null;
        // only the header image and the author are checked.
        if (scrapModel.isRichScrap()) {
            RichscrapResponse.Image image = this.scrapModel.richscrap.header.image;
            if (image != null) {
                loadImage(image.url);
            } else {
                hideImage();
            }
            bindTitle();
            if (!StringUtils.isEmpty(this.scrapModel.getDescription())) {
                getBinding().contentView.setText(this.scrapModel.getDescription());
                getBinding().contentView.setVisibility(View.VISIBLE);
            } else {
                getBinding().contentView.setVisibility(View.GONE);
            }
            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_site_info);
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            Context context = getContext();
            String str = this.scrapModel.richscrap.siteInfo.image.url;
            RequestOptions imageOptions = ImageOptions.noAppOptions;
            imageLoader.loadImage(context, str, imageView, imageOptions);
            getBinding().siteNameView.setText(this.scrapModel.richscrap.siteInfo.name.toUpperCase());
            if (this.scrapModel.richscrap.author != null) {
                TextView textView = getBinding().hostView;
                StringBuilder sb2 = new StringBuilder("by ");
                sb2.append(this.scrapModel.richscrap.author.name);
                textView.setText(sb2.toString());
                View view = getBinding().hostView;
                StringFormatter formatter = StringFormatter.of(getContext(), R.string.ko_talkback_description_article_btn);
                StringBuilder sb3 = new StringBuilder("by ");
                sb3.append(this.scrapModel.richscrap.author.name);
                formatter.addParam(sb3.toString(), "desc");
                view.setContentDescription(formatter.build());
            }
            StringBuilder sb4 = new StringBuilder(this.scrapModel.richscrap.siteInfo.name);
            String str2 = this.scrapModel.richscrap.siteInfo.url;
            if (str2 != null) {
                if (str2.contains("://")) {
                    str2 = str2.replaceFirst("(http|https)://\\s*", "");
                }
                // The site name is clickable only when a url exists; otherwise any earlier
                // listener is cleared, which matters when the view is rebound.
                getBinding().siteNameView.setOnClickListener(new com.google.android.material.textfield.i_2(18, this));
                sb4.append(" ");
                sb4.append(str2);
            } else {
                getBinding().siteNameView.setOnClickListener(null);
            }
            getBinding().siteNameView.setText(sb4.toString());
            // Light text only when the header image was loaded, since hideImage leaves no picture
            // behind the text.
            if (this.scrapModel.richscrap.header.image == null) {
                hasImage = false;
            }
            applyTextColors(hasImage);
            return;
        }
        if (scrapModel.isCoverType()) {
            // The same flag decides both whether an image loads and, at the end of this branch,
            // whether the text is light.
            boolean displayableImage = this.scrapModel.isDisplayableImage();
            if (displayableImage) {
                loadImage(this.scrapModel.getSelectedImage().getUrl());
            } else {
                hideImage();
            }
            bindTitle();
            if (!StringUtils.isEmpty(this.scrapModel.getDescription())) {
                getBinding().contentView.setText(this.scrapModel.getDescription());
                getBinding().contentView.setVisibility(View.VISIBLE);
            } else {
                getBinding().contentView.setVisibility(View.GONE);
            }
            // Cover layouts hide the site icon and the host line by id and show the host in
            // siteNameView instead, or hide that too when there is no host.
            getView().findViewById(R.id.fl_site_icon_container).setVisibility(View.GONE);
            getView().findViewById(R.id.tv_scrap_host).setVisibility(View.GONE);
            if (this.scrapModel.getHost() != null) {
                getBinding().siteNameView.setVisibility(View.VISIBLE);
                getBinding().siteNameView.setText(this.scrapModel.getHost());
            } else {
                getBinding().siteNameView.setVisibility(View.GONE);
            }
            applyTextColors(displayableImage);
            return;
        }
        if (this.scrapModel.isDisplayableImage()) {
            loadImage(this.scrapModel.getSelectedImage().getUrl());
        } else {
            // Without an image the container stays visible with a solid fill: white_100 in shared
            // views, dark_gray otherwise, and no talkback description.
            getBinding().imageContainer.setVisibility(View.VISIBLE);
            if (this.shared) {
                View view2 = getBinding().imageContainer;
                Context context2 = getContext();
                Object lock = ColorResources.LOCK;
                view2.setForeground(new ColorDrawable(ColorResources.ColorResolver.resolve(context2, R.color.white_100)));
            } else {
                View view3 = getBinding().imageContainer;
                Context context3 = getContext();
                int backgroundResource = R.color.dark_gray; // the picture's stand-in, under light text
                Object lock2 = ColorResources.LOCK;
                view3.setForeground(new ColorDrawable(ColorResources.ColorResolver.resolve(context3, backgroundResource)));
            }
            getBinding().imageContainer.setContentDescription("");
        }
        bindTitle();
        // The application row wins over nonShared; applicationLayout can be absent from the
        // layout, so each branch checks it before touching it.
        if (this.application != null && getBinding().applicationLayout != null) {
            getBinding().hostView.setVisibility(View.GONE);
            getBinding().applicationLayout.setVisibility(View.VISIBLE);
            ImageLoader imageLoader2 = ImageLoader.INSTANCE;
            Context context4 = getContext();
            String icon = this.application.getIcon();
            ImageView imageView2 = getBinding().applicationIcon;
            RequestOptions imageOptions2 = ImageOptions.noAppTransformOptions;
            // The icon bitmap is placed by ScrapImageLoadListener rather than by Glide's own
            // target handling.
            imageLoader2.loadImageWithCallback(context4, icon, imageView2, imageOptions2, new ScrapImageLoadListener(this));
            getBinding().applicationTitleView.setText(this.application.getName());
            getBinding().applicationLayout.setOnClickListener(new DispatchClickListener(18, this));
        } else if (this.nonShared) {
            getBinding().hostView.setVisibility(View.GONE);
            if (getBinding().applicationLayout != null) {
                getBinding().applicationLayout.setVisibility(View.GONE);
            }
        } else {
            getBinding().hostView.setVisibility(View.VISIBLE);
            if (getBinding().applicationLayout != null) {
                getBinding().applicationLayout.setVisibility(View.GONE);
            }
        }
        // Before the title has been laid out getLineCount returns 0, so the description shows on a
        // first bind; a title already wrapped to two lines hides the description and keeps two
        // lines.
        if (!TextUtils.isEmpty(this.scrapModel.getDescription()) && getBinding().titleView.getLineCount() <= 1) {
            getBinding().contentView.setVisibility(View.VISIBLE);
            getBinding().titleView.setMaxLines(1);
        } else {
            getBinding().contentView.setVisibility(View.GONE);
            getBinding().titleView.setMaxLines(2);
        }
        // Set in both cases, so a hidden row still holds the current description.
        getBinding().contentView.setText(this.scrapModel.getDescription());
        if (this.scrapModel.getHost() != null) {
            getBinding().hostView.setText(this.scrapModel.getHost());
        } else {
            // With no host the line is blanked and its talkback text is built with an empty desc
            // parameter.
            getBinding().hostView.setText("");
            View view4 = getBinding().hostView;
            StringFormatter formatter2 = StringFormatter.of(getContext(), R.string.ko_talkback_description_article_btn);
            formatter2.addParam("", "desc");
            view4.setContentDescription(formatter2.build());
        }
        // The condition reduces to no displayable image and shared: shared views get dark text on
        // the white_100 fill, while non-shared views keep light text over the dark_gray fill.
        if (!this.scrapModel.isDisplayableImage() && (this.scrapModel.isDisplayableImage() || this.shared)) {
            hasImage = false;
        }
        applyTextColors(hasImage);
    }

    /**
     * Dark gray is the image view's background, so any area a loaded picture does not cover shows
     * that color.
     */
    public final void applyBackground() {
        getBinding().scrapImage.setBackgroundResource(R.color.dark_gray);
    }

    /**
     * Shows the image container with a talkback label; the url goes to ArticleImageView first when
     * the view is one, then ImageLoader loads it with argbCacheOptions. The rich-scrap dividers
     * are hidden only in layouts that contain them.
     */
    public final void loadImage(String url) {
        getBinding().imageContainer.setVisibility(View.VISIBLE);
        getBinding().imageContainer.setContentDescription(getContext().getString(R.string.ko_talkback_description_select_media));
        View view = getBinding().scrapImage;
        if (view instanceof ArticleImageView) {
            ((ArticleImageView) view).setImageUrl(url);
        }
        ImageLoader.INSTANCE.loadImage(getContext(), url, getBinding().scrapImage, ImageOptions.argbCacheOptions);
        View dividers = getView().findViewById(R.id.v_dividers_for_richscrap);
        if (dividers != null) {
            dividers.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the image area; the dividers are touched only when the layout has
     * v_dividers_for_richscrap, and non-shared layouts that have it must also have both no-image
     * dividers, since those lookups are not null-checked.
     */
    public final void hideImage() {
        getBinding().imageContainer.setVisibility(View.GONE);
        getBinding().imageContainer.setContentDescription("");
        View dividers = getView().findViewById(R.id.v_dividers_for_richscrap);
        if (dividers != null) {
            if (this.shared) {
                dividers.setVisibility(View.GONE);
                return;
            }
            getView().findViewById(R.id.v_divider_when_noimage_nonshared).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.v_divider_when_noimage_nonshared_has_content_text).setVisibility(this.hasContentText ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Falls back to the host when the title is empty and hides the title when both are empty;
     * shared views with a title layout get 16dp padding on every side, converted to pixels.
     */
    public final void bindTitle() {
        getBinding().titleView.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(this.scrapModel.getTitle())) {
            String host = this.scrapModel.getHost();
            if (!StringUtils.isEmpty(host)) {
                getBinding().titleView.setText(host);
            } else {
                getBinding().titleView.setVisibility(View.GONE);
            }
        } else {
            getBinding().titleView.setText(this.scrapModel.getTitle());
        }
        if (this.shared && getBinding().titleLayout != null) {
            int padding = DensityUtil.dpToPx(16.0f);
            getBinding().titleLayout.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * lightText picks text_white for the title and white_70 for the rest, otherwise text_type1 and
     * text_type3; siteNameView and applicationTitleView are optional in the layout and skipped
     * when absent.
     */
    public final void applyTextColors(boolean lightText) {
        if (lightText) {
            TextView textView = getBinding().titleView;
            Context context = getContext();
            Object lock = ColorResources.LOCK;
            textView.setTextColor(ColorResources.ColorResolver.resolve(context, R.color.text_white));
            getBinding().contentView.setTextColor(ColorResources.ColorResolver.resolve(getContext(), R.color.white_70));
            getBinding().hostView.setTextColor(ColorResources.ColorResolver.resolve(getContext(), R.color.white_70));
            if (getBinding().siteNameView != null) {
                getBinding().siteNameView.setTextColor(ColorResources.ColorResolver.resolve(getContext(), R.color.white_70));
            }
            if (getBinding().applicationTitleView != null) {
                getBinding().applicationTitleView.setTextColor(ColorResources.ColorResolver.resolve(getContext(), R.color.white_70));
                return;
            }
            return;
        }
        TextView textView2 = getBinding().titleView;
        Context context2 = getContext();
        Object lock2 = ColorResources.LOCK;
        textView2.setTextColor(ColorResources.ColorResolver.resolve(context2, R.color.text_type1));
        getBinding().contentView.setTextColor(ColorResources.ColorResolver.resolve(getContext(), R.color.text_type3));
        getBinding().hostView.setTextColor(ColorResources.ColorResolver.resolve(getContext(), R.color.text_type3));
        if (getBinding().siteNameView != null) {
            getBinding().siteNameView.setTextColor(ColorResources.ColorResolver.resolve(getContext(), R.color.text_type3));
        }
        if (getBinding().applicationTitleView != null) {
            getBinding().applicationTitleView.setTextColor(ColorResources.ColorResolver.resolve(getContext(), R.color.text_type3));
        }
    }
}
