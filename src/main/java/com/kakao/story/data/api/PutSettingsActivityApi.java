package com.kakao.story.data.api;

public final class PutSettingsActivityApi extends PutApi {
  public static final Companion companion = new Companion();

  @Override
  public Object parseResponse(String str) {
    return str;
  }

  @Override
  public String getPath() {
    return "/settings/profile";
  }

  public static final class Companion {

    /**
     * 파라미터 조합을 간편화하려면 사용하세요.
     *
     * @param apiListener 결과를 받을 리스너
     * @param sharable   설정할 값
     * @param isSharableAllpublish
     *    - true -> "sharable_all_publish" 키로 설정
     *    - false -> "sharable" 키로 설정
     * @return {@link PutSettingsActivityApi}
     */
    public final PutSettingsActivityApi create(ApiListener<String> apiListener, boolean sharable, boolean isSharableAllpublish) {
      // Exactly one key is sent per request; setting both flags takes two requests.
      String key = isSharableAllpublish ? "sharable_all_publish" : "sharable";
      Boolean value = sharable;
      PutSettingsActivityApi api = new PutSettingsActivityApi();
      // The listener is assigned directly, so results arrive as the raw response string.
      api.listener = apiListener;
      api.addParam(key, value);
      return api;

    }
  }
}
