/*
 * Shows the about screen and turns its disclaimer label into an underlined, tappable link. Tapping
 * it opens a dialog with the full disclaimer and licence text. The dialog is built again on each
 * tap, and its single Okay button just dismisses it.
 */
package com.meldalor.breathe;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class about extends Fragment {

    TextView disclaimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_about, container, false);

        disclaimer = rootView.findViewById(R.id.Disclaimer);
        // The OR adds the underline flag to the label's existing paint flags instead of replacing
        // them, so any flags already set stay in effect.
        disclaimer.setPaintFlags(disclaimer.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing keeps the builder or the dialog after this handler returns, so each tap
                // creates a completely new dialog.
                MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(getContext());
                builder1.setTitle("Disclaimer");
                // The message is one string joined from many pieces. Paragraphs are separated by
                // pairs of newline strings, and a piece without a trailing newline relies on the
                // following pieces to supply the break.
                builder1.setMessage("If you require any more information or have any questions about our apps's disclaimer, please feel free to contact us by email at contact@mail.example.\n" +
                        "\n" +
                        "All the information on this app - https://play.google.com/store/apps/details?id=com.example.breathe - is published in good faith and for general information purpose only. Breathe does not make any warranties about the completeness, reliability and accuracy of this information. Any action you take upon the information you find on this app (Breathe), is strictly at your own risk. We will not be liable for any losses and/or damages or any other consequence in connection with the use of our app.\n" +
                        "\n" +
                        "From our app, you can visit other websies by following hyperlinks to such external sites. While we strive to provide only quality links to useful and ethical websites, we have no control over the content and nature of these sites. These links to other websites do not imply a recommendation for all the content found on these sites. Site owners and content may change without notice and may occur before we have the opportunity to remove a link which may have gone 'bad'.\n" +
                        "\n" +
                        "Please be also aware that when you leave our app, other sites may have different privacy policies and terms which are beyond our control. Please be sure to check the Privacy Policies of these sites as well as their \"Terms of Service\" before engaging in any business or uploading any information.\n" +
                        "\n" +
                        "The app may collect anonymous usage information for bug fixes and feature improvements.\n" +
                        "\n" +
                        "We use Google AdMob services for ad hosting. It may have different privacy policies and terms which are beyond our control. Please be sure to check the Privacy Policies of these sites as well as their \"Terms of Service\" before engaging in any business or uploading any information." +
                        "\n" +
                        "\n" +
                        "This is in no way a medical app authorized by any statutory entity. You will use this app at your own discretion and responsibility." +
                        "\n" +
                        "\n" +
                        "You may not reverse engineer, translate, disassemble, integrate, decompile, remove, modify, combine, create derivative works or updates of, adapt, or attempt to derive the source code of this application, or any part thereof (except with our prior written consent). Violation of this obligation, as well as the attempt of such infringement, may be subject to prosecution and damages." +
                        "\n" +
                        "\n" +
                        "You may not share or make the Licensed Application available to third parties, sell, rent, lend, lease or otherwise redistribute this application. Violation of this obligation, as well as the attempt of such infringement, may be subject to prosecution and damages." +
                        "\n" +
                        "\n" +
                        "We reserve the right to modify the terms and conditions of licensing." +
                        "\n" +
                        "\n" +
                        "Nothing in this license should be interpreted to restrict third-party terms. When using the Licensed Application, You must ensure that You comply with applicable third-party terms and conditions." +
                        "\n" +
                        "\n" +
                        "\n" +
                        "Consent:\n" +
                        "\n" +
                        "By using our app, you hereby consent to our disclaimer and agree to its terms.\n" +
                        "\n" +
                        "Update\n" +
                        "\n" +
                        "Should we update, amend or make any changes to this document, those changes will be prominently posted here.");
                // This is the only button, and cancel simply closes the dialog.
                builder1.setPositiveButton(
                        "Okay",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                // show both creates and displays the dialog in one call.
                builder1.show();
            }
        });

        // The returned root becomes this fragment's view, carrying the click listener set above.
        return rootView;
    }


}
