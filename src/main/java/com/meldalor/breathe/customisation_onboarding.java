/*
 * Onboarding step that asks for the user's name and stores it in the default SharedPreferences
 * under "name". Two seconds later it opens MainActivity and closes the current activity. An empty
 * field instead shows an error on the input layout. The keyboard's Done action only takes focus
 * off the field.
 */
package com.meldalor.breathe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class customisation_onboarding extends Fragment {

    Button lets_go;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    SharedPreferences sharedpreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_customisation_onboarding, container, false);

        textInputLayout = rootView.findViewById(R.id.textField);
        textInputEditText = rootView.findViewById(R.id.editText);
        lets_go = rootView.findViewById(R.id.lets_go);

        lets_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length entry is rejected; a name made of spaces passes and is stored
                // exactly as typed.
                if (textInputEditText.getText().toString().isEmpty()) {
                    textInputLayout.setError(getString(R.string.please_enter_name));
                } else {
                    sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("name", textInputEditText.getText().toString());
                    // apply writes the value in the background, so saving does not hold up the
                    // tap.
                    editor.apply();
                    // The Handler posts the Runnable to the current thread's looper for 2000 ms
                    // later, so the wait does not block the UI.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the fragment has lost its activity by the time this runs, these
                            // calls throw. The catch prints the trace, and no switch happens.
                            try {
                                Intent myIntent = new Intent(getActivity(), MainActivity.class);
                                startActivity(myIntent);
                                // Finishing removes the onboarding activity, so pressing back from
                                // MainActivity does not come back here.
                                getActivity().finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                }
            }
        });

        textInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    textInputEditText.clearFocus();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default Done
                // handling still runs after focus is cleared.
                return false;
            }
        });

        return rootView;
    }

}
