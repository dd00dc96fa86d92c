/*
 * Section that renders a location's map card in the tag home list from the first entry of
 * locationTags. bindViewHolder picks one of three looks. A missing or deleted tag gets a gray
 * placeholder. A Google map id gets a static map image loaded through ImageLoader. Any other id
 * gets an HTML map, built from an asset template and loaded into a WebView. Each bind of a live
 * tag attaches new click and touch listeners that pass the tag to clickListener.
 */
package app.locationtag.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.RecyclerView;

import adapter.Section;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.taghome.TagHomeActivity;
import com.kakao.story.ui.taghome.TagHomeAdapter;
import com.kakao.story.ui.widget.CropImageView;
import com.kakao.story.ui.widget.CustomWebView;
import com.kakao.story.ui.widget.JsDialogChromeClient;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import io.IoUtils;
import listutil.CoroutineUtils;
import app.logging.AppLog;
import util.DensityUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationMapAdapter extends Section {
    public List<LocationTagModel> locationTags;
    /**
     * The button, card and WebView listeners read this callback when the event happens, so it can
     * be set or replaced after binding; while it is null, those taps do nothing.
     */
    public TagHomeActivity.Callback clickListener;
    /** Whether the shown location may be changed from here; the location home sets false. */
    public boolean editable;

    public static final class MapViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final int mapHeight;
        public final CustomWebView webView;
        public final CropImageView mapImageView;
        public final View backgroundView;
        public final View goMapButton;
        /**
         * Set after the first WebView setup, so a holder that is bound again skips configuring its
         * WebView a second time.
         */
        public boolean webSettingsApplied;

        public MapViewHolder(View view) {
            super(view);
            rootView = view;
            // The card is a third of 480 dp tall; at density 2.0 that is 960 / 3 = 320 px, the
            // same height the fetcher asks for in a Google map image.
            mapHeight = DensityUtil.dpToPx(480) / 3;
            view.getLayoutParams().height = mapHeight;
            webView = view.findViewById(R.id.webview);
            mapImageView = view.findViewById(R.id.iv_map_image);
            backgroundView = view.findViewById(R.id.v_background);
            goMapButton = view.findViewById(R.id.iv_go_map);
        }
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MapViewHolder holder = (MapViewHolder) viewHolder;
        List<LocationTagModel> list = locationTags;
        // Only the first tag feeds the card; a null list takes the placeholder branch.
        LocationTagModel locationTagModel = list == null ? null : list.get(0);
        if (locationTagModel != null && !locationTagModel.isDeleted()) {
            holder.backgroundView.setVisibility(View.GONE);
            if (locationTagModel.isGoogleMapId()) {
                holder.webView.setVisibility(View.GONE);
                holder.backgroundView.setBackgroundResource(R.color.black_70);
                String mapImageUrl = locationTagModel.getMapImageUrl();
                // Kept INVISIBLE until MapImageLoadListener reports the image ready, so a failed
                // load leaves the image view hidden.
                holder.mapImageView.setVisibility(View.INVISIBLE);
                ImageLoader.INSTANCE.loadImageWithCallback(GlobalApplication.AppHelper.getInstance(), mapImageUrl, holder.mapImageView, ImageOptions.rgb565Options, new MapImageLoadListener(holder));
            } else if (holder.webView.getVisibility() != View.VISIBLE) {
                holder.webView.setVisibility(View.VISIBLE);
                holder.mapImageView.setVisibility(View.GONE);
                holder.backgroundView.setBackgroundResource(R.color.black_70);
                double latitude = locationTagModel.getLatitude();
                double longitude = locationTagModel.getLongitude();
                Context context = holder.itemView.getContext();
                if (!holder.webSettingsApplied) {
                    holder.webView.setWebChromeClient(new JsDialogChromeClient());
                    holder.webView.getSettings().setJavaScriptEnabled(true);
                    holder.webView.getSettings().setLoadWithOverviewMode(true);
                    holder.webView.getSettings().setAllowFileAccess(true);
                    holder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    holder.webView.getSettings().setUseWideViewPort(false);
                    holder.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                    holder.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    holder.webSettingsApplied = true;
                }
                try {
                    // The height placeholder takes CSS pixels: 320 px at density 2.0 becomes
                    // "160.000000px", and Locale.US keeps the decimal point a dot. Latitude and
                    // longitude are filled in with String.valueOf.
                    String html = IoUtils.readAll(context.getAssets().open("daum_map_view.html")).replace("{height}", String.format(Locale.US, "%fpx", (float) holder.mapHeight / Hardware.INSTANCE.getDensity()))
                                    .replace("{latitude}", String.valueOf(latitude))
                                    .replace("{longitude}", String.valueOf(longitude));
                    context.getResources().getDimensionPixelSize(R.dimen.locationtag_map_width);
                    holder.webView.loadData(html, "text/html", "utf-8");
                } catch (IOException e) {
                    // A failed asset read is only logged, leaving the WebView visible without a
                    // new page.
                    AppLog.logThrowable(e);
                }
            }

            // New listeners are made on each bind with a live tag, so they capture that tag rather
            // than one from an earlier bind.
            LocationTagClickListener clickListener = new LocationTagClickListener(this, locationTagModel);
            holder.goMapButton.setOnClickListener(clickListener);
            LocationTagCardClickListener cardListener = new LocationTagCardClickListener(this, locationTagModel);
            holder.rootView.setOnClickListener(cardListener);
            holder.webView.setOnTouchListener(new LocationTagTouchListener(this, locationTagModel));
        } else {
            holder.webView.setVisibility(View.GONE);
            holder.mapImageView.setVisibility(View.GONE);
            holder.backgroundView.setBackgroundResource(R.color.dark_gray);
            holder.backgroundView.setOnClickListener(null);
        }
    }

    @Override
    public final Object getItem(int i) {
        List<LocationTagModel> list = locationTags;
        return list == null ? null : list.get(i);
    }

    @Override
    public final int getItemCount() {
        return CoroutineUtils.sizeOf(locationTags);
    }

    @Override
    public final TagHomeAdapter.ViewType getViewType() {
        return TagHomeAdapter.ViewType.MAP;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        MapViewHolder holder = new MapViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.location_detail_map_layout, viewGroup, false));
        return holder;
    }
}
