/*
 * Turns a photo into a 1080×1080 challenge card. The photo is cropped to a square, shifted toward
 * the box spanning the points returned by the detector calls when such a box is found and centred
 * otherwise, then scaled. Text, divider, logo and optional stamp elements are then laid out and
 * drawn in list order. Each element's position is derived from the bounds of elements placed
 * before it, so the order of construction matters. Missing response fields fall back to built-in
 * text, today's date and bundled images.
 */
package app.challenge.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.SparseArray;

import bitmap.BitmapUtilsKt;
import bitmap.ImageDecodeKt;

import com.google.android.gms.internal.vision.zzs;
import com.google.android.gms.vision.face.internal.client.zzf;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.response.BiImage;
import com.kakao.story.data.response.ChallengeInfoResponse;

import io.IoUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import o6.g_2;

public final class ChallengeImageRenderer {
    /**
     * Returns null when originalBitmap is null. The caller should treat originalBitmap as
     * consumed, because it is recycled whenever a crop or copy replaces it.
     */
    public static Bitmap createChallengeImage(GlobalApplication context, Bitmap originalBitmap, ChallengeInfoResponse challengeInfoResponse, boolean isDefaultStyle) {
        boolean complete = false;
        Bitmap croppedBitmap = originalBitmap;
        if (originalBitmap != null) {
            int min;
            // min, the shorter side, is the side length of the square crop.
            if (originalBitmap.getHeight() < originalBitmap.getWidth()) {
                min = originalBitmap.getHeight();
            } else {
                min = originalBitmap.getWidth();
            }
            zzf options = new zzf();
            options.b = 0;
            options.c = 1;
            options.d = 0;
            options.e = false;
            options.f = false;
            options.g = -1.0f;
            v7.a_2 nativeDetector = new v7.a_2(context, options);
            u7.b_2 faceDetector = new u7.b_2(nativeDetector);
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            Rect faceRect = null;
            // A recycled bitmap skips detection but still calls a(), so faceRect stays null and
            // the centred crop path is taken.
            if (originalBitmap.isRecycled()) {
                faceDetector.a();
            } else {
                int bitmapWidth = originalBitmap.getWidth();
                int bitmapHeight = originalBitmap.getHeight();
                int pixelCount = bitmapWidth * bitmapHeight;
                // Chroma is stored once per 2×2 block, so both dimensions round up. For example, a
                // 3×3 bitmap needs 9 luma bytes plus 2×2 pairs of 2 bytes, 17 in all.
                int chromaWidth = (bitmapWidth + 1) / 2;
                // Luma plane followed by interleaved chroma samples at half resolution
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(((bitmapHeight + 1) / 2 * chromaWidth << 1) + pixelCount);
                // Chroma bytes start right after the last luma byte and advance by two per pair.
                int chromaIndex = pixelCount;
                for (int index = 0; index < pixelCount; index++) {
                    // The index walks pixels row by row, so x is the remainder and y the quotient
                    // by the width.
                    int pixelX = index % bitmapWidth;
                    int pixelY = index / bitmapWidth;
                    int pixel = originalBitmap.getPixel(pixelX, pixelY);
                    float red = Color.red(pixel);
                    float green = Color.green(pixel);
                    float blue = Color.blue(pixel);
                    // Luma uses the 0.299/0.587/0.114 weights of ITU-R BT.601. The (byte) cast
                    // keeps the low 8 bits, so values above 127 are stored as negative bytes.
                    byteBuffer.put(index, (byte) (int) (0.114F * blue + (0.587F * green + 0.299F * red)));
                    // Only the top-left pixel of each 2×2 block supplies chroma; the other three
                    // pixels are not averaged in.
                    if (pixelY % 2 == 0 && pixelX % 2 == 0) {
                        int nextIndex = chromaIndex + 1;
                        // The first byte of a pair is the blue-difference value and the second the
                        // red-difference value. Both are offset by 128, which keeps them within
                        // 0..255 for any 8-bit input.
                        byteBuffer.put(chromaIndex, (byte) (int) (blue * 0.5F + (-0.331F * green + -0.169F * red) + 128.0F));
                        chromaIndex += 2;
                        byteBuffer.put(nextIndex, (byte) (int) (blue * -0.081F + (green * -0.419F + red * 0.5F) + 128.0F));
                    }
                }
                u7.a_2[] faces;
                // The buffer and metadata are handed to detector.e while holding the lock on d. If
                // flag e is false, this throws IllegalStateException before any work is done.
                synchronized (faceDetector.d) {
                    if (!faceDetector.e) {
                        throw new IllegalStateException("Cannot use detector after release()");
                    }
                    v7.a_2 detector = faceDetector.c;
                    g_2.h(byteBuffer);
                    zzs metadata = new zzs();
                    // Only the bitmap's width and height are passed; every other metadata field is
                    // zero.
                    metadata.b = width;
                    metadata.c = height;
                    metadata.f = 0;
                    metadata.d = 0;
                    metadata.e = 0L;
                    faces = detector.e(byteBuffer, metadata);
                }
                // Repeated ids are renumbered past the highest id seen so far. For example, ids 3
                // and 3 become 3 and 4, so no result overwrites another.
                HashSet<Integer> hashSet = new HashSet<>();
                SparseArray<u7.a_2> sparseArray = new SparseArray<>(faces.length);
                int maxId = 0;
                for (u7.a_2 face : faces) {
                    int faceId = face.a;
                    maxId = Math.max(maxId, faceId);
                    if (hashSet.contains(faceId)) {
                        faceId = maxId + 1;
                        maxId = faceId;
                    }
                    hashSet.add(faceId);
                    s7.c_2 idMap = faceDetector.b;
                    int trackingId;
                    // Under the shared static lock, each id is mapped to a tracking id. An
                    // existing mapping is reused; otherwise the next value of the static counter d
                    // is taken, and the pair is recorded both ways.
                    synchronized (s7.c_2.c) {
                        trackingId = idMap.a.get(faceId, -1);
                        if (trackingId == -1) {
                            trackingId = s7.c_2.d;
                            s7.c_2.d = trackingId + 1;
                            idMap.a.append(faceId, trackingId);
                            idMap.b.append(trackingId, faceId);
                        }
                    }
                    sparseArray.append(trackingId, face);
                }
                // Unless c.c() returns non-null, no box is built and faceRect stays null.
                if (faceDetector.c.c() != null) {
                    int size = sparseArray.size();
                    int maxX = 0;
                    int maxY = 0;
                    // minX and minY use -1 to mean "not yet set", while the maxima start at 0, so
                    // the box is the union of every point across all results.
                    int minY = -1;
                    int minX = -1;
                    for (int faceIndex = 0; faceIndex < size; faceIndex++) {
                        for (u7.c_2 landmark : sparseArray.valueAt(faceIndex).b) {
                            PointF position = landmark.a;
                            int landmarkX = (int) position.x;
                            int landmarkY = (int) position.y;
                            minX = minX == -1 ? landmarkX : Math.min(minX, landmarkX);
                            minY = minY == -1 ? landmarkY : Math.min(minY, landmarkY);
                            maxX = Math.max(maxX, landmarkX);
                            maxY = Math.max(maxY, landmarkY);
                        }
                    }
                    // If no points were found, or the leftmost point sits at x 0, no box is made
                    // and the centred crop is used.
                    if (minX > 0) {
                        faceRect = new Rect(minX, minY, maxX, maxY);
                    }
                }
                // a() is called once the results have been read, on this path as on the recycled
                // path.
                faceDetector.a();
            }
            if (faceRect != null) {
                int[] mapping = ImageDecodeKt.squareTable;
                int sourceWidth = originalBitmap.getWidth();
                int sourceHeight = originalBitmap.getHeight();
                // An already square photo is not cropped, and croppedBitmap stays the same object
                // as originalBitmap.
                if (sourceWidth > min || sourceHeight > min) {
                    int cropX;
                    if (sourceWidth > min) {
                        cropX = (sourceWidth - min) / 2;
                    } else {
                        cropX = 0;
                    }
                    int cropY;
                    if (sourceHeight > min) {
                        cropY = (sourceHeight - min) / 2;
                    } else {
                        cropY = 0;
                    }
                    // Keep the detected face inside the square crop
                    if (min > faceRect.width() && faceRect.left + (faceRect.width() / 2) > sourceWidth / 2) {
                        int faceLeft = faceRect.left;
                        // For example, take a 2000×1000 photo and a box with left 1400 and width
                        // 200. Then cropX = 1400 + (1000 − 1600) / 2 = 1100. The crop would end at
                        // 2100, so it is pulled back 100 to 1000, which still contains 1400..1600.
                        cropX = faceLeft + ((min - (faceRect.width() + faceLeft)) / 2);
                        if (cropX + min > sourceWidth) {
                            cropX -= (cropX + min) - sourceWidth;
                        }
                    } else if (min > faceRect.width()) {
                        int faceLeft = faceRect.left;
                        // For example, with box left 200 and width 200, cropX = 200 − (1000 − 400)
                        // / 2 = −100. That value is outside the photo, so the crop snaps to the
                        // left edge.
                        cropX = faceLeft - ((min - (faceRect.width() + faceLeft)) / 2);
                        if (cropX + min > sourceWidth || cropX < 0) {
                            cropX = 0;
                        }
                    }
                    // The vertical placement repeats the horizontal rules, using top and height.
                    if (min > faceRect.height() && faceRect.top + (faceRect.height() / 2) > sourceHeight / 2) {
                        int faceTop = faceRect.top;
                        cropY = faceTop + ((min - (faceRect.height() + faceTop)) / 2);
                        if (cropY + min > sourceHeight) {
                            cropY -= (cropY + min) - sourceHeight;
                        }
                    } else if (min > faceRect.height()) {
                        int faceTop = faceRect.top;
                        cropY = faceTop - ((min - (faceRect.height() + faceTop)) / 2);
                        if (cropY + min > sourceHeight || cropY < 0) {
                            cropY = 0;
                        }
                    }
                    // The longer side shrinks to min and the shorter side already equals it, so
                    // the crop is min×min.
                    if (min <= sourceWidth) {
                        sourceWidth = min;
                    }
                    if (min <= sourceHeight) {
                        sourceHeight = min;
                    }
                    croppedBitmap = Bitmap.createBitmap(originalBitmap, cropX, cropY, sourceWidth, sourceHeight);
                }
            } else {
                int[] mapping = ImageDecodeKt.squareTable;
                int sourceWidth = originalBitmap.getWidth();
                int sourceHeight = originalBitmap.getHeight();
                int cropY = 0;
                int cropX = 0;
                // Centred crop, e.g. 1200×800 gives min 800, cropX 200, cropY 0.
                if (sourceWidth > min || sourceHeight > min) {
                    if (sourceWidth > min) {
                        cropX = (sourceWidth - min) / 2;
                    }
                    if (sourceHeight > min) {
                        cropY = (sourceHeight - min) / 2;
                    }
                    if (min <= sourceWidth) {
                        sourceWidth = min;
                    }
                    if (min <= sourceHeight) {
                        sourceHeight = min;
                    }
                    croppedBitmap = Bitmap.createBitmap(originalBitmap, cropX, cropY, sourceWidth, sourceHeight);
                }
            }
            if (croppedBitmap != null) {
                // An immutable crop is replaced by a mutable ARGB_8888 copy. The immutable one is
                // recycled unless copy returned that same object.
                if (!croppedBitmap.isMutable()) {
                    Bitmap copy = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    if (!croppedBitmap.isRecycled() && !Intrinsics.areEqual(croppedBitmap, copy)) {
                        croppedBitmap.recycle();
                    }
                    croppedBitmap = copy;
                }
                // The input is recycled only when a different bitmap has replaced it, so a square
                // mutable input survives the call.
                if (!Intrinsics.areEqual(originalBitmap, croppedBitmap) && !originalBitmap.isRecycled()) {
                    originalBitmap.recycle();
                }
                // Every later coordinate assumes this fixed 1080×1080 canvas.
                Bitmap bitmap = Bitmap.createScaledBitmap(croppedBitmap, 1080, 1080, true);
                Canvas canvas = new Canvas(bitmap);
                canvas.save();
                // The non-default style darkens the photo with black at alpha 20 of 255 before
                // anything else is drawn.
                if (!isDefaultStyle) {
                    canvas.drawARGB(20, 0, 0, 0);
                }
                Intrinsics.checkNotNull(bitmap);
                ArrayList<ImageElement> elements = new ArrayList<>();
                String hashtag;
                // Each missing response field, or a null response, falls back on its own. The
                // hashtag, date and day are independent.
                if (challengeInfoResponse == null || (hashtag = challengeInfoResponse.getHashtag()) == null) {
                    hashtag = "CHALLENGE";
                }
                String date;
                if (challengeInfoResponse == null || (date = challengeInfoResponse.getDate()) == null) {
                    // With no date from the response, today's date is used, formatted as
                    // year.month.day.
                    date = DateFormat.format("yyyy.MM.dd", System.currentTimeMillis()).toString();
                }
                String day;
                if (challengeInfoResponse == null || (day = challengeInfoResponse.getDay()) == null) {
                    day = "7-DAY";
                }
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/KakaoOTFBold.otf");
                int padding = context.getResources().getInteger(R.integer.challenge_image_padding);
                int textColor;
                if (isDefaultStyle) {
                    textColor = context.getResources().getColor(R.color.purple);
                } else {
                    textColor = Color.WHITE;
                }
                // The day label sits at the padding offset from the top-left corner, and the other
                // elements are placed relative to it.
                TextElement dayText = new TextElement();
                dayText.text = day;
                dayText.x = padding;
                dayText.y = padding;
                dayText.textSize = context.getResources().getInteger(R.integer.image_add_count_text_size);
                dayText.color = textColor;
                dayText.typeface = typeface;
                elements.add(dayText);
                int lineHeight = context.getResources().getInteger(R.integer.challenge_line_height);
                int lineColor;
                if (isDefaultStyle) {
                    lineColor = context.getResources().getColor(R.color.purple);
                } else {
                    lineColor = Color.WHITE;
                }
                int linePadding = context.getResources().getInteger(R.integer.challenge_line_padding);
                DividerElement topDivider = new DividerElement();
                Rect dayBounds = dayText.getBounds();
                // The top divider runs from linePadding past the end of the day text to padding
                // short of the right edge. It is centred on the day text's vertical middle.
                topDivider.left = dayBounds.right + linePadding;
                topDivider.centerY = (dayBounds.height() / 2) + dayBounds.top;
                topDivider.right = bitmap.getWidth() - padding;
                topDivider.thickness = lineHeight;
                topDivider.color = lineColor;
                elements.add(topDivider);
                MultiLineTextElement titleText = new MultiLineTextElement();
                titleText.maxWidth = -1;
                titleText.text = hashtag;
                titleText.x = padding;
                // The title starts at the day text's bottom edge. maxWidth must be set before any
                // getBounds call, because the layout is built once and then kept.
                titleText.y = dayText.getBounds().bottom;
                titleText.textSize = context.getResources().getInteger(R.integer.image_add_title_text_size);
                // The wrap width is the canvas width minus padding on both sides, e.g. 1080 − 120
                // = 960 with a padding of 60.
                titleText.maxWidth = bitmap.getWidth() - (padding + padding);
                titleText.color = textColor;
                titleText.typeface = typeface;
                elements.add(titleText);
                BitmapElement logo = new BitmapElement();
                // A remote logo is used only for the non-default style when the response carries a
                // logo URL. Otherwise a bundled image is chosen by style.
                if (!isDefaultStyle && challengeInfoResponse != null && challengeInfoResponse.getBiImage() != null && challengeInfoResponse.getBiImage().getUrl() != null) {
                    logo.scale = 1.5f;
                    logo.bitmap = BitmapUtilsKt.loadBitmapFromPath(context, challengeInfoResponse.getBiImage().getUrl());
                } else {
                    logo.scale = 1.5f;
                    int logoRes;
                    if (isDefaultStyle) {
                        logoRes = R.raw.action_tag_kakaostory_logo_defualt;
                    } else {
                        logoRes = R.raw.action_tag_kakaostory_logo;
                    }
                    InputStream stream = context.getResources().openRawResource(logoRes);
                    Intrinsics.checkNotNullExpressionValue(stream, "openRawResource(...)");
                    Bitmap logoBitmap = BitmapFactory.decodeStream(stream);
                    IoUtils.closeQuietly(stream);
                    // A bundled logo larger than 291 wide or 108 tall in either dimension is
                    // stretched to exactly 291×108. Smaller logos keep their size.
                    if (logoBitmap.getWidth() > 291 || logoBitmap.getHeight() > 108) {
                        logoBitmap = Bitmap.createScaledBitmap(logoBitmap, 291, 108, true);
                        Intrinsics.checkNotNull(logoBitmap);
                    }
                    logo.bitmap = logoBitmap;
                }
                // Only the width and height are read here, since x and y are still 0. With scale
                // 1.5, a 291×108 logo measures 436×162.
                Rect logoBounds = logo.getBounds();
                // Right-aligns the logo so its right edge sits padding pixels from the canvas
                // edge.
                logo.x = bitmap.getWidth() - (logoBounds.width() + padding);
                String verticalAlign;
                BiImage biImage;
                if (challengeInfoResponse != null && (biImage = challengeInfoResponse.getBiImage()) != null) {
                    verticalAlign = biImage.getVerticalAlign();
                } else {
                    verticalAlign = null;
                }
                int logoY;
                // areEqual handles null. Any value other than "bottom", including null, places the
                // logo at the top margin.
                if (Intrinsics.areEqual("bottom", verticalAlign)) {
                    int logoBottomMargin = context.getResources().getInteger(R.integer.challenge_logo_down_bottom_margin);
                    logoY = bitmap.getHeight() - (logoBounds.height() + logoBottomMargin);
                } else {
                    logoY = context.getResources().getInteger(R.integer.challenge_logo_up_top_margin);
                }
                logo.y = logoY;
                elements.add(logo);
                DividerElement bottomDivider = new DividerElement();
                // Bounds are read again after x and y are set, so the bottom divider can line up
                // with the placed logo.
                Rect placedLogoBounds = logo.getBounds();
                int logoWidth = placedLogoBounds.width();
                int logoHeight = placedLogoBounds.height();
                int logoBottom = placedLogoBounds.bottom;
                bottomDivider.left = padding;
                bottomDivider.color = lineColor;
                bottomDivider.thickness = lineHeight;
                String bottomVerticalAlign;
                BiImage bottomBiImage;
                if (challengeInfoResponse != null && (bottomBiImage = challengeInfoResponse.getBiImage()) != null) {
                    bottomVerticalAlign = bottomBiImage.getVerticalAlign();
                } else {
                    bottomVerticalAlign = null;
                }
                if (Intrinsics.areEqual("bottom", bottomVerticalAlign)) {
                    // For a bottom logo, the divider is centred on the logo's vertical middle and
                    // stops linePadding short of the logo's left edge.
                    bottomDivider.centerY = logoBottom - (logoHeight / 2);
                    bottomDivider.right = bitmap.getWidth() - ((logoWidth + padding) + linePadding);
                } else {
                    // getBounds().height() here is just the thickness. For example, with height
                    // 1080, a margin of 100 and thickness 4, centerY = 1080 − (100 − 2) = 982.
                    bottomDivider.centerY = bitmap.getHeight() - (context.getResources().getInteger(R.integer.challenge_bottom_line_bottom_margin) - (bottomDivider.getBounds().height() / 2));
                    bottomDivider.right = bitmap.getWidth() - padding;
                }
                elements.add(bottomDivider);
                TextElement dateText = new TextElement();
                // With thickness 4, centerY 982 gives dividerTop 980.
                int dividerTop = bottomDivider.getBounds().top;
                Intrinsics.checkNotNullParameter(date, "<set-?>");
                dateText.text = date;
                dateText.x = padding;
                // With alignBottom set, y is the bottom edge, so the date's bottom sits this
                // margin above the divider's top.
                dateText.y = dividerTop - context.getResources().getInteger(R.integer.challenge_date_bottom_margin);
                dateText.alignBottom = true;
                dateText.textSize = context.getResources().getInteger(R.integer.image_add_date_text_size);
                int dateColor;
                if (isDefaultStyle) {
                    dateColor = context.getResources().getColor(R.color.purple);
                } else {
                    dateColor = Color.WHITE;
                }
                dateText.color = dateColor;
                dateText.typeface = typeface;
                elements.add(dateText);
                // complete can be true only with a non-null response, so the dereferences of
                // challengeInfoResponse below are guarded by it.
                if (challengeInfoResponse != null && challengeInfoResponse.isComplete()) {
                    complete = true;
                }
                if (complete) {
                    BitmapElement stamp = new BitmapElement();
                    if (challengeInfoResponse.getWatermarkImg() != null && challengeInfoResponse.getWatermarkImg().getUrl() != null) {
                        stamp.bitmap = BitmapUtilsKt.loadBitmapFromPath(context, challengeInfoResponse.getWatermarkImg().getUrl());
                    } else {
                        stamp.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stamp_7day_finish);
                    }
                    // Explicit 270×270 bounds override the bitmap's own size, so any watermark
                    // image is stretched to that square.
                    stamp.width = (int) (((float) 180) * 1.5f);
                    stamp.height = (int) (((float) 180) * 1.5f);
                    Rect stampLogoBounds = logo.getBounds();
                    int stampX;
                    // An x of 0 counts as unset. A set value is multiplied by 1.5; otherwise the
                    // stamp is right-aligned using the stamp margin.
                    if (challengeInfoResponse.getWatermarkImg() != null && challengeInfoResponse.getWatermarkImg().getPoint() != null && challengeInfoResponse.getWatermarkImg().getPoint().getAndroid() != null && challengeInfoResponse.getWatermarkImg().getPoint().getAndroid().getX() != 0) {
                        stampX = (int) (((float) challengeInfoResponse.getWatermarkImg().getPoint().getAndroid().getX()) * 1.5f);
                    } else {
                        stampX = (bitmap.getWidth() - context.getResources().getInteger(R.integer.challenge_stamp_right_margin)) - stamp.width;
                    }
                    stamp.x = stampX;
                    int stampY;
                    if (challengeInfoResponse.getWatermarkImg() != null && challengeInfoResponse.getWatermarkImg().getPoint() != null && challengeInfoResponse.getWatermarkImg().getPoint().getAndroid() != null && challengeInfoResponse.getWatermarkImg().getPoint().getAndroid().getY() != 0) {
                        stampY = (int) (((float) challengeInfoResponse.getWatermarkImg().getPoint().getAndroid().getY()) * 1.5f);
                    } else {
                        // The default y puts the stamp's bottom the stamp margin above the logo's
                        // top, whichever alignment the logo took.
                        stampY = (stampLogoBounds.top - context.getResources().getInteger(R.integer.challenge_stamp_bottom_margin)) - stamp.height;
                    }
                    stamp.y = stampY;
                    elements.add(stamp);
                }
                // Drawing follows insertion order, so later elements paint over earlier ones and
                // the stamp ends up on top.
                Iterator<ImageElement> iterator = elements.iterator();
                while (iterator.hasNext()) {
                    iterator.next().draw(canvas);
                }
                // Pairs with the save before the wash, returning the canvas to its initial state
                // before the bitmap is returned.
                canvas.restore();
                return bitmap;
            }
        }
        // Reached when originalBitmap is null.
        return null;
    }
}
