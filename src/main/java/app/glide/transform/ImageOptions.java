package app.glide.transform;

import android.content.res.Resources;

import com.bumptech.glide.load.resource.bitmap.x_2;
import com.bumptech.glide.util.Preconditions;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.util.ViewUtils;

import bitmap.BitmapUtilsKt;
import app.common.AppConfig;
import input.TargetSize;
import options.FormatOptions;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared option presets are built once in the static initialiser. Many presets differ only in
 * format preference, strategy, placeholder drawable or size.
 */
public final class ImageOptions {
    public static final l3.h_2 argbDataOptions;
    public static final l3.h_2 argbOptions;
    public static final l3.h_2 bitmapTransformOptions;
    public static final l3.h_2 rgb565DataOptions;
    public static final l3.h_2 rgb565Options;
    public static final l3.h_2 argbCacheOptions;
    public static final l3.h_2 rgb565CenterOptions;
    public static final l3.h_2 circleCropOptions;
    public static final l3.h_2 argbNoTransformOptions;
    public static final l3.h_2 halfScreenOptions;
    public static final l3.h_2 thumbnailOptions;
    public static final l3.h_2 errorOptions;
    public static final l3.h_2 argbPlainOptions;
    public static final l3.h_2 smallProfileOptions;
    // The downsampled profile preset, read under this name by the profile thumbnail callers
    public static final l3.h_2 downsampleOptions;
    public static final l3.h_2 profileOptions;
    public static final l3.h_2 noAppOptions;
    public static final l3.h_2 noAppTransformOptions;
    public static final l3.h_2 tagOptions;
    public static final l3.h_2 networkOptions;
    public static final l3.h_2 searchPlaceOptions;
    public static final l3.h_2 dataOnlyOptions;
    public static final l3.h_2 smallCenterCropOptions;
    public static final l3.h_2 plainStrategyOptions;

    static {
        l3.a_2<l3.h_2> baseOptions = new l3.h_2();
        com.bumptech.glide.load.DecodeFormat argbFormat = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
        l3.a_2 argbBase = (l3.h_2) baseOptions.format(argbFormat);
        com.bumptech.glide.load.engine.k_2 cacheStrategy = com.bumptech.glide.load.engine.k_2.c;
        argbDataOptions = ((l3.h_2) argbBase.diskCacheStrategy(cacheStrategy)).autoClone();
        argbOptions = ((l3.h_2) ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).optionalCenterInside()).autoClone();

        // Center crop followed by corners rounded by 10dp
        com.bumptech.glide.load.resource.bitmap.CenterCrop centerCrop = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
        Object roundedCornersField = x_2.c;
        String applicationTag = GlobalApplication.TAG;
        // This is evaluated once at class load, so the pixel value follows the display density at
        // that moment.
        int cornerRadius = ViewUtils.applyDimension(GlobalApplication.Companion.getInstance(), 1, 10.0F);
        com.bumptech.glide.load.Transformation[] transformations = {centerCrop, new x_2(cornerRadius)};
        com.bumptech.glide.load.MultiTransformation multiTransformation = new com.bumptech.glide.load.MultiTransformation<>(transformations);
        l3.h_2 transformOptions = new l3.h_2().A(multiTransformation, true);
        Intrinsics.checkNotNullExpressionValue(transformOptions, "bitmapTransform(...)");
        bitmapTransformOptions = transformOptions;

        l3.a_2<l3.h_2> rgbBase = new l3.h_2();
        com.bumptech.glide.load.DecodeFormat rgbFormat = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565;
        rgb565DataOptions = rgbBase.format(rgbFormat).diskCacheStrategy(cacheStrategy).autoClone();
        rgb565Options = ((l3.h_2) FormatOptions.withFormat(rgbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        l3.h_2 unusedRgbOptions = ((l3.h_2) FormatOptions.withFormat(rgbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        argbCacheOptions = ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();

        l3.a_2 rgbCenterBase = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(rgbFormat)).diskCacheStrategy(cacheStrategy);
        com.bumptech.glide.load.resource.bitmap.l_2.d_2 centerCropStrategy = com.bumptech.glide.load.resource.bitmap.l_2.d;
        l3.a_2 rgbCenterCropped = rgbCenterBase.y(centerCropStrategy, new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        Intrinsics.checkNotNullExpressionValue(rgbCenterCropped, "centerCrop(...)");
        rgb565CenterOptions = (l3.h_2) rgbCenterCropped;

        l3.a_2 circleBase = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy);
        com.bumptech.glide.load.resource.bitmap.l_2.b_2 downsampleStrategy = com.bumptech.glide.load.resource.bitmap.l_2.a;
        com.bumptech.glide.load.Option<com.bumptech.glide.load.resource.bitmap.DownsampleStrategy> downsampleOption = com.bumptech.glide.load.resource.bitmap.l_2.g;
        Preconditions.checkNotNull(downsampleStrategy, "Argument must not be null");
        l3.a_2 circleDownsampled = (l3.h_2) circleBase.set(downsampleOption, downsampleStrategy);
        l3.a_2 circleCropped = circleDownsampled.y(com.bumptech.glide.load.resource.bitmap.l_2.c,
                new com.bumptech.glide.load.resource.bitmap.CircleCrop());
        Intrinsics.checkNotNullExpressionValue(circleCropped, "circleCrop(...)");
        circleCropOptions = (l3.h_2) circleCropped;

        argbNoTransformOptions = ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        l3.a_2 halfScreenBase = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(rgbFormat)).diskCacheStrategy(cacheStrategy);
        // The screen width is read only during class initialisation. Later changes to
        // AppConfig.screenWidth do not affect the sized presets.
        int screenWidth = AppConfig.screenWidth;
        int halfWidth = screenWidth / 2;
        // Both sides are half the screen width, for example 540x540 on a 1080-wide screen.
        halfScreenOptions = ((l3.h_2) halfScreenBase.override(halfWidth, halfWidth)).autoClone();
        thumbnailOptions = ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        l3.h_2 unusedArgbOptions = ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();

        l3.a_2 stickerBase = (l3.h_2) FormatOptions.withFormat(argbFormat);
        com.bumptech.glide.load.engine.k_2 alternateStrategy = com.bumptech.glide.load.engine.k_2.b;
        // Unlike most presets, this one uses alternateStrategy, and the same sticker drawable is
        // passed to all three drawable setters.
        l3.a_2 stickerOptions = ((l3.h_2) ((l3.h_2) stickerBase.diskCacheStrategy(alternateStrategy)).autoClone().placeholder(R.drawable.sticker_img_default)
                .fallback(R.drawable.sticker_img_default)).error(R.drawable.sticker_img_default);
        Intrinsics.checkNotNullExpressionValue(stickerOptions, "error(...)");
        errorOptions = (l3.h_2) stickerOptions;

        argbPlainOptions = ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).autoClone();
        l3.a_2 smallProfileBase = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.img_empty_profile_s)
                .error(R.drawable.img_empty_profile_s).fallback(R.drawable.img_empty_profile_s);
        l3.a_2 smallProfileDownsampled = (l3.h_2) smallProfileBase.set(downsampleOption, downsampleStrategy);
        Intrinsics.checkNotNullExpressionValue(smallProfileDownsampled, "downsample(...)");
        smallProfileOptions = (l3.h_2) smallProfileDownsampled;
        downsampleOptions = smallProfileOptions;
        profileOptions = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.img_empty_profile)
                .error(R.drawable.img_empty_profile).fallback(R.drawable.img_empty_profile).autoClone();
        noAppOptions = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.ico_no_app)
                .error(R.drawable.ico_no_app).fallback(R.drawable.ico_no_app).autoClone();

        l3.a_2 noAppBase = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.ico_no_app)
                .error(R.drawable.ico_no_app).fallback(R.drawable.ico_no_app).autoClone();
        l3.a_2 roundOptions = ((l3.h_2) new l3.h_2().format(argbFormat).diskCacheStrategy(cacheStrategy).autoClone()).A(new RoundTransformation(), true);
        Intrinsics.checkNotNullExpressionValue(roundOptions, "transform(...)");
        // The rounding preset is layered onto the placeholder preset. RoundTransformation always
        // rounds with a 2-pixel radius.
        l3.a_2 noAppRounded = (l3.h_2) noAppBase.apply((l3.h_2) roundOptions);
        Intrinsics.checkNotNullExpressionValue(noAppRounded, "apply(...)");
        noAppTransformOptions = (l3.h_2) noAppRounded;

        tagOptions = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.img_default_tag)
                .error(R.drawable.img_default_tag).fallback(R.drawable.img_default_tag).autoClone();
        l3.h_2 unusedStrategyOptions = ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(com.bumptech.glide.load.engine.k_2.a).autoClone();
        networkOptions = ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(alternateStrategy).autoClone();
        searchPlaceOptions = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(argbFormat)).diskCacheStrategy(cacheStrategy).placeholder(R.drawable.search_place_default)
                .error(R.drawable.search_place_default).fallback(R.drawable.search_place_default).autoClone();
        dataOnlyOptions = new l3.h_2().diskCacheStrategy(alternateStrategy).autoClone();

        l3.a_2 quarterBase = (l3.h_2) ((l3.h_2) FormatOptions.withFormat(rgbFormat)).diskCacheStrategy(cacheStrategy);
        // For example, a 1080-wide screen gives 270x270.
        int quarterWidth = screenWidth / 4;
        l3.a_2 quarterSized = (l3.h_2) quarterBase.override(quarterWidth, quarterWidth);
        l3.a_2 quarterCropped = quarterSized.y(centerCropStrategy, new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        Intrinsics.checkNotNullExpressionValue(quarterCropped, "centerCrop(...)");
        smallCenterCropOptions = (l3.h_2) quarterCropped;
        plainStrategyOptions = new l3.h_2().diskCacheStrategy(alternateStrategy).autoClone();
    }

    public static l3.h_2 downsampleOptions(int imageWidth, int imageHeight, boolean skipMemoryCache) {
        Resources resources = BitmapUtilsKt.resources;
        TargetSize targetSize;
        // Very long images are halved until they fit the pixel budget
        if (imageWidth > 10 && imageHeight > 10
                && (imageHeight > imageWidth ? imageHeight / imageWidth : imageWidth / imageHeight) > 8) {
            while (true) {
                // Each pass quarters the pixel count while keeping the ratio, for example
                // 1000x9000 (9,000,000) becomes 500x4500 (2,250,000).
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
            // For a landscape image on a portrait screen, the screen bounds are swapped so the
            // longer image side meets the longer screen side.
            if (imageWidth > imageHeight && targetWidth < targetHeight) {
                int swap = targetHeight;
                targetHeight = targetWidth;
                targetWidth = swap;
            }
            // Each target side is the screen side when the image is larger, otherwise the image
            // side, and never more than 1920. For example, a 3000x2000 image on a 1080x2340 screen
            // gives 1920x1080.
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
        l3.a_2 options = (l3.h_2) new l3.h_2().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(com.bumptech.glide.load.engine.k_2.c).skipMemoryCache(skipMemoryCache);
        // Only the larger side is kept and used for both dimensions, so 1920x1080 becomes
        // 1920x1920.
        if (width <= height) {
            width = height;
        }
        return ((l3.h_2) options.override(width, width)).autoClone();
    }

    /**
     * Builds a new instance on every call. It differs from rgbSizedOptions only in the format
     * preference.
     */
    public static l3.h_2 argbSizedOptions(int width, int height) {
        return new l3.h_2().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(com.bumptech.glide.load.engine.k_2.c).override(width, height).autoClone();
    }

    public static l3.h_2 rgbSizedOptions(int width, int height) {
        return new l3.h_2().format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565).diskCacheStrategy(com.bumptech.glide.load.engine.k_2.c).override(width, height).autoClone();
    }
}
