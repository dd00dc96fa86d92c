/*
 * Keeps the current stickers and the deleted ones in two separate, fixed, mutable lists.
 */
package bitmap;

import com.kakao.story.ui.widget.StickerEditorItem;

import java.util.ArrayList;

public final class StickerLists {
	public final ArrayList<StickerEditorItem> deletedStickers = new ArrayList();
	public final ArrayList<StickerEditorItem> stickers = new ArrayList();
}
