package com.meldalor.breathe.CustomizedPlans

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meldalor.breathe.R

/**
 * Start screen for custom plans. The add button shows the recording instructions, and OK opens
 * BreathingDifficultySelector.
 */
class PersonalizedPlansHome : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Define layout
        val view: View = inflater.inflate(R.layout.fragment_personalized_plans_home, container, false)
        // Define ui elements
        val addFromUserBtn : ImageView = view.findViewById(R.id.add_button)
        //Define on click listener for initiating the process
        addFromUserBtn.setOnClickListener{

            //Hide the button from view
            addFromUserBtn.setVisibility(View.GONE);

            // Show alert dialog to let user know instructions on recording your breathing for using measure breath module
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder. setTitle("Instructions")
            builder.setMessage(getString(R.string.breath_dur_instructions))
            // Only the OK button moves on to the difficulty selector. The add button was already
            // hidden before the dialog opened, and comes back when the dialog is cancelled.
            builder.setOnCancelListener { addFromUserBtn.setVisibility(View.VISIBLE) }
            builder.setPositiveButton("OK") { _: DialogInterface?, _: Int ->
                try {
                    //Launch breathing difficulty selector fragment
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    val fragment = BreathingDifficultySelector()
                    transaction.setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out
                    )
                    transaction.replace(R.id.mainFrag, fragment)
                    // Back from the selector returns to this screen and rebuilds its view from the
                    // layout.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }catch (err:java.lang.Exception){
                }
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }

       return view
    }

}
