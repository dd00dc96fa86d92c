package com.kakao.story.imagecache;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Fragment that is kept across activity recreation.
 */
public class RetainFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keep this fragment even if the owning Activity is recreated (e.g. orientation change)
		setRetainInstance(true);
	}
}
