/*
 * Holds one custom exercise's name, durations and cycle count as strings, exactly as passed in,
 * for the adapter to display and forward as fragment arguments.
 */
package com.meldalor.breathe.breathingexercises.customexercises;

public class CustomExerciseModel {
    private String exercise_name;
    private String in_dur;
    private String exhale_dur;
    private String hold_dur_1;
    private String hold_dur_2;
    private String cycle_count;

    /**
     * Parameter order is name, inhale, exhale, first hold, second hold, cycles; CustomExercises
     * fills it by index from a list in that order, so stored values must follow it.
     */
    public CustomExerciseModel(String exercise_name, String in_dur, String exhale_dur, String hold_dur_1, String hold_dur_2, String cycle_count) {
        this.exercise_name = exercise_name;
        this.in_dur = in_dur;
        this.exhale_dur = exhale_dur;
        this.hold_dur_1 = hold_dur_1;
        this.hold_dur_2 = hold_dur_2;
        this.cycle_count = cycle_count;
    }

    public String getCycle_count() {
        return cycle_count;
    }

    public String getExercise_name() {
        return exercise_name;
    }

    public String getExhale_dur() {
        return exhale_dur;
    }

    public String getHold_dur_1() {
        return hold_dur_1;
    }

    public String getHold_dur_2() {
        return hold_dur_2;
    }

    public String getIn_dur() {
        return in_dur;
    }

    public void setExercise_name(String exercise_name) {
        this.exercise_name = exercise_name;
    }
}
