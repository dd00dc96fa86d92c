/*
 * Builds a fixed set of shared Glide request presets once, when the class is first loaded, and
 * offers factories for sized options. Most presets pair a decode format (ARGB_8888 or RGB_565)
 * with the DATA disk cache strategy, and some add placeholders, downsampling or transformations.
 * The static block reads the application instance and the screen width, so both must be ready
 * before any member of this class is first touched. The screen-based sizes stay at the values read
 * then. downsampleOptions picks a square override size from an image's dimensions and the screen
 * size.
 */
package app.glide.transform;

import android.content.res.Resources;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.util.ViewUtils;

import bitmap.BitmapUtilsKt;
import app.common.AppConfig;
import input.TargetSize;
import kotlin.jvm.internal.Intrinsics;

public final class ImageOptions {
    public static final RequestOptions argbDataOptions;
    public static final RequestOptions argbOptions;
    public static final RequestOptions bitmapTransformOptions;
    public static final RequestOptions rgb565DataOptions;
    public static final RequestOptions rgb565Options;
    public static final RequestOptions argbCacheOptions;
    public static final RequestOptions rgb565CenterOptions;
    public static final RequestOptions circleCropOptions;
    public static final RequestOptions argbNoTransformOptions;
    public static final RequestOptions halfScreenOptions;
    public static final RequestOptions thumbnailOptions;
    public static final RequestOptions errorOptions;
    public static final RequestOptions argbPlainOptions;
    public static final RequestOptions smallProfileOptions;
    // The downsampled profile preset, read under this name by the profile thumbnail callers
    public static final RequestOptions downsampleOptions;
    public static final RequestOptions profileOptions;
    public static final RequestOptions noAppOptions;
    public static final RequestOptions noAppTransformOptions;
    public static final RequestOptions tagOptions;
    public static final RequestOptions networkOptions;
    public static final RequestOptions searchPlaceOptions;
    public static final RequestOptions dataOnlyOptions;
    public static final RequestOptions smallCenterCropOptions;
    public static final RequestOptions plainStrategyOptions;

    static {
        BaseRequestOptions<RequestOptions> baseOptions = new RequestOptions();
        com.bumptech.glide.load.DecodeFormat argbFormat = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
        BaseRequestOptions argbBase = (RequestOptions) baseOptions.format(argbFormat);
        // DATA writes only the original fetched bytes to disk, so presets using it decode and
        // transform again on each load that misses the memory cache.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.DATA;
        // autoClone makes later changes through this shared preset return a copy instead of
        // altering the one instance every caller uses.
        argbDataOptions = ((RequestOptions) argbBase.diskCacheStrategy(cacheStrategy)).autoClone();
        // optionalCenterInside shrinks the image to fit inside the target without failing for
        // resource types that have no matching transformation.
        argbOptions = ((RequestOptions) ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).optionalCenterInside()).autoClone();

        // Center crop followed by corners rounded by 10dp
        com.bumptech.glide.load.resource.bitmap.CenterCrop centerCrop = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
        String applicationTag = GlobalApplication.TAG;
        // The radius is computed once, at class load, from the application instance.
        int cornerRadius = ViewUtils.applyDimension(GlobalApplication.Companion.getInstance(), 1, 10.0F);
        // The order matters: the crop fills the target first, then the corners of that cropped
        // image are rounded, so the rounding sits on the visible edges.
        com.bumptech.glide.load.Transformation[] transformations = {centerCrop, new RoundedCorners(cornerRadius)};
        com.bumptech.glide.load.MultiTransformation multiTransformation = new com.bumptech.glide.load.MultiTransformation<>(transformations);
        RequestOptions transformOptions = new RequestOptions().transform(multiTransformation);
        Intrinsics.checkNotNullExpressionValue(transformOptions, "bitmapTransform(...)");
        bitmapTransformOptions = transformOptions;

        BaseRequestOptions<RequestOptions> rgbBase = new RequestOptions();
        com.bumptech.glide.load.DecodeFormat rgbFormat = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565;
        rgb565DataOptions = rgbBase.format(rgbFormat).diskCacheStrategy(cacheStrategy).autoClone();
        rgb565Options = ((RequestOptions) RequestOptions.formatOf(rgbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        RequestOptions unusedRgbOptions = ((RequestOptions) RequestOptions.formatOf(rgbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        argbCacheOptions = ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();

        BaseRequestOptions rgbCenterBase = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(rgbFormat)).diskCacheStrategy(cacheStrategy);
        DownsampleStrategy centerCropStrategy = DownsampleStrategy.CENTER_OUTSIDE;
        // CENTER_OUTSIDE decoding keeps both sides at least as large as the target when the source
        // allows, so the following center crop cuts from an image that covers the target.
        BaseRequestOptions rgbCenterCropped = rgbCenterBase.downsample(centerCropStrategy).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        Intrinsics.checkNotNullExpressionValue(rgbCenterCropped, "centerCrop(...)");
        rgb565CenterOptions = (RequestOptions) rgbCenterCropped;

        BaseRequestOptions circleBase = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy);
        DownsampleStrategy downsampleStrategy = DownsampleStrategy.AT_LEAST;
        com.bumptech.glide.load.Option<com.bumptech.glide.load.resource.bitmap.DownsampleStrategy> downsampleOption = DownsampleStrategy.OPTION;
        Preconditions.checkNotNull(downsampleStrategy, "Argument must not be null");
        BaseRequestOptions circleDownsampled = (RequestOptions) circleBase.set(downsampleOption, downsampleStrategy);
        // downsample writes the same option that set just wrote, so CENTER_INSIDE replaces
        // AT_LEAST here before the image is cut to a circle.
        BaseRequestOptions circleCropped = circleDownsampled.downsample(DownsampleStrategy.CENTER_INSIDE).transform(
                new com.bumptech.glide.load.resource.bitmap.CircleCrop());
        Intrinsics.checkNotNullExpressionValue(circleCropped, "circleCrop(...)");
        circleCropOptions = (RequestOptions) circleCropped;

        argbNoTransformOptions = ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        BaseRequestOptions halfScreenBase = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(rgbFormat)).diskCacheStrategy(cacheStrategy);
        int screenWidth = AppConfig.screenWidth;
        int halfWidth = screenWidth / 2;
        // With a screen width of 1080 this requests a 540x540 RGB_565 decode. The width is the one
        // read at class load.
        halfScreenOptions = ((RequestOptions) halfScreenBase.override(halfWidth, halfWidth)).autoClone();
        thumbnailOptions = ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        RequestOptions unusedArgbOptions = ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();

        BaseRequestOptions stickerBase = (RequestOptions) RequestOptions.formatOf(argbFormat);
        DiskCacheStrategy alternateStrategy = DiskCacheStrategy.AUTOMATIC;
        // One sticker drawable covers all three cases: shown while loading, when the model is
        // null, and when the load fails. AUTOMATIC lets Glide choose what to write to disk for
        // each source.
        BaseRequestOptions stickerOptions = ((RequestOptions) ((RequestOptions) stickerBase.diskCacheStrategy(alternateStrategy)).autoClone().placeholder(R.drawable.sticker_img_default)
                .fallback(R.drawable.sticker_img_default)).error(R.drawable.sticker_img_default);
        Intrinsics.checkNotNullExpressionValue(stickerOptions, "error(...)");
        errorOptions = (RequestOptions) stickerOptions;

        argbPlainOptions = ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        BaseRequestOptions smallProfileBase = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.img_empty_profile_s)
                .error(R.drawable.img_empty_profile_s).fallback(R.drawable.img_empty_profile_s);
        // AT_LEAST downsampling keeps the decoded image at least as large as the target, so small
        // profile images are not decoded below the requested size.
        BaseRequestOptions smallProfileDownsampled = (RequestOptions) smallProfileBase.set(downsampleOption, downsampleStrategy);
        Intrinsics.checkNotNullExpressionValue(smallProfileDownsampled, "downsample(...)");
        smallProfileOptions = (RequestOptions) smallProfileDownsampled;
        // Both fields point to one object.
        downsampleOptions = smallProfileOptions;
        profileOptions = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.img_empty_profile)
                .error(R.drawable.img_empty_profile).fallback(R.drawable.img_empty_profile).autoClone();
        noAppOptions = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.ico_no_app)
                .error(R.drawable.ico_no_app).fallback(R.drawable.ico_no_app).autoClone();

        BaseRequestOptions noAppBase = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.ico_no_app)
                .error(R.drawable.ico_no_app).fallback(R.drawable.ico_no_app).autoClone();
        // roundOptions contributes ARGB_8888, DATA caching and the 2-pixel corner rounding. apply
        // copies the options it sets onto the no-app placeholders, giving a rounded icon preset
        // with the same placeholder, error and fallback drawable.
        BaseRequestOptions roundOptions = ((RequestOptions) new RequestOptions().format(argbFormat).diskCacheStrategy(cacheStrategy).autoClone()).transform(new RoundTransformation());
        Intrinsics.checkNotNullExpressionValue(roundOptions, "transform(...)");
        BaseRequestOptions noAppRounded = (RequestOptions) noAppBase.apply((RequestOptions) roundOptions);
        Intrinsics.checkNotNullExpressionValue(noAppRounded, "apply(...)");
        noAppTransformOptions = (RequestOptions) noAppRounded;

        tagOptions = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.img_default_tag)
                .error(R.drawable.img_default_tag).fallback(R.drawable.img_default_tag).autoClone();
        RequestOptions unusedStrategyOptions = ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(DiskCacheStrategy.ALL).autoClone();
        // Same ARGB format as most presets, but with AUTOMATIC caching instead of DATA.
        networkOptions = ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(alternateStrategy).autoClone();
        searchPlaceOptions = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.search_place_default)
                .error(R.drawable.search_place_default).fallback(R.drawable.search_place_default).autoClone();
        // Sets only AUTOMATIC caching and leaves the decode format and everything else at Glide's
        // defaults; plainStrategyOptions below is built the same way.
        dataOnlyOptions = new RequestOptions().diskCacheStrategy(alternateStrategy).autoClone();

        BaseRequestOptions quarterBase = (RequestOptions) ((RequestOptions) RequestOptions.formatOf(rgbFormat)).diskCacheStrategy(cacheStrategy);
        int quarterWidth = screenWidth / 4;
        // A quarter-screen square: with a width of 1080 the override is 270x270, decoded as
        // RGB_565 and center-cropped to fill it.
        BaseRequestOptions quarterSized = (RequestOptions) quarterBase.override(quarterWidth, quarterWidth);
        BaseRequestOptions quarterCropped = quarterSized.downsample(centerCropStrategy).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        Intrinsics.checkNotNullExpressionValue(quarterCropped, "centerCrop(...)");
        smallCenterCropOptions = (RequestOptions) quarterCropped;
        plainStrategyOptions = new RequestOptions().diskCacheStrategy(alternateStrategy).autoClone();
    }

    /**
     * Chooses one square override size from the image's dimensions and the screen, then builds
     * fresh locked ARGB_8888 options with DATA caching. skipMemoryCache goes straight to Glide, so
     * true keeps the result out of the memory cache.
     */
    public static RequestOptions downsampleOptions(int imageWidth, int imageHeight, boolean skipMemoryCache) {
        Resources resources = BitmapUtilsKt.resources;
        TargetSize targetSize;
        // Very long images are halved until they fit the pixel budget
        if (imageWidth > 10 && imageHeight > 10
                && (imageHeight > imageWidth ? imageHeight / imageWidth : imageWidth / imageHeight) > 8) {
            // Reaching here needs both sides above 10 and a side ratio above 8, computed by
            // integer division: 900x100 gives 9 and enters, while 850x100 gives 8 and does not.
            while (true) {
                // Worked case: a 1000x20000 image on a screen area of 2,073,600 halves to
                // 500x10000, then to 250x5000. Its 1,250,000 pixels fit, so the target is
                // 250x5000.
                int pixels = imageWidth * imageHeight;
                if (AppConfig.screenArea >= pixels) {
                    break;
                }
                imageWidth /= 2;
                imageHeight /= 2;
            }
            targetSize = new TargetSize(imageWidth, imageHeight);
        } else {
            int targetWidth = AppConfig.screenWidth;
            int targetHeight = AppConfig.screenHeight;
            // A landscape image on a portrait screen has the screen's sides swapped, so a
            // 4000x3000 photo on a 1080x2340 screen is measured against 2340x1080.
            if (imageWidth > imageHeight && targetWidth < targetHeight) {
                int swap = targetHeight;
                targetHeight = targetWidth;
                targetWidth = swap;
            }
            // Each side is capped at 1920. A larger image side keeps the screen side, up to 1920,
            // and a smaller one uses its own size, up to 1920. Continuing the example, 4000
            // against 2340 gives 1920, and 3000 against 1080 gives 1080.
            if (imageWidth > targetWidth) {
                if (targetWidth > 1920) {
                    targetWidth = 1920;
                }
            } else {
                targetWidth = imageWidth > 1920 ? 1920 : imageWidth;
            }
            if (imageHeight > targetHeight) {
                if (targetHeight > 1920) {
                    targetHeight = 1920;
                }
            } else {
                targetHeight = imageHeight > 1920 ? 1920 : imageHeight;
            }
            targetSize = new TargetSize(targetWidth, targetHeight);
        }
        int width = targetSize.width;
        int height = targetSize.height;
        BaseRequestOptions options = (RequestOptions) new RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(skipMemoryCache);
        // Both override sides take the larger target side, so the 1920x1080 target becomes a
        // 1920x1920 override, and an 800x600 image on that screen gets 800x800.
        if (width <= height) {
            width = height;
        }
        return ((RequestOptions) options.override(width, width)).autoClone();
    }

    /**
     * Builds new locked ARGB_8888 options with DATA caching and exactly the given override.
     */
    public static RequestOptions argbSizedOptions(int width, int height) {
        return new RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.DATA).override(width, height).autoClone();
    }

    /**
     * Differs from argbSizedOptions only in RGB_565, which stores two bytes per pixel and no alpha
     * instead of four.
     */
    public static RequestOptions rgbSizedOptions(int width, int height) {
        return new RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.DATA).override(width, height).autoClone();
    }
}
