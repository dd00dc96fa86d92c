/*
 * Defines the fixed set of screen types used when logging page views, each carrying a short code,
 * a readable description and an optional third code. Every constant is built through the
 * two-argument constructor, which passes null as the third value, or through the three-argument
 * one. The description and third code are fixed, but the code can be replaced at runtime through
 * setCode. Because enum constants are single shared instances, such a change is seen by every
 * caller in the process.
 */
package com.kakao.story.ui.log;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogPageType {
	/**
	 * UNKNOWN and RICOTTA both use the code "XX", so a code value alone cannot tell these two
	 * constants apart.
	 */
	UNKNOWN("XX", "정의안됨"),
	MakeGIF("GR", "GIF녹화"),
	SelectGIF("GS", "GIF설정"),
	GIFView("GV", "GIF편집"),
	AnswerListQandA("AL", "QA목록"),
	BlockListQandA("QB", "QA차단목록"),
	UpList("UP", "UP목록"),
	SignUpInfo("RT", "가입정보입력"),
	SearchSetting("SS", "검색설정"),
	PostManage("AC", "게시물관리"),
	GameInviteList("GI", "게임초대목록"),
	ChTabShare("SZ", "공유목록"),
	Notice("NT", "공지사항"),
	Common("CO", "공통"),
	InterestPost("BR", "관심글"),
	InterestPostListVisibilitySetting("BO", "관심글목록공개설정"),
	ReportUser("RA", "권리침해신고"),
	GroupDetail("GL", "그룹상세"),
	/**
	 * Only PostDetail, Story and MyStory pass a third argument. Every other constant has a null
	 * third code.
	 */
	PostDetail("AD", "글상세", "글상세_보기"),
	PostEdit("UA", "글수정"),
	PostWrite("WA", "글쓰기"),
	PostWriteSettings("WS", "글쓰기설정"),
	PostUploadFailPopup("PF", "글올리기실패팝업"),
	FontSize("FT", "글자크기"),
	RememberedAccount("AH", "기억해둔 계정"),
	Followers("FR", "나를소식받는"),
	MyStoryAll("HP", "내스토리공개범위설정"),
	FeelingList("LI", "느낌목록"),
	CommentsLikePeople("CL", "댓글좋아요목록"),
	MoreBlind("M4", "더보기"),
	Help("HE", "도움말"),
	VideoCollection("VL", "동영상모아보기"),
	VideoSetting("VS", "동영상설정"),
	AccountLogin("LW", "로그인"),
	LoginSelect("LS", "로그인선택"),
	StoryFriendComplete("SC", "링크추가"),
	SubscribeSugPost("UG", "마켓업그레이드유도"),
	Main("MA", "메인"),
	Inquiry("AK", "문의하기"),
	MediaCapture("MP", "미디어피커"),
	MediaPickerFullView("MV", "미디어피커풀뷰"),
	AppUpdatePopUp("VI", "버전정보"),
	SyriNiaFullView("KV", "비디오KakaoTV풀뷰"),
	StoryVideoRecord2("VR", "비디오녹화"),
	StoryVideoRecord("OV", "비디오녹화구버전"),
	StoryVideoEdit("VE", "비디오편집"),
	VideoFullView("VV", "비디오풀뷰"),
	PhotoCollection("PL", "사진모아보기"),
	ViewMyImage("ID", "사진상세보기"),
	EditSticker("IS", "사진스티커편집"),
	WritePhotoPrint("PH", "사진인화"),
	WritePhotoCrop("IC", "사진자르기"),
	EditPhoto("IE", "사진편집"),
	ViewBigImage("PV", "사진풀뷰"),
	AdultAuth("BP", "생일알림컨텐츠추천동의"),
	ServiceAgree("SP", "서비스이용동의"),
	ServiceWithdrawal("WD", "서비스탈퇴"),
	Settings("SG", "설정"),
	Profile("PR", "소개"),
	Story("F1", "소식", "소식_보기"),
	SubscribeNewsSettingPage("FS", "소식받기설정"),
	ChTabNew("FE", "소식받는"),
	FollowingListVisibilitySetting("OP", "소식받는목록공개설정"),
	Share("SA", "스토리앨범"),
	MyStory("SH", "스토리홈", "스토리홈_보기"),
	Splash("ST", "스플래쉬"),
	QuestionDetail("AB", "신고하기"),
	AccountAgree("TA", "썸드파티로그인"),
	Noti("NO", "알림"),
	AlarmSetting("AR", "알림설정"),
	PasswordChange("LM", "암호변경"),
	PasswordSetting("PP", "암호설정"),
	EditPhonePasswordActivity("LC", "암호입력"),
	TermsAndPolicy("AP", "약관및정책"),
	LocationAgree("LP", "위치정보이용동의"),
	ReportPostConfirm("HA", "유해정보신고"),
	MusicCollection("ML", "음악모아보기"),
	NameUsageGuide("NG", "이름사용가이드"),
	SelectEmotion("EO", "이모티콘설정"),
	MyPublicMain("IV", "프로필배경사진보기"),
	EventAdInfoAgree("EP", "이벤트광고성정보수신동의"),
	IntroPage("PG", "이용동의"),
	TermsAgree("TD", "이용약관"),
	PopularNewsList("SL", "인기소식목록"),
	WebUrlActivity("SB", "인앱브라우저"),
	PlaceSearch("WL", "장소검색"),
	PlaceSearchResultDomestic("RL", "장소검색결과국내"),
	PlaceSearchResultOverseas("RO", "장소검색결과해외"),
	PlaceCollection("LL", "장소모아보기"),
	PlaceHome("LH", "장소홈"),
	FullPopup("NP", "전면팝업"),
	SugFrQandA("QL", "질문목록"),
	NewRequestMessagebox("ME", "쪽지목록"),
	NewInboxMessagebox("MD", "쪽지상세"),
	SettingNewsFeedMenu("MS", "쪽지설정"),
	NewWriteMessage("WM", "쪽지쓰기"),
	BlockNewMessage("MB", "쪽지차단목록"),
	DiscoverTab("S3", "발견탭"),
	ChClickNew("RC", "채널발견"),
	ChClickInfo("CI", "채널정보"),
	ChClickInfoAll("CM", "채널정보더보기"),
	InvitePetition("CF", "채널친구초대"),
	ChannelCategory("CC", "채널카테고리"),
	RecommendProfile("MF", "추천친구와공통친구목록"),
	FriendPostReactionOption("AS", "친구글반응옵션"),
	ChTabFriend("FL", "친구목록"),
	FriendListVisibilitySetting("FF", "친구목록공개설정"),
	NewFriendSearch("SF", "친구선택"),
	AddFriend("FQ", "친구신청목록"),
	CameraCapture("CA", "카메라촬영"),
	AccountManage("KA", "카카오계정관리"),
	GuideUseMusic("MG", "카카오뮤직가이드"),
	InviteCompleteNoti("TI", "카톡친구초대"),
	AutoTagSelect("MC", "캡션작성"),
	TagStory("TH", "태그홈"),
	TalkProfileLink("TP", "톡프로필연동"),
	IntegratedSearch("SE", "통합검색"),
	SearchPost("UF", "통합검색결과게시물"),
	UpPerson("US", "통합검색결과사람채널"),
	UpPopular("UH", "통합검색결과인기"),
	UpLocation("UL", "통합검색결과장소"),
	UpKeyword("UT", "통합검색결과태그"),
	FriendProfile("PO", "프로필설정"),
	ProfileEditPage("PS", "프로필수정"),
	ProfileAgree("DP", "프로필추가정보수집동의"),
	LiveProfileSetting("HI", "하이라이트설정"),
	TogetherFriend("WT", "함께하는친구목록"),
	RecommendedFriendMore("RM", "추천친구더보기"),
	TargetFriendSettingPage("RF", "친구신청설정"),
	FriendNewsSettingPage("FZ", "친구소식받는설정"),
	UpdateCommentPage("CU", "댓글수정"),
	ProfileGifPage("GT", "프로필GIF편집"),
	ProfileSelectTagWindow("TS", "프로필썸네일선택"),
	/**
	 * From here on, codes are numeric strings such as "133" rather than two-character codes. Any
	 * code that assumes a fixed code width must handle both forms.
	 */
	CategorySettings("133", "선호 카테고리 선택"),
	CloseFriendsView("134", "편한친구 함께보기"),
	ActionTagProfileSelect("135", "액션태그 프로필 선택"),
	HighlightUpPostList("136", "하이라이트 Up 한 글 목록"),
	UpPostListVisibilitySetting("137", "Up 한 글 목록 공개 설정"),
	HighlightTogetherPostList("138", "하이라이트 함께한 글 목록"),
	TogetherPostListVisibilitySetting("139", "함께한 글 목록 공개 설정"),
	StorytellerHome("140", "스토리텔러홈"),
	StorytellerIntro("141", "스토리텔러 소개"),
	UserBlockList("153", "사용자 차단 리스트"),
	DiscoverFeed("154", "발견 피드"),
	FortuneLanding("155", "소소한운세 랜딩페이지"),
	SmallNewsIntro("156", "소소한소식 소개"),
	SmallNewsList("157", "소소한소식 리스트"),
	SimilarImageSearch("158", "유사이미지 검색"),
	FingerprintLock("162", "지문잠금"),
	PermissionSetting("163", "권한설정화면"),
	ActionTagHome("164", "액션태그홈"),
	EmoticonSetting("165", "이모티콘 설정"),
	SelectEmotionEdit("166", "이모티콘 설정 편집"),
	FeedImageZoom("167", "피드 이미지 확대"),
	SignUpStoryNicknameInput("171", "가입 스토리 닉네임 입력"),
	PlaceSearchRecommend("172", "장소검색추천"),
	FriendOfFriendList("174", "친구의 친구목록페이지"),
	FriendFollowingList("175", "친구의 소식받는목록페이지"),
	StorytellerCategory("176", "스토리텔러 카테고리 페이지"),
	PhotoTextEdit("177", "사진텍스트편집"),
	MovingFriendsSetting("178", "움직이는 프렌즈 설정"),
	DefaultBackgroundSelect("179", "기본 배경 선택"),
	PopularVideo("180", "인기동영상"),
	PostDetailPreview("182", "글상세 미리보기"),
	CommentModal("183", "댓글 모달"),
	ThemeSetting("184", "테마 설정"),
	MessageSelectDelete("185", "쪽지 선택 삭제"),
	CommercePage("186", "커머스 페이지"),
	KakaoTalkFriendPage("187", "카카오톡 친구 페이지"),
	/**
	 * RICOTTA reuses UNKNOWN's "XX" code. Logs that carry only the code cannot distinguish the
	 * two.
	 */
	RICOTTA("XX", "리코타 페이지");

	/**
	 * Built once during class initialization from values(), so it follows declaration order.
	 * getEntries returns this same instance on every call instead of producing a new array each
	 * time.
	 */
	private static final EnumEntries<LogPageType> $ENTRIES = EnumEntriesKt.enumEntries(values());

	/**
	 * Unlike the other two fields, this one is not final, because setCode reassigns it after the
	 * constant has been created.
	 */
	private String code;
	private final String desc;
	private final String tiaraCode;

	/**
	 * Delegates with a null third code. The two-argument form therefore yields getTiaraCode() ==
	 * null, for example for UNKNOWN or Main.
	 */
	LogPageType(String code, String desc) {
		this(code, desc, null);
	}

	LogPageType(String code, String desc, String tiaraCode) {
		this.code = code;
		this.desc = desc;
		this.tiaraCode = tiaraCode;
	}

	/**
	 * Returns the cached entries built at class load. Their order matches the declaration order
	 * above, so reordering constants changes both the iteration order and the ordinal values.
	 */
	public static EnumEntries<LogPageType> getEntries() {
		return $ENTRIES;
	}

	public final String getCode() {
		return code;
	}

	public final String getDesc() {
		return desc;
	}

	/**
	 * Returns null for every constant except the three declared with a third argument, so callers
	 * must handle null. For example, Story yields its own third string, while Main yields null.
	 */
	public final String getTiaraCode() {
		return tiaraCode;
	}

	/**
	 * Replaces the code on the shared constant itself, not on a copy. After setCode runs, every
	 * later getCode() call on that constant anywhere in the process returns the new value until it
	 * is set again. No check prevents the new code from duplicating another constant's code.
	 */
	public final void setCode(String code) {
		this.code = code;
	}
}
