package com.meldalor.breathe.helperclasses

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.meldalor.breathe.R

/**
 * Each InfoSections becomes one card. The expand flags are written back into the passed list, so
 * that list holds the expansion state.
 */
class RvAdapter(private val sectionList : ArrayList<InfoSections>) : RecyclerView.Adapter<RvAdapter.ViewHolder>() {

    inner class ViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.tv_title_name)
        var desc: TextView = view.findViewById(R.id.tv_description)
        var expandedView: RelativeLayout = view.findViewById(R.id.expanded_view)
        var cardLayout: MaterialCardView = view.findViewById(R.id.card_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.single_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val curItem: InfoSections = sectionList[position]

        holder.title.text = sectionList[position].name

        // Each line becomes one bullet. "a\n\nb\n" splits into "a", "", "b", "", and the loop puts
        // "\n" only between pieces, giving back the same text.
        val bulletArray = sectionList[position].description.split("\n").toTypedArray()

        // For example, 10 dp at density 2.0 gives a 20 px gap.
        val dp = dp(10).toInt() //10 is the bullet gap size in dp

        val builder = SpannableStringBuilder()
        for (i in bulletArray.indices) {
            //Apply a bullet span to each line of the description
            val spannableString = SpannableString(bulletArray[i])
           spannableString.setSpan(BulletSpan(dp), 0, bulletArray[i].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
           //After each paragraph, you need to add a break in it
            builder.append(spannableString)
            if (i < bulletArray.size - 1) builder.append("\n")
        }

        holder.desc.text = builder

        val isExpanded : Boolean = sectionList[position].expand

// If the card is expanded then make it "Visible" otherwise "Gone"
        holder.expandedView.visibility = if (isExpanded) View.VISIBLE else View.GONE

        // At most one card stays expanded. The clicked card flips its flag, then every other
        // expanded card is collapsed and redrawn.
        holder.cardLayout.setOnClickListener {


            //Toggle the expanded state of the clicked card
            curItem.expand = !curItem.expand
            notifyItemChanged(position)

            //The below lines of code are used to detect if there is any other card already expanded then collapse that card.
            //This will allow only 1 card to be expanded at a time.
            for((index, value) in sectionList.withIndex()) {
                Log.d("Index: $index","Value: $value")
                if(sectionList[index].expand && index != position) {
                    Log.d("Card expanded position:", " $index")
                    sectionList[index].expand = !sectionList[index].expand
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun getItemCount(): Int {

        return sectionList.size
    }
    /**
     * This uses the system display metrics rather than the view's context, and returns pixels for
     * BulletSpan's gap.
     */
    private fun dp(dp: Int): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }
}
