/*
 * Finds a breathing pattern the user can manage by running timed rounds of inhale, hold, exhale
 * and hold on a progress ring, then asking for a rating after each round. onCreateView sets
 * duration limits from the Difficulty and Mode arguments and wires the rating buttons. Each round
 * starts with a three-second countdown from beginMeasurement; breatheIn, hold, breatheOut and hold
 * then chain through animator end listeners and 500 ms delayed posts, and the cycle field tells
 * hold which half of the round it is in. A rating goes to showAlertDialog, which first steps
 * inhale and exhale toward their limits, then fixes them, sets both holds to 4000 ms and steps the
 * holds. An "impossible" rating in the hold phase, or every duration reaching its limit, leads to
 * setFinalPattern, which stores the pattern in the database and offers to leave the screen.
 */
package com.meldalor.breathe.CustomizedPlans

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meldalor.breathe.DBHelper
import com.meldalor.breathe.HomeFrag
import com.meldalor.breathe.R
import com.meldalor.breathe.StressRelief
import com.meldalor.breathe.breathingexercises.breathHold
import com.meldalor.breathe.breathingexercises.customexercises.CustomBreathing

class MeasureBreathDuration : Fragment() {

    /**
     * Durations are in milliseconds. A measurement starts at 4000-0-4000-0 (inhale, hold, exhale,
     * hold), and the ratings move these values toward the limits below.
     */
    var inhale_dur = 4000
    /**
     * Both holds stay at 0 during the first phase, so hold() moves straight on without animating.
     * showAlertDialog sets them to 4000 when the first phase ends.
     */
    var hold_dur_1 = 0
    var hold_dur_2 = 0
    var exhale_dur = 4000
    /**
     * These starting values are kept when onCreateView matches no difficulty and mode pair.
     */
    var inhaleLimit = 10000
    var exhaleLimit = 12000
    var holdLimitOne = 18000
    var holdLimitTwo = 18000
    /**
     * False while inhale and exhale are being tuned. Once it is true, inhale and exhale are pinned
     * and ratings move the holds instead.
     */
    var inhaleExhaleLimitSet: Boolean? = false
    var inhaleExhaleMode: Boolean? = true
    /**
     * When true, an "easy" rating ends the first phase even if inhale and exhale are still below
     * their limits.
     */
    var prevInhaleWasImpossible: Boolean? = false
    var prevHoldImpossible: Boolean? = false
    /**
     * Holds the last "easy" or "hard" rating. An "impossible" rating reads it to pick its step,
     * but leaves it unchanged.
     */
    var prevDifficulty: String = ""
    /**
     * Scales each rating's step. Example: two "easy" ratings in a row give steps of 2000 and then
     * 4000. An "impossible" rating right after "hard" cuts the holds by 1000; otherwise it cuts
     * them by 2000.
     */
    var multiplier: Int = 1
    // Set once this rating has saved the final pattern, so it is saved and shown only once.
    var finalPatternSet = false

    var start: Button? = null
    /**
     * 0 until the exhale has started in the current round, 1 after. hold() resets it to 0 when it
     * ends the round.
     */
    var cycle = 0
    var handler: Handler? = null
    var animator: ValueAnimator? = null
    /**
     * Null until onCreateView runs. Every phase method unwraps it with !!, so none of them may run
     * before the view is created.
     */
    var destroyed: Boolean? = null
    /**
     * 1 means haptic feedback is on; any other value turns it off.
     */
    var vibrationEnabled = 0
    var selectedOption = 0

    var sharedpreferences: SharedPreferences? = null
    /**
     * Only the most recent countdown is kept here; each new one overwrites the reference.
     */
    private var timer: CountDownTimer? = null
    internal lateinit var overlayLayout: RelativeLayout
    internal lateinit var overlayText: TextView
    private lateinit var difficultyLayout: LinearLayout
    private lateinit var breathName: TextView
    private var difficulty = ""
    private var mode = ""
    private var mydb: DBHelper? = null

    // UI Components
    private lateinit var progressBar: ProgressBar
    private lateinit var easyButton: MaterialButton
    private lateinit var hardButton: MaterialButton
    private lateinit var impossibleButton: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_measure_breath_duration, container, false)
        val args = arguments
        mydb = DBHelper(context)

        // If arguments are null, the safe call yields null and toString() turns it into the string
        // "null". No branch below then matches, and the field defaults stay in force.
        difficulty = args?.getString("Difficulty", "Medium").toString()
        mode = args?.getString("Mode", "Deeper Breathing").toString()

        // limits in milliseconds depend on the chosen difficulty and mode
        when (difficulty) {
            "Easy" -> {
                // If the mode matches neither name, this difficulty leaves the limits unchanged.
                if(mode == "Deeper Breathing") {
                    inhaleLimit = 10000
                    exhaleLimit = 20000
                    holdLimitOne = 6000
                    holdLimitTwo = 6000
                }
                else if(mode == "Lung Capacity") {
                    inhaleLimit = 6000
                    exhaleLimit = 8000
                    holdLimitOne = 18000
                    holdLimitTwo = 18000

                }
            }
            "Medium" -> {
                // Example: Medium with Deeper Breathing lets the pattern grow up to 12 s in, 8 s
                // hold, 24 s out, 8 s hold.
                if(mode == "Deeper Breathing") {
                    inhaleLimit = 12000
                    exhaleLimit = 24000
                    holdLimitOne = 8000
                    holdLimitTwo = 8000
                }
                else if(mode == "Lung Capacity") {
                    inhaleLimit = 10000
                    exhaleLimit = 12000
                    holdLimitOne = 18000
                    holdLimitTwo = 18000
                }
            }
            "Hard" -> {
                if(mode == "Deeper Breathing") {
                    inhaleLimit = 12000
                    exhaleLimit = 14000
                    holdLimitOne = 10000
                    holdLimitTwo = 10000
                }
                else if(mode == "Lung Capacity") {
                    inhaleLimit = 10000
                    exhaleLimit = 12000
                    holdLimitOne = 18000
                    holdLimitTwo = 18000
                }
            }
            else -> {}
        }
        overlayLayout = view.findViewById(R.id.overlay_layout)
        overlayText = view.findViewById(R.id.overlay_text)
        breathName = view.findViewById(R.id.breath_name)
        difficultyLayout = view.findViewById(R.id.difficulty_layout)
        progressBar = view.findViewById(R.id.progressbar)

        easyButton = view.findViewById(R.id.easy_button)
        hardButton = view.findViewById(R.id.hard_button)
        impossibleButton = view.findViewById(R.id.impossible_button)

        // The "easy" call passes an empty title. showAlertDialog only handles "hard" and
        // "impossible" when the title is non-empty, so those two buttons pass text. Feedback is a
        // single 20 ms pulse.
        easyButton.setOnClickListener {

            showAlertDialog("", "easy")

            if (vibrationEnabled == 1)
                (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    .vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        hardButton.setOnClickListener {

            showAlertDialog("Select what was most difficult", "hard")

            if (vibrationEnabled == 1)
                (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    .vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        impossibleButton.setOnClickListener {

            showAlertDialog("Select what you could not complete fully", "impossible")

            if (vibrationEnabled == 1)
                (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    .vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
        }


        // Default Values
        start = view.findViewById(R.id.start)
        // This value is only what the ring shows before Start. The Start handler sets progress to
        // 0, so the first inhale animates upward from empty.
        progressBar.progress = 10000
        destroyed = false
        difficultyLayout.visibility = View.GONE
        overlayLayout.visibility = View.GONE
        overlayText.visibility = View.GONE

        // This is the same file that PreferenceManager.getDefaultSharedPreferences opens in
        // hold(), so all color and vibration keys come from one store.
        sharedpreferences = context?.getSharedPreferences(
            requireContext().packageName + "_preferences",
            Context.MODE_PRIVATE
        )

        try {
            // The default of 1 applies when the key is missing, and 0 applies when the preferences
            // object is null. If getInt throws, for example because the key holds another type,
            // the caught exception leaves the value at 0.
            vibrationEnabled = sharedpreferences?.getInt("vibration", 1) ?: 0
        } catch (e: Exception) {
        }

        // With an empty mode, this call only arms the Start button; nothing animates until it is
        // pressed.
        beginMeasurement("")

        return view
    }


    /**
     * Clamps the durations to the current limits before every round, then starts the countdown. A
     * "repeated" call, made after a rating, starts it at once; any other mode waits for a Start
     * press. The parameter shadows the mode field.
     */
    fun beginMeasurement(mode: String) {
        checkLimits()
        Log.d("Current pattern: ", "$inhale_dur-$hold_dur_1-$exhale_dur-$hold_dur_2")

        if (mode == "repeated") {
            progressBar.progress = 0
            overlayLayout.visibility = View.VISIBLE
            overlayText.visibility = View.VISIBLE
            // Ticks every 100 ms, and sec adds 1 to the whole seconds left. Example: 2950 ms shows
            // 3, 1999 shows 2, and 50 shows 1, so the overlay reads 3, 2, 1 before onFinish.
            timer = object : CountDownTimer(3000, 100) {
                override fun onTick(millisUntilFinished: Long) {
                    val sec = (millisUntilFinished / 1000).toInt() + 1
                    overlayText.text = "$sec"
                }

                override fun onFinish() {
                    overlayLayout.visibility = View.GONE
                    // Each rating dialog hides the phase label before calling this, so repeated
                    // rounds must show it again.
                    breathName.visibility = View.VISIBLE

                    breatheIn(inhale_dur)
                }
            }.start()


        } else {
            // The button hides itself when pressed, so a later round can only start through a
            // rating.
            start?.setOnClickListener {
                if (vibrationEnabled == 1)
                    (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                        .vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                start!!.visibility = View.GONE

                progressBar.progress = 0
                overlayLayout.visibility = View.VISIBLE
                overlayText.visibility = View.VISIBLE
                timer = object : CountDownTimer(3000, 100) {
                    override fun onTick(millisUntilFinished: Long) {
                        val sec = (millisUntilFinished / 1000).toInt() + 1
                        overlayText.text = "$sec"

                    }

                    override fun onFinish() {
                        overlayLayout.visibility = View.GONE

                        breatheIn(inhale_dur)
                    }
                }.start()
            }
        }

    }

    /**
     * Runs one inhale: buzzes, tints the ring, then animates it over dur ms. When the animation
     * ends, it posts hold(hold_dur_1) after a 500 ms gap.
     */
    fun breatheIn(dur: Int) {

        // Each phase checks destroyed before starting. onDestroyView sets it and onCreateView
        // clears it, so a round left for another screen stops at its next step.
        if (!destroyed!!) {
            if (vibrationEnabled == 1) {
                // createWaveform alternates off and on times with no repeat (-1). This pattern
                // gives two 100 ms buzzes, 100 ms apart.
                val pattern = longArrayOf(0, 100, 100, 100, 100)
                try {
                    val v = (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    v.vibrate(VibrationEffect.createWaveform(pattern, -1))
                } catch (e: Exception) {
                }
            }

            //color configured by user for inhale is fetched from sharedPreferences and converted to its hexadecimal form
            try {
                val prefs = context?.getSharedPreferences(
                    requireContext().packageName + "_preferences",
                    Context.MODE_PRIVATE
                )
                // -1 marks "no color saved" and selects the fallback below. If the context is
                // gone, the !! throws; the catch then leaves the ring's previous tint.
                val inhaleColor = prefs?.getInt("InhaleC", -1)!!
                var inhaleColorCode = breathHold.colorDecToHex(
                    Color.red(inhaleColor), Color.green(inhaleColor), Color.blue(inhaleColor)
                )
                if (inhaleColor == -1)
                    inhaleColorCode = "#00FFFF"
                progressBar.progressDrawable.setColorFilter(
                    Color.parseColor(inhaleColorCode),
                    PorterDuff.Mode.SRC_IN
                )
            } catch (e: Exception) {
            }

            breathName.text = getString(R.string.breathe_in)

            // The ring runs in the opposite direction of its current fill. It empties when full;
            // from any other value it fills from 0, even if it is partly full.
            animator = if (progressBar.progress == progressBar.max) ValueAnimator.ofInt(
                progressBar.max,
                0
            ) else ValueAnimator.ofInt(0, progressBar.max)

            if (!destroyed!!) {
                // The setting defaults to 0f when absent, so the scale override below is attempted
                // in that case too.
                val durationScale = Settings.Global.getFloat(
                    requireContext().contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE, 0f
                )

                // force the animator scale to 1 so the ring runs for the real duration
                if (durationScale != 1.0f) {
                    // Calls the hidden static ValueAnimator.setDurationScale through reflection.
                    // Any failure is swallowed, and the animation then runs at the system scale.
                    try {
                        val valueAnimatorClass = ValueAnimator::class.java
                        val method = valueAnimatorClass.getMethod(
                            "setDurationScale",
                            java.lang.Float.TYPE
                        )
                        method.invoke(null, 1.0f)
                    } catch (e: Throwable) {
                    }
                }
            }


            // The duration must be set before start(); the listeners below are also attached
            // before start so the first frame and the end are caught.
            animator?.duration = dur.toLong()
            timer_func(dur)

            animator?.addUpdateListener { animation ->
                progressBar.progress = animation.animatedValue as Int
            }
            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The Handler posts on the current thread's looper. The 500 ms delay puts a
                    // short pause between phases.
                    handler = Handler()

                    val runnable = Runnable { hold(hold_dur_1) }
                    handler!!.postDelayed(runnable, 500)
                }
            })
            animator?.start()

        }
    }

    //holds the ring on the width for the remaining time period and proceeds for the breathe out cycle and then the second hold if required
    fun hold(dur: Int) {
        // Runs a hold after inhale (cycle 0) or after exhale (cycle 1). With dur 0 it skips the
        // animation and the buzz, and acts at once. Otherwise it gives one 300 ms buzz, animates
        // the ring over dur ms, and makes the same choice 500 ms after the animation ends. After
        // inhale it starts the exhale; after exhale it fills the ring and shows the rating
        // buttons.
        val pattern = longArrayOf(0, 300)
        val v: Vibrator
        if (!destroyed!!) {
            // cycle is set to 1 after breatheOut returns. This still comes before the exhale's end
            // listener can call hold() again, because the exhale's animation runs asynchronously.
            if (dur == 0) {
                if (cycle == 0) {
                    breatheOut(exhale_dur)
                    cycle = 1
                } else {
                    cycle = 0
                    progressBar.progress = progressBar.max
                    difficultyLayout.visibility = View.VISIBLE
                }
            } else {
                if (vibrationEnabled == 1) {
                    try {
                        v = (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                        v.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    } catch (e: Exception) {
                    }
                }

                //color configured by user for hold is fetched from sharedPreferences
                try {// so that it does not inadvertently crash
                    // This reads the same package "_preferences" file as the other phases.
                    val holdColor = PreferenceManager.getDefaultSharedPreferences(context).getInt("HoldC", -1)
                    var holdColorCode = CustomBreathing.colorDecToHex(
                        Color.red(holdColor), Color.green(holdColor), Color.blue(holdColor)
                    )
                    if (holdColor == -1)
                        holdColorCode = "#CF6679"
                    progressBar.progressDrawable.setColorFilter(
                        Color.parseColor(holdColorCode),
                        PorterDuff.Mode.SRC_IN
                    )
                } catch (e: Exception) {
                }

                //animate the ring for the current colored width to change smoothly over the correct period
                animator = if (progressBar.progress == progressBar.max) ValueAnimator.ofInt(
                    progressBar.max,
                    0
                ) else ValueAnimator.ofInt(0, progressBar.max)

                breathName.text = getString(R.string.hold_breath)
                animator?.duration = dur.toLong()
                timer_func(dur)

                animator?.addUpdateListener { animation ->
                    progressBar.progress = animation.animatedValue as Int
                }
                animator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Unlike the inhale and exhale listeners, this one checks destroyed before
                        // posting. The next phase would also stop at its own check.
                        if (!destroyed!!) {
                            handler = Handler()

                            val runnable = Runnable {
                                // This is the same branch as the dur == 0 case above, reached
                                // after the hold animation and the delay.
                                if (cycle == 0) {
                                    breatheOut(exhale_dur)
                                    cycle = 1
                                } else {
                                    cycle = 0
                                    progressBar.progress = progressBar.max
                                    difficultyLayout.visibility = View.VISIBLE
                                }
                            }
                            handler!!.postDelayed(runnable, 500)
                        }
                    }
                })
                animator?.start()
            }

        }
    }

    // animates the ring for the exhale and then proceeds to the second hold
    fun breatheOut(dur: Int) {

        // Runs the exhale: three 100 ms buzzes, the exhale tint, and the ring animation over dur
        // ms. After a 500 ms gap it calls hold(hold_dur_2), which ends the round because cycle is
        // 1 by then.
        val pattern = longArrayOf(0, 100, 100, 100, 100, 100, 100)
        val v: Vibrator
        if (!destroyed!!) {
            if (vibrationEnabled == 1) {
                try {
                    v = (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    v.vibrate(VibrationEffect.createWaveform(pattern, -1))
                } catch (e: Exception) {
                }
            }

            //color configured by user for exhale is fetched from sharedPreferences
            try {// so that it does not inadvertently crash
                val prefs = context?.getSharedPreferences(
                    requireContext().packageName + "_preferences",
                    Context.MODE_PRIVATE
                )
                // The sentinel and exception handling match the inhale color lookup.
                val exhaleColor = prefs?.getInt("ExhaleC", -1)!!
                var exhaleColorCode = breathHold.colorDecToHex(
                    Color.red(exhaleColor), Color.green(exhaleColor), Color.blue(exhaleColor)
                )
                if (exhaleColor == -1)
                    exhaleColorCode = "#CF6679"
                progressBar.progressDrawable.setColorFilter(
                    Color.parseColor(exhaleColorCode),
                    PorterDuff.Mode.SRC_IN
                )
            } catch (e: Exception) {
            }

            breathName.text = getString(R.string.breathe_out)

            //animate the ring for the current colored width to change smoothly over the correct period
            animator = if (progressBar.progress == progressBar.max) ValueAnimator.ofInt(
                progressBar.max,
                0
            ) else ValueAnimator.ofInt(0, progressBar.max)


            animator?.duration = dur.toLong()
            timer_func(dur)
            animator?.addUpdateListener { animation ->
                progressBar.progress = animation.animatedValue as Int
            }
            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    handler = Handler()

                    // hold_dur_2 is read when the runnable runs, not when it is posted.
                    val runnable = Runnable { hold(hold_dur_2) }
                    handler!!.postDelayed(runnable, 500)
                }
            })
            animator?.start()
        }
    }


    /**
     * Applies a rating to the pattern, then either restarts the round, pauses at the phase switch
     * with a dialog, or finishes through setFinalPattern. Each mode branch depends on
     * inhaleExhaleLimitSet. While it is false, ratings move inhale and exhale. Once it is true,
     * they move the holds.
     */
    private fun showAlertDialog(title: String, mode: String) {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        // Cleared on every rating, so the early returns below react only to a final pattern set
        // during this call.
        finalPatternSet = false

        // A "hard" rating steps by 1000 ms and restarts at once, without a rest dialog.
        if (mode == "hard" && title != "") {
            multiplier = 1
            prevDifficulty = "hard"
            if (inhaleExhaleLimitSet == false) {
                // Only inhale is compared with its limit here. The exhale limit is then lowered to
                // the current exhale, so the exhale is fixed wherever it stands.
                if (inhale_dur == inhaleLimit && inhaleExhaleMode == true) {
                    inhaleExhaleLimitSet = true
                    hold_dur_1 = 4000
                    hold_dur_2 = 4000

                    inhaleLimit = inhale_dur
                    exhaleLimit = exhale_dur

                    //set hold pause here
                    builder.setMessage(
                        "50% Completed! Take a few deep breaths, exhale fully, and continue."
                    )
                    builder.setPositiveButton("Continue") { _, _ ->
                        breathName.visibility = View.GONE
                        difficultyLayout.visibility = View.GONE
                        beginMeasurement("repeated")
                    }
                    builder.setCancelable(false)
                    builder.show()
                } else {
                    // Example: 6000/6000 becomes 7000/7000 and the next round starts straight
                    // away.
                    increaseInhaleDur(multiplier * 1000)
                    increaseExhaleDur(multiplier * 1000)

                    difficultyLayout.visibility = View.GONE
                    breathName.visibility = View.GONE
                    beginMeasurement("repeated")
                }
            } else {
                // In the hold phase, a "hard" rating adds 1000 to each hold. If all four durations
                // already sat at their limits, the increase calls end in setFinalPattern, and the
                // return keeps the round from restarting.
                increaseHoldDur1(multiplier * 1000)
                increaseHoldDur2(multiplier * 1000)
                if (finalPatternSet) return

                difficultyLayout.visibility = View.GONE
                breathName.visibility = View.GONE
                beginMeasurement("repeated")
            }


        }
        // An "impossible" rating in the first phase ends that phase at the current durations. In
        // the hold phase, it backs the holds off and finishes.
        if (mode == "impossible" && title != "") {
            multiplier = if (prevDifficulty == "hard")
                1 else
                2

            if (inhaleExhaleLimitSet == false) {
                inhaleExhaleLimitSet = true

                // Pinning the limits to the current durations makes the later "everything at its
                // limit" checks in the increase methods compare against these values.
                inhaleLimit = inhale_dur
                exhaleLimit = exhale_dur
                //set hold pause here
                hold_dur_1 = 4000
                hold_dur_2 = 4000

                builder.setMessage("Part 1/2 completed! Take a few deep breaths, exhale fully, and continue.")
                builder.setPositiveButton("Continue") { _, _ ->
                    breathName.visibility = View.GONE
                    difficultyLayout.visibility = View.GONE
                    beginMeasurement("repeated")
                }
                builder.setCancelable(false)
                builder.show()
            } else {
                // Example: holds of 8000 after a "hard" rating (multiplier 1) drop to 7000. With
                // 10000 in and 12000 out, the saved pattern is 10-7-12-7.
                hold_dur_1 -= multiplier * 1000
                hold_dur_2 = hold_dur_2 - multiplier * 1000

                setFinalPattern(inhale_dur, exhale_dur, hold_dur_1, hold_dur_2)

            }

        }
        // An "easy" rating steps by 2000 ms, or by 4000 ms when the previous rating was also
        // "easy", and shows a rest dialog before restarting.
        if (mode == "easy") {
            multiplier = if (prevDifficulty == "easy")
                2 else
                1
            prevDifficulty = "easy"
            if (inhaleExhaleLimitSet == false) {
                // Both inhale and exhale must sit at their limits here, unlike the "hard" check
                // above.
                if ((inhale_dur == inhaleLimit && exhale_dur == exhaleLimit && inhaleExhaleMode == true) || prevInhaleWasImpossible == true) {
                    inhaleExhaleLimitSet = true
                    Log.d("inhale : ", inhale_dur.toString())
                    inhaleLimit = inhale_dur
                    exhaleLimit = exhale_dur
                    Log.d("Exhale: ", exhaleLimit.toString())
                    //set hold pause here
                    hold_dur_1 = 4000
                    hold_dur_2 = 4000

                    builder.setMessage("You're halfway there! Take a few deep breaths, exhale fully, and continue.")
                    builder.setPositiveButton("Continue") { _, _ ->
                        breathName.visibility = View.GONE
                        difficultyLayout.visibility = View.GONE
                        beginMeasurement("repeated")
                    }
                    builder.show()
                } else {
                    // Example with Medium and Deeper Breathing (12000 in, 24000 out): 4000/4000
                    // goes to 6000/6000, then 10000/10000 on a second "easy". A third "easy" gives
                    // 12000 after clamping inhale, and 14000 out.
                    increaseExhaleDur(multiplier * 2000)
                    increaseInhaleDur(multiplier * 2000)

                    val builder1 = MaterialAlertDialogBuilder(requireActivity())
                    builder1.setMessage("Rest for a few seconds and press continue to repeat with updated breath durations.")
                    builder1.setPositiveButton("Continue") { _, _ ->
                        difficultyLayout.visibility = View.GONE
                        breathName.visibility = View.GONE
                        Log.d("Updated pattern", "$inhale_dur-$hold_dur_1-$exhale_dur-$hold_dur_2")
                        beginMeasurement("repeated")
                    }
                    builder1.setCancelable(false)
                    builder1.show()

                }
            } else {
                // Example with Easy and Deeper Breathing (hold limits 6000): holds of 4000 with
                // multiplier 2 reach 8000 and are clamped to 6000. The next "easy" finds every
                // duration at its limit, and setFinalPattern finishes without this dialog.
                increaseHoldDur1(multiplier * 2000)
                increaseHoldDur2(multiplier * 2000)
                if (finalPatternSet) return

                builder.setMessage("Rest for a few seconds and press continue to repeat with updated breath durations.")
                builder.setPositiveButton("Continue") { _, _ ->
                    difficultyLayout.visibility = View.GONE
                    breathName.visibility = View.GONE
                    Log.d("Updated pattern", "$inhale_dur-$hold_dur_1-$exhale_dur-$hold_dur_2")
                    beginMeasurement("repeated")
                }
                builder.setCancelable(false)
                builder.show()
            }
        }
    }

    /**
     * If hold 2 is below its limit, it grows by dur, or by exactly 1000 when it is one 1000 step
     * short, then gets clamped. If it is already at its limit, a final pattern is saved only when
     * all four durations equal their limits.
     */
    fun increaseHoldDur2(dur: Int) {
        if (hold_dur_2 < holdLimitTwo) {
            // Example: limit 8000. 7000 becomes 8000 through the 1000 branch; 5000 with dur 4000
            // becomes 9000, clamped to 8000.
            hold_dur_2 += if (hold_dur_2 == holdLimitTwo - 1000)
                1000 else dur
            if (hold_dur_2 > holdLimitTwo) {
                hold_dur_2 = holdLimitTwo
            }
        } else if (hold_dur_1 == holdLimitOne && hold_dur_2 == holdLimitTwo && inhale_dur == inhaleLimit && exhale_dur == exhaleLimit) {
            setFinalPattern(inhale_dur, exhale_dur, hold_dur_1, hold_dur_2)
        }
    }

    /**
     * Mirrors increaseHoldDur2 for the first hold. When both helpers reach setFinalPattern in one
     * rating, the finalPatternSet guard makes the second call return at once.
     */
    fun increaseHoldDur1(dur: Int) {
        if (hold_dur_1 < holdLimitOne) {
            hold_dur_1 += if (hold_dur_1 == holdLimitOne - 1000)
                1000 else dur
            if (hold_dur_1 > holdLimitOne) {
                hold_dur_1 = holdLimitOne
            }
        } else if (hold_dur_1 == holdLimitOne && hold_dur_2 == holdLimitTwo && inhale_dur == inhaleLimit && exhale_dur == exhaleLimit) {
            setFinalPattern(inhale_dur, exhale_dur, hold_dur_1, hold_dur_2)
        }
    }

    /**
     * Grows inhale by dur up to inhaleLimit. When inhale is exactly 2000 short, it adds the whole
     * limit instead and the clamp lands on the limit. Example: limit 10000, inhale 8000 gives
     * 18000, then 10000. At the limit, it may save the final pattern under the same all-four check
     * as the hold helpers.
     */
    fun increaseInhaleDur(dur: Int) {
        if (inhale_dur < inhaleLimit) {
            inhale_dur += if (inhale_dur == inhaleLimit - 2000)
                inhaleLimit else dur
            if (inhale_dur > inhaleLimit) {
                inhale_dur = inhaleLimit
            }
        } else if (hold_dur_1 == holdLimitOne && hold_dur_2 == holdLimitTwo && inhale_dur == inhaleLimit && exhale_dur == exhaleLimit) {
            setFinalPattern(inhale_dur, exhale_dur, hold_dur_1, hold_dur_2)
        }
    }

    /**
     * Like increaseInhaleDur, but the shortcut triggers at 1000 short, and there is no
     * final-pattern check. Example: limit 12000, exhale 11000 gives 23000, clamped to 12000.
     */
    fun increaseExhaleDur(dur: Int) {
        if (exhale_dur < exhaleLimit) {
            exhale_dur += if (exhale_dur == exhaleLimit - 1000)
                exhaleLimit else dur
            if (exhale_dur > exhaleLimit) {
                exhale_dur = exhaleLimit
            }
        }
    }

    /**
     * Saves the pattern once per rating and shows the closing dialog. Later calls in the same
     * rating return through the guard.
     */
    private fun setFinalPattern(inhale: Int, exhale: Int, hold1: Int, hold2: Int) {
        if (finalPatternSet) return
        finalPatternSet = true
        // Integer division truncates to whole seconds. Example: 4500 ms is stored as 4.
        val inhale_th: Int = inhale / 1000
        val exhale_th: Int = exhale / 1000
        val hold1_th: Int = hold1 / 1000
        val hold2_th: Int = hold2 / 1000
        val pattern = "$inhale_th-$hold1_th-$exhale_th-$hold2_th"

        // The pattern and each part are passed as strings. A false result is not reported to the
        // user; success is only logged.
        if (mydb!!.insertData_exercises(
                pattern, "" + inhale_th, "" + exhale_th, "" + hold1_th, "" + hold2_th, "5"
            )
        ) {
            Log.d("Stored Successfully", ":D")
        }
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setMessage("Final pattern set for $inhale_th-$hold1_th-$exhale_th-$hold2_th. You can find your exercise in Breathing Exercises > Custom. Adjust the duration as per your convenience and ability on the exercise page.\n\nWhen it feels easier, redo this procedure for an updated pattern and to gauge improvement.")
        // Both buttons clear the whole back stack and replace the main container, passing Source
        // "guided" to the next screen.
        builder.setPositiveButton("Exercise") { _, _ ->
            var fragmentTransaction: FragmentTransaction =
                requireActivity().getSupportFragmentManager()
                    .beginTransaction()
            val f: Fragment
            val data = Bundle()
            data.putString("Source", "guided")
            f = StressRelief()
            f.setArguments(data)
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.slide_out
            )

            fragmentTransaction.replace(R.id.mainFrag, f)
            fragmentTransaction.addToBackStack(null)
            // popBackStack only queues the pop. Because it is queued before this commit, the stack
            // is cleared first and the replacement then runs on the emptied stack.
            requireActivity().getSupportFragmentManager()
                .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)


            fragmentTransaction.commit()
        }
        // This transaction is not added to the back stack, so Back does not return here from
        // HomeFrag.
        builder.setNegativeButton("Home") { _, _ ->
            var fragmentTransaction: FragmentTransaction =
                requireActivity().getSupportFragmentManager()
                    .beginTransaction()
            val data = Bundle()
            data.putString("Source", "guided")
            var f: Fragment = HomeFrag()
            f.setArguments(data)
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.slide_out
            )

            fragmentTransaction.replace(R.id.mainFrag, f)

            requireActivity().getSupportFragmentManager()
                .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentTransaction.commit()
        }
        builder.show()

    }

    //function that handles the counting within every segregated period when the animation takes shape
    private fun timer_func(dur: Int) {
        // Starts a countdown matching the phase length and stores it in timer. No countdown is
        // created once the view is destroyed.
        if (!destroyed!!) {
            timer = object : CountDownTimer(dur.toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val sec = millisUntilFinished / 1000
                }

                override fun onFinish() {
                }
            }.start()
        }
    }

    override fun onPause() {
        Log.d("DEBUG", "OnPause of HomeFragment")
        super.onPause()
    }

    /**
     * Setting destroyed stops any pending phase at its next check; the running animator and posted
     * runnables are not cancelled.
     */
    override fun onDestroyView() {
        destroyed = true
        super.onDestroyView()
    }

    /**
     * Clamps each duration to its limit. A limit lowered at the phase switch, or a hold set to
     * 4000 above a smaller limit, is enforced before the round runs.
     */
    fun checkLimits() {
        if (inhale_dur > inhaleLimit) {
            inhale_dur = inhaleLimit
        }
        if (exhale_dur > exhaleLimit) {
            exhale_dur = exhaleLimit
        }
        if (hold_dur_1 > holdLimitOne) {
            hold_dur_1 = holdLimitOne
        }
        if (hold_dur_2 > holdLimitTwo) {
            hold_dur_2 = holdLimitTwo
        }
    }

}
