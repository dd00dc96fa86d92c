/*
 * Acts as a launcher for an external media editor: it reads a URI from its start intent, maps that
 * URI's query parameters to a camera facing, an editor mode and sticker, filter and effect
 * options, and opens one of the EditorLauncher entry points. When the editor returns,
 * onActivityResult clears the application's ricottaRunning flag and checks the result. A usable
 * result's data URI and MIME type go to handelRicottaResult. That method copies the media into a
 * new story album file and forwards it to a WriteArticleActivity editor intent, then finishes. A
 * cancelled or incomplete result just finishes the activity.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import b.a.a.d.a.ActivityUtils;
import b.a.a.p.EditorLauncher;
import b.a.a.p.StoryFileUtils;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.MediaToolReportModel;
import com.kakao.story.data.model.VideoEditInfo;

import java.io.File;

import kotlin.collections.CollectionsKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import o.i.b.f;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RicottaControlActivity extends StoryBaseFragmentActivity {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * onCreate reads the URI back from the EXTRA_KEY_RICOTTA_URI extra; a null uri leads it to
         * the plain default launch.
         */
        public final Intent getIntent(Context context, Uri uri) {
            Intent putExtra = new Intent(context, RicottaControlActivity.class).putExtra("EXTRA_KEY_RICOTTA_URI", uri);
            return putExtra;
        }
    }

    /**
     * Only the MIME types "image/jpg" and "video/mp4" are handled; any other type throws, and the
     * catch rethrows it unchecked so the method needs no throws clause. copyTo is called with
     * overwrite false, so it fails if the generated album file already exists.
     */
    public final void handelRicottaResult(Uri result, String resultType, MediaToolReportModel reportModel) {
        try {
            File file;
            Intent intent;
            if (Intrinsics.areEqual(resultType, "image/jpg")) {
                file = StoryFileUtils.generateStoryAlbumFile("jpg");
                FilesKt.copyTo(f.s0(result), file, false, ConstantsKt.DEFAULT_BUFFER_SIZE);
                intent = WriteArticleActivity.getImageEditorRedirectionIntent(this, CollectionsKt.arrayListOf(new Uri[]{Uri.fromFile(file)}), reportModel);
            } else if (Intrinsics.areEqual(resultType, "video/mp4")) {
                file = StoryFileUtils.generateStoryAlbumFile("mp4");
                FilesKt.copyTo(f.s0(result), file, false, ConstantsKt.DEFAULT_BUFFER_SIZE);
                intent = WriteArticleActivity.getVideoEditorRedirectionIntent(this, CollectionsKt.arrayListOf(new Uri[]{Uri.fromFile(file)}), reportModel);
            } else {
                throw new Exception(Intrinsics.stringPlus("not support ricotta result : ", resultType));
            }
            // The source is deleted only after the copy has succeeded, and finish follows
            // startActivity so this activity does not stay under the editor screen.
            intent.putExtra("ricotta", true);
            StoryFileUtils.deleteFile(f.s0(result));
            intent.putExtra("from", "TAP_RICOTTA");
            startActivity(intent);
            finish();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared before any check so that it resets on cancellation as well.
        GlobalApplication.Companion.getInstance().ricottaRunning = false;
        // Only RESULT_OK (-1) for request code 22000 proceeds; anything else closes the activity.
        if (resultCode != -1 || requestCode != 22000) {
            finish();
            return;
        }
        Uri uri = null;
        Uri resultUri = (data == null || (uri = data.getData()) == null) ? null : uri;
        if (resultUri == null) {
            finish();
            return;
        }
        // The MIME type chooses the image or video branch in handelRicottaResult, so a result
        // without a type cannot be routed.
        String type = data == null ? null : data.getType();
        if (type == null) {
            finish();
            return;
        }
        MediaToolReportModel.Companion companion = MediaToolReportModel.Companion;
        handelRicottaResult(resultUri, type, companion.fromIntent(data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When canStart refuses, the activity closes before any editor is launched.
        if (!ActivityUtils.canStart(this)) {
            finish();
            return;
        }
        Uri uri = (Uri) getIntent().getParcelableExtra("EXTRA_KEY_RICOTTA_URI");
        // This records whether a URI was present; it stays null only when the extra is missing,
        // which triggers the fallback launch below.
        Unit launched = null;
        if (uri != null) {
            VideoEditInfo.Mode mode = VideoEditInfo.Mode.MODE_FREE;
            // Camera facing requested through the "position" query parameter
            String position = uri.getQueryParameter("position");
            String facing;
            // Any other value, including a missing parameter, gives "facing_none".
            if ("front".equals(position)) {
                facing = "facing_front";
            } else if ("back".equals(position)) {
                facing = "facing_back";
            } else {
                facing = "facing_none";
            }
            String editorMode = uri.getQueryParameter("mode");
            String stickerCategory = uri.getQueryParameter("stickerCategory");
            String sticker = uri.getQueryParameter("sticker");
            String effect = uri.getQueryParameter("effect");
            String filter = uri.getQueryParameter("filter");
            // For example, "?mode=boomerang&position=front" calls launchBoomerang with
            // "facing_front", and an unknown mode such as "gif" falls to launchDefault. The photo
            // branch passes EditorLauncher.photoUri instead of the mode, and boomerang takes no
            // mode.
            if (editorMode != null) {
                switch (editorMode) {
                    case "photo":
                        EditorLauncher.launchPhoto(this, EditorLauncher.photoUri, facing, stickerCategory, sticker, filter, effect);
                        break;
                    case "story":
                        EditorLauncher.launchStory(this, mode, facing, stickerCategory, sticker, filter, effect);
                        break;
                    case "video":
                        EditorLauncher.launchVideo(this, mode, facing, stickerCategory, sticker, filter, effect);
                        break;
                    case "boomerang":
                        EditorLauncher.launchBoomerang(this, facing, stickerCategory, sticker, filter, effect);
                        break;
                    default:
                        EditorLauncher.launchDefault(this, mode, facing, stickerCategory, sticker, filter, effect);
                        break;
                }
            } else {
                EditorLauncher.launchDefault(this, mode, facing, stickerCategory, sticker, filter, effect);
            }
            launched = Unit.INSTANCE;
        }
        if (launched == null) {
            EditorLauncher.launchDefault(this, VideoEditInfo.Mode.MODE_FREE, "facing_none", null, null, null, null);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
