/*
 * Lets the user trim one video and returns the result to the calling screen. onCreate builds a
 * VideoEditInfo from the intent, checks the clip's length and trimming support, closes with a
 * dialog for clips it cannot use, and warns on metered networks. On completion, checkPolicy
 * validates the selected start-to-end span on the UI thread. A background task then cuts the clip
 * with sewUp and writes a thumbnail, and onPostExecute checks the output's length and size before
 * returning one video item plus the edit info with RESULT_OK. Start, end and durations are in
 * milliseconds.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kakao.base.compatibility.CrashReporter;
import com.kakao.base.logging.Logger;
import com.kakao.story.R;
import com.kakao.story.data.config.AppConfig;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.log.EventTracker;
import com.kakao.story.log.LogActions.ActionLogType;
import com.kakao.story.media.MediaTrimmer;
import com.kakao.story.media.MediaUtils;
import com.kakao.story.report.UsageReporter;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.VideoEditLayout;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.squareup.phrase.Phrase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@PageCodeTag(LogPageType.StoryVideoEdit)
public class VideoEditorActivity extends StoryBaseFragmentActivity implements VideoEditLayout.Listener {

	/**
	 * Key for passing in a previous VideoEditInfo and for returning the final one; it is prefixed
	 * with the class name.
	 */
	public static final String		EXTRA_KEY_VIDEO_EDIT_INFO = VideoEditorActivity.class.getName() + "KEY_VIDEO_EDIT_INFO";

	private VideoEditLayout layout;
	private VideoEditInfo videoEditInfo;
	/**
	 * Cleared for clips of 0 ms or less, sub-second clips, and files MediaUtils reports as
	 * untrimmable. onPostExecute applies its duration limits only while it stays true.
	 */
	boolean isSupportedTrimming = true;

	@SuppressWarnings("unused")
	public static Intent getIntent(Context context, Uri videoUri, String tempVideoThumbFilePath) {
		Intent intent = new Intent(context, VideoEditorActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		new StringBuilder("Intent: ").append(videoUri.toString());
		intent.setData(videoUri);
		// parseIntent reads this back under the same key as the starting thumbnail path.
		intent.putExtra("thumbnail_path", tempVideoThumbFilePath);
		return intent;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first because everything below reads videoEditInfo.
		parseIntent();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		layout = new VideoEditLayout(this);
		layout.listener = this;

		try {			
			isSupportedTrimming = true;
			File file = new File(videoEditInfo.uri.getPath());
			int duration = MediaUtils.getDuration(file);
			boolean isEdit = true;
			
			// Length decides the path: 0 or less and 1 to 999 ms both show a message and finish,
			// so 800 ms hits the one-second minimum. 1000 ms or more goes on to the trimming
			// check.
			if(duration <= 0) {
				isSupportedTrimming = false;
				isEdit = false;
				DialogHelper.showMessageThen(self, R.string.message_invalid_video_selected, new Runnable() {
					@Override public void run() {
						finish();
					}
				});
			} else if (duration < 1000) {
				isSupportedTrimming = false;
				isEdit = false;
				String msg = Phrase.from(self, R.string.message_video_not_support_min_length).put("min_length", 1).format().toString();
				DialogHelper.showTitledMessage(self, null, msg, new Runnable() {
					@Override public void run() {
						finish();
					}
				});
			}
			
			if(isEdit) {			
				// A clip that cannot be trimmed is rejected only if it is already too long. With a
				// 60 s limit, 75000 ms is over 60000 and closes the screen, while 45000 ms just
				// shows a notice and the layout gets trimming off.
				isSupportedTrimming = MediaUtils.isTrimmingSupported(file);
				if(!isSupportedTrimming) {
					int maxVideoDuration = AppConfig.getInstance().getMaxVideoDuration();
					if(duration > maxVideoDuration * 1000) {
						String msg = Phrase.from(self, R.string.message_long_video_and_not_support_trimming).put("num", maxVideoDuration).format().toString();
						DialogHelper.showTitledMessage(self, null, msg, new Runnable() {
							@Override public void run() {
								finish();
							}
						});
					} else {
						DialogHelper.showMessageThen(self, R.string.message_video_not_support_trimming, null);
					}
				}
			}
			
			layout.setVideoEditInfo(videoEditInfo, isSupportedTrimming);
		} catch(Exception e) {
			// Any failure here, including a null videoEditInfo after parseIntent finished, shows
			// error type 8 and finishes. setContentView below still runs.
			CrashReporter.logException(e, false);
			DialogHelper.showToast(Phrase.from(self, R.string.error_message_for_unknown_error_type).put("type", 8).format().toString());
			finish();
		}
		
		setContentView(layout.getView());
		
		//NETWORK_NOTI_USING_DATA
		final ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isMetered;
		// From API 16 the system reports metering directly; older versions classify the active
		// network by type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    isMetered = connManager.isActiveNetworkMetered();
		} else {
			NetworkInfo ni = connManager.getActiveNetworkInfo();
		    // No network and any unlisted type count as metered, so the warning leans toward
		    // showing.
		    if(ni == null) {
		        // There are no active networks.
		        isMetered = true;
		    } else {
		    	switch (ni.getType()) {
			    	case ConnectivityManager.TYPE_MOBILE:
			    	case ConnectivityManager.TYPE_MOBILE_MMS:
			    	case ConnectivityManager.TYPE_MOBILE_SUPL:
			    	case ConnectivityManager.TYPE_MOBILE_DUN:
			    	case ConnectivityManager.TYPE_MOBILE_HIPRI:
			    	case ConnectivityManager.TYPE_WIMAX : isMetered = true; break;
			    	case ConnectivityManager.TYPE_WIFI:
			    	case ConnectivityManager.TYPE_BLUETOOTH:
			    	case ConnectivityManager.TYPE_ETHERNET: isMetered = false; break;
			    	default : isMetered = true; break;
		    	}
		    }
		}
		// The toast is only a warning and does not block editing.
		if(isMetered) {
			Toast.makeText(layout.getContext(), R.string.message_toast_using_metered_network, Toast.LENGTH_LONG).show();
		}
	}

	@Override protected void onDestroy() {
		// Playback stops before teardown. On Lollipop and later, an empty RelativeLayout replaces
		// the content so the editor view is detached before the base class is destroyed.
		layout.stopPlayingView();
		if(Hardware.isOverThanLollipop()) {
			setContentView(new RelativeLayout(this));
		}
		super.onDestroy();
	}

	/**
	 * Without an intent or a data URI, the activity finishes and videoEditInfo stays null.
	 * Otherwise the data URI and thumbnail extra seed a new VideoEditInfo. A VideoEditInfo under
	 * EXTRA_KEY_VIDEO_EDIT_INFO replaces it whole, span and paths included.
	 */
	private void parseIntent() {
		if (getIntent() == null) {
			finish();
			return;
		}
		Uri videoUri = getIntent().getData();
		if (videoUri == null) {
			finish();
			return;
		}

		String tempVideoThumbFilePath = getIntent().getStringExtra("thumbnail_path");
		videoEditInfo = new VideoEditInfo();
		videoEditInfo.uri = videoUri;
		videoEditInfo.thumbnailPath = tempVideoThumbFilePath;
		
		VideoEditInfo videoEditInfo2 = getIntent().getExtras().getParcelable(EXTRA_KEY_VIDEO_EDIT_INFO);
		if(videoEditInfo2 != null) {
			videoEditInfo = videoEditInfo2;
		}
	}

	@Override public void onBack() {
		onBackPressed();
	}

	@Override public void onBackPressed() {
		EventTracker.getInstance().log(ActionLogType.VideoEditorAction.GO_BACK, null);
		super.onBackPressed();
	}

	/**
	 * Nothing runs unless checkPolicy accepts the span. Earlier temp video output is cleared
	 * before a new one is made, and the wait dialog covers the background trim.
	 */
	@Override public void onComplete() {
		if(checkPolicy()){
			TemporaryRepository.deleteSavedTempVideoDir();
			new AsyncTask<Void, Void, java.io.File>() {
				@Override protected void onPreExecute() {
					layout.showWaitingDialog();
				}

				@Override protected java.io.File doInBackground(Void... params) {
					// sewUp returns the source file itself, a trimmed temp file, or null on
					// failure.
					java.io.File output = sewUp();

					if(output != null){
						// Writes a MINI_KIND frame as JPEG at quality 80, and thumbnailPath
						// changes only if the write succeeds. A null bitmap throws inside the try,
						// is logged, and keeps the old path.
						Bitmap b = ThumbnailUtils.createVideoThumbnail(output.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
						java.io.File videoThumb = TemporaryRepository.getSavedTempVideoThumbnailFile();

						FileOutputStream out = null;
						try {
							out = new FileOutputStream(videoThumb);
							b.compress(Bitmap.CompressFormat.JPEG, 80, out);
							videoEditInfo.thumbnailPath = videoThumb.getAbsolutePath();
						} catch (Exception e) {
							Logger.error(e);
							CrashReporter.logException(e, false);
						} finally {
							if(out != null) {
								try {
									out.close();
								} catch(Exception e) {
									//ignore
								}
							}
						}
					}

					return output;
				}

				@Override protected void onPostExecute(java.io.File output) {
					layout.hideWaitingDialog();
					// A null output shows error type 7 and leaves the screen open for another try.
					if(output == null) {
						CrashReporter.logException(new Exception("VIDEO_MP4PARSER"), false);
						String errString = Phrase.from(self, R.string.error_message_for_unknown_error_type).put("type", 7).format().toString();
						DialogHelper.showTextMessage(self, errString, null);
					} else {
						int duration = MediaUtils.getTrackDuration(output);

						// The output is checked in order. The first two checks apply only while
						// trimming was supported: under 1000 ms fails, and so does anything over
						// the limit plus 20 s (a 60 s limit gives 80000 ms). The size check does
						// not depend on that flag, and its message shows whole MB. Each rejection
						// deletes the temp folder and keeps the screen open.
						if(isSupportedTrimming && duration < 1000) {
							CrashReporter.logException(new Exception("VIDEO_MP4PARSER-message_video_not_support_min_length : " + duration), false);
							String errString = Phrase.from(self, R.string.message_video_not_support_min_length).put("min_length", 1).format().toString();
							DialogHelper.showTitledMessage(self, null, errString, null);
							TemporaryRepository.deleteSavedTempVideoDir();
						} else if(isSupportedTrimming && duration > (AppConfig.getInstance().getMaxVideoDuration() * 1000 + 20000)) {
							CrashReporter.logException(new Exception("VIDEO_MP4PARSER-message_video_not_support_max_length : " + duration), false);
							String msg = Phrase.from(self, R.string.message_video_not_support_max_length).put("max_length", AppConfig.getInstance().getMaxVideoDuration()).format().toString();
							DialogHelper.showTitledMessage(self, null, msg, null);
							TemporaryRepository.deleteSavedTempVideoDir();
						} else if(output.length() > AppConfig.getInstance().getMaxVideoSize()) {
							CrashReporter.logException(new Exception("VIDEO_MP4PARSER-message_video_not_support_size : " + output.length()), false);
							String errString = Phrase.from(self, R.string.message_video_not_support_size).put("max_size", AppConfig.getInstance().getMaxVideoSize()/1024/1024).format().toString();
							DialogHelper.showTitledMessage(self, null, errString, null);
							TemporaryRepository.deleteSavedTempVideoDir();
						} else {
							// The returned duration is the selected span, not the output's
							// measured length.
							int selectedDuration = videoEditInfo.end - videoEditInfo.start;
							Intent result = new Intent();
							MediaSelectionInfo mediaSelectionInfo = MediaSelectionInfo.createWithSingleItem(MediaItem.createVideoItem(output.getAbsolutePath(), videoEditInfo.thumbnailPath, selectedDuration), 1);
							result.putExtra(MediaPickerActivity.MEDIA_SELECTION, mediaSelectionInfo);
							result.putExtra(VideoEditorActivity.EXTRA_KEY_VIDEO_EDIT_INFO, videoEditInfo);
							setResult(RESULT_OK, result);
							
							EventTracker.getInstance().log(ActionLogType.VideoEditorAction.TAP_COMPLETE, null);
							finish();
						}
					}
				}
			}.execute();
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 ending with RESULT_OK closes this screen with RESULT_OK too; other codes
		// and results are ignored.
		switch(requestCode) {
			case 0: {
				if(resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					finish();
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * There are three outcomes. An untrimmable file, or a span equal to the whole clip, returns
	 * the source unchanged. Any other span is cut into the temp video file, which is returned. A
	 * FileNotFoundException, IOException or NullPointerException while trimming returns null. For
	 * a 30000 ms clip, 0 to 30000 returns the source and 0 to 20000 the trimmed copy.
	 */
	private java.io.File sewUp() {
		java.io.File source = new java.io.File(this.videoEditInfo.uri.getPath());
		
		if (!MediaUtils.isTrimmingSupported(source)) {
			CrashReporter.log("not supported trimming");
			UsageReporter.report();
		} else {

			int duration = MediaUtils.getDuration(source);
			// A duration of -1 never matches, so such a clip is trimmed even if the span covers it
			// all.
			if (duration != -1 && this.videoEditInfo.start == 0 && this.videoEditInfo.end == duration) {
				UsageReporter.report();
				CrashReporter.log("not trimming");
			} else {
				// Uses a single range from start to end, although the trimmer takes a list.
				MediaTrimmer.Range range = new MediaTrimmer.Range().set(this.videoEditInfo.start, this.videoEditInfo.end);
				final List<MediaTrimmer.Range> ranges = new ArrayList<>();
				ranges.add(range);
				try {
					java.io.File output = TemporaryRepository.getSavedTempVideoFile();
					MediaTrimmer trimmer = new MediaTrimmer(source, output, ranges);
					trimmer.trim();
					source = output;
				} catch (FileNotFoundException e) {
					CrashReporter.log("FileNotFoundException");
					Logger.error(e);
					source = null;
				} catch (IOException e) {
					CrashReporter.log("IOException");
					Logger.error(e);
					source = null;
				} catch (NullPointerException e) {
					CrashReporter.log("NullPointerException");
					Logger.error(e);
					source = null;
				}
			}
		}
		return source;
	}

	/**
	 * Accepts spans from 1000 ms up to the limit times 1000 inclusive and shows a dialog
	 * otherwise; a 60 s limit accepts 60000 and rejects 60001. The check after trimming adds 20 s
	 * of slack to this upper bound.
	 */
	private boolean checkPolicy(){
		boolean isSafe;
		long duration = this.videoEditInfo.end - this.videoEditInfo.start;
		if (duration < 1000) {
			String msg = Phrase.from(self, R.string.message_video_not_support_min_length).put("min_length", 1).format().toString();
			DialogHelper.showTitledMessage(self, null, msg, null);
			isSafe = false;
		} else if (duration > (AppConfig.getInstance().getMaxVideoDuration() * 1000)) {
			String msg = Phrase.from(self, R.string.message_video_not_support_max_length).put("max_length", AppConfig.getInstance().getMaxVideoDuration()).format().toString();
			DialogHelper.showTitledMessage(self, null, msg, null);
			isSafe = false;
		} else {
			isSafe = true;
		}
		return isSafe;
	}
	
	/**
	 * Parcelable state of one edit: the source URI, the selected span in ms, and the thumbnail and
	 * edited paths. end defaults to Integer.MAX_VALUE.
	 */
	public static class VideoEditInfo implements Parcelable {
		public Uri uri = null;
		public int start = 0;
		public int end = Integer.MAX_VALUE;
		public String thumbnailPath = null;
		public String editedPath = null;

		@Override public int describeContents() {
			return 0;
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			// The field order here has to match createFromParcel exactly: uri, start, end,
			// thumbnailPath, editedPath.
			dest.writeParcelable(this.uri, 0);
			dest.writeInt(this.start);
			dest.writeInt(this.end);
			dest.writeString(this.thumbnailPath);
			dest.writeString(this.editedPath);
		}

		public static final Parcelable.Creator<VideoEditInfo> CREATOR = new Parcelable.Creator<VideoEditInfo>() {
			public final VideoEditInfo createFromParcel(Parcel source) {
				// This class's class loader is used to unmarshal the Uri.
				Uri uri = source.readParcelable(VideoEditInfo.class.getClassLoader());
				int start = source.readInt();
				int end = source.readInt();
				String thumbnailPath = source.readString();
				String editedPath = source.readString();
				VideoEditInfo videoEditInfo = new VideoEditInfo();
				videoEditInfo.uri = uri;
				videoEditInfo.start = start;
				videoEditInfo.end = end;
				videoEditInfo.thumbnailPath = thumbnailPath;
				videoEditInfo.editedPath = editedPath;
				return videoEditInfo;
			}

			public final VideoEditInfo[] newArray(int size) {
				return new VideoEditInfo[size];
			}
		};
	}
}
