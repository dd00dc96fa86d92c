/*
 * Callback for an emoticon view that separates a chosen emoticon from one that is only previewed.
 */
package emoticon2;

import com.kakao.emoticon.model.EmoticonViewParam;

public interface EmoticonViewCallback {
  void onEmoticonSelected(EmoticonViewParam emoticon);
  void onEmoticonPreview(EmoticonViewParam emoticon);
}
