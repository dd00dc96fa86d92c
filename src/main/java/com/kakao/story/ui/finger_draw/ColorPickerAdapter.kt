/*
 * Lists a camera item at adapter position 0 followed by one circle for each entry of colors. Taps
 * report the adapter position through OnColorSelectedListener, so a listener must subtract one to
 * index colors. selectedIndex holds that same position and decides, at bind time, which color
 * circle is drawn as selected.
 */
package com.kakao.story.ui.finger_draw

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.R

class ColorPickerAdapter(private val context: Context, @JvmField val colors: IntArray, private val listener: OnColorSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val colorViewType = 1

    /**
     * Adapter position, not a colors index; 0 means the camera item.
     */
    var selectedIndex = 0

    interface OnColorSelectedListener {
        fun onColorSelected(position: Int)
    }

    override fun getItemId(i: Int): Long = i.toLong()

    // Position 0 is the camera item; colors follow it.
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else colorViewType

    /**
     * One extra row for the camera item: three colors give four items.
     */
    override fun getItemCount(): Int = colors.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The camera item has nothing to bind.
        if (position == 0) return

        holder as ColorItemHolder
        // Shifted by the camera row: position 2 shows colors[1].
        val color = colors[position - 1]
        holder.colorView.setColor(color)
        holder.colorView.isSelected = position == selectedIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = LayoutInflater.from(context).inflate(R.layout.bg_camera_item_layout, parent, false)
                CameraItemHolder(binding)
            }
            colorViewType -> {
                val binding = LayoutInflater.from(context).inflate(R.layout.circle_color_item_layout, parent, false)
                ColorItemHolder(binding)
            }
            else -> {
                val binding = LayoutInflater.from(context).inflate(R.layout.circle_color_item_layout, parent, false)
                ColorItemHolder(binding)
            }
        }
    }

    inner class ColorItemHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val colorView: ColorSetItemView = view.findViewById<View>(R.id.v_item) as ColorSetItemView

        init {
            colorView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The holder's current position is what gets stored and sent; the camera holder sends
            // 0 the same way.
            selectedIndex = adapterPosition
            listener.onColorSelected(selectedIndex)
        }
    }

    inner class CameraItemHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val clickTarget: View = view.findViewById<View>(R.id.v_item)!!

        init {
            clickTarget.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            selectedIndex = adapterPosition
            listener.onColorSelected(selectedIndex)
        }
    }
}
