/*
 * Shows the result of one of two breathing questionnaires and lets the user share it as a PDF.
 * onCreateView reads the score, maximum score, questionnaire name and per-question answers from
 * the fragment arguments. It picks a description and score colour by score band, wires two
 * exercise cards that open CustomBreathing with preset timings, and saves the score and date in
 * the activity's preferences. The share button shows a blocking dialog, disables itself and runs
 * generatePDF on a background thread. generatePDF draws the page, calls drawTable for the answer
 * grid and score, saves the file and opens a share chooser. name, symptoms, values, score and
 * table_labels are set in onCreateView and read later by the PDF code, so sharing depends on
 * arguments having been present.
 */
package com.meldalor.breathe.questionnaires;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.card.MaterialCardView;
import com.meldalor.breathe.R;
import com.meldalor.breathe.breathingexercises.customexercises.CustomBreathing;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class QuizResult extends Fragment {

    /**
     * Kept as strings from the arguments; score is parsed with Integer.valueOf for banding, so a
     * non-numeric value would throw NumberFormatException there.
     */
    String score,max_score,name;
    /**
     * Maps each question text to the chosen answer index as a string "0" to "4"; keys must equal
     * the symptoms strings exactly, because drawTable looks answers up by that text.
     */
    HashMap<String,String> values;
    /**
     * Row labels for the PDF and lookup keys into values: 16 entries for the Nijmegen
     * questionnaire, 8 for the other one.
     */
    String[] symptoms;
    TextView score_key_TV,score_desc,score_TV, exercise_one_TV, exercise_two_TV;
    /**
     * Five answer-column headers; the column index equals the stored answer value, so "Sometimes"
     * at index 2 matches answer "2".
     */
    String[] table_labels = new String[5];
    MaterialCardView exercise_one, exercise_two;
    Dialog dialog;
    /**
     * Running x offset of the canvas inside the current row, used to translate back to the table's
     * left edge.
     */
    int horiz_change;
    /**
     * Top-left origin of the table on the PDF page, set in generatePDF before drawTable uses it.
     */
    int move_horizontal, move_vertical;
    String path, fileName;
    /**
     * Disabled while a PDF is being built and re-enabled at the end of drawTable, which prevents
     * overlapping PDF builds.
     */
    Button share;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_quiz_result, container, false);

        Bundle bundle = this.getArguments();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        //  replace the VM policy with an empty one so that sharing the PDF file is not flagged
        StrictMode.setVmPolicy(builder.build());

        //  assigned TextViews
        score_TV = view.findViewById(R.id.score);
        score_desc = view.findViewById(R.id.result_desc);
        score_key_TV = view.findViewById(R.id.score_descriptor);
        exercise_one_TV = view.findViewById(R.id.exercise_one_TV);
        exercise_two_TV = view.findViewById(R.id.exercise_two_TV);

        //  assign cardviews
        exercise_one = view.findViewById(R.id.exercise_1);
        exercise_two = view.findViewById(R.id.exercise_2);

        //  array for table labels
        table_labels[0] = "Never";
        table_labels[1] = "Rarely";
        table_labels[2] = "Sometimes";
        table_labels[3] = "Often";
        table_labels[4] = "Very Often";

        int vibration;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A value of 1 turns on a 15 ms haptic tick for every button below; the default 1 applies
        // when the key was never saved.
        vibration = sharedPreferences.getInt("vibration", 1);

        // Without arguments only the share button is wired and score, name, symptoms and values
        // stay null.
        if(bundle!= null) {

            //  get data from bundle passed from previous fragment.
            max_score = bundle.getString("max_score");
            // The key is "Score" with a capital S, unlike the other keys.
            score = bundle.getString("Score");
            name = bundle.getString("name");

            //  yellow by default, red for high score, green for normal score.
            String colour = "<font color=#ffcc00>";

            // Nijmegen bands: up to 23 is green, 24 to 34 keeps the default yellow with the mild
            // text, and above 34 is red. For example, a score of 30 gives the mild text in yellow.
            if(name.equals("Nijmegen Questionnaire")){

                symptoms = new String[] {"Chest pain", "Feeling tense", "Blurred Vision", "Dizzy spells", "Feeling confused",
                "Faster/Deeper breathing", "Short of breath", "Tight chest", "Bloated stomach", "Tingling fingers", "Unable to breathe deep"
                , "Stiff fingers/arms", "Tight feeling near mouth", "Cold Hands or feet", "Palpitations", "Feeling anxious"};

                score_key_TV.setText("A score above 23 indicates a high probability of hyperventilation.");


                //  set description based on the score
                if(Integer.valueOf(score)>23)
                {
                    // The outer test already guarantees more than 23, so this branch covers
                    // exactly 24 to 34.
                    if(Integer.valueOf(score)>23 && Integer.valueOf(score)<=34)
                        score_desc.setText("Your score indicates that you might have a mild case of hyperventilation! If you suffer from anxiety, it might be the reason! ");
                    else {
                        score_desc.setText("Your score indicates that you might have a moderate - severe case of hyperventilation caused by anxiety and / or other physiological factors!");

                        //  apply colour as per the score, red for high score, green for low score.
                        colour = "<font color=#e53935>";
                    }
                } else {

                    score_desc.setText("Woo-Hoo! You don't appear to have hyperventilation and seem generally healthy!");
                    colour = "<font color=#0ece9d>";
                }

            } else {

                symptoms = new String[] {"Do you regularly sigh / yawn? ", "Do you find yourself taking deep breaths frequently?", "Do you often feel like you're not getting enough air?"
                        , "Do you find it difficult to breathe while talking?", "Does you neck / back / shoulders ache frequently?", "Is it harder to breathe in swimming pools?"
                        , "Do you catch yourself holding your breath a lot?", "Do you often wake up gasping for air?"};

                score_key_TV.setText("A score above 11 might indicate a case of inefficient breathing pattern!");

                // Bands for the other questionnaire: up to 11 is green, 12 to 20 stays yellow,
                // above 20 is red. For example, 15 gives the mild text in yellow and 21 turns red.
                if(Integer.valueOf(score)>11)
                {
                    if(Integer.valueOf(score)>11 && Integer.valueOf(score)<=20)
                        score_desc.setText("Your score indicates that you might have mild abnormality in your breathing pattern! If you suffer from anxiety, it might be the why! ");
                    else {
                        score_desc.setText("Your score indicates that you most likely don't breathe optimally. Anxiety and / or other physiological factors might be at play!");

                        colour = "<font color=#e53935>";
                    }
                } else {

                    score_desc.setText("Woo-Hoo! Your breathing pattern is very likely to be normal!");
                    colour = "<font color=#0ece9d>";
                }
            }

            // The card labels set here must describe the timings that the click listeners below
            // pass for the same questionnaire.
            if(name.equals("Nijmegen Questionnaire")){
                exercise_one_TV.setText("4-7-8 Breathing");
                exercise_two_TV.setText("Box Breathing");
            } else {
                exercise_one_TV.setText("Equal Breathing");
                exercise_two_TV.setText("4-6 Breathing");
            }

            // Card one example: Nijmegen passes 4 s in, 7 s hold, 8 s out and 8 cycles. The other
            // questionnaire passes 6 s in, 6 s out, no holds and 20 cycles. All values are sent as
            // strings.
            exercise_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // vibration is a local read once in onCreateView, so a setting change takes
                    // effect only when this view is recreated.
                    if(vibration == 1) {
                        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }

                    if(name.equals("Nijmegen Questionnaire")){
                        Bundle bundle = new Bundle();
                        bundle.putString("in_dur","4");
                        bundle.putString("exhale_dur","8");
                        bundle.putString("hold_dur_1","7");
                        bundle.putString("hold_dur_2","0");
                        bundle.putString("cycles_dur","8");
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new CustomBreathing();
                        fragment.setArguments(bundle);
                        ft.setCustomAnimations(R.anim.slide_in, R.anim.fade_out,R.anim.fade_in, R.anim.slide_out);
                        // replace plus addToBackStack lets Back return to this result screen, with
                        // the four animations used for enter, exit and their reverse on pop.
                        ft.replace(R.id.mainFrag, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("in_dur","6");
                        bundle.putString("exhale_dur","6");
                        bundle.putString("hold_dur_1","0");
                        bundle.putString("hold_dur_2","0");
                        bundle.putString("cycles_dur","20");
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new CustomBreathing();
                        fragment.setArguments(bundle);
                        ft.setCustomAnimations(R.anim.slide_in, R.anim.fade_out,R.anim.fade_in, R.anim.slide_out);
                        ft.replace(R.id.mainFrag, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
            });

            // Card two example: Nijmegen passes box timing of 4 s for each of inhale, both holds
            // and exhale, over 8 cycles. The other questionnaire passes 4 s in, 6 s out, no holds
            // and 12 cycles.
            exercise_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(vibration == 1) {
                        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                    if(name.equals("Nijmegen Questionnaire")){
                        Bundle bundle = new Bundle();
                        bundle.putString("in_dur","4");
                        bundle.putString("exhale_dur","4");
                        bundle.putString("hold_dur_1","4");
                        bundle.putString("hold_dur_2","4");
                        bundle.putString("cycles_dur","8");
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new CustomBreathing();
                        fragment.setArguments(bundle);
                        ft.setCustomAnimations(R.anim.slide_in, R.anim.fade_out,R.anim.fade_in, R.anim.slide_out);
                        ft.replace(R.id.mainFrag, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("in_dur","4");
                        bundle.putString("exhale_dur","6");
                        bundle.putString("hold_dur_1","0");
                        bundle.putString("hold_dur_2","0");
                        bundle.putString("cycles_dur","12");
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new CustomBreathing();
                        fragment.setArguments(bundle);
                        ft.setCustomAnimations(R.anim.slide_in, R.anim.fade_out,R.anim.fade_in, R.anim.slide_out);
                        ft.replace(R.id.mainFrag, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
            });

            //  show the score in the colour chosen above.
            String result = colour + score + "</font> <font color=#ffffff> / " + max_score + "</font>";
            // Html.fromHtml renders the font tags. Scores "30" and "64" show "30" in the band
            // colour followed by a white " / 64".
            score_TV.setText(Html.fromHtml(result));


            //  print the score to the console once per answer.
            values = (HashMap<String, String>) bundle.getSerializable("values");
            for (Map.Entry m:values.entrySet()) {
                System.out.println("Score in QuizResult.java" + score);
            }

            // Writes to the activity's own private preferences, not the default preferences read
            // for vibration. Each questionnaire keeps its latest score under its own key, but both
            // share one "date" key, which holds the day of whichever was taken last.
            SharedPreferences.Editor editor = requireActivity().getPreferences(Context.MODE_PRIVATE).edit();

            if(name.equals("Nijmegen Questionnaire"))
                editor.putString("quiz_score", score);
            else
                editor.putString("quiz_score_BP", score);

            editor.putString("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            // apply saves asynchronously, so the view is returned without waiting for disk.
            editor.apply();
        }
        share = view.findViewById(R.id.share);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vibration == 1) {
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // The dialog and the disabled button are set on the UI thread before the
                // background work starts; generatePDF later dismisses the dialog and drawTable
                // re-enables the button.
                showDialog();
                share.setEnabled(false);
                // The Runnable runs off the main thread, so the PDF drawing and file writing do
                // not block the UI.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        generatePDF();
                    }
                });
            }
        });
        return view;
    }

    /**
     * Builds one A4 page from a background image, the answer table and the score. It writes the
     * page to a dated file under the app's files directory and hands it to a share chooser. If
     * saving fails, it only closes the dialog.
     */
    private void generatePDF() {

        //  start and generate PDF.
        PdfDocument pdfDocument = new PdfDocument();
        //normal A4 = w 595, h 842;
        Paint cellWall = new Paint();

        Paint textPaint = new Paint();

        // Page size is given in PostScript points: 595 by 842 is A4, and 1 is the page number.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        // The table starts 25 points from the left and 200 from the top, leaving the upper part of
        // the background visible.
        move_horizontal = 25;
        move_vertical = 200;

        //  load background asset to bitmap and draw it on canvas.
        Bitmap bitmap;

        //  a different background is used for each questionnaire.
        if(name.equals("Nijmegen Questionnaire")){
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pdf_back);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pdf_back_pattern);
        }
        // rectS covers the whole bitmap and rectD the whole page, so the background is stretched
        // to fill the page whatever its own size.
        Rect rectS = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect rectD = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(bitmap, rectS, rectD, null);
        // The table must be drawn before finishPage, after which the page canvas can no longer be
        // used.
        drawTable(canvas, cellWall, textPaint);
        pdfDocument.finishPage(page);

        File file = null;
        Uri contentUri = null;
        //save PDF and share it

        try{
            //generate path
            path = getContext().getFilesDir().getAbsolutePath();
            // The day-level date in the name means a second report for the same questionnaire on
            // the same day overwrites the first file.
            String format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            if(name.equals("Nijmegen Questionnaire")){
                fileName = "NijmegenReport_" + format + ".pdf";
            } else {
                fileName = "BrPatternReport_" + format + ".pdf";
            }

            File dir;
            dir = new File(path + "/Breathe");
            // The result of mkdir is ignored; it returns false when the folder already exists, and
            // the file is then written into the existing folder.
            dir.mkdir();
            file = new File(dir, fileName);
            // try-with-resources closes the stream even when writeTo throws, and the outer catch
            // then clears file.
            try (FileOutputStream out = new FileOutputStream(file)) {
                pdfDocument.writeTo(out);
            }

        } catch (Exception e){
            e.printStackTrace();
            // Nothing was saved, so there is nothing to share.
            file = null;
        }
        // The document is closed on both paths, after a successful write or a failure.
        pdfDocument.close();
        dialog.dismiss();
        if (file == null) return;

        try{
            // The authority must equal the one declared for the app's FileProvider, or
            // getUriForFile throws and contentUri stays null.
            contentUri = FileProvider.getUriForFile(getContext(), "com.meldalor.breathe", file);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // The read-permission flag lets the chosen app open the content URI without broad file
        // access.
        Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity()).setType("application/pdf").setSubject("Share PDF report").setStream(contentUri).setChooserTitle("Choose app...").createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivity(shareIntent);
    }

    /**
     * Draws the grid onto the page by repeatedly translating the canvas and drawing each cell at
     * its local origin. It draws a header row, then one 30-point row per symptom with a tick in
     * the chosen column, and finally the score text. The last step re-enables the share button on
     * the UI thread.
     */
    private void drawTable(Canvas canvas, Paint cellWall, Paint textPaint) {

        //  to fill background colour
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#6f74dd"));
        //  set some sweet styles
        cellWall.setColor(Color.BLACK);
        cellWall.setStyle(Paint.Style.STROKE);
        cellWall.setStrokeWidth(1);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));

        Rect symptom;
        int symptom_width;
        int x_width;

        // make different cells based on the questionnaire
        if(name.equals("Nijmegen Questionnaire")){

            textPaint.setTextSize(14);
            symptom_width = 150;
            symptom = new Rect(0, 0, symptom_width, 50);
            // Both layouts are 550 points wide: 150 + 5 × 80 for Nijmegen and 300 + 5 × 50 for the
            // other questionnaire. With the 25-point left offset, the table ends at 575 on a
            // 595-point page.
            x_width = 80;

        } else {

            textPaint.setTextSize(9);
            symptom_width = 300;
            symptom = new Rect(0, 0, symptom_width, 50);
            x_width = 50;
        }
        //  modify the position of canvas to make a table
        canvas.translate(move_horizontal, move_vertical);
        canvas.drawRect(symptom, cellWall);
        canvas.drawRect(symptom, fillPaint);
        // The "Symptom" header always uses size 14; the questionnaire-specific size is restored
        // below for the five answer headers.
        textPaint.setTextSize(14);
        canvas.drawText("Symptom", symptom.exactCenterX(), symptom.exactCenterY(), textPaint);

        //  from exact centre of one rect, draw the label and shift the canvas by the cell width.
        if(name.equals("Nijmegen Questionnaire")){
            textPaint.setTextSize(14);
        } else {
            textPaint.setTextSize(9);
        }


        canvas.translate(symptom_width, 0);
        //  start counting the header row from zero so repeated reports line up.
        horiz_change = 0;
        horiz_change += symptom_width;
        // Each header cell is drawn at the local origin and the canvas then moves right by
        // x_width. horiz_change reaches 550, so the translate below returns to the left edge, 50
        // points lower.
        for(int i = 0; i < 5; i++) {
            Rect headerCell = new Rect(0, 0, x_width, 50);
            canvas.drawRect(headerCell, cellWall);
            canvas.drawRect(headerCell, fillPaint);
            canvas.drawText(table_labels[i], headerCell.exactCenterX(), headerCell.exactCenterY(), textPaint);
            canvas.translate(x_width, 0);
            horiz_change += x_width;
        }

        //  Draw the symptoms from the value array and draw tick on the radio buttons that the user selected.
        canvas.translate(-horiz_change, 50);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // The row height of 30 matches the 30-point downward move at the end of each row.
        int y_change = 30;
        textPaint.setTextSize(12.5f);

        // Nijmegen draws 16 rows from y 250 down to 730, and the other questionnaire draws 8 rows
        // down to 490, both in page coordinates.
        for(int symptom_loop = 0; symptom_loop < symptoms.length; symptom_loop++) {

            // Reset for each row so the end-of-row translate only undoes this row's horizontal
            // moves.
            horiz_change = 0;
            Rect symptom_cell = new Rect(0, 0, symptom_width, 30);
            cellWall.setColor(Color.BLACK);
            canvas.drawRect(symptom_cell, cellWall);
            canvas.drawRect(symptom_cell, fillPaint);
            textPaint.setColor(Color.WHITE);
            //  text is placed using the header cell's centre
            canvas.drawText(symptoms[symptom_loop], symptom.exactCenterX(), symptom.exactCenterY(), textPaint);
            canvas.translate(symptom_width, 0);

            horiz_change += symptom_width;
            // Answer cells get a border only, with no fill. A tick is drawn only in the column
            // whose index equals the stored answer, so answer "3" ticks the "Often" column.
            for (int cells = 0; cells < table_labels.length; cells++) {
                Rect cell = new Rect(0, 0, x_width, y_change);
                canvas.drawRect(cell, cellWall);
                textPaint.setColor(Color.BLACK);

                // The cast requires the tick resource to decode as a BitmapDrawable, otherwise a
                // ClassCastException is thrown.
                Drawable drawable = getResources().getDrawable(R.drawable.tick_transparent, null);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                Paint bitmap_paint = new Paint();

                // With a transparent colour, drawing this rectangle leaves nothing visible on the
                // page.
                bitmap_paint.setColor(Color.TRANSPARENT);
                bitmap_paint.setStrokeWidth(2);
                Rect bitmap_rect;
                if(name.equals("Nijmegen Questionnaire")) {
                    // The 30-point tick is centred in its cell: (80 − 30) / 2 = 25 for Nijmegen
                    // and (50 − 30) / 2 = 10 for the 50-point cells.
                    bitmap_rect = new Rect(25, 0, 55, 30);
                } else {
                    bitmap_rect = new Rect(10, 0, 40, 30);
                }
                canvas.drawRect(bitmap_rect, bitmap_paint);

                // Every symptoms entry must be a key in values; for a missing key get returns null
                // and equals throws a NullPointerException.
                if (values.get(symptoms[symptom_loop]).equals("0") && cells == 0)
                    canvas.drawBitmap(bitmap, null, bitmap_rect, null);

                if (values.get(symptoms[symptom_loop]).equals("1") && cells == 1)
                    canvas.drawBitmap(bitmap, null, bitmap_rect, null);

                if (values.get(symptoms[symptom_loop]).equals("2") && cells == 2)
                    canvas.drawBitmap(bitmap, null, bitmap_rect, null);

                if (values.get(symptoms[symptom_loop]).equals("3") && cells == 3)
                    canvas.drawBitmap(bitmap, null, bitmap_rect, null);

                if (values.get(symptoms[symptom_loop]).equals("4") && cells == 4)
                    canvas.drawBitmap(bitmap, null, bitmap_rect, null);
                canvas.translate(x_width, 0);
                horiz_change += x_width;
            }

            // Returns to the table's left edge and moves down one 30-point row.
            canvas.translate(-horiz_change, 30f);
        }

        // write the score on the PDF.
        Paint score_paint = new Paint();

        score_paint.setColor(Color.parseColor("#6f74dd"));
        score_paint.setTextSize(40);
        score_paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.wasabi_cond));

        // The canvas is now at the table's left edge just below the last row. The score therefore
        // lands at x 175 and y 795 for Nijmegen (730 + 65), and at y 800 for the other
        // questionnaire (490 + 310).
        if(name.equals("Nijmegen Questionnaire"))
            canvas.translate( 150, 65);
        else
            canvas.translate(150, 310);

        // Here y 0 is the text baseline, so the score text sits just above the translated point.
        canvas.drawText("Your Score: " + score, 0, 0, score_paint);

        // The button is a view and must be changed on the UI thread, since drawTable runs on the
        // background thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share.setEnabled(true);
            }
        });
    }

    /**
     * Not cancelable, so the user cannot dismiss it while the PDF is being built; only generatePDF
     * closes it.
     */
    private void showDialog(){
        //show heart animation dialog
        dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.heart_anim);
        dialog.setTitle("Generating PDF...");
        dialog.setCancelable(false);
        dialog.show();
    }
}
