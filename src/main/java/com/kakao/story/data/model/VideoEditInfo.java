/*
 * Carries the editing state of one video: source and working Uris, duration, filter, audio choice,
 * mode, timelapse, size, trim range and volume. It moves between Android components as a
 * Parcelable. The static factories read metadata from a Uri and start in trim mode at the
 * trim-editing scene. isEdited compares the current values against their defaults. In the Uri
 * getters, a non-empty deprecated path takes precedence over the stored Uri.
 */
package com.kakao.story.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.video.MediaInfo;

import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.media.MediaEditInfo;
import com.kakao.story.util.IntPair;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.UrlUtils;

import ad.util.AdTimeUtilsKt;

import java.io.File;

public class VideoEditInfo implements Parcelable, MediaEditInfo {

	/**
	 * Values stored in audioName; isEdited counts any value other than BGM_ORIGINAL as an edit.
	 */
	public static final String BGM_MUTE = "mute";

	public static final String BGM_ORIGINAL = "origin";
	/**
	 * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
	 */
	public static final Creator<VideoEditInfo> CREATOR = new Creator<VideoEditInfo>() {
		@Override
		public VideoEditInfo createFromParcel(Parcel source) {
			return new VideoEditInfo(source);
		}

		@Override
		public VideoEditInfo[] newArray(int size) {
			return new VideoEditInfo[size];
		}
	};
	@Deprecated
	private String orgVideoPath;
	@Deprecated
	private String videoPath;
	private Uri orgVideoUri;
	private Uri videoUri;
	/**
	 * Durations and trim points are in microseconds, matching Mode's durationPerClipUS, where
	 * 2000000 stands for 2 seconds.
	 */
	private long durationUS;
	private int filterId;
	/**
	 * Default intensity 1 and default timelapse 1 are the values isEdited treats as unedited.
	 */
	private float filterIntensity = 1f;
	private String audioName = BGM_ORIGINAL;
	private Mode mode;
	private int timelapse = 1;
	private int width;
	private int height;
	private int rotation;
	private Scene scene = Scene.SCENE_RECORDING;
	private boolean loaded = false;
	/**
	 * Trim range in microseconds; an end of 0 or an end equal to durationUS both count as the
	 * untrimmed end.
	 */
	private long trimStartUS;
	private long trimEndUS;
	/**
	 * Defaults to 100 and is not considered by isEdited.
	 */
	private int volumeFromUI = 100;
	private boolean skipEncoding = false;
	private boolean createdByUser;

	public VideoEditInfo() {
	}

	/**
	 * orgVideoUri starts as the item's uri and is replaced by cachedUri only when that is set.
	 */
	public static VideoEditInfo createVideoEditInfo(MediaItem mediaItem) {
		VideoEditInfo videoInfo = createVideoEditInfo(mediaItem.getUri());
		Uri orgUri = mediaItem.cachedUri;
		if (orgUri != null) {
			videoInfo.setOrgVideoUri(orgUri);
		}
		return videoInfo;
	}

	public static VideoEditInfo createVideoEditInfo(Uri videoUri) {
		VideoEditInfo videoInfo = new VideoEditInfo();
		MediaInfo videoMetadata = AdTimeUtilsKt.getMediaInfo(videoUri);
		videoInfo.setVideoUri(videoUri);
		videoInfo.setDurationUS(videoMetadata.durationUs);
		// For rotation 90 or 270 the metadata height is passed first, so the stored size is in
		// upright orientation: a 1920x1080 stream rotated 90 is treated as 1080 wide. The rotation
		// field itself is not set here and stays 0.
		if ((videoMetadata.rotation == 90) || (videoMetadata.rotation == 270)) {
			IntPair size = MediaUtils.calculateThumbnailSize(videoMetadata.height, videoMetadata.width, false);
			videoInfo.setVideoSize(size.first, size.second);
		} else {
			IntPair size = MediaUtils.calculateThumbnailSize(videoMetadata.width, videoMetadata.height, false);
			videoInfo.setVideoSize(size.first, size.second);
		}
		videoInfo.setScene(Scene.SCENE_TRIM_EDITING);
		videoInfo.setMode(Mode.MODE_TRIM);
		// The source Uri starts equal to the working Uri; the MediaItem factory may then replace
		// it with the cached Uri.
		videoInfo.setOrgVideoUri(videoUri);

		return videoInfo;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a new field must take the same
	 * position in both methods, or every later value is read from the wrong position.
	 */
	public VideoEditInfo(Parcel in) {
		this.orgVideoUri = in.readParcelable(Uri.class.getClassLoader());
		this.videoUri = in.readParcelable(Uri.class.getClassLoader());
		this.durationUS = in.readLong();
		this.filterId = in.readInt();
		this.filterIntensity = in.readFloat();
		this.audioName = in.readString();
		int tmpMode = in.readInt();
		// A stored -1 restores null, and any other value is an index into Mode.values();
		// reordering the Mode constants changes which mode an index maps to.
		this.mode = tmpMode == -1 ? null : Mode.values()[tmpMode];
		this.timelapse = in.readInt();
		this.width = in.readInt();
		this.height = in.readInt();
		this.rotation = in.readInt();
		int tmpScene = in.readInt();
		this.scene = tmpScene == -1 ? null : Scene.values()[tmpScene];
		// Booleans travel as single bytes, and any non-zero byte reads as true.
		this.loaded = in.readByte() != 0;
		this.trimStartUS = in.readLong();
		this.trimEndUS = in.readLong();
		this.skipEncoding = in.readByte() != 0;
		this.createdByUser = in.readByte() != 0;
		this.volumeFromUI = in.readInt();
	}

	@Override // android.os.Parcelable
	public int describeContents() {
		return 0;
	}

	public String getAudioName() {
		return this.audioName;
	}

	public long getDurationUS() {
		return this.durationUS;
	}

	public long getEndTrimSection() {
		return this.trimEndUS;
	}

	public int getFilterId() {
		return this.filterId;
	}

	public float getFilterIntensity() {
		return this.filterIntensity;
	}

	public Mode getMode() {
		return this.mode;
	}

	public Uri getOrgVideoUri() {
		if (!StringUtils.isEmpty(this.orgVideoPath)) {
			return Uri.fromFile(new File(this.orgVideoPath));
		}
		return this.orgVideoUri;
	}

	public int getRotation() {
		return this.rotation;
	}

	public Scene getScene() {
		return this.scene;
	}

	public long getStartTrimSection() {
		return this.trimStartUS;
	}

	public int getTimelapse() {
		return this.timelapse;
	}

	/**
	 * A web URL in orgVideoUri is returned before any path check. When orgVideoUri is null,
	 * toString throws; the exception is printed and the null orgVideoUri is returned.
	 */
	@Override // com.kakao.story.media.MediaEditInfo
	public Uri getUri() {
		try {
			Uri result;
			if (UrlUtils.isWebUrl(this.orgVideoUri.toString())) {
				return this.orgVideoUri;
			}
			if (!StringUtils.isEmpty(this.orgVideoPath)) {
				result = Uri.fromFile(new File(this.orgVideoPath));
				return result;
			}
			result = this.orgVideoUri;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return this.orgVideoUri;
		}
	}

	public int getVideoHeight() {
		return this.height;
	}

	public Uri getVideoUri() {
		if (!StringUtils.isEmpty(this.videoPath)) {
			return Uri.fromFile(new File(this.videoPath));
		}
		return this.videoUri;
	}

	public int getVideoWidth() {
		return this.width;
	}

	public int getVolumeFromUI() {
		return this.volumeFromUI;
	}

	public boolean isCreatedByUser() {
		return this.createdByUser;
	}

	/**
	 * Unedited means every setting is at its default. Example: with duration 5000000, trim
	 * 0..5000000 counts as unedited, while trim 0..3000000 counts as edited.
	 */
	public boolean isEdited() {
		boolean unedited;
		if (this.filterId == 0 && this.filterIntensity == 1.0f && this.audioName.equals(BGM_ORIGINAL) && this.timelapse == 1 && this.trimStartUS == 0 && (this.trimEndUS == 0 || this.trimEndUS == this.durationUS)) {
			unedited = true;
		} else {
			unedited = false;
		}
		return !unedited;
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	public boolean isSkipEncoding() {
		return this.skipEncoding;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	public void setCreatedByUser(boolean createByUser) {
		this.createdByUser = createByUser;
	}

	public void setDurationUS(long durationUS) {
		this.durationUS = durationUS;
	}

	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}

	public void setFilterIntensity(float filterIntensity) {
		this.filterIntensity = filterIntensity;
	}

	public void setLoaded(boolean videoLoaded) {
		this.loaded = videoLoaded;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOrgVideoUri(Uri orgVideoUri) {
		this.orgVideoUri = orgVideoUri;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void setSkipEncoding(boolean skipEncoding) {
		this.skipEncoding = skipEncoding;
	}

	public void setTimelapse(int timelapse) {
		this.timelapse = timelapse;
	}

	/**
	 * Both values are in microseconds and are stored as given, with no check that start comes
	 * before end.
	 */
	public void setTrimSection(long startTrimSection, long endTrimSection) {
		this.trimStartUS = startTrimSection;
		this.trimEndUS = endTrimSection;
	}

	public void setVideoSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setVideoUri(Uri videoUri) {
		this.videoUri = videoUri;
	}

	public void setVolumeFromUI(int volumeFromUI) {
		this.volumeFromUI = volumeFromUI;
	}

	public String toString() {
		StringBuilder append = new StringBuilder().append("VideoEditInfo{orgVideoPath='").append(this.orgVideoPath).append('\'').append(", videoPath=").append(this.videoPath).append("', orgVideoUri='").append(this.orgVideoUri).append('\'').append(", videoUri=").append(this.videoUri).append(", durationUs=").append(this.durationUS).append(", filterId=").append(this.filterId).append(", filterIntensity=").append(this.filterIntensity).append(", audioName='").append(this.audioName).append('\'').append(", mode=").append(this.mode).append(", timelapse=").append(this.timelapse).append(", width=").append(this.width).append(", height=").append(this.height).append(", rotation=").append(this.rotation).append(", scene=").append(this.scene).append(", loaded=").append(this.loaded).append(", trimStartUS=").append(this.trimStartUS).append(", trimEndUS=").append(this.trimEndUS).append(", skipEncoding=").append(this.skipEncoding).append(", createdByUser=").append(this.createdByUser).append(", volume=");
		append.append(this.volumeFromUI).append('}');
		return append.toString();
	}

	/**
	 * Enums are written as their ordinal, or -1 for null, and booleans as bytes 1 or 0, matching
	 * what the Parcel constructor expects.
	 */
	@Override // android.os.Parcelable
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.orgVideoUri, flags);
		dest.writeParcelable(this.videoUri, flags);
		dest.writeLong(this.durationUS);
		dest.writeInt(this.filterId);
		dest.writeFloat(this.filterIntensity);
		dest.writeString(this.audioName);
		dest.writeInt(this.mode == null ? -1 : this.mode.ordinal());
		dest.writeInt(this.timelapse);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeInt(this.rotation);
		dest.writeInt(this.scene == null ? -1 : this.scene.ordinal());
		dest.writeByte((byte) (this.loaded ? 1 : 0));
		dest.writeLong(this.trimStartUS);
		dest.writeLong(this.trimEndUS);
		dest.writeByte((byte) (this.skipEncoding ? 1 : 0));
		dest.writeByte((byte) (this.createdByUser ? 1 : 0));
		dest.writeInt(this.volumeFromUI);
	}

	/**
	 * Each constant carries its per-clip length in microseconds and in seconds plus a clip count;
	 * MODE_3X10 means 10 clips of 3 seconds (3000000). The constructor takes seconds before the
	 * count, an order that differs from the field declarations. The free, trim and profile modes
	 * carry zeros.
	 */
	public enum Mode {
		MODE_FREE(0L, 0, 0),
		MODE_2X15(2000000L, 2, 15),
		MODE_3X10(3000000L, 3, 10),
		MODE_5X6(5000000L, 5, 6),
		MODE_TRIM(0L, 0, 0),
		MODE_PROFILE(0L, 0, 0);

		public long durationPerClipUS;
		public int clipCount;
		public int durationPerClipSec;

		Mode(long durationPerClipUS, int durationPerClipSec, int clipCount) {
			this.durationPerClipUS = durationPerClipUS;
			this.durationPerClipSec = durationPerClipSec;
			this.clipCount = clipCount;
		}

		/**
		 * True exactly for the three modes that have non-zero clip values.
		 */
		public boolean isFixedClipMode() {
			return this == MODE_2X15 || this == MODE_3X10 || this == MODE_5X6;
		}

		public boolean isFreeMode() {
			return this == MODE_FREE;
		}

		public boolean isProfileMode() {
			return this == MODE_PROFILE;
		}

		public boolean isTrimMode() {
			return this == MODE_TRIM;
		}
	}

	/**
	 * New instances start at SCENE_RECORDING; both factories switch to SCENE_TRIM_EDITING.
	 */
	public enum Scene {
		SCENE_RECORDING,
		SCENE_EDITING,
		SCENE_TRIM_EDITING
	}
}
