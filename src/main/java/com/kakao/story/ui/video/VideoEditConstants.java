/*
 * Holds the video editor's background-music choices and the path where edit state is saved. Each
 * BgmOption pairs an icon and a label resource with a preview asset name and a full asset name.
 * basicBgmOptions holds only the mute and original-sound entries. allBgmOptions starts with the
 * same two entries, using a different mute icon, and then lists the music tracks.
 * VideoEditPresenter writes edit info JSON to the getEditInfoPath file and deletes it there.
 */
package com.kakao.story.ui.video;

import android.graphics.Bitmap;

import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;

public final class VideoEditConstants {
	/**
	 * Icon 0 on the origin entry means it has no drawable resource, since 0 is never a valid
	 * Android resource id.
	 */
	public static final BgmOption[] basicBgmOptions = {
			new BgmOption(R.drawable.img_edit_mode_mute, R.string.video_bgm_mute, "mute", "mute", false),
			new BgmOption(0, R.string.video_bgm_origin, "origin", "origin", false),
	};

	/**
	 * Only the tropical and children's-song tracks set loopable. In the last group, the preview
	 * name differs from the full name (for example, bgm_picnic_15.m4a as the preview and
	 * bgm_picnic.m4a as the full file); elsewhere the two names match.
	 */
	public static final BgmOption[] allBgmOptions = {
			new BgmOption(R.drawable.btn_video_ico_bgm_mute_selector, R.string.video_bgm_mute, "mute", "mute", false),
			new BgmOption(0, R.string.video_bgm_origin, "origin", "origin", false),

			new BgmOption(R.drawable.bgm_tropical, R.string.video_bgm_tropical, "bgm_tropical.m4a", "bgm_tropical.m4a", true),
			new BgmOption(R.drawable.bgm_childrens_song, R.string.video_bgm_childrens_song, "bgm_childrens_song.m4a", "bgm_childrens_song.m4a", true),

			new BgmOption(R.drawable.thumb_waltz, R.string.video_bgm_spring_waltz, "bgm_spring_waltz.m4a", "bgm_spring_waltz.m4a", false),
			new BgmOption(R.drawable.thumb_prankster, R.string.video_bgm_playfulness, "bgm_playfulness.m4a", "bgm_playfulness.m4a", false),
			new BgmOption(R.drawable.thumb_lullaby, R.string.video_bgm_emotional_piano, "bgm_emotional_piano.m4a", "bgm_emotional_piano.m4a", false),

			new BgmOption(R.drawable.bgm_2_journey, R.string.video_bgm_journey, "bgm_journey.m4a", "bgm_journey.m4a", false),
			new BgmOption(R.drawable.bgm_3_music_box, R.string.video_bgm_music_box, "bgm_music_box.m4a", "bgm_music_box.m4a", false),
			new BgmOption(R.drawable.bgm_4_teenpop, R.string.video_bgm_teenpop, "bgm_teenpop.m4a", "bgm_teenpop.m4a", false),
			new BgmOption(R.drawable.bgm_5_arcade, R.string.video_bgm_arcade, "bgm_arcade.m4a", "bgm_arcade.m4a", false),
			new BgmOption(R.drawable.bgm_1_christmas, R.string.video_bgm_christmas, "bgm_christmas.m4a", "bgm_christmas.m4a", false),

			new BgmOption(R.drawable.video_ico_bgm_07, R.string.video_bgm_soso, "bgm_soso_15.m4a", "bgm_soso.m4a", false),
			new BgmOption(R.drawable.video_ico_bgm_08, R.string.video_bgm_soso_remix, "bgm_soso_remix_15.m4a", "bgm_soso_remix.m4a", false),
			new BgmOption(R.drawable.video_ico_bgm_01, R.string.video_bgm_picnic, "bgm_picnic_15.m4a", "bgm_picnic.m4a", false),
			new BgmOption(R.drawable.video_ico_bgm_02, R.string.video_bgm_takeawalk, "bgm_takeawalk_15.m4a", "bgm_takeawalk.m4a", false),
			new BgmOption(R.drawable.video_ico_bgm_03, R.string.video_bgm_candypop, "bgm_candypop_15.m4a", "bgm_candypop.m4a", false),
			new BgmOption(R.drawable.video_ico_bgm_04, R.string.video_bgm_rooftop, "bgm_rooftop_15.m4a", "bgm_rooftop.m4a", false),
			new BgmOption(R.drawable.video_ico_bgm_05, R.string.video_bgm_propose, "bgm_propose_15.m4a", "bgm_propose.m4a", false),
			new BgmOption(R.drawable.video_ico_bgm_06, R.string.video_bgm_highlight, "bgm_highlight_15.m4a", "bgm_highlight.m4a", false),
	};

	public static final String getEditInfoPath() {
		// Rebuilt on each call from the temp file manager's video maker directory plus
		// "/editinfo".
		return TempFileManager.getInstance().getVideoMakerDir().toString() + "/editinfo";
	}

	public static final class BgmOption {
		public final int iconRes;
		public final int labelRes;
		public final String fileName;
		public final String previewFileName;
		public final boolean loopable;
		/**
		 * The only mutable field; the constructor leaves it null.
		 */
		public Bitmap thumbnail;

		/**
		 * The arguments put previewFileName before fileName, the reverse of the field order. Both
		 * are Strings, so swapping them in a new entry still compiles.
		 */
		public BgmOption(int iconRes, int labelRes, String previewFileName, String fileName, boolean loopable) {
			this.iconRes = iconRes;
			this.fileName = fileName;
			this.previewFileName = previewFileName;
			this.labelRes = labelRes;
			this.loopable = loopable;
		}
	}
}
