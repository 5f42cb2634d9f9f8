/*
 * Builds a screen that shows four fixed, collapsible text sections about breathing in a vertical
 * RecyclerView. onCreateView inflates the layout and fills an ArrayList of InfoSections with a
 * title and newline-separated description for each section. It then hands that list to RvAdapter,
 * which shows each description line on its own line and toggles a section's expand flag when its
 * card is tapped. Every section starts collapsed because expand defaults to false. The list is
 * rebuilt on each onCreateView, so which card was open is not kept when the view is recreated.
 */
package com.meldalor.breathe.questionnaires

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meldalor.breathe.R
import com.meldalor.breathe.helperclasses.InfoSections
import com.meldalor.breathe.helperclasses.RvAdapter

class rbreathing_correctly : Fragment() {

    private fun dp(dp: Int): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Creates the view, then wires the RecyclerView to a layout manager and an adapter over a
     * freshly built list, and returns the inflated root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_breathing_correctly, container, false)

        // Looked up in the just-inflated view rather than the activity, because the view is not
        // attached to a window yet.
        val recyclerView : RecyclerView = view.findViewById(R.id.rv_list)
        // Stops the RecyclerView from taking part in nested scrolling, so it does not dispatch
        // nested scroll events to a scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        // A vertical list that is not reversed, so the sections appear top to bottom in the order
        // they are added.
        val mLayoutManager: RecyclerView.LayoutManager? = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter keeps and changes this list directly: positions index into it, and taps flip
        // the expand flags of its items.
        val secList : ArrayList<InfoSections> = ArrayList()

        // RvAdapter splits each description on "\n", so "\n\n" leaves an empty piece between
        // paragraphs. The trailing "\n" also adds a final empty piece, for example "A\n\nB\n"
        // splits into "A", "", "B", "".
        secList.add(
            InfoSections(
            "How to identify?",
            "If you breathe through your mouth more than your nose," +" that is one way to breathe incorrectly." +" It is commonly triggered post a respiratory infection by chronic allergies resulting in nasal congestion and in people diagnosed with a deviated septum." +" While the symptoms might not be noticeable, breathing the wrong way can increase upper respiratory infections, anxiety, heart rate, and decrease exercise performance.\n\n" +
                    "You use your diaphragm ineffectively: Lie down on your back or sit up straight," +" then keep one hand on your belly and the other on your chest and observe your breathing for a while." +" If the hand on your chest moves more or in the opposite direction than the hand on your belly, you are breathing inefficiently." +" Common triggers include respiratory infection, chronic anxiety, and stress.\n\n" +
                    "You gasp, sigh, or yawn excessively.\n"))

        // Each cause is a separate "\n\n"-separated paragraph, so each one is shown as its own
        // line with a blank piece between.
        secList.add(
            InfoSections(
                "Causes",
                "Chronic anxiety, anxiety attacks, and stress.\n\nRespiratory infections such as COVID-19.\n\nRespiratory diseases" +"\n\nPicked up from people around you.\n\nWeak abdominal muscles\n\nExcessive abdominal fat\n"))


        // The lone "." is joined directly onto "Increased anxiety", so that line reads "Increased
        // anxiety." and is followed by "\n\n".
        secList.add(InfoSections(
            "Consequences",
            "Weakened immune system\n\nDay time sleepiness\n\nShortness of breath\n\nIncreased anxiety" +"." + "\n\n" +
                    "Decreased physical strength and endurance\n\n" + "Poor posture\n\n" + "Sore neck, shoulders, chest, and back muscles\n\n" +
                    "Over an extended period, hypertension, heart, and lung issues might develop.\n"))


        // Added last, so it is the bottom card. The adjacent string literals are joined into one
        // description, and only the "\n\n" breaks produce separate lines.
        secList.add(InfoSections(
            "How to breathe the right way?",
            "It is for sure that breathing incorrectly is harmful to us in the short term and long term." +
                    " This makes it necessary to make sure you are breathing correctly." +
                    " Luckily, using breathing techniques, it is possible to restore a healthy breathing pattern in most people.\n\n" +

                    "If possible, use your nose to breathe." +
                    " There is a reason we have a nose. Make the best use of it." + "\n\n" +
                    "Make sure you are not over breathing." +
                    " It is normal for adults to take between 12-20 breaths." +
                    " Any more than that, you will be exhaling too much CO2." +
                    " Contrary to popular opinion, a certain amount of this gas is necessary for respiration." +
                    " CO2 helps to transfer Oxygen(O2) from blood cells into the muscles in your body." +
                    " Less CO2 makes this process harder, resulting in shortness of breath (precisely why you have trouble breathing during anxiety), decreased muscle endurance, and a heart rate disproportionate to the level of physical activity." + "\n\n" +
                    "Use your diaphragm efficiently." +
                    " Think of your diaphragm as a thin sheet between your stomach and lungs." +
                    " When the lungs expand while you inhale, the sheet moves downwards to accommodate the lungs, thus pushing your abdominal organs outwards." +
                    " The opposite happens while you exhale." +
                    " This is the correct method of breathing at rest." +
                    " When it does not occur, your body uses accessory muscles, the muscles near your chest, neck, and shoulders, to breathe." +
                    " These muscles are not designed to be constantly utilized but only during intense exercises or deep breathing. " +
                    "Otherwise, they get sore and cause pain.\n\n" +
                    "To practice breathing diaphragmatically, lie down on your back." +
                    " Then, keep a book or a teddy bear on your stomach and practice breathing such that the object on your stomach moves up while inhaling and down while exhaling, both while keeping your chest as still as possible." +
                    " It can be challenging and unnatural initially, but with practice, you will get the hang of it and see the benefits." +
                    " Practice for about 5-10 minutes every day and whenever you get reminded of it (essential to building a subconscious habit)." +
                    " Practicing the breathing routines in this app, box breathing specifically, while performing this exercise will also help.\n"))

        //Initializing custom adapter
        val mAdapter = RvAdapter(secList)

        //Layout manager for recyclerView
        recyclerView.layoutManager = mLayoutManager

        //Assigning adapter and notifying it for data change
        recyclerView.adapter = mAdapter
        // Asks the RecyclerView to rebind every item from the adapter's current list.
        mAdapter.notifyDataSetChanged()
        // Returns the root inflated with attachToRoot false, so the fragment manager attaches it
        // to the container.
        return view
    }
}
