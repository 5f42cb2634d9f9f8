/*
 * Lets the user pick a breathing mode and a difficulty from two radio groups, then opens
 * MeasureBreathDuration with the chosen labels. Each group's change listener saves the checked
 * button's text into modeString or difficultyString. The listeners also enable the continue button
 * once both groups have a selection. The two progress bars are tinted from the stored inhale and
 * exhale colours. Every interaction gives a 20 ms vibration when the stored vibration flag is 1.
 */
package com.meldalor.breathe.CustomizedPlans

import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meldalor.breathe.R
import com.meldalor.breathe.breathingexercises.customexercises.CustomBreathing

class BreathingDifficultySelector : Fragment() {

    /**
     * Set once in onCreateView. It stays null when the fragment has no context, and then the
     * vibration read below falls back to 0.
     */
    var sharedpreferences: SharedPreferences? = null
    /**
     * Only the value 1 turns haptics on. It is read once per view creation, so a change made
     * elsewhere is seen only after the view is rebuilt.
     */
    var vibrationEnabled = 0
    /**
     * Holds the visible label text of the checked button, not its id. Both strings stay empty
     * until their group's listener fires.
     */
    var difficultyString = ""
    var modeString = ""

    //UI element declaration
    private lateinit var deeperRadio: RadioButton
    private lateinit var capacityRadio: RadioButton
    private lateinit var easyRadio: RadioButton
    private lateinit var mediumRadio: RadioButton
    private lateinit var hardRadio: RadioButton
    private lateinit var radioGroupMode: RadioGroup
    private lateinit var radioGroupDifficulty: RadioGroup
    private lateinit var continueButton: MaterialButton
    private lateinit var infoTextView: TextView
    private lateinit var progressBar : ProgressBar
    private lateinit var progressBarInner : ProgressBar


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Define layout
        val view: View = inflater.inflate(R.layout.fragment_breathing_difficulty_selector, container, false)

        // Match all UI elements with layout
        progressBar = view.findViewById(R.id.progressbar)
        progressBarInner = view.findViewById(R.id.progressbar_inner)
        deeperRadio = view.findViewById(R.id.deeperBreathingRadio)
        capacityRadio = view.findViewById(R.id.LungCapacityRadio)
        easyRadio = view.findViewById(R.id.easy)
        mediumRadio = view.findViewById(R.id.medium)
        hardRadio = view.findViewById(R.id.hard)
        radioGroupMode = view.findViewById(R.id.radioGroupMode)
        radioGroupDifficulty = view.findViewById(R.id.radioGroupDifficulty)
        continueButton = view.findViewById(R.id.continueButton)
        infoTextView = view.findViewById(R.id.infoTV)
        infoTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)

        //Defining shared preferences
        sharedpreferences = context?.getSharedPreferences(requireContext().packageName + "_preferences", AppCompatActivity.MODE_PRIVATE)

        // Get shared preferences for vibration status
        try {
            // Defaults to 1 when the key is absent, so vibration is on unless turned off. If the
            // key holds a non-Int value, getInt throws, the catch swallows it, and
            // vibrationEnabled keeps 0.
            vibrationEnabled = sharedpreferences?.getInt("vibration", 1) ?: 0
        } catch (e: Exception) {
        }

        //By default the button is disabled and will activate only if the user selects an option
        continueButton.setEnabled(false)

        //Defining a listener to check the selected mode for options
        radioGroupMode.setOnCheckedChangeListener { group, checkedId ->
            if (radioGroupDifficulty.getCheckedRadioButtonId() != -1 && radioGroupMode.getCheckedRadioButtonId() != -1) {
                // The button is only ever enabled here or in the difficulty listener and never
                // disabled again. A checked id of -1 means that group has no selection.
                continueButton.setEnabled(true);
            }

            //For haptic feedback
            if (vibrationEnabled == 1) {
                val v = requireActivity().getSystemService(AppCompatActivity.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(VibrationEffect.createOneShot(20,VibrationEffect.DEFAULT_AMPLITUDE))
            }

            //Extract selected mode as string
            val modeRadio: RadioButton = view.findViewById(checkedId)
            // The label is cast straight to String and becomes the "Mode" value sent to the next
            // fragment.
            modeString = modeRadio.text as String
        }

        //Defining a listener to check the difficulty level selected for the exercise
        radioGroupDifficulty.setOnCheckedChangeListener { group, checkedId ->
            if (radioGroupDifficulty.getCheckedRadioButtonId() != -1 && radioGroupMode.getCheckedRadioButtonId() != -1) {
                continueButton.setEnabled(true);
            }

            //For haptic feedback
            if (vibrationEnabled == 1) {
                val v = requireActivity().getSystemService(AppCompatActivity.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
            }

            //Extract selected difficulty as a string
            val difficultyRadio: RadioButton = view.findViewById(checkedId)
            // Same pattern as the mode listener; this text becomes the "Difficulty" value.
            difficultyString  = difficultyRadio.text as String
        }


        // Any failure while reading or parsing colours is only printed, and the bars keep their
        // layout tint.
        try {

            //Get defined colours for inhale and exhale
            val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext())
            // -1 is the "not set" marker. For example, an unset key gives -1, so red, green and
            // blue each come out as 255 and the hex string is then replaced by the fallback. An
            // opaque white stored by the user is also -1 and takes the same fallback.
            val inhale: Int = sharedPreferences.getInt("InhaleC", -1)
            var inhaleColor: String = CustomBreathing.colorDecToHex(
                Color.red(inhale),
                Color.green(inhale),
                Color.blue(inhale)
            )
            val exhale: Int = sharedPreferences.getInt("ExhaleC", -1)

            if(inhale == -1){
                inhaleColor = "#00FFFF"
            }
            // SRC_IN keeps the drawable's shape and replaces its colour with the inhale colour.
            progressBar.progressDrawable.setColorFilter(
                Color.parseColor(inhaleColor),
                PorterDuff.Mode.SRC_IN
            )

            var hexColor: String = CustomBreathing.colorDecToHex(
                Color.red(exhale),
                Color.green(exhale),
                Color.blue(exhale)
            )
            // The exhale hex is logged before the -1 fallback is applied.
            Log.d("hexCOlor: ", "" + hexColor)
            if (exhale == -1) {
                hexColor = "#00FFFF"
            }
            // The inner bar is tinted through its indeterminate drawable, so the exhale colour
            // shows only while that bar animates indeterminately.
            progressBarInner.indeterminateDrawable.setColorFilter(
                Color.parseColor(hexColor),
                PorterDuff.Mode.SRC_IN
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Opens an explanation dialog; its Continue button only vibrates and closes the dialog.
        infoTextView.setOnClickListener{
            if (vibrationEnabled == 1) {
                val v = requireActivity().getSystemService(AppCompatActivity.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
            }

            // Show alert dialog to let user know what this module does
            val builder = MaterialAlertDialogBuilder(requireActivity())
            builder. setTitle("Info")
            builder.setMessage("Use this module to create a custom breathing exercise that is tailored to your current breathing capabilities. You will be made to do a couple of patterns to understand your limits and create the exercise. Once done, you can find your exercises in Breathing Exercises > Custom. \n\nMake sure to regularly create a new custom exercises to adjust to the improvement in your breathing from using this app.")
            builder.setPositiveButton("Continue") { _: DialogInterface?, _: Int ->
                if (vibrationEnabled == 1) {
                    val v = requireActivity().getSystemService(AppCompatActivity.VIBRATOR_SERVICE) as Vibrator
                    v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                }
            }
            // Back presses and outside taps do not dismiss it, so Continue is the only way out.
            builder.setCancelable(false)
            builder.show()
        }

        //Define on click listener for navigating to next fragment
        continueButton.setOnClickListener{

            //For haptic feedback
            if (vibrationEnabled == 1) {
                val v = requireActivity().getSystemService(AppCompatActivity.VIBRATOR_SERVICE)
                        as Vibrator
                v.vibrate(VibrationEffect.createOneShot(20,VibrationEffect.DEFAULT_AMPLITUDE))
            }

            try {
                // requireActivity throws if the fragment is detached. The catch below prints that
                // error, and nothing navigates.
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                val fragment = MeasureBreathDuration()
                //Pass the selected difficulty option etc to the next fragment as a bundle

                val args = Bundle()
                // Both values are label strings saved by the listeners, passed under the keys
                // "Difficulty" and "Mode".
                args.putString("Difficulty", difficultyString)
                args.putString("Mode", modeString)
                fragment.arguments = args
                // In order: enter, exit, pop-enter and pop-exit animations. The last two play when
                // the back stack returns to this fragment.
                transaction.setCustomAnimations(
                    R.anim.slide_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.slide_out
                )
                // Replaces whatever occupies mainFrag, which is this selector when it was opened
                // from PersonalizedPlansHome.
                transaction.replace(R.id.mainFrag, fragment)
                // Keeping the transaction on the back stack lets Back restore this selector. Its
                // view is then recreated, and the listeners start again with the continue button
                // disabled.
                transaction.addToBackStack(null)
                transaction.commit()

            } catch (e: Exception) {
                e.printStackTrace()
                // Logs the text of Kotlin's Unit object, not the exception.
                Log.d("hello", Unit.toString())
            }
        }

        // The view is returned with all listeners attached. None of them fire until the user
        // interacts.
        return view
    }
}
