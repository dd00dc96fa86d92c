/*
 * Builds a multipart upload of one media file with effect data, picks the upload URL from the
 * effect type, and turns the server's upload result into a path-plus-query string. The constructor
 * adds the media part and a location-agreement field, then reads the hashtag effect model. For a
 * non-challenge effect it records the type and adds the code, an optional contents file and
 * hex-encoded text fields. buildUrl relies on the effectType set here. buildQueryString falls back
 * to challenge and effectCode when the response carries no effect code of its own.
 */
package app.upload;

import com.coremedia.iso.Hex;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.FileUploadResultModel;
import com.kakao.story.data.model.HashtagEffectModel;

import app.feed.MediaRequestBody;

import app.prefs.AccountPreference;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.text.Charsets;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.apache.commons.io.FileUtils;

public final class EffectUpload extends MultipartFormBuilder {
    public HashtagEffectModel.EffectType effectType;
    /**
     * -1 marks no effect code; buildQueryString sends a challenge code only when it differs from
     * -1.
     */
    public int effectCode;
    public boolean challenge;

    public EffectUpload(MediaRequestBody mediaRequestBody, String mimeType, HashtagEffectModel hashtagEffectModel) {
        // These defaults stay when the model is null or is a challenge, so buildUrl then uses its
        // default path.
        this.effectType = HashtagEffectModel.EffectType.NONE;
        this.effectCode = -1;
        // With a null or empty mimeType no media part is added and totalLength stays 0.
        addFile(mediaRequestBody, mimeType);
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        // loc is 1 only for an account that has agreed to location, and 0 otherwise, including
        // when there is no account.
        addFormField("loc", String.valueOf(account != null && account.isLocationAgreed() ? 1 : 0));
        if (hashtagEffectModel != null) {
            // For a challenge only challenge and effectCode are kept; no text or file parts are
            // added.
            challenge = hashtagEffectModel.is7lenge();
            effectCode = hashtagEffectModel.getCode();
            if (!hashtagEffectModel.is7lenge()) {
                HashtagEffectModel.EffectType newEffectType = hashtagEffectModel.getEffectType();
                Intrinsics.checkNotNullExpressionValue(newEffectType, "getEffectType(...)");
                this.effectType = newEffectType;
                // text_1 carries the code only for an effect type other than NONE.
                if (newEffectType != HashtagEffectModel.EffectType.NONE) {
                    addFormField("text_1", String.valueOf(hashtagEffectModel.getCode()));
                }
                if (hashtagEffectModel.getContents() != null && hashtagEffectModel.getContents().length() > 0) {
                    // The contents are written as UTF-8 to a temp file that becomes the file_2
                    // part.
                    TempFileManager.getInstance();
                    String absolutePath = TempFileManager.createTempFile().getAbsolutePath();
                    File file = new File(absolutePath);
                    // A failed write is only logged, and the part below is then skipped.
                    boolean written = false;
                    try {
                        String contents = hashtagEffectModel.getContents();
                        Charset.defaultCharset();
                        FileUtils.writeStringToFile(file, contents, Charset.forName("UTF-8"));
                        written = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // file_2 also needs a non-empty mimeType, which is parsed as its media type.
                    if (written && mimeType != null && mimeType.length() > 0) {
                        StringBuilder append = new StringBuilder("file.");
                        String name = file.getName();
                        int lastIndexOf = name.lastIndexOf('.');
                        int lastIndexOf2 = name.lastIndexOf("?");
                        // The extension is the text after the last dot, cut at a later '?' and
                        // lower-cased. A name with no dot, only a leading dot or a trailing dot
                        // gives null, and the part name becomes "file.null". For example,
                        // "abc.tmp" gives "tmp" and the part name "file.tmp".
                        String extension = (lastIndexOf <= 0 || lastIndexOf >= name.length() - 1) ? null : name.substring(lastIndexOf + 1, lastIndexOf2 >= 0 && lastIndexOf <= lastIndexOf2 ? lastIndexOf2 : name.length()).toLowerCase(Locale.getDefault());
                        String sb = append.append(extension).toString();
                        MediaType parse = MediaType.Companion.parse(mimeType);
                        builder.addFormDataPart("file_2", sb, RequestBody.Companion.create(file, parse));
                        // Adds the temp file's size so the progress total includes this part.
                        this.totalLength += file.length();
                    }
                }
                if (hashtagEffectModel.getProfileNames() != null && hashtagEffectModel.getProfileNames().length() > 0) {
                    String profileNames = hashtagEffectModel.getProfileNames();
                    Intrinsics.checkNotNullExpressionValue(profileNames, "getProfileNames(...)");
                    byte[] bytes = profileNames.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    // Profile names, thumbnail URLs and location are each sent as the hex of their
                    // UTF-8 bytes, so "AB" becomes "4142".
                    addFormField("text_3", Hex.encodeHex(bytes));
                }
                if (hashtagEffectModel.getProfileThumbnailUrls() != null && hashtagEffectModel.getProfileThumbnailUrls().length() > 0) {
                    String profileThumbnailUrls = hashtagEffectModel.getProfileThumbnailUrls();
                    Intrinsics.checkNotNullExpressionValue(profileThumbnailUrls, "getProfileThumbnailUrls(...)");
                    byte[] bytes2 = profileThumbnailUrls.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                    addFormField("text_4", Hex.encodeHex(bytes2));
                }
                if (hashtagEffectModel.getLocation() != null && hashtagEffectModel.getLocation().length() > 0) {
                    String location = hashtagEffectModel.getLocation();
                    Intrinsics.checkNotNullExpressionValue(location, "getLocation(...)");
                    byte[] bytes3 = location.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes3, "getBytes(...)");
                    addFormField("text_5", Hex.encodeHex(bytes3));
                }
            }
        }
    }

    public final String buildUrl() {
        String path;
        Object[] args = new Object[2];
        // IMAGE, VIDEO and TEXT each get their own path; NONE and any other type use the default
        // path.
        switch (this.effectType) {
            case IMAGE: path = "up/story-img-effect/";
                break;
            case VIDEO: path = "up/story-video-effect/";
                break;
            case TEXT: path = "up/story-text-effect/";
                break;
            default: path = "up/32/";
                break;
        }
        args[1] = path;
        args[0] = "effect-upload.example";
        // The path is appended after the base URL, which a system property can replace. For
        // example, the TEXT type gives the base followed by up/story-text-effect/.
        return System.getProperty("story.effect_upload.base_url", String.format("https://%s/", args[0])) + args[1];
    }

    public final String buildQueryString(FileUploadResultModel fileUploadResultModel) {
        Intrinsics.checkNotNullParameter(fileUploadResultModel, "response");
        String avg;
        // avg is URL-encoded. If encoding fails it is left out rather than failing the whole
        // string.
        try {
            FileUploadResultModel.Info avgInfo = fileUploadResultModel.getInfo();
            FileUploadResultModel.Original avgOriginal = avgInfo == null ? null : avgInfo.getOriginal();
            String rawAvg = avgOriginal == null ? null : avgOriginal.getAvg();
            avg = rawAvg != null ? URLEncoder.encode(rawAvg, "utf-8") : null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            avg = null;
        }
        String accessKey = fileUploadResultModel.getAccessKey();
        // Without an access key the method returns null and adds nothing else.
        if (accessKey == null) {
            return null;
        }
        FileUploadResultModel.Info filenameInfo = fileUploadResultModel.getInfo();
        FileUploadResultModel.Original filenameOriginal = filenameInfo == null ? null : filenameInfo.getOriginal();
        String filename = filenameOriginal == null ? null : filenameOriginal.getFilename();
        FileUploadResultModel.Info widthInfo = fileUploadResultModel.getInfo();
        FileUploadResultModel.Original widthOriginal = widthInfo == null ? null : widthInfo.getOriginal();
        // When the original info exists, width and height are both always set, so a zero size
        // still yields width=0 and height=0.
        String width = widthOriginal == null ? null : Integer.valueOf(widthOriginal.getWidth()).toString();
        FileUploadResultModel.Info heightInfo = fileUploadResultModel.getInfo();
        FileUploadResultModel.Original heightOriginal = heightInfo == null ? null : heightInfo.getOriginal();
        String height = heightOriginal == null ? null : Integer.valueOf(heightOriginal.getHeight()).toString();
        // The result has the form
        // accessKey[/filename][?width=W&height=H[&avg=A]][&face=x1_y1_x2_y2][&c=..&m=..]. For
        // example, key k with file a.jpg at 640x480 gives k/a.jpg?width=640&height=480.
        StringBuilder sb = new StringBuilder(accessKey);
        if (filename != null && filename.length() > 0) {
            sb.append("/" + filename);
        }
        // hasQuery decides whether each later parameter starts with ? or &.
        boolean hasQuery = false;
        if (width != null && width.length() > 0 && height != null && height.length() > 0) {
            sb.append("?width=").append(width).append("&height=").append(height);
            if (avg != null) {
                sb.append("&avg=").append(avg);
            }
            hasQuery = true;
        }
        FileUploadResultModel.Info faceInfo = fileUploadResultModel.getInfo();
        FileUploadResultModel.Face face = faceInfo == null ? null : faceInfo.getFace();
        if (face != null) {
            // The face box is added only when the face list is non-empty and a frame exists. An
            // exception here is logged and the method goes on.
            try {
                List<FileUploadResultModel.Faces> faces = face.getFaces();
                if (faces != null && !faces.isEmpty()) {
                    FileUploadResultModel.Frame frame = face.getFrame();
                    if (frame != null) {
                        if (hasQuery) {
                            sb.append("&");
                        } else {
                            sb.append("?");
                        }
                        hasQuery = true;
                        sb.append("face").append("=").append(frame.getX1()).append("_").append(frame.getY1()).append("_").append(frame.getX2()).append("_").append(frame.getY2());
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        FileUploadResultModel.Info effectInfo = fileUploadResultModel.getInfo();
        FileUploadResultModel.Original effectOriginal = effectInfo == null ? null : effectInfo.getOriginal();
        String effectCode2 = effectOriginal == null ? null : effectOriginal.getEffectCode();
        FileUploadResultModel.Info mergeInfo = fileUploadResultModel.getInfo();
        FileUploadResultModel.Original mergeOriginal = mergeInfo == null ? null : mergeInfo.getOriginal();
        String merge = mergeOriginal == null ? null : mergeOriginal.getMerge();
        // The server's effect code and merge value take precedence. The constructor's challenge
        // code is only a fallback, sent with m=1 and only when it is not -1.
        if (effectCode2 != null && effectCode2.length() > 0 && merge != null && merge.length() > 0) {
            if (hasQuery) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append("c=").append(effectCode2).append("&m=").append(merge);
        } else if (challenge) {
            if (effectCode != -1) {
                if (hasQuery) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append("c=").append(effectCode).append("&m=1");
            }
        }
        return sb.toString();
    }
}
