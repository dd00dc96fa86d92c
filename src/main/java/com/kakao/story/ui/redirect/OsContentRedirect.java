/*
 * Turns an intent shared into the app by another app into an intent that opens the main tab screen
 * with a compose screen stacked above it. resolveIntent classifies the shared MIME type with
 * getMediaType: text shares go straight to getIntentFromExternalShare, while media shares collect
 * stream URIs, drop any inside the app's data directory, rewrite or cache them, then build a
 * MediaItem for each and check it against the GIF size and video count limits. The accepted items
 * choose the compose entry point, and the text extras are used as a fallback, so a null result
 * means nothing could be shared.
 */
package com.kakao.story.ui.redirect;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import app.common.PreferenceKeys;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import text.StringFormatter;
import helpers.CoroutineUtils;
import ioutil.FileNameUtils;
import io.IoUtils;
import app.logging.AppLog;
import navigation.EmoticonCache;
import app.prefs2.CachedPreferences;
import app.redirect.ContentUriUtil;
import app.redirect.Redirect;
import com.kakao.story.util.StringUtils;
import app.feed.ui.CustomToastView;

@SuppressWarnings("unchecked") public final class OsContentRedirect implements Redirect {

	/**
	 * Share categories that getMediaType returns, and that resolveIntent later overrides based on
	 * how many items it accepted.
	 */
	public enum ShareContentType {
		TEXT, IMAGE, VIDEO, GIF, ALL;

		/**
		 * Every value except TEXT counts as media, ALL included, so it sends resolveIntent down
		 * the URI path.
		 */
		public final boolean isMediaType() {
			return this != TEXT;
		}
	}

	/**
	 * These regexes are compiled by getMediaType on every call and must match the whole MIME
	 * string.
	 */
	public final String textPattern = "text/.*";
	public final String imagePattern = "image/.*";
	public final String videoPattern = "video/.*";
	public final String allPattern = ".*/.*";
	/**
	 * Compared with the intent's declared type, unlike the per-item checks, which go through
	 * MediaUtils.isGifMimeType.
	 */
	public final String gifMimeType = "image/gif";

	public OsContentRedirect() {
	}

	@Nullable
	@Override
	public final Intent resolveIntent(@NonNull Context context, @NonNull Intent intent, boolean isNewDeviceModel) {
		String type = intent.getType();
		// The force-GIF flag is false here, so an image/gif type still maps to IMAGE at this
		// point, and a type with no slash, or a missing one, ends the redirect with null.
		ShareContentType shareType = getMediaType(type, false);
		if (shareType == null) {
			return null;
		}
		// The main tab intent is added as the root before any target, so the compose screen sits
		// above it in the built result.
		EmoticonCache builder = new EmoticonCache(10);
		Intent intentSlot1 = MainTabFragmentActivity.getIntent(context);
		builder.addRootIntent(intentSlot1);
		Intent targetIntent = null;
		if (!shareType.isMediaType()) {
			targetIntent = getIntentFromExternalShare(context, intent);
			if (targetIntent == null) {
				return null;
			}
			builder.addIntent(99, targetIntent);
			Intent resultIntent = builder.build();
			return resultIntent;
		}
		boolean originMedia;
		String action = intent.getAction();
		List uris = new ArrayList();
		if (action != null) {
			// The case is picked by the action's hash and then confirmed with equals, so an action
			// whose hash collides still falls through with no URIs.
			int n = action.hashCode();
			switch (n) {
				case -1173264947:
					if (action.equals("android.intent.action.SEND")) {
						Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
						if (uri != null && !isInAppDataDir(context, uri)) {
							uris.add(uri);
						}
					}
					break;
				case -58484670:
					if (action.equals("android.intent.action.SEND_MULTIPLE")) {
						ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
						if (parcelableArrayListExtra != null) {
							for (int i = 0; i < 0 + parcelableArrayListExtra.size(); i++) {
								Uri uri = (Uri) parcelableArrayListExtra.get(i);
								// The cap is checked against the position in the extra before
								// in-app filtering, so entries dropped for being in the data dir
								// still use up slots.
								if (i >= AppConfigPreference.obtain().getPhotoUploadMaxCount()) {
									break;
								}
								if (!isInAppDataDir(context, uri)) {
									uris.add(uri);
								}
							}
						}
					}
					break;
				case 2068787464:
					if (action.equals("android.intent.action.SENDTO")) {
						Uri uri = intent.getData();
						if (uri != null && !isInAppDataDir(context, uri)) {
							uris.add(uri);
						}
					}
					break;
			}
		}

		// uris.set replaces elements without changing the list's size, so the iterator stays valid
		// while entries are rewritten in place.
		Iterator iterator = uris.iterator();
		int i = 0;
		while (iterator.hasNext()) {
			Uri uri = (Uri) iterator.next();

			// 0: not a Google Photos uri, 1: Google Photos uri usable as is, 2: Google Photos uri to copy
			int typeUri;
			if (!"com.google.android.apps.photos.contentprovider".equals(uri.getAuthority())) {
				typeUri = 0;
			} else if (ContentUriUtil.contentPathPattern.matcher(uri.getPath()).matches()) {
				typeUri = 1;
			} else {
				typeUri = 2;
			}
			try {
				if (typeUri == 0) {
					String stringUri = uri.getScheme();
					originMedia = stringUri != null && stringUri.length() != 0;
					if (!originMedia) {
						uris.set(i, Uri.parse("file://" + uri));
					}
				} else if (typeUri == 1) {
					uris.set(i, uri);
				} else {
					// Google Photos URIs whose path does not match contentPathPattern are copied
					// into the cache, and the copy's URI replaces the original.
					uri = ContentUriUtil.copyToCache(context, uri);
					uris.set(i, uri);
				}
			} catch (Exception e) {
				// the uri is kept unchanged when it cannot be resolved
			}
			i++;
		}

		boolean isGifMimeType = gifMimeType.equals(type);
		ArrayList<Uri> selectedMediaUris = new ArrayList();
		ArrayList<MediaItem> selectedMediaItems = new ArrayList();
		int videoMediaCount = 0;
		String toastErrorMessage = null;
		MediaItem mediaItem;
		for (Uri itemListUri : (List<Uri>) uris) {
			mediaItem = null;
			if ("file".equals(itemListUri.getScheme())) {
				String path = itemListUri.getPath();
				if (path != null) {
					// The extension is the text after the last dot, e.g. /sdcard/a.JPG gives JPG.
					// A path with no dot, or an extension whose MimeType id is -1, leaves
					// mediaItem null so the resolver query below is tried.
					int dotIndex = StringsKt.lastIndexOf(path, '.', StringsKt.getLastIndex(path), false);
					if (dotIndex != -1) {
						int beginIndex = dotIndex + 1;
						String extension = path.substring(beginIndex, path.length());
						MimeType mimeType = MimeType.getKMimeTypeFromExtension(extension);
						if (mimeType.getId() != -1) {
							String mimeType2 = mimeType.getMimeType();
							mediaItem = new MediaItem(0L, itemListUri.getPath(), null, 0, 0L, mimeType2, 0, 131033);
						}
					}
				}
			}
			if (mediaItem == null) {
				long id = 0L;
				int size = 0;
				String resultContentType = null;
				// Only the first row is read, and any missing _id, _size or mime_type column falls
				// back to 0 or null. A null cursor is allowed, since try-with-resources skips
				// closing a null resource.
				try (Cursor cursor = GlobalApplication.AppHelper.getInstance().getContentResolver().query(itemListUri, null, null, null, null)) {
					if (cursor != null && cursor.moveToNext()) {
						int idIndex = cursor.getColumnIndex("_id");
						if (idIndex >= 0) {
							id = cursor.getLong(idIndex);
						} else {
							id = 0;
						}
						int sizeIndex = cursor.getColumnIndex("_size");
						if (sizeIndex >= 0) {
							size = cursor.getInt(sizeIndex);
						} else {
							size = 0;
						}
						int mimeTypeIndex = cursor.getColumnIndex("mime_type");
						String strColumn;
						if (mimeTypeIndex >= 0) {
							strColumn = cursor.getString(mimeTypeIndex);
						} else {
							strColumn = null;
						}
						resultContentType = strColumn;
					}
				}
				// An id of 0 means no usable row was found. The stream is copied to a temp file.
				// With no copy, the item is skipped.
				if (id == 0L) {
					String path = null;

					// The copy is tried for content and file schemes or for a network-style path,
					// and it takes the last name segment of the URI path as the temp file name.
					if ("content".equals(itemListUri.getScheme()) || "file".equals(itemListUri.getScheme())
						|| URLUtil.isNetworkUrl(itemListUri.getPath())) {
						String filePath = FileNameUtils.getFileName(itemListUri.getPath());
						InputStream inputStream = null;
						FileOutputStream outputStream = null;

						try {
							inputStream = GlobalApplication.AppHelper.getInstance().getContentResolver().openInputStream(itemListUri);
							TempFileManager.getInstance();
							File tempFile = TempFileManager.createTempFileInTempDir(filePath);
							outputStream = new FileOutputStream(tempFile);
							IoUtils.copy(inputStream, outputStream);
							path = tempFile.getAbsolutePath();
						} catch (Exception exception) {
							AppLog.logThrowable(exception);
						} finally {
							// Both streams are closed whether the copy succeeded or threw, and a
							// failed copy leaves path null so the item is skipped.
							IoUtils.closeQuietly(inputStream);
							IoUtils.closeQuietly(outputStream);
						}
					}

					if (path == null) {
						continue;
					}
					ContentResolver contentResolverSlot1 = GlobalApplication.AppHelper.getInstance().getContentResolver();
					mediaItem = new MediaItem(0L, path, null, 0, 0L, contentResolverSlot1.getType(itemListUri), 0, 131037);
				} else {
					// When the resolver row has an id, the item is built from that id, size and
					// MIME type rather than from a path.
					mediaItem = new MediaItem(id, null, null, 0, 0L, resultContentType, size, 130970);
				}
			}

			String gMimeType = mediaItem.mimeType;
			ShareContentType mediaType = getMediaType(gMimeType, MediaUtils.isGifMimeType(gMimeType));
			String errorMessage;
			// An item whose media path is a network URL is refused with the disallowed-files
			// message.
			if (URLUtil.isNetworkUrl(mediaItem.mediaPath)) {
				errorMessage = context.getString(R.string.message_toast_contain_disallowed_files);
			} else if (MediaUtils.isGifMimeType(gMimeType) &&
				mediaItem.size >= AppConfigPreference.obtain().getInt(PreferenceKeys.GIF_UPLOAD_MAX_SIZE, 10240) * 1024) {
				CachedPreferences appConfig = AppConfigPreference.obtain();
				errorMessage = CoroutineUtils.getFileSizeExceededMessage(context,
					appConfig.getInt(PreferenceKeys.GIF_UPLOAD_MAX_SIZE, 10240) * 1024);
			} else if (mediaType != ShareContentType.VIDEO || videoMediaCount != 5) {
				errorMessage = null;
			} else {
				StringFormatter stringFormatter = StringFormatter.format(context.getResources(), R.string.toast_video_selection_max_reached);
				stringFormatter.put(5, "max_count");
				errorMessage = stringFormatter.format().toString();
			}

			if (errorMessage == null || StringUtils.isBlank(errorMessage)) {
				if (mediaType == ShareContentType.VIDEO) {
					videoMediaCount++;
				}

				selectedMediaUris.add(mediaItem.getUri());
				selectedMediaItems.add(mediaItem);
			} else {
				// Only the last error is kept, so a single toast shows whichever refusal came
				// last.
				toastErrorMessage = errorMessage;
			}
		}

		int selectedImageCount = 0;
		// Counts the accepted items that pass the MediaItemMapper filter, guarding against int
		// overflow while counting.
		Iterator iterator2 = SequencesKt.filter(CollectionsKt.asSequence(selectedMediaItems),
			MediaItemMapper.INSTANCE).iterator();

		int iSlot1 = 0;
		while (iterator2.hasNext()) {
			iterator2.next();
			++iSlot1;
			if (iSlot1 < 0) {
				throw new ArithmeticException("Count overflow has happened.");
			}
		}

		selectedImageCount = iSlot1;
		int uriCount = selectedMediaUris.size();
		iSlot1 = videoMediaCount + selectedImageCount;
		// More than one counted item, or one counted item alongside other URIs, forces ALL; one
		// counted item that is the only URI gives GIF, and otherwise the type from the intent
		// stays.
		if (iSlot1 > 1 || (iSlot1 == 1 && uriCount != 1)) {
			shareType = ShareContentType.ALL;
		} else if (selectedImageCount == 1 && uriCount == 1) {
			shareType = ShareContentType.GIF;
		}

		// The toast is shown even when other items were accepted and the share goes on.
		if (toastErrorMessage != null) {
			CustomToastView toast = new CustomToastView(context);
			toast.setIconResource(0);
			toast.setNoticeText(toastErrorMessage);
			toast.showToast(0);
		}

		if (!selectedMediaUris.isEmpty()) {
			switch (shareType) {
				case TEXT:
					targetIntent = null;
					break;
				case IMAGE:
					targetIntent = WriteArticleActivity.getImageEditorRedirectionIntent(context,
						selectedMediaUris);
					break;
				case VIDEO:
					targetIntent = WriteArticleActivity.getVideoEditorRedirectionIntent(context,
						selectedMediaUris);
					break;
				case GIF:
					// The GIF entry point takes the first accepted item's URI and a flag that is
					// true only when more than one URI was accepted.
					targetIntent = WriteArticleActivity.getIntentWithGif(context, selectedMediaItems.get(0).getUri(),
						selectedMediaUris.size() > 1);
					break;
				case ALL:
					targetIntent = WriteArticleActivity.getMediaEditorRedirectionIntent(context, selectedMediaItems);
					break;
				default:
					targetIntent = null;
					break;
			}
		} else {
			targetIntent = null;
		}

		// When no media item was accepted or no entry point matched, the text and subject extras
		// are tried so the share is not lost.
		if (targetIntent == null) {
			targetIntent = getIntentFromExternalShare(context, intent);
		}

		if (targetIntent == null) {
			return null;
		}

		builder.addIntent(99, targetIntent);
		Intent resultIntent2 = builder.build();
		return resultIntent2;
	}

	@Nullable
	public final ShareContentType getMediaType(@Nullable String mimeType, boolean isForceGif) {
		// The order matters: text is tested first, then image with force-GIF, image, video, and
		// finally any type/subtype. For example, image/png with the flag false gives IMAGE,
		// application/pdf gives ALL, and a string with no slash gives null.
		if (mimeType == null) {
			return null;
		} else {
			String regex = this.textPattern;
			Pattern pattern = Pattern.compile(regex);
			if (pattern.matcher(mimeType).matches()) {
				return ShareContentType.TEXT;
			} else {
				regex = this.imagePattern;
				pattern = Pattern.compile(regex);
				if (pattern.matcher(mimeType).matches() && isForceGif) {
					return ShareContentType.GIF;
				} else {
					pattern = Pattern.compile(regex);
					if (pattern.matcher(mimeType).matches()) {
						return ShareContentType.IMAGE;
					} else {
						regex = this.videoPattern;
						pattern = Pattern.compile(regex);
						if (pattern.matcher(mimeType).matches()) {
							return ShareContentType.VIDEO;
						} else {
							regex = this.allPattern;
							pattern = Pattern.compile(regex);
							return pattern.matcher(mimeType).matches() ? ShareContentType.ALL : null;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true only for file or schemeless URIs that resolve inside the app's data directory,
	 * so content URIs are always let through.
	 */
	private static boolean isInAppDataDir(@NonNull Context context, @Nullable Uri uri) {
		if (uri == null) {
			return false;
		}
		String scheme = uri.getScheme();
		if (scheme != null && scheme.length() != 0 && !"file".equals(scheme)) {
			return false;
		}
		String path = uri.getPath();
		if (path == null) {
			return false;
		}
		try {
			String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
			String filePath = new File(path).getCanonicalPath();
			// Canonical paths resolve .. segments, and the separator suffix keeps a sibling such
			// as /data/data/app2/x from matching a data dir of /data/data/app.
			return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			// A path that cannot be canonicalized is treated as inside the data dir, so the caller
			// drops it.
			return true;
		}
	}

	/**
	 * Builds a text compose intent from the text and subject extras, or returns null when both are
	 * absent.
	 */
	public static @Nullable Intent getIntentFromExternalShare(@NonNull Context context, @NonNull Intent intent) {
		String message = intent.getStringExtra("android.intent.extra.TEXT");
		String title = intent.getStringExtra("android.intent.extra.SUBJECT");
		if (title != null) {
			// A subject with no text still yields a message, made of the subject alone.
			message = message == null ? title : String.format("%s - %s", title, message);
		}
		return message == null ? null : WriteArticleActivity.getIntentWithMessageFromExternalShare(context, message, -1);
	}
}
