package uplist

import app.widget.adapter.ContentList
import com.kakao.story.data.model.SympathyModel

/** The ups of a profile, as the list handed to the up list adapter. */
class UpListContent : ArrayList<SympathyModel>(), ContentList
