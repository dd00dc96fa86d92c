/*
 * Holds the attribute-id arrays that views pass when reading XML attributes into a TypedArray. An
 * id's position in its array is the index under which its value is read back. Every literal array
 * lists its ids in ascending numeric order. The later fields reuse arrays from the R.styleable
 * class instead of copying them, so fields naming the same styleable hold the same array object.
 */
package app.resources;

/**
 * Only static fields, so callers read the arrays directly without an instance.
 */
public final class StyleableIds {
   /**
    * Two ids give TypedArray indices 0 and 1. Inserting a new id in its sorted place shifts the
    * index of every id after it, so index constants used with an array must change with it.
    */
   public static final int[] ActionBarLayout = new int[]{2130968576, 2130968580};
   public static final int[] AlertDialog = new int[]{2130968626};
   public static final int[] ActivityChooserView = new int[]{2130968983, 2130969221};
   public static final int[] AppCompatTextView = new int[]{2130968636, 2130968842};
   public static final int[] Capability = new int[]{2130969294};
   public static final int[] CollapsingToolbarLayout = new int[]{2130968652};
   /**
    * Four ids, so indices run 0 to 3. For example, index 2 reads attribute 2130970183 and index 3
    * reads 2130970184.
    */
   public static final int[] ColorStateListItem = new int[]{2130968641, 2130968679, 2130970183, 2130970184};
   /**
    * Eight consecutive ids at indices 0 to 7. While the run stays unbroken, an id's index equals
    * the id minus 2130968743.
    */
   public static final int[] CompoundButton = new int[]{
           2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750
   };
   public static final int[] CoordinatorLayout = new int[]{2130968722, 2130968723, 2130968724};
   /**
    * Ascending order puts 16843364 at index 0, and the three larger ids follow at indices 1 to 3.
    */
   public static final int[] DrawerArrowToggle = new int[]{16843364, 2130968839, 2130969516, 2130969529};
   public static final int[] ButtonBarLayout = new int[]{2130968577};
   /**
    * This single id also sits at index 2 of MsgView_mv_border. One attribute id can belong to
    * several arrays, each giving it its own index.
    */
   public static final int[] EmuiSwitch = new int[]{2130969034};
   public static final int[] EmptyView = new int[]{2130968718, 2130968830};
   public static final int[] FontFamily = new int[]{2130968859};
   public static final int[] FontFamilyFont = new int[]{2130968982};
   /**
    * Fourteen ids, so indices run 0 to 13.
    */
   public static final int[] GradientColor = new int[]{
           2130968866, 2130969039, 2130969040, 2130969041, 2130969042, 2130969142, 2130969143,
           2130969515, 2130969746, 2130969747, 2130969840, 2130969847, 2130970102, 2130970137
   };
   public static final int[] GradientColorItem = new int[]{2130969267, 2130970021};
   public static final int[] LinearLayoutCompat = new int[]{2130969236};
   public static final int[] LinearLayoutCompat_Layout = new int[]{16843017, 16843264, 2130969209};
   public static final int[] LoadingImageView = new int[]{
           2130969593, 2130969594, 2130969738, 2130969739, 2130969749, 2130969750, 2130969895, 2130970126
   };
   public static final int[] MsgView = new int[]{2130969653};
   /**
    * Each MsgView_mv array is read on its own. An index valid here, such as 7, is out of range for
    * a shorter set like MsgView_mv_drawable, which has two entries.
    */
   public static final int[] MsgView_mv = new int[]{
           16842927, 2130969454, 2130969455, 2130969673, 2130969676, 2130969677, 2130969898, 2130970043
   };
   public static final int[] MsgView_mv_background = new int[]{16842976, 16843049, 16843685, 2130969035};
   public static final int[] MsgView_mv_border = new int[]{2130969025, 2130969027, 2130969034, 2130969816};
   public static final int[] MsgView_mv_drawable = new int[]{2130969070, 2130969817};
   public static final int[] MsgView_mv_gradient = new int[]{
           2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969791, 2130969792,
           2130969793, 2130969846, 2130970148
   };
   /**
    * Eighteen consecutive ids at indices 0 to 17.
    */
   public static final int[] MsgView_mv_stroke = new int[]{
           2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684,
           2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693,
           2130969694, 2130969695
   };
   public static final int[] MsgView_mv_text = new int[]{2130968697, 2130968698, 2130968699, 2130970180, 2130970181};
   public static final int[] NavigationView = new int[]{2130969755};
   public static final int[] Placeholder = new int[]{2130969293, 2130969756};
   public static final int[] PopupWindow = new int[]{2130969608, 2130969752};
   public static final int[] PopupWindowBackgroundState = new int[]{2130969287};
   public static final int[] RecyclerView = new int[]{2130968934, 2130969611};
   public static final int[] RoundCornerFrameLayout = new int[]{
           2130969141, 2130969456, 2130969457, 2130969644, 2130969764, 2130969797, 2130969798, 2130970165
   };
   public static final int[] ScrimInsetsFrameLayout = new int[]{2130968856, 2130968857, 2130968858};
   public static final int[] ScrollingViewBehavior_Layout = new int[]{2130969222, 2130969518};
   /**
    * 16842927 is at index 1 here but at index 0 in MsgView_mv, so an index always belongs to an
    * array, not to an id.
    */
   public static final int[] SearchView = new int[]{
           16842804, 16842927, 2130970114, 2130970115, 2130970116, 2130970119, 2130970120,
           2130970121, 2130970122, 2130970124, 2130970125
   };
   /**
    * Five ids at indices 0 to 4. The three smaller ids come first because of the ascending order.
    */
   public static final int[] SwipeRefreshLayout = new int[]{16842998, 16843173, 16843551, 2130970118, 2130970123};

   // Arrays of the shared widgets (com.kakao.story.ui.widget), from res/values/attrs_widget.xml.
   public static final int[] ASPECT_RATIO = com.kakao.story.R.styleable.WidgetAspectRatio;
   /**
    * This is the same array object as ASPECT_RATIO, so both names share one set of indices. final
    * fixes only the reference, so callers must treat the elements as read-only: a write through
    * one name is seen through the other.
    */
   public static final int[] FEED_THIRDPARTIES_IMAGE_VIEW = com.kakao.story.R.styleable.WidgetAspectRatio;
   public static final int[] activityFeedbackInfoLayout = com.kakao.story.R.styleable.ActivityFeedbackInfoLayout;
   public static final int[] ColorSetItemView = com.kakao.story.R.styleable.ColorSetItemView;
   public static final int[] articleImageAttrs = com.kakao.story.R.styleable.ArticleImageView;
   public static final int[] feedImageScaleAttrs = com.kakao.story.R.styleable.ArticleFeedImageScale;
   /**
    * Aliases feedImageScaleAttrs, since both refer to the ArticleFeedImageScale array.
    */
   public static final int[] articleDetailImageAttrs = com.kakao.story.R.styleable.ArticleFeedImageScale;
   public static final int[] ARTICLE_TAGS_LAYOUT = com.kakao.story.R.styleable.ArticleTagsLayout;
   public static final int[] ARTICLE_VIEW_PAGER = com.kakao.story.R.styleable.ArticleViewPager;
   public static final int[] badgeImageButton = com.kakao.story.R.styleable.BadgeImageButton;
   public static final int[] clearableEditText = com.kakao.story.R.styleable.ClearableEditText;
   public static final int[] EMOJI_IMAGE_VIEW = com.kakao.story.R.styleable.EmojiImageView;
   public static final int[] FOLLOW_TEXT_BUTTON = com.kakao.story.R.styleable.FollowTextButton;
   public static final int[] FOREGROUND_LINEAR_LAYOUT = com.kakao.story.R.styleable.ForegroundLinearLayout;
   public static final int[] FRIENDSHIP_TEXT_BUTTON = com.kakao.story.R.styleable.FriendshipTextButton;
   public static final int[] heightAdjustViewPager = com.kakao.story.R.styleable.HeightAdjustViewPager;
   public static final int[] MORE_TEXT_VIEW = com.kakao.story.R.styleable.MoreTextView;
   public static final int[] PROFILE_NAME_TEXT_VIEW = com.kakao.story.R.styleable.ProfileNameTextView;
   public static final int[] ROUND_FRAME_LAYOUT = com.kakao.story.R.styleable.RoundFrameLayout;
   public static final int[] ROUND_IMAGE_VIEW = com.kakao.story.R.styleable.RoundImageView;
   public static final int[] SEGMENTED_PROGRESS_BAR = com.kakao.story.R.styleable.SegmentedProgressBar;
   public static final int[] SPAN_RESPECTING_TEXT_VIEW = com.kakao.story.R.styleable.SpanRespectingTextView;
   public static final int[] STACK_VIEW = com.kakao.story.R.styleable.StackView;
   public static final int[] storyLoadingProgress = com.kakao.story.R.styleable.StoryLoadingProgress;
   public static final int[] storyMultiAutoCompleteTextView = com.kakao.story.R.styleable.StoryMultiAutoCompleteTextView;
   public static final int[] DIVIDED_LINEAR_LAYOUT = com.kakao.story.R.styleable.DividedLinearLayout;
   public static final int[] ROUNDED_CORNER_LAYOUT = com.kakao.story.R.styleable.RoundedCornerLayout;
   public static final int[] FOLLOW_BUTTON = com.kakao.story.R.styleable.FollowButton;
   public static final int[] FRIENDSHIP_BUTTON = com.kakao.story.R.styleable.FriendshipButton;
   public static final int[] NESTED_LIST_VIEW = com.kakao.story.R.styleable.NestedListView;
   public static final int[] STORY_GIF_IMAGE_VIEW = com.kakao.story.R.styleable.StoryGifImageView;
   /**
    * Differs from STORY_GIF_IMAGE_VIEW only in letter case, yet it refers to
    * GlideStoryGifImageView, a different styleable. Mixing up the two reads attributes with the
    * other array's indices.
    */
   public static final int[] storyGifImageView = com.kakao.story.R.styleable.GlideStoryGifImageView;
   public static final int[] collageLayout = com.kakao.story.R.styleable.CollageLayout;
   public static final int[] commentMediaView = com.kakao.story.R.styleable.CommentMediaView;
   public static final int[] SUGGESTED_GALLERY_VIEW_PAGER = com.kakao.story.R.styleable.SuggestedGalleryViewPager;
   public static final int[] SELECTABLE_IMAGE_BUTTON = com.kakao.story.R.styleable.SelectableImageButton;
}
