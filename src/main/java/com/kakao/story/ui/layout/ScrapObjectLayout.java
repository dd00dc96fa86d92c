/*
 * Renders a link-scrap preview card from a ScrapModel in one of three styles: a rich scrap with
 * header image, site info and author; a cover type with an optional image and host label; and a
 * default card with an image or solid placeholder, optional app info and a host line. bindModel
 * picks the style, calls showImage or hideImage, then updateTitle, and ends with applyTextColors
 * to choose the light or dark text palette. The fields shared, hideHost, hasContentText and
 * applicationInfo are read during binding, so they must hold their final values before bindModel
 * runs; the constructors that take a model set them first for that reason.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.response.RichscrapResponse;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.util.StringUtils;

import views.ViewFinder;

import image.ImageLoadOptions;
import image.ImageLoader;

import listener.ClickListenerWrapper;

import text.StringFormatter;

import util.DensityUtil;

import views.AppIconLoadListener;
import views.ScrapLayoutBinding;

public class ScrapObjectLayout extends BaseLayout<ScrapLayoutBinding> {
    /**
     * When set, and the layout has an app info container, the default style shows this app's icon
     * and name in place of the host line.
     */
    public ApplicationResponse applicationInfo;
    /**
     * Marks a card embedded in a share: it hides the dividers when there is no image and adds 16dp
     * padding, and in the default style it gives an imageless card a white foreground and dark
     * text.
     */
    public boolean shared;
    /**
     * Model from the last non-null bindModel call; updateTitle reads it, so a model must be bound
     * before updateTitle is called.
     */
    public ScrapModel scrapModel;
    /**
     * Read only by hideImage, to show the extra divider used when the card sits under content
     * text.
     */
    public boolean hasContentText;
    /**
     * Read only in the default style, where it hides the host line and the app info.
     */
    public boolean hideHost;

    /**
     * Inflates the given layout without a parent and gives the image view the placeholder color as
     * its background.
     */
    public ScrapObjectLayout(Context context, int layoutResId) {
        super(context, new ScrapLayoutBinding(
                LayoutInflater.from(context).inflate(layoutResId, null, false)));
        ((ScrapLayoutBinding) this.getBinding()).imageView.setBackgroundResource(ViewFinder.placeholderColorRes(this.getContext()));
    }

    public ScrapObjectLayout(Context context, ScrapModel scrapModel, boolean hideHost) {
        // The layout resource comes from the model, so each scrap kind gets its own view tree;
        // hideHost is set before bindModel because the default style reads it.
        this(context, scrapModel.getScrapLayout());
        this.hideHost = hideHost;
        this.bindModel(scrapModel);
    }

    public ScrapObjectLayout(Context context, ScrapModel scrapModel, boolean hideHost, int shared) {
        // Same as the constructor above, but marks the card as shared before binding.
        this(context, scrapModel.getScrapLayout());
        this.hideHost = hideHost;
        this.shared = true;
        this.bindModel(scrapModel);
    }

    public ScrapObjectLayout(Context context, View view, ScrapModel scrapModel, boolean hideHost) {
        // Wraps an already inflated view instead of inflating one, and always treats the card as
        // shared.
        super(context, new ScrapLayoutBinding(view));
        this.hideHost = hideHost;
        this.shared = true;
        ((ScrapLayoutBinding) this.getBinding()).imageView.setBackgroundResource(ViewFinder.placeholderColorRes(this.getContext()));
        this.bindModel(scrapModel);
    }

    /**
     * true selects the palette for text over a large image, text_white for the title and white_70
     * for the rest; false selects text_type1 for the title and text_type3 for the rest.
     */
    public final void applyTextColors(boolean hasLargeImage) {
        if (hasLargeImage) {
            ((ScrapLayoutBinding) this.getBinding()).title.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.text_white));
            ((ScrapLayoutBinding) this.getBinding()).description.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.white_70));
            ((ScrapLayoutBinding) this.getBinding()).host.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.white_70));
            // siteName and appName exist only in some scrap layouts, so they are null-checked,
            // while title, description and host are assumed present.
            if (((ScrapLayoutBinding) this.getBinding()).siteName != null) {
                ((ScrapLayoutBinding) this.getBinding()).siteName.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.white_70));
            }

            if (((ScrapLayoutBinding) this.getBinding()).appName != null) {
                ((ScrapLayoutBinding) this.getBinding()).appName.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.white_70));
            }
        } else {
            ((ScrapLayoutBinding) this.getBinding()).title.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.text_type1));
            ((ScrapLayoutBinding) this.getBinding()).description.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.text_type3));
            ((ScrapLayoutBinding) this.getBinding()).host.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.text_type3));
            if (((ScrapLayoutBinding) this.getBinding()).siteName != null) {
                ((ScrapLayoutBinding) this.getBinding()).siteName.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.text_type3));
            }

            if (((ScrapLayoutBinding) this.getBinding()).appName != null) {
                ((ScrapLayoutBinding) this.getBinding()).appName.setTextColor(d0.a_2.d_2.a(this.getContext(), R.color.text_type3));
            }
        }

    }

    public final void bindModel(ScrapModel scrapModel) {
        // A null model leaves the card showing whatever it last displayed.
        if (scrapModel == null) {
            return;
        }

        this.scrapModel = scrapModel;
        RichscrapResponse.Image bgImage;

        // Rich scraps carry a header, site info and an optional author; the cover and default
        // styles read flat fields from the model instead.
        if (scrapModel.isRichScrap()) {
            boolean hasHeaderImage = false;

            // A header image fills the image area; without one the area is hidden and the no-image
            // dividers apply.
            if (this.scrapModel.richscrap.header.image != null) {
                bgImage = this.scrapModel.richscrap.header.image;
                this.showImage(bgImage.url);
            } else {
                this.hideImage();
            }

            this.updateTitle();
            if (!StringUtils.isEmpty(this.scrapModel.getDescription())) {
                ((ScrapLayoutBinding) this.getBinding()).description.setText(this.scrapModel.getDescription());
                ((ScrapLayoutBinding) this.getBinding()).description.setVisibility(View.VISIBLE);
            } else {
                ((ScrapLayoutBinding) this.getBinding()).description.setVisibility(View.GONE);
            }

            // The site icon view is looked up by ID because the binding has no field for it; site
            // info and its image are assumed non-null here.
            ImageView siteIcon = this.getView().findViewById(R.id.iv_site_info);
            ImageLoader.INSTANCE.load(this.getContext(), this.scrapModel.richscrap.siteInfo.image.url, siteIcon, ImageLoadOptions.SITE_ICON);
            ((ScrapLayoutBinding) this.getBinding()).siteName.setText(this.scrapModel.richscrap.siteInfo.name.toUpperCase());
            // The author line reuses the host view, and its spoken description is the
            // ko_talkback_description_article_btn format with the byline filled into the desc
            // slot.
            if (this.scrapModel.richscrap.author != null) {
                ((ScrapLayoutBinding) this.getBinding()).host.setText("by " + this.scrapModel.richscrap.author.name);
                StringFormatter ttsFormatter = StringFormatter.fromContext(this.getContext(), R.string.ko_talkback_description_article_btn);
                ttsFormatter.put("by " + this.scrapModel.richscrap.author.name, "desc");
                ((ScrapLayoutBinding) this.getBinding()).host.setContentDescription(ttsFormatter.format());

            }

            // The site label is rebuilt from the name as given, replacing the upper-cased name set
            // above; a URL, when present, is appended after a space.
            String siteName = this.scrapModel.richscrap.siteInfo.name;
            StringBuilder strBuild = new StringBuilder(siteName);
            String url = this.scrapModel.richscrap.siteInfo.url;
            if (url != null) {
                if (url.contains("://")) {
                    url = url.replaceFirst("(http|https)://\\s*", "");
                }

                ((ScrapLayoutBinding) this.getBinding()).siteName.setOnClickListener(new com.google.android.material.textfield.c_2(15, this));
                // A tap listener is attached to the site label only when a URL exists; without
                // one, any earlier listener is cleared.
                strBuild.append(" ").append(url);
            } else {
                ((ScrapLayoutBinding) this.getBinding()).siteName.setOnClickListener(null);
            }

            ((ScrapLayoutBinding) this.getBinding()).siteName.setText(strBuild.toString());
            // The presence of a header image decides between the light and dark palette.
            if (this.scrapModel.richscrap.header.image != null) {
                hasHeaderImage = true;
            }

            this.applyTextColors(hasHeaderImage);

        } else if (scrapModel.isCoverType()) {
            // The cover style shows the selected image only when the model reports it displayable,
            // and the same flag picks the text palette.
            boolean displayableImage = this.scrapModel.isDisplayableImage();
            if (displayableImage) {
                this.showImage(this.scrapModel.getSelectedImage().getUrl());
            } else {
                this.hideImage();
            }

            this.updateTitle();
            if (!StringUtils.isEmpty(this.scrapModel.getDescription())) {
                ((ScrapLayoutBinding) this.getBinding()).description.setText(this.scrapModel.getDescription());
                ((ScrapLayoutBinding) this.getBinding()).description.setVisibility(View.VISIBLE);
            } else {
                ((ScrapLayoutBinding) this.getBinding()).description.setVisibility(View.GONE);
            }

            // Cover cards show no site icon or separate host line; the host, if any, goes into the
            // site label instead.
            this.getView().findViewById(R.id.fl_site_icon_container).setVisibility(View.GONE);
            this.getView().findViewById(R.id.tv_scrap_host).setVisibility(View.GONE);
            if (this.scrapModel.getHost() != null) {
                ((ScrapLayoutBinding) this.getBinding()).siteName.setVisibility(View.VISIBLE);
                ((ScrapLayoutBinding) this.getBinding()).siteName.setText(this.scrapModel.getHost());
            } else {
                ((ScrapLayoutBinding) this.getBinding()).siteName.setVisibility(View.GONE);
            }

            this.applyTextColors(displayableImage);
        } else {
            // In the default style an imageless card keeps its image area visible, covered with a
            // solid foreground: white for a shared card, the placeholder color otherwise.
            if (this.scrapModel.isDisplayableImage()) {
                this.showImage(this.scrapModel.getSelectedImage().getUrl());
            } else {
                ((ScrapLayoutBinding) this.getBinding()).imageContainer.setVisibility(View.VISIBLE);
                if (this.shared) {
                    ((ScrapLayoutBinding) this.getBinding()).imageContainer.setForeground(new ColorDrawable(d0.a_2.d_2.a(this.getContext(), R.color.white_100)));
                } else {
                    ((ScrapLayoutBinding) this.getBinding()).imageContainer.setForeground(new ColorDrawable(d0.a_2.d_2.a(this.getContext(), ViewFinder.placeholderColorRes(this.getContext()))));
                }

                ((ScrapLayoutBinding) this.getBinding()).imageContainer.setContentDescription("");
            }

            // useLightText starts true and is cleared below only for the shared, imageless case.
            this.updateTitle();
            boolean useLightText = true;
            // Three exclusive cases: app info replaces the host line; otherwise hideHost hides
            // both; otherwise the host line shows and any app container is hidden.
            if (this.applicationInfo != null && ((ScrapLayoutBinding) this.getBinding()).appInfoContainer != null) {
                ((ScrapLayoutBinding) this.getBinding()).host.setVisibility(View.GONE);
                ((ScrapLayoutBinding) this.getBinding()).appInfoContainer.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadWithListener(this.getContext(), this.applicationInfo.getIcon(), ((ScrapLayoutBinding) this.getBinding()).appIcon, ImageLoadOptions.APP_ICON,
                        new AppIconLoadListener(this));
                ((ScrapLayoutBinding) this.getBinding()).appName.setText(this.applicationInfo.getName());
                ((ScrapLayoutBinding) this.getBinding()).appInfoContainer.setOnClickListener(new ClickListenerWrapper(13, this));
            } else if (this.hideHost) {
                ((ScrapLayoutBinding) this.getBinding()).host.setVisibility(View.GONE);
                if (((ScrapLayoutBinding) this.getBinding()).appInfoContainer != null) {
                    ((ScrapLayoutBinding) this.getBinding()).appInfoContainer.setVisibility(View.GONE);
                }
            } else {
                ((ScrapLayoutBinding) this.getBinding()).host.setVisibility(View.VISIBLE);
                if (((ScrapLayoutBinding) this.getBinding()).appInfoContainer != null) {
                    ((ScrapLayoutBinding) this.getBinding()).appInfoContainer.setVisibility(View.GONE);
                }
            }

            // The description shows only when it is non-empty and the title takes at most one
            // line, and the title is then held to one line; otherwise the title may use two lines
            // and the description is hidden, so a two-line title hides a non-empty description.
            if (!TextUtils.isEmpty(this.scrapModel.getDescription()) && ((ScrapLayoutBinding) this.getBinding()).title.getLineCount() <= 1) {
                ((ScrapLayoutBinding) this.getBinding()).description.setVisibility(View.VISIBLE);
                ((ScrapLayoutBinding) this.getBinding()).title.setMaxLines(1);
            } else {
                ((ScrapLayoutBinding) this.getBinding()).description.setVisibility(View.GONE);
                ((ScrapLayoutBinding) this.getBinding()).title.setMaxLines(2);
            }

            ((ScrapLayoutBinding) this.getBinding()).description.setText(this.scrapModel.getDescription());
            // A null host leaves the host line empty and still gives it a spoken description with
            // an empty desc slot.
            if (this.scrapModel.getHost() != null) {
                ((ScrapLayoutBinding) this.getBinding()).host.setText(this.scrapModel.getHost());
            } else {
                ((ScrapLayoutBinding) this.getBinding()).host.setText("");
                StringFormatter ttsFormatter = StringFormatter.fromContext(this.getContext(), R.string.ko_talkback_description_article_btn);
                ttsFormatter.put("", "desc");
                ((ScrapLayoutBinding) this.getBinding()).host.setContentDescription(ttsFormatter.format());
            }

            // Dark text only when a shared scrap has no image (white background).
            if (!this.scrapModel.isDisplayableImage() && (this.scrapModel.isDisplayableImage() || this.shared)) {
                // The test reduces to no displayable image and shared; an unshared imageless card
                // keeps light text over its placeholder-colored foreground.
                useLightText = false;
            }

            this.applyTextColors(useLightText);
        }

    }

    /**
     * When the model has no title, the host is used as the title; when both are empty the title
     * view is hidden.
     */
    public final void updateTitle() {
        if (StringUtils.isEmpty(this.scrapModel.getTitle())) {
            String host = this.scrapModel.getHost();
            if (!StringUtils.isEmpty(host)) {
                ((ScrapLayoutBinding) this.getBinding()).title.setText(host);
            } else {
                ((ScrapLayoutBinding) this.getBinding()).title.setVisibility(View.GONE);
            }
        } else {
            ((ScrapLayoutBinding) this.getBinding()).title.setText(this.scrapModel.getTitle());
        }

        // Shared cards get 16dp padding on all four sides, converted to pixels for the current
        // density; layouts without a content container are left as they are.
        if (this.shared && ((ScrapLayoutBinding) this.getBinding()).contentContainer != null) {
            int padding16 = DensityUtil.dpToPx(16.0F);
            ((ScrapLayoutBinding) this.getBinding()).contentContainer.setPadding(padding16, padding16, padding16, padding16);
        }

    }

    /**
     * Hides the image area and clears its spoken description so the hidden area is not announced.
     */
    public final void hideImage() {
        ((ScrapLayoutBinding) this.getBinding()).imageContainer.setVisibility(View.GONE);
        ((ScrapLayoutBinding) this.getBinding()).imageContainer.setContentDescription("");
        View dividers = this.getView().findViewById(R.id.v_dividers_for_richscrap);
        // Only layouts with the rich-scrap divider group are affected; in those, a non-shared card
        // must also contain both no-image divider views, since they are used without a null check.
        if (dividers != null) {
            if (this.shared) {
                dividers.setVisibility(View.GONE);
            } else {
                this.getView().findViewById(R.id.v_divider_when_noimage_nonshared).setVisibility(View.VISIBLE);
                // The second divider shows only when the card sits below content text, as
                // hasContentText records.
                this.getView().findViewById(R.id.v_divider_when_noimage_nonshared_has_content_text).setVisibility(this.hasContentText ? View.VISIBLE : View.GONE);
            }
        }

    }

    public final void showImage(String url) {
        ((ScrapLayoutBinding) this.getBinding()).imageContainer.setVisibility(View.VISIBLE);
        ((ScrapLayoutBinding) this.getBinding()).imageContainer.setContentDescription(this.getContext().getString(R.string.ko_talkback_description_select_media));
        // An ArticleImageView also receives the URL directly before the image loader fills it; any
        // other image view only gets the loaded image.
        if (((ScrapLayoutBinding) this.getBinding()).imageView instanceof ArticleImageView) {
            ((ArticleImageView) ((ScrapLayoutBinding) this.getBinding()).imageView).setImageUrl(url);
        }

        ImageLoader.INSTANCE.load(this.getContext(), url, ((ScrapLayoutBinding) this.getBinding()).imageView, ImageLoadOptions.SCRAP_IMAGE);
        View dividers = this.getView().findViewById(R.id.v_dividers_for_richscrap);
        // Any rich-scrap divider group is hidden whenever an image is shown, whether or not the
        // card is shared.
        if (dividers != null) {
            dividers.setVisibility(View.GONE);
        }

    }

    /**
     * No event-bus subscriptions are kept, so these overrides do nothing and hasObserver reports
     * false.
     */
    @Override
    public final void registerEventBus(){

    }

    @Override
    public final void unRegisterEventBus(){

    }

    @Override
    public final boolean hasObserver() {
        return false;
    }
}
