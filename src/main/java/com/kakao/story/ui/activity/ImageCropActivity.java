/*
 * Lets the user choose a crop region over an image held in an ImageEditState that another screen
 * put into ObjectRegistry, and hands the result back through the activity result. onCreate takes
 * that state by key, initView wires the crop-type radio buttons and the save and cancel buttons,
 * and initImage either reuses the bitmap already in the state or loads one with Glide.
 * refreshFilter shows the bitmap, applies the filter on an io thread, and calls setupBound, which
 * lays out the bounding rect and the crop zone after the view has been laid out. On save,
 * getCropZone maps the on-screen crop zone back to original-bitmap pixels. In direct mode the rect
 * is written into the shared state; otherwise the image is cropped to a cache file and returned as
 * a MediaItem.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.CropPinchZoomImageView;
import com.kakao.story.ui.widget.CropZoneView;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.WaitingDialog;

import bitmap.BitmapUtilsKt;
import bitmap.ImageEditState;
import ad.util.AdTimeUtilsKt;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.glide.transform.CropTransformation;
import app.glide.transform.FilterTransformation;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import util.DensityUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements CropLogListener so the pinch-zoom view can report crop-zone taps and pinch gestures,
 * which are logged with the current crop type string.
 */
@PageCodeTag(LogPageType.WritePhotoCrop)
public class ImageCropActivity extends StoryBaseFragmentActivity implements CropPinchZoomImageView.CropLogListener {

    /**
     * The key names the ImageEditState stored in ObjectRegistry; onCreate finishes at once if
     * nothing is found under it.
     */
    public static Intent getIntent(Context context, String key) {
        return new Intent(context, ImageCropActivity.class).putExtra("transporter_key", key);
    }

    /**
     * A message-background request forces the MESSAGE_RECTANGLE crop type, hides the type
     * selector, always reloads the source image, and makes save go through the file-cropping path.
     */
    public static Intent getIntent(Context context, String key, boolean isForMessageBg) {
        Intent intent = getIntent(context, key);
        intent.putExtra("EXTRA_FOR_MESSGE_BG", isForMessageBg);
        return intent;
    }

    /**
     * A profile request shows a circular crop zone; doCrop true makes save produce a cropped file
     * instead of only storing the crop rect in the state.
     */
    public static Intent getIntentForProfile(Context context, String key, boolean doCrop) {
        return new Intent(context, ImageCropActivity.class)
                .putExtra("transporter_key", key)
                .putExtra("EXTRA_FOR_PROFILE", true)
                .putExtra("EXTRA_DO_CROP", doCrop);
    }

    /**
     * Shown while doCrop runs the crop off the main thread.
     */
    protected WaitingDialog dialog;
    /**
     * Shared edit state: source uri, bitmaps, crop rect and type, and a filter index that this
     * class treats as a rotation in degrees, where 90 and 270 swap width and height.
     */
    private ImageEditState editInfo;
    private CropPinchZoomImageView pinchZoomImageView;
    private CropZoneView cropZoneView;
    /**
     * Current selection; it stays FREE when the intent has no extras, and otherwise comes from
     * editInfo.
     */
    private CropType cropType = CropType.FREE;
    /**
     * Both refreshFilter and doCrop assign this field, so onDestroy disposes only the chain that
     * was started last.
     */
    private Disposable disposable;
    private boolean isForProfile;
    private boolean isForMessageBg;

    /**
     * Save does nothing until a bitmap is available, either from the state or from a finished
     * Glide load.
     */
    private boolean imageLoaded = false;
    private RequestManager requestManager;
    private boolean doCrop;

    /**
     * Passing 0 for both animations removes the exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop_activity);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent bundle = getIntent();
        if (bundle.getExtras() != null) {
            String key = bundle.getStringExtra("transporter_key");
            // The early return keeps initView and initImage from running when the registry holds
            // nothing under the key.
            editInfo = (ImageEditState) ObjectRegistry.take(key);
            if (editInfo == null) {
                finish();
                return;
            }

            isForMessageBg = bundle.getBooleanExtra("EXTRA_FOR_MESSGE_BG", false);
            // This has to happen before cropType is read from editInfo below, so the message type
            // wins over any stored type.
            if (isForMessageBg) {
                editInfo.setCropType(CropType.MESSAGE_RECTANGLE);
            }

            isForProfile = bundle.getBooleanExtra("EXTRA_FOR_PROFILE", false);
            doCrop = bundle.getBooleanExtra("EXTRA_DO_CROP", false);
            cropType = editInfo.getCropType();
        }

        // Glide requests made through this manager follow this activity's lifecycle.
        requestManager = ImageLoader.getRequestManager(this);

        // Views are bound first because initImage and the posted setupBound use pinchZoomImageView
        // and cropZoneView.
        initView();
        initImage();
    }

    private void initView() {
        pinchZoomImageView = (CropPinchZoomImageView) findViewById(R.id.pinch_image);
        pinchZoomImageView.setOnCropLogListener(this);

        cropZoneView = (CropZoneView) findViewById(R.id.punch_hole);

        dialog = new WaitingDialog(this);

        View cropTypeLayout = findViewById(R.id.crop_type_layout);
        if (isForMessageBg) {
            cropTypeLayout.setVisibility(View.GONE);
        } else {
            cropTypeLayout.setVisibility(View.VISIBLE);
        }

        if (isForProfile) {
            cropZoneView.setCircle(true);
        }

        RadioButton fullRadioButton = (RadioButton) findViewById(R.id.full_size);
        RadioButton freeRadioButton = (RadioButton) findViewById(R.id.free_size);
        RadioButton squareRadioButton = (RadioButton) findViewById(R.id.square_size);
        RadioButton verticalRadioButton = (RadioButton) findViewById(R.id.vertical_rectangle_size);
        RadioButton horizontalRadioButton = (RadioButton) findViewById(R.id.horizontal_rectangle_size);

        // Each type button sets cropType and calls setupBound with null bounds, so the zone is
        // fitted fresh to the bounding rect instead of coming from the stored crop rect. It then
        // logs the click, tagged profile or write.
        fullRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropType = CropType.ORIGINAL;
                setupBound(cropType, null);

                ImageCropActivity activity = ImageCropActivity.this;
                ClickLogAction clickAction = ClickLogAction._IC_A_257;
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(clickAction);
                PageMeta pageMeta = PageMeta.create();
                pageMeta.put("type", isForProfile ? "profile" : "write");
                PageLogger.logPageClickWithMeta(activity, actionCode, pageMeta);
            }
        });

        freeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropType = CropType.FREE;
                setupBound(cropType, null);

                ImageCropActivity activity = ImageCropActivity.this;
                ClickLogAction clickAction = ClickLogAction._IC_A_258;
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(clickAction);
                PageMeta pageMeta = PageMeta.create();
                pageMeta.put("type", isForProfile ? "profile" : "write");
                PageLogger.logPageClickWithMeta(activity, actionCode, pageMeta);
            }
        });

        squareRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropType = CropType.SQUARE;
                setupBound(cropType, null);

                ImageCropActivity activity = ImageCropActivity.this;
                ClickLogAction clickAction = ClickLogAction._IC_A_259;
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(clickAction);
                PageMeta pageMeta = PageMeta.create();
                pageMeta.put("type", isForProfile ? "profile" : "write");
                PageLogger.logPageClickWithMeta(activity, actionCode, pageMeta);
            }
        });

        verticalRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropType = CropType.VERTICAL_RECTANGLE;
                setupBound(cropType, null);

                ImageCropActivity activity = ImageCropActivity.this;
                ClickLogAction clickAction = ClickLogAction._IC_A_261;
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(clickAction);
                PageMeta pageMeta = PageMeta.create();
                pageMeta.put("type", isForProfile ? "profile" : "write");
                PageLogger.logPageClickWithMeta(activity, actionCode, pageMeta);
            }
        });

        horizontalRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropType = CropType.HORIZONTAL_RECTANGLE;
                setupBound(cropType, null);

                ImageCropActivity activity = ImageCropActivity.this;
                ClickLogAction clickAction = ClickLogAction._IC_A_260;
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(clickAction);
                PageMeta pageMeta = PageMeta.create();
                pageMeta.put("type", isForProfile ? "profile" : "write");
                PageLogger.logPageClickWithMeta(activity, actionCode, pageMeta);
            }
        });

        // The initial checked button mirrors cropType. For the rectangle types, a 90 or 270
        // rotation checks the opposite orientation because the displayed image is turned, although
        // cropType itself is not swapped. NONE and MESSAGE_RECTANGLE check nothing.
        if (cropType == CropType.ORIGINAL) {
            fullRadioButton.setChecked(true);
        } else if (cropType == CropType.FREE) {
            freeRadioButton.setChecked(true);
        } else if (cropType == CropType.SQUARE) {
            squareRadioButton.setChecked(true);
        } else if (cropType == CropType.VERTICAL_RECTANGLE) {
            if (editInfo.getFilterIndex() != 90 && editInfo.getFilterIndex() != 270) {
                verticalRadioButton.setChecked(true);
            } else {
                horizontalRadioButton.setChecked(true);
            }
        } else if (cropType == CropType.HORIZONTAL_RECTANGLE) {
            if (editInfo.getFilterIndex() != 90 && editInfo.getFilterIndex() != 270) {
                horizontalRadioButton.setChecked(true);
            } else {
                verticalRadioButton.setChecked(true);
            }
        }

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until an image is available and both rects needed by
                // getCropZone exist.
                if (!imageLoaded) {
                    return;
                }
                Rect cropZone = getCropZone();
                if (null == cropZone) {
                    return;
                }
                // Direct mode writes the rect and type into the shared state, clears the output
                // uri, and returns RESULT_OK with no data.
                if (!isForMessageBg && !doCrop) {
                    ImageEditState imageEditState = editInfo;
                    imageEditState.setCropRect(cropZone);
                    imageEditState.setCropType(cropType);
                    imageEditState.setOutputUri(null);

                    ImageCropActivity activity = ImageCropActivity.this;
                    ClickLogAction clickAction = ClickLogAction._IC_A_268;
                    LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(clickAction);
                    PageMeta pageMeta = PageMeta.create();
                    pageMeta.put("type", getCropTypeStr());
                    PageLogger.logPageClickWithMeta(activity, actionCode, pageMeta);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // The index is zeroed after getCropZone has already mapped the rect back
                    // through the rotation, so the later CropTransformation receives 0.
                    editInfo.setFilterIndex(0);
                    editInfo.setCropRect(cropZone);
                    if (cropType == CropType.ORIGINAL) {
                        // ORIGINAL skips image processing and returns the source file path
                        // unchanged.
                        onCropComplete(editInfo.getSourceUri().getPath());
                    } else { // CropType.ORIGINAL => No doCrop
                        doCrop();
                    }
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs cropUriToFile on an io thread and delivers the path on the main thread. On error only
     * the dialog is dismissed, so the activity stays open.
     */
    private void doCrop() {
        WaitingDialog.showWithMessage$default(dialog, 0, 7);
        disposable = Single.just(editInfo.getSourceUri())
                .subscribeOn(Schedulers.io())
                .map(uri -> ImageCropActivity.cropUriToFile(this, uri))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    dialog.dismiss2();
                    onCropComplete(s);
                }, throwable -> dialog.dismiss2());
    }

    /**
     * Produces the log meta value; ORIGINAL, NONE and MESSAGE_RECTANGLE give null.
     */
    private String getCropTypeStr() {
        if (cropType != null) {
            switch (cropType) {
                case FREE:
                    return "free";
                case SQUARE:
                    return "1:1";
                case HORIZONTAL_RECTANGLE:
                    return "4:3";
                case VERTICAL_RECTANGLE:
                    return "3:4";
                default:
                    break;
            }
        }

        return null;
    }

    /**
     * Gets a rectangle bounds that display view. The rect size is scaled by width and height of originalBitmap
     */
    private Rect getCropZone() {
        // Scales the crop zone from view coordinates to original-bitmap pixels. Example: a
        // 2000x1500 bitmap drawn at left 0, top 100, size 1000x750 gives both ratios 2; a zone at
        // 100,200 sized 500x400 becomes Rect(200,200,1200,1000). With rotation 0, rotateRect
        // leaves it as is.
        Rect dstRect = null;
        Rect locationRect = cropZoneView.getCropZoneRect();
        RectF rectOfImageView = pinchZoomImageView.getDrawRect();

        if (rectOfImageView == null || locationRect == null) {
            return null;
        }
        // The bitmap is assumed non-null here, which the imageLoaded check in the save handler
        // covers.
        Bitmap bitmap = editInfo.getOriginalBitmap();
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();

        float ratioWidth = 0;
        float ratioHeight = 0;
        // get ratio width/height with original image
        if (editInfo.getFilterIndex() == 90 || editInfo.getFilterIndex() == 270) {
            ratioWidth = 1.0f * sourceHeight / rectOfImageView.width();
            ratioHeight = 1.0f * sourceWidth / rectOfImageView.height();
        } else {
            ratioWidth = 1.0f * sourceWidth / rectOfImageView.width();
            ratioHeight = 1.0f * sourceHeight / rectOfImageView.height();
        }
        // Casting truncates toward zero, so the result may be up to one pixel smaller than the
        // exact scaled value.
        int x = (int) ((locationRect.left - rectOfImageView.left) * ratioWidth);
        int y = (int) ((locationRect.top - rectOfImageView.top) * ratioHeight);
        int width = (int) (locationRect.width() * ratioWidth);
        int height = (int) (locationRect.height() * ratioHeight);
        dstRect = new Rect(x, y, x + width, y + height);

        //if is rotated, reset rect
        rotateRect(-editInfo.getFilterIndex(), 0, 0, dstRect, sourceWidth, sourceHeight);

        return dstRect;
    }

    /**
     * Wraps the file as a MediaItem and returns it under KEY_CROPPED_ITEM with RESULT_OK.
     */
    private void onCropComplete(String path) {
        MediaItem mediaItem = MediaItem.FileMediaItemFactory.fromFile(new File(path));
        Intent intent = new Intent();
        intent.putExtra("KEY_CROPPED_ITEM", mediaItem);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Message-background mode always reloads from the source uri, even when a bitmap is already
     * present; save stays disabled until Glide delivers.
     */
    private void initImage() {
        if (editInfo.getOriginalBitmap() != null && !isForMessageBg) {
            imageLoaded = true;
            refreshFilter(ImageCropActivity.this.editInfo.getOriginalBitmap());
        } else {
            imageLoaded = false;
            loadImage();
        }
    }

    /**
     * The image is downsampled to the screen size. If the source uri is null nothing is loaded and
     * imageLoaded stays false.
     */
    private void loadImage() {
        if (editInfo.getSourceUri() != null) {
            int maxWidth = Hardware.INSTANCE.getScreenWidth();
            int maxHeight = Hardware.INSTANCE.getScreenHeight();

            requestManager.asBitmap()
                .apply(ImageOptions.downsampleOptions(maxWidth, maxHeight, false))
                .load(editInfo.getSourceUri())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // setRotation receives the loaded bitmap's width, or 0 for null;
                        // cropAndMakeTempFile later passes getRotation to scaleRect.
                        editInfo.setOriginalBitmap(resource);
                        editInfo.setRotation(resource != null ? resource.getWidth() : 0);
                        imageLoaded = true;
                        refreshFilter(editInfo.getOriginalBitmap());
                        // Returning false lets Glide still put the bitmap into pinchZoomImageView
                        // as the target.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure imageLoaded stays false, so save keeps ignoring taps.
                        return false;
                    }
                })
                .into(pinchZoomImageView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a pending filter or crop chain so it does not deliver to a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }

        // In message-background mode both bitmaps are dropped from the shared state when the
        // screen closes.
        if (isForMessageBg) {
            editInfo.setOriginalBitmap(null);
            editInfo.setEditedBitmap(null);
        }
    }

    /**
     * Called on the io thread. If cropping yields an empty path, it falls back to the decoded
     * source uri string.
     */
    public static String cropUriToFile(ImageCropActivity activity, Uri sourceUri) {
        String fileString = activity.cropAndMakeTempFile(sourceUri);
        if (TextUtils.isEmpty(fileString)) {
            fileString = Uri.decode(sourceUri.toString());
        }
        return fileString;
    }

    /**
     * Decodes the full source bitmap and scales the stored crop rect to it through scaleRect. It
     * then applies the crop before the filter, saves the result to the cache, and recycles both
     * bitmaps, so neither may be used after this returns.
     */
    private String cropAndMakeTempFile(Uri sourceUri) {
        sourceUri.toString();
        Bitmap bitmap = BitmapUtilsKt.loadBitmapFromUri(this, sourceUri);
        Rect cropRect = BitmapUtilsKt.scaleRect(bitmap, editInfo.getRotation(), editInfo.getCropRect());
        ArrayList transformations = new ArrayList<>();
        transformations.add(new CropTransformation(cropRect, editInfo.getFilterIndex()));
        transformations.add(new FilterTransformation(editInfo.getFilterId(), editInfo.getZoom()));
        Bitmap croppedBitmap = AdTimeUtilsKt.applyTransforms(GlobalApplication.Companion.getInstance().getApplicationContext(), transformations, bitmap);
        String path = BitmapUtilsKt.saveBitmapToCache(croppedBitmap);
        croppedBitmap.recycle();
        bitmap.recycle();
        return path;
    }

    /**
     * The unfiltered bitmap is shown at once, so the posted setupBound can read a nonzero image
     * size. The filtered copy replaces it when the io work finishes; if the size is still 0,
     * setupBound skips layout.
     */
    private void refreshFilter(Bitmap originalBitmap) {
        pinchZoomImageView.setImageBitmap(editInfo.getOriginalBitmap());
        disposable = Single.just(originalBitmap)
                .subscribeOn(Schedulers.io())
                .map(bitmap -> {
                    ArrayList transformations = new ArrayList<>();
                    transformations.add(new FilterTransformation(editInfo.getFilterId(), editInfo.getZoom()));
                    return AdTimeUtilsKt.applyTransforms(this, transformations, bitmap);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> setPreviewBitmap(this, bitmap));

        setupBound(editInfo.getCropType(), editInfo.getCropRect());
        // The pinch view gets a reference to the crop zone view, which it reads directly.
        pinchZoomImageView.cropZoneView = cropZoneView;
        pinchZoomImageView.setOrientation(editInfo.getFilterIndex());
    }

    /**
     * Called from the subscriber on the main thread, as required for touching the view.
     */
    public static void setPreviewBitmap(ImageCropActivity activity, Bitmap bitmap) {
        activity.pinchZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * Maps the stored crop rect from bitmap pixels into view coordinates inside boundRect, the
     * reverse of getCropZone. Example with rotation 0: a 2000x1500 bitmap and a boundRect of
     * (50,100,1050,850) give ratio 0.5, so a crop of (200,200,1200,1000) becomes
     * (150,200,650,600).
     */
    private Rect convertCropZone(Rect boundRect, int rotation) {
        RectF rectF = new RectF(editInfo.getCropRect());
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, 0, 0);

        Bitmap bitmap = editInfo.getOriginalBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Rotating about the origin moves the rect into negative coordinates; each translation
        // shifts it back so it lies within the rotated image, for example by h along x for 90.
        if (rotation == 90) {
            matrix.postTranslate(h, 0);
        } else if (rotation == 180) {
            matrix.postTranslate(w, h);
        } else if (rotation == 270) {
            matrix.postTranslate(0, w);
        }
        matrix.mapRect(rectF);
        Rect dstRect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);

        float ratioWidth = 1.0f * boundRect.width() / bitmap.getWidth();
        float ratioHeight = 1.0f * boundRect.height() / bitmap.getHeight();
        if (editInfo.getFilterIndex() == 90 || editInfo.getFilterIndex() == 270) {
            ratioWidth = 1.0f * boundRect.width() / bitmap.getHeight();
            ratioHeight = 1.0f * boundRect.height() / bitmap.getWidth();
        }

        int x = (int) (dstRect.left * ratioWidth) + boundRect.left;
        int y = (int) (dstRect.top * ratioHeight) + boundRect.top;
        int width = (int) (dstRect.width() * ratioWidth);
        int height = (int) (dstRect.height() * ratioHeight);

        dstRect = new Rect(x, y, x + width, y + height);

        return dstRect;
    }


    /**
     * Runs in a posted Runnable so the view has been laid out. The bounding rect is the visible
     * rect inset by 33dp on every side, then fitted by fitRect to the image's width and height.
     */
    private void setupBound(final CropType cropType, final Rect bounds) {
        pinchZoomImageView.post(new Runnable() {
            @Override
            public void run() {
                float decorate = 33;
                Rect boundRect = new Rect();
                int imageWidth = pinchZoomImageView.getCurrentImageWidth();
                int imageHeight = pinchZoomImageView.getCurrentImageHeight();
                if (imageWidth <= 0 || imageHeight <= 0) {
                    return;
                }
                pinchZoomImageView.getLocalVisibleRect(boundRect);
                boundRect.left += DensityUtil.dpToPx(decorate);
                boundRect.top += DensityUtil.dpToPx(decorate);
                boundRect.right -= DensityUtil.dpToPx(decorate);
                boundRect.bottom -= DensityUtil.dpToPx(decorate);
                boundRect = DensityUtil.fitRect(boundRect, imageWidth, imageHeight);

                pinchZoomImageView.setBound(true);
                pinchZoomImageView.setBoundingRect(boundRect);

                if (bounds != null) {
                    convertCropZone(boundRect, editInfo.getFilterIndex());
                }

                // NONE and ORIGINAL give a fixed zone covering either the whole bounding rect or
                // the stored rect, with no ratio lock.
                if (cropType == CropType.NONE || cropType == CropType.ORIGINAL) {
                    cropZoneView.setMovable(false);
                    if (bounds == null) {
                        cropZoneView.setCropZoneRect(boundRect);
                    } else {
                        cropZoneView.setCropZoneRect(convertCropZone(boundRect, editInfo.getFilterIndex()));
                    }
                    pinchZoomImageView.setKeepRatio(false);
                } else {
                    cropZoneView.setMovable(true);
                    cropZoneView.setCropType(cropType);
                    float[] ratio = cropType.getRatio();
                    float ratioWidth = imageWidth;
                    float ratioHeight = imageHeight;

                    // FREE passes the image size as the ratio, so its first zone matches the image
                    // shape; the other types use getRatio, for example 3:4 for vertical.
                    if (cropType != CropType.FREE) {
                        ratioWidth = ratio[0];
                        ratioHeight = ratio[1];
                    }
                    Rect rect;
                    if (bounds == null) {
                        rect = DensityUtil.fitRect(boundRect, ratioWidth, ratioHeight);
                    } else {
                        rect = convertCropZone(boundRect, editInfo.getFilterIndex());
                    }
                    cropZoneView.setCropZoneRect(rect);
                    // Only FREE lets the pinch view resize the zone without keeping its aspect
                    // ratio.
                    if (cropType == CropType.FREE) {
                        pinchZoomImageView.setKeepRatio(false);
                    } else {
                        pinchZoomImageView.setKeepRatio(true);
                    }
                }
            }
        });
    }

    /**
     * Delegates unchanged to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Called by the pinch-zoom view when the crop zone is tapped.
     */
    @Override
    public void onCropZoneClickLog() {
        ImageCropActivity activity = ImageCropActivity.this;
        ClickLogAction clickAction = ClickLogAction._IC_A_267;
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(clickAction);
        PageMeta pageMeta = PageMeta.create();
        pageMeta.put("type", getCropTypeStr());
        PageLogger.logPageClickWithMeta(activity, actionCode, pageMeta);
    }

    /**
     * Called by the pinch-zoom view after a pinch-zoom gesture.
     */
    @Override
    public void onPinchZoomLog() {
        ImageCropActivity activity = ImageCropActivity.this;
        ClickLogAction clickAction = ClickLogAction._IC_A_266;
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(clickAction);
        PageMeta pageMeta = PageMeta.create();
        pageMeta.put("type", getCropTypeStr());
        PageLogger.logPageClickWithMeta(activity, actionCode, pageMeta);
    }

    /**
     * The int value is what convert maps back from; any value that matches no constant becomes
     * NONE.
     */
    public enum CropType {
        NONE(-1), ORIGINAL(0), FREE(1), SQUARE(2), VERTICAL_RECTANGLE(3), HORIZONTAL_RECTANGLE(4), MESSAGE_RECTANGLE(5);

        final int value;

        CropType(int value) {
            this.value = value;
        }

        public static CropType convert(int value) {
            for (CropType cropType : CropType.values()) {
                if (cropType.value == value) {
                    return cropType;
                }
            }
            return NONE;
        }

        /**
         * NONE, ORIGINAL and FREE return {0,0}; setupBound reads the ratio only for the other
         * types.
         */
        public float[] getRatio() {
            float[] ratios = new float[2];

            if (value == SQUARE.value) {
                ratios[0] = 1.0f;
                ratios[1] = 1.0f;
            } else if (value == VERTICAL_RECTANGLE.value) {
                ratios[0] = 3;
                ratios[1] = 4;
            } else if (value == HORIZONTAL_RECTANGLE.value) {
                ratios[0] = 4;
                ratios[1] = 3;
            } else if (value == MESSAGE_RECTANGLE.value) {
                ratios[0] = 1.0f;
                ratios[1] = 1.1f;
            }
            return ratios;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Rotates dstRect in place about the pivot, then translates it by the size that matches the
     * negated angle. Example: with orientation -90 for a 2000x1500 source, the displayed rect
     * (0,0,100,200) maps to (0,1400,200,1500).
     */
    public void rotateRect(int orientation, int pivotX, int pivotY, Rect dstRect, int sourceWidth, int sourceHeight) {
        RectF rectF = new RectF(dstRect);
        Matrix matrix = new Matrix();
        matrix.setRotate(orientation, pivotX, pivotY);
        orientation *= -1;
        if (orientation == 90) {
            matrix.postTranslate(0, sourceHeight);
        } else if (orientation == 180) {
            matrix.postTranslate(sourceWidth, sourceHeight);
        } else if (orientation == 270) {
            matrix.postTranslate(sourceWidth, 0);
        }
        matrix.mapRect(rectF);
        dstRect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }
}
