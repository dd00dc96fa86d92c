/*
 * Binds MessageModel entries to rows built from MessageItemHolder, reusing a row's holder through
 * its view tag unless the recycled row is hidden. Each row shows the other party's thumbnail and
 * name, either the summary or the bomb view, and the creation time with a direction icon. It also
 * shows an unread badge and a summary icon for background images or emoticons. The checkable flag
 * chooses between two click setups: checkable mode uses a checkbox plus a row click, and the other
 * mode uses a row click and a long click. Each listener carries the holder, the message and a
 * numeric code.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.click.MessageItemHolder
import app.click.MessageListController
import app.click.MessageLongClickListener
import app.clicks2.ClickRouter
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.ui.click.ClickDispatcher
import app.ui.click.ClickDispatcher3
import com.kakao.story.R
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.message.MessageModel
import com.kakao.story.ui.activity.DispatchClickListener

class MessageListAdapter(
    context: Context,
    val items: ArrayList<MessageModel>,
    val checkable: Boolean,
    val listener: MessageListController.MessageListListener
) : ArrayAdapter<MessageModel>(context, 0, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: MessageItemHolder
        val view: View
        // A recycled row whose view is GONE is not reused, and a new holder and view are made
        // instead.
        if (convertView == null || convertView.visibility == View.GONE) {
            holder = MessageItemHolder(context, listener)
            view = holder.view
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as MessageItemHolder
        }
        val item = getItem(position)
        if (item != null) {
            // Received messages show the sender, sent ones a receiver.
            val sender: ProfileModel? = if (item.type == MessageModel.Type.RECEIVE) item.sender
                else item.receivers.firstOrNull()
            val thumb = holder.profileThumb
            if (sender != null) {
                // The spoken description joins a string resource and the display name with a
                // space.
                ImageLoader.loadImageDefaults(holder.context, sender.profileThumbnailUrl, thumb, ImageOptions.downsampleOptions)
                thumb.contentDescription = holder.context.getString(R.string.title_for_visit_story_home) + " " + sender.displayName
                holder.nameView.text = sender.displayName
            } else {
                // Without another party, the row falls back to the empty-profile image and clears
                // the name and description that a reused row may still hold.
                thumb.setImageResource(R.drawable.img_empty_profile_s)
                thumb.contentDescription = null
                holder.nameView.text = null
            }

            holder.summaryView.text = item.summary
            holder.createdView.text = item.createdAtForMessage
            val createdView = holder.createdView
            val typeIcon = if (item.type == MessageModel.Type.RECEIVE) R.drawable.icon_msg_list_receive else R.drawable.icon_msg_list_send
            createdView.setCompoundDrawablesWithIntrinsicBounds(typeIcon, 0, 0, 0)

            val newIcon = holder.newBadge
            // The new badge shows only for received messages whose readAt is null or empty.
            if (item.type == MessageModel.Type.RECEIVE && item.readAt.isNullOrEmpty()) {
                newIcon.visibility = View.VISIBLE
            } else {
                newIcon.visibility = View.GONE
            }

            if (item.isBomb) {
                holder.summaryView.visibility = View.GONE
                holder.bombView.visibility = View.VISIBLE
            } else {
                holder.summaryView.visibility = View.VISIBLE
                holder.bombView.visibility = View.GONE
            }

            when {
                // A background image takes precedence over an emoticon when a message has both.
                // Otherwise the icon is cleared so a reused row drops an earlier one.
                item.hasBackgroundImage() -> holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_msg_list_photo, 0, 0, 0)
                item.hasEmoticon() -> holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_msg_list_sticker, 0, 0, 0)
                else -> holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Notice messages get no thumbnail click and a non-clickable thumbnail.
            if (!item.isNotice) {
                thumb.setOnClickListener(ClickDispatcher(holder, 18, item))
            } else {
                thumb.setOnClickListener(null)
                thumb.isClickable = false
            }
            val layout = holder.itemLayout
            val checkBox = holder.checkBox
            // checkable is fixed at construction, so every row of one adapter takes the same
            // branch.
            if (checkable) {
                checkBox.visibility = View.VISIBLE
                checkBox.isChecked = item.checked
                checkBox.setOnClickListener(ClickRouter(holder, 15, item))
                layout.setOnClickListener(DispatchClickListener(holder, 16, item))
            } else {
                checkBox.visibility = View.GONE
                layout.setOnClickListener(ClickDispatcher3(holder, 13, item))
                layout.setOnLongClickListener(MessageLongClickListener(holder, item))
            }
        }
        return view
    }
}
