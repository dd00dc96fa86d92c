/*
 * Suggests friends for "@" mentions and hash tags for "#" input in a dropdown, using an
 * ArrayAdapter whose items are ProfileModel, HashTagModel or GuideItem objects.
 * SuggestionFilter.performFiltering builds a SuggestionResults for the typed token from the shared
 * lists profiles, addedMentions, usedHashTags and defaultHashTags. publishResults rebuilds the
 * adapter contents from those results and reports the new count to the listener. getItemViewType
 * sorts items into four row kinds, and getView builds a guide row chosen by mode, a delete-recent
 * row, or a recycled ViewHolder row for a profile or hash tag. Row clicks are logged and forwarded
 * to the SuggestionListener.
 */
package app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.data.model.HashTagPlaceholder;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import text.StringFormatter;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.CropImageView;
import com.kakao.story.ui.widget.HashTagClickableSpan;
import com.kakao.story.ui.widget.HashTagSpan;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.util.HangulUtils;
import com.kakao.story.util.StringUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter suggesting friends for mentions and hash tags, with a guide item
 * depending on the current suggestion mode.
 */
public final class HashTagSuggestionAdapter extends ArrayAdapter<Object> {

	/**
	 * Recently used hash tags; every element is cast to HashTagModel. A bare "#" lists them all,
	 * or only emptyTag when this is null or empty. Longer input prefix-matches them ahead of the
	 * defaults.
	 */
	public List usedHashTags;

	/**
	 * Picks which guide layout getView inflates for a GuideItem row; type holds a lower-case name
	 * for each constant.
	 */
	public enum SuggestionMode {
		NORMAL("normal"),
		HASHTAG("hashtag"), ACTIONTAG("actiontag");
		public String type;

		SuggestionMode(String type) {
			this.type = type;
		}
	}

	/**
	 * Callbacks that the adapter and its filter make into the hosting view; the constructor takes
	 * a StoryMultiAutoCompleteTextView as this listener.
	 */
	public interface SuggestionListener {
		Set<ProfileModel> getAddedMentionList();

		void onProfileSelected(ProfileModel profile);

		void onHashTagSelected(HashTagModel tag);

		void onActionTagSelected(String tag);

		void onCountChanged(int count);

		void onDeleteLatestTags();

		void removeRecentTag(HashTagModel tag);
	}

	/**
	 * Marker item that publishResults places first in hash tag results. getItemViewType maps it to
	 * view type 2, which getView builds as a guide row.
	 */
	public static final class GuideItem {
		@Override
		public final String toString() {
			return null;
		}
	}

	/**
	 * Per-row cache stored as the convertView tag for profile and hash tag rows, so recycled rows
	 * skip findViewById. item is rewritten on every bind and the click listener reads it at click
	 * time, so a recycled row acts on the item it currently shows.
	 */
	public static final class ViewHolder {
		public Context context;
		public CircleImageView profileImage;
		public TextView contentText;
		public CropImageView image;
		public ImageView deleteButton;
		public ImageView usedTagIcon;
		public ImageView actionTagIcon;
		public Map<String, HashtagEffectModel> hashtagEffects;
		/**
		 * Recomputed on each hash tag bind from hashtagEffects; it chooses the "actiontag" or
		 * "hashtag" meta when the row click is logged.
		 */
		public boolean hasActionTag;

		public Object item;
		public SuggestionListener listener;
	}

	/**
	 * Carries filter output from performFiltering to publishResults. kind says which fields are
	 * filled: friendMatches and addedMatches for FRIENDS, hashTagMatches for HASHTAG.
	 */
	public static final class SuggestionResults {
		public enum SuggestionKind {
			FRIENDS,
			HASHTAG
		}

		public SuggestionKind kind;
		public TreeSet friendMatches;
		public ArrayList addedMatches; // for added mentioning friends, simply order by addition time.
		public LinkedHashSet hashTagMatches;
	}

	public static final class SuggestionFilter extends Filter {
		public final HashTagSuggestionAdapter owner;

		public SuggestionFilter(HashTagSuggestionAdapter owner) {
			this.owner = owner;
		}

		/**
		 * Adds candidate to addTarget unless its display name is empty, it is an official profile,
		 * or it is already in addedList. With matchAll every remaining candidate is added.
		 * Otherwise the name must contain the search text, compared in lower case with Locale.US,
		 * or pass the Hangul search match. Example: "Minji Kim" with "KIM" is added because "minji
		 * kim" contains "kim". When addTarget is the TreeSet, a candidate its comparator ranks
		 * equal to one already present is not added again.
		 */
		public static void addMatchingProfile(AbstractCollection addTarget, Set addedList,
		                                       ProfileModel candidate, boolean matchAll, CharSequence matchingSequence) {

			final String candName = candidate.getDisplayName();
			if (TextUtils.isEmpty(candName)) {
				return;
			}

			if (candidate.isOfficialType()) 	{
				return;
			}

			// do_not duplicate
			if (addedList.contains(candidate)) {
				return;
			}

			if (matchAll) {
				addTarget.add(candidate);
			} else {
				if ((candName.toLowerCase(Locale.US))
						.contains(matchingSequence.toString().toLowerCase(Locale.US))) {
					addTarget.add(candidate);
				} else {
					if (HangulUtils.matchesSearchText(candName, matchingSequence.toString(), false)) {
						addTarget.add(candidate);
					}
				}
			}
		}

		@Override
		public final FilterResults performFiltering(CharSequence seq) {
			final FilterResults results = new FilterResults();

			if (seq == null) {
				return results;
			}
			// A token containing a space or newline is not a single mention or tag. Empty results
			// with count 0 are returned, so publishResults leaves the list empty.
			if (seq.toString().contains("\n") || seq.toString().contains(" ")) {
				return results;
			}

			// While the current time in milliseconds is at or before filterBlockedUntil, no
			// suggestions are produced.
			long now = System.currentTimeMillis();
			if (owner.filterBlockedUntil >= now) {
				return results;
			}

			// IS A SINGLE MENTION
			if (seq.length() >= 1 && seq.charAt(0) == "@".charAt(0)) {

				// 친구 추천
				TreeSet<ProfileModel> filtered = new TreeSet<>(new ProfileNameComparator());
				ArrayList<ProfileModel> addedMentionMatches = new ArrayList<>();
				// A bare "@" matches every friend; "@ab" searches for "ab" with the sign removed.
				final boolean matchAll = (seq.length() == 1);
				final CharSequence matchingSeq = matchAll ? seq : seq.subSequence(1, seq.length());

				// Profiles the listener reports as already mentioned are excluded; without a
				// listener nothing is excluded.
				Set addedList;
				if (owner.listener != null) {
					addedList = owner.listener.getAddedMentionList();
				} else {
					addedList = new HashSet<ProfileModel>();
				}
				/* Added first */
				if (owner.addedMentions != null) {
					// Previously added mentions are matched first, so they lead the list in their
					// list order.
					for (ProfileModel candidate : (ArrayList<ProfileModel>) owner.addedMentions) {
						addMatchingProfile(addedMentionMatches, addedList, candidate, matchAll, matchingSeq);
					}
					// Mark all as ADDED, to prevent duplication.
					addedList.addAll(owner.addedMentions);
				}

				// Remaining friends go into the name-sorted TreeSet. addedMentions were put into
				// addedList just above, so they are not listed twice.
				for (ProfileModel candidate : (ArrayList<ProfileModel>) owner.profiles) {
					// 이미 추천된 것이면 패스
					addMatchingProfile(filtered, addedList, candidate, matchAll, matchingSeq);
				}
				SuggestionResults friendSuggestionResults = new SuggestionResults();
				friendSuggestionResults.kind = SuggestionResults.SuggestionKind.FRIENDS;
				friendSuggestionResults.friendMatches = filtered;
				friendSuggestionResults.addedMatches = addedMentionMatches;
				results.values = friendSuggestionResults;
				// The count covers both groups; a count of 0 makes publishResults skip the
				// listener callback.
				int tagAndFriendSize = filtered.size() + addedMentionMatches.size();
				results.count = tagAndFriendSize;

			} // IS A SINGLE HASH TAG
			else if (seq.length() >= 1 && seq.charAt(0) == "#".charAt(0)) {

				// 해시 태그
				LinkedHashSet<HashTagModel> filtered = new LinkedHashSet<>();

				// A bare "#" shows recent tags. With none, the set holds only the emptyTag
				// sentinel, which publishResults never adds as a row but which still gives a count
				// of 1.
				if (seq.length() == 1) {

					if (owner.usedHashTags == null || owner.usedHashTags.isEmpty()) {
						filtered.add(owner.emptyTag);
					} else {
						// Recent tags are marked LATEST_SEARCHED so getView shows their delete
						// button. deleteTag is appended last, where getItemViewType turns it into
						// the delete-all row.
						for (Object c : owner.usedHashTags) {
							HashTagModel hashTagModel = (HashTagModel) c;
							hashTagModel.setSearchType(HashTagModel.SearchType.LATEST_SEARCHED);
						}
						filtered.addAll(owner.usedHashTags);
						filtered.add(owner.deleteTag);
					}
				} else {
					// For typed tag text, a used tag is listed first when its text starts with the
					// search text case-insensitively or passes the Hangul match. Every used tag is
					// marked SUGGESTION_FROM_USED, matched or not, and getView shows that type as
					// the used-tag icon.
					String hashSearchString =
							HashTagSpan.stripHashSign(seq.toString());
					/* Added first */
					if (owner.usedHashTags != null && !owner.usedHashTags.isEmpty()) {
						for (HashTagModel tag : (List<HashTagModel>) owner.usedHashTags) {
							tag.setSearchType(HashTagModel.SearchType.SUGGESTION_FROM_USED);
							if ((tag.getText().toLowerCase(Locale.US))
									.startsWith(hashSearchString.toLowerCase(Locale.US))) {
								filtered.add(tag);
							} else
							if (HangulUtils.matchesSearchText(tag.getText(), hashSearchString, true)) {
								filtered.add(tag);
							}
						}
					}

					// Defaults follow. The LinkedHashSet keeps insertion order and drops any
					// default equal to a used tag already added.
					filtered.addAll(owner.defaultHashTags);

					// Keeps the delete-all row out of typed-tag results.
					filtered.remove(owner.deleteTag);
				}

				SuggestionResults hashTagResults = new SuggestionResults();
				hashTagResults.kind = SuggestionResults.SuggestionKind.HASHTAG;
				hashTagResults.hashTagMatches = filtered;
				results.values = hashTagResults;
				int iSize = filtered.size();
				results.count = iSize;

			}

			// Input starting with neither "@" nor "#" reaches here with count 0 and no values.
			return results;
		}

		@Override
		public final void publishResults(CharSequence constraint, FilterResults results) {
			// Turns off per-call notification so clear and the adds below do not each refresh the
			// list; the single notifyDataSetChanged at the end does it.
			owner.setNotifyOnChange(false);
			owner.clear();

			// With no results the adapter stays empty and the listener is not told.
			if (results != null && results.count > 0) {
				SuggestionResults sugRes = (SuggestionResults) results.values;

				if (sugRes.kind == SuggestionResults.SuggestionKind.FRIENDS) {
					owner.addAll(sugRes.addedMatches); // added first : ordered by insertion time
					owner.addAll(sugRes.friendMatches); // friends : ordered by name
				}
				// FOR HASH TAG
				else if (sugRes.kind == SuggestionResults.SuggestionKind.HASHTAG) {
					// Example: three matching tags on a non-public activity give four rows, the
					// guide followed by the three tags. On a non-public activity, a bare "#" with
					// no recent tags shows only the guide, because the set holding emptyTag is not
					// added.
					if (owner.permission != ActivityModel.Permission.PUBLIC
							&& sugRes.hashTagMatches.size() > 0) {
						// By default add a guide item as the header of the list
						// ONLY IF: the activity is NOT PUBLIC, AND there are matches in the result set.
						owner.add(new GuideItem());
					}
					// 최근 해시태그 검색 없을때 출력 금지
					if (!sugRes.hashTagMatches.contains(owner.emptyTag))
						owner.addAll(sugRes.hashTagMatches);
				}

				// The count includes any guide row. listener is called here without a null check,
				// so this path requires one to be set.
				int count = owner.getCount();
				// Notify even for guide item inserted.
				owner.listener.onCountChanged(count);
			}

			owner.notifyDataSetChanged();
		}
	}

	/**
	 * One view type each for profiles (0), hash tags (1), guide items (2) and the delete-recent
	 * row (3), matching getItemViewType.
	 */
	@Override
	public final int getViewTypeCount() {
		// We support mentions and hash tags
		return 4;
	}

	@Override
	public final int getItemViewType(int position) {
		Object item = getItem(position);

		if (item instanceof ProfileModel) {
			return 0;
		} else if (item instanceof HashTagModel) {
			// Only a DELETED tag in the last position becomes the delete row. Example: with four
			// items, deleteTag at position 3 gives type 3, and any other hash tag gives 1.
			if (position == getCount() - 1 && ((HashTagModel) item).getSearchType() == HashTagModel.SearchType.DELETED) {
				return 3;
			}
			return 1;

		} else if (item instanceof GuideItem) {
			return 2;
		} else {
			// Every object in the adapter, including the profiles added by the constructor, must
			// be one of the three types or this throws.
			throw new IllegalStateException("item type is wrong.");
		}
	}

	/**
	 * Reads placeholder JSON from app config and parses it with a Gson that uses
	 * HashTagTypeDeserializer for HashTagType values. Returns null when nothing is stored or
	 * parsing fails. A failed parse also clears the stored value, so later calls return null
	 * without parsing again.
	 */
	public static HashTagPlaceholder loadPlaceholder() {

		HashTagPlaceholder placeholder = null;
		String json = AppConfigPreference.obtain().getString("hashtag_suggestion_placeholder", null);
		if (!StringUtils.isEmpty(json)) {
			try {
				com.google.gson.GsonBuilder gsonBuilder = JsonHelper.createGsonBuilder();
				gsonBuilder.registerTypeAdapter(HashTagModel.HashTagType.class, new HashTagModel.HashTagTypeDeserializer());
				placeholder = gsonBuilder.create().fromJson(json, HashTagPlaceholder.class);
			} catch (Exception e) {
				AppConfigPreference.obtain().putString("hashtag_suggestion_placeholder", null);
				e.printStackTrace();

			}
		}
		return placeholder;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Objects.toString(convertView);
		Objects.toString(convertView == null ? "" : convertView.getTag());

		int viewTypeMask = getItemViewType(position);
        // Guide and delete rows are inflated fresh on every call and carry no ViewHolder.
        if (viewTypeMask == 2) {
			View view = null;
			switch (mode) {
				case NORMAL:
					view = inflater.inflate(R.layout.suggestion_guide_item, null);
					break;
				// The action-tag guide offers the first placeholder's text as its tag. When desc
				// mentions "actiontag", desc is run through StringFormatter with that text;
				// otherwise it is shown as is.
				case ACTIONTAG:
					view = inflater.inflate(R.layout.suggestion_guide_item_action_tag, parent, false);
					// placeholder is loaded once and cached in the field; a null result is retried
					// on the next call.
					if (placeholder == null) {
						placeholder = loadPlaceholder();
					}
					String tagName = "";
					if (placeholder != null) {
						List<HashTagModel> ps = placeholder.getPlaceholders();
						if (ps != null && !ps.isEmpty()) {
							tagName = ps.get(0).getText();
							TextView tv_description = (TextView) view.findViewById(R.id.tv_description);
							if (StringUtils.isEmpty(placeholder.desc) || !placeholder.desc.contains("actiontag")) {
								tv_description.setText(placeholder.desc);
							} else {
								StringFormatter stringFormatter = new StringFormatter(placeholder.desc);
								stringFormatter.put(tagName, "actiontag");
								tv_description.setText(stringFormatter.build());
							}
						} else {
							// With no placeholder entries, the row is returned without a
							// description or a header click handler.
							break;
						}
					} else {
						break;
					}
					View headerView = view.findViewById(R.id.vg_action_tag_header);
					headerView.setOnClickListener(new ActionTagHeaderListener(this, tagName));
					break;
				// The hash tag guide lists each placeholder as a clickable "#text" span followed
				// by a space, so two entries "a" and "b" give "#a #b ".
				case HASHTAG:
					view = inflater.inflate(R.layout.suggestion_guide_item_others, null);
					if (placeholder == null) {
						placeholder = loadPlaceholder();
					}
					if (placeholder != null) {
						HashTagModel.HashTagType tagType = HashTagModel.HashTagType.HASHTAG;
						List<HashTagModel> placeholders = placeholder.getPlaceholders();
						if (placeholders != null) {
							SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
							for (HashTagModel model : placeholders) {
								HashTagClickableSpan clickableSpan = new HashTagClickableSpan();
								clickableSpan.hashTag = model;
								String tagText = "#" + model.getText();
								SpannableString spannableString = new SpannableString(tagText);
								spannableString.setSpan(clickableSpan, 0, tagText.length(), 0);
								spannableStringBuilder.append(spannableString);
								spannableStringBuilder.append(" ");

								// Each span gets its own HASHTAG listener. The text view is given
								// LinkMovementMethod afterwards so that taps on the spans are
								// dispatched to them.
								HashTagItemListener itemListener = new HashTagItemListener(this, tagType);
								clickableSpan.listener = itemListener;
							}
							((TextView) view.findViewById(R.id.tv_example)).setMovementMethod(LinkMovementMethod.getInstance());
							((TextView) view.findViewById(R.id.tv_example)).setText(spannableStringBuilder);
						}

						((TextView) view.findViewById(R.id.text1)).setText(placeholder.desc);
						view.findViewById(R.id.tv_hashtag_category).setVisibility(View.GONE);
					}
					break;

			}
			// An empty click listener makes the guide row clickable, so it takes taps without
			// acting on them.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});

			return view;
		} else if (viewTypeMask == 3) {
			View view = inflater.inflate(R.layout.layout_delete_latest_used_hashtag, null);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onDeleteLatestTags();
				}
			});
			return view;
		}

		ViewHolder holder;

		// A new row is inflated only when no view can be reused. The four view types keep profile
		// and hash tag rows in separate recycle pools, so a reused view was set up for the same
		// type.
		if (convertView == null) {
			// profile item
			convertView = inflater.inflate(R.layout.story_suggestion_item, null);

			Context context = getContext();
			// Creates a ViewHolder and stores references to the child views
			holder = new ViewHolder();
			holder.context = context;
			holder.profileImage = (CircleImageView) convertView.findViewById(R.id.iv_profile);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.image = (CropImageView) convertView.findViewById(R.id.iv_image);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
			holder.usedTagIcon = (ImageView) convertView.findViewById(R.id.iv_used_tag);
			holder.actionTagIcon = (ImageView) convertView.findViewById(R.id.iv_action_tag);

			final ViewHolder finalHolder = holder;
			// One listener serves the whole row and the delete icon, told apart by view id: the
			// icon removes the row's recent tag, and any other tap selects the profile or hash
			// tag.
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.iv_delete:
							if (finalHolder.item instanceof HashTagModel) {
								finalHolder.listener.removeRecentTag((HashTagModel) finalHolder.item);
							}
							break;
						default:
							if (finalHolder.item instanceof ProfileModel) {
								finalHolder.listener
										.onProfileSelected((ProfileModel) finalHolder.item);
							} else if (finalHolder.item instanceof HashTagModel) {
								// Both branches log the same click action and differ only in the
								// "t" meta: "actiontag" for tags with an effect, "hashtag"
								// otherwise. The context must implement LoggablePage for the cast.
								if (finalHolder.hasActionTag) {
									LoggablePage page = (LoggablePage) finalHolder.context;
									PageMeta meta = PageMeta.create();
									meta.put("t", "actiontag");
									PageLogger.logPageClickWithMeta(page,
											LogCodeResolver.ActionCode.Companion.create(ClickLogAction._WA_A_221),
											meta);
								} else {
									LoggablePage page = (LoggablePage) finalHolder.context;
									PageMeta meta = PageMeta.create();
									meta.put("t", "hashtag");
									PageLogger.logPageClickWithMeta(page,
											LogCodeResolver.ActionCode.Companion.create(ClickLogAction._WA_A_221),
											meta);
								}

								finalHolder.listener.onHashTagSelected((HashTagModel) finalHolder.item);

							}
							break;
					}
				}
			};

			convertView.setOnClickListener(clickListener);

			holder.deleteButton.setOnClickListener(clickListener);

			holder.listener = listener;
			// Effects map keyed by tag text, read once per new row and consulted on every bind.
			holder.hashtagEffects = AppConfigPreference.obtain().getHashtagEffects();


			// Hash tag rows hide the profile image and drop the reference, so later binds skip
			// profile image loading and the default avatar.
			if (viewTypeMask == 1) {
				((View) holder.profileImage).setVisibility(View.GONE);
				holder.profileImage = null;
			}

			// Sets the ViewHolder to the tag in Item View so that we can retrieve it later
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Object item = getItem(position);
		holder.item = item;

		// Records whether a profile thumbnail was requested, so rows without one get the default
		// avatar below.
		boolean bImageLoaded = false;
		Context context = holder.context;

		TextView contentText = holder.contentText;

		ImageView usedTagIcon = holder.usedTagIcon;
		if (item instanceof ProfileModel) {
			ProfileModel profile = (ProfileModel) item;
			contentText.setText(profile.getDisplayName());
			usedTagIcon.setVisibility(View.GONE);

			if (holder.profileImage != null
					&& !TextUtils.isEmpty(profile.getProfileThumbnailUrl())) {
				ImageLoader.INSTANCE.loadImage(context, profile.getProfileThumbnailUrl(), holder.profileImage, ImageOptions.downsampleOptions);
				bImageLoaded = true;
			}
		} else if (item instanceof HashTagModel) {
			HashTagModel hashTag = (HashTagModel) item;
			HashTagModel.SearchType searchType = hashTag.getSearchType();

			// Only recent-history tags can be deleted individually.
			if (searchType == HashTagModel.SearchType.LATEST_SEARCHED) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}

			// Effect Hash Tag
			holder.hasActionTag = holder.hashtagEffects.containsKey(hashTag.getText());

			ImageView actionTagIcon = holder.actionTagIcon;
			// A tag with an effect shows the action-tag icon in place of the used-tag icon.
			if (holder.hasActionTag) {
				actionTagIcon.setVisibility(View.VISIBLE);
				usedTagIcon.setVisibility(View.GONE);
			} else {
				actionTagIcon.setVisibility(View.GONE);
				// Default Hash Tag
				if (searchType == HashTagModel.SearchType.SUGGESTION_FROM_USED) {
					usedTagIcon.setVisibility(View.VISIBLE);
				} else {
					usedTagIcon.setVisibility(View.GONE);
				}
			}

			contentText.setText(hashTag.getText());
			// load hash tag image.
			if (TextUtils.isEmpty(hashTag.getImageUrl())) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
				ImageLoader.INSTANCE.loadImage(context, hashTag.getImageUrl(), holder.image, ImageOptions.rgb565CenterOptions);
			}
		}

		CircleImageView profileImageView = holder.profileImage;
		// Profile rows without a thumbnail URL fall back to the empty-profile drawable; hash tag
		// rows skip this because profileImage is null.
		if (profileImageView != null && !bImageLoaded) {
			profileImageView.setImageResource(R.drawable.img_empty_profile_s);
		}

		return convertView;
	}

	public final LayoutInflater inflater;
	/**
	 * Copy of the profiles given to the constructor, searched by the mention filter.
	 */
	public final ArrayList profiles;
	/**
	 * Default tags appended after used-tag matches in typed searches. performFiltering reads this
	 * list on Filter's worker thread, where a CopyOnWriteArrayList can be iterated without
	 * ConcurrentModificationException even if it changes meanwhile.
	 */
	public final CopyOnWriteArrayList defaultHashTags;
	/**
	 * Mentions already added; they are listed first in friend results, in list order.
	 */
	public final ArrayList addedMentions;
	/**
	 * Sentinel tags with empty text: deleteTag becomes the delete-recent row, and emptyTag marks a
	 * bare "#" with no recent tags.
	 */
	public final HashTagModel deleteTag;
	public final HashTagModel emptyTag;
	/**
	 * When this is not PUBLIC, non-empty hash tag results get a guide row on top.
	 */
	public ActivityModel.Permission permission;
	/**
	 * Time in milliseconds up to which filtering returns nothing; 0 never blocks.
	 */
	public long filterBlockedUntil;
	public final SuggestionFilter filter = new SuggestionFilter(this);
	public final SuggestionListener listener;
	/**
	 * Chooses the guide row layout; starts as NORMAL.
	 */
	public SuggestionMode mode = SuggestionMode.NORMAL;
	public HashTagPlaceholder placeholder;

	/**
	 * The initial profiles are added as items right away and also copied into profiles for
	 * filtering; a null collection gives an empty adapter.
	 */
	public HashTagSuggestionAdapter(final Context context, Collection userProfiles,
	                                StoryMultiAutoCompleteTextView suggestionListener) {
		// Resource id 0 because getView inflates its own layouts.
		super(context, 0, new ArrayList<>());
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (userProfiles != null) {
			this.addAll(userProfiles);
			this.profiles = new ArrayList(userProfiles);
		} else {
			this.profiles = new ArrayList();
		}

		defaultHashTags = new CopyOnWriteArrayList<>(); // 기본 해시태그를 저장함
		addedMentions = new ArrayList();
		// items for deleting the latest hash tags and for the empty state
		deleteTag = new HashTagModel("", HashTagModel.SearchType.DELETED);
		emptyTag = new HashTagModel("", HashTagModel.SearchType.EMPTY);

		this.listener = suggestionListener;

	}

	@Override
	public final Filter getFilter() {
		return filter;
	}

}
