/*
 * Shows the result of a 16-symptom questionnaire and lets the user share it as a one-page PDF.
 * onCreateView reads the score and the per-symptom answers from the fragment arguments, colours
 * the score by band, and saves the score and today's date to the activity's private preferences.
 * The share button shows a non-cancellable dialog, disables itself and runs generatePDF on a
 * background thread. generatePDF draws the background and calls drawTable, which lays out the
 * answer grid and score using the shared move_* and horiz_change offsets and then re-enables the
 * button. The finished file is offered through a share chooser using a FileProvider content URI.
 */
package com.meldalor.breathingexercises;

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
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class QuizResult extends Fragment {

    TextView score_TV, score_desc;
    String score;

    Button share;
    String path, fileName;
    /**
     * symptoms and table_labels are filled in onCreateView and read by drawTable, so drawTable
     * depends on onCreateView having run first; horiz_change carries the running x offset across a
     * row so the canvas can be shifted back to column zero.
     */
    String[] symptoms, table_labels; int vertic_change; int horiz_change;
    int move_vertical, move_horizontal;
    Dialog dialog;

    /**
     * Maps each symptom name to its chosen answer as a string "0" to "4", which is the column
     * index in table_labels.
     */
    HashMap<String, String> values;

    @Nullable

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View rootView = inflater.inflate(R.layout.fragment_quiz_result, container, false);

        Bundle bundle = this.getArguments();
        // Installs a VM policy built with no detections enabled, replacing whatever VM policy the
        // process had before.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);

        score_TV = rootView.findViewById(R.id.score);
        score_desc = rootView.findViewById(R.id.result_desc);
        symptoms = new String[] {"Chest pain", "Feeling tense", "Blurred Vision", "Dizzy spells", "Feeling confused", "Faster/Deeper breathing",
                "Short of breath", "Tight chest", "Bloated stomach", "Tingling fingers", "Unable to breathe deep", "Stiff fingers/arms",
                "Tight feeling near mouth", "Cold Hands or feet", "Palpitations", "Feeling anxious"};

        table_labels = new String[] {"Never", "Rarely", "Sometimes", "Often", "Very Often"};

        if(bundle != null)
        {

            score = bundle.getString("Score");

            // Integer.valueOf throws NumberFormatException unless "Score" holds a plain integer,
            // and getString returns null if the key is absent.
            int score_int = Integer.valueOf(score);
            String score_html;

            // The bands are 0–23 green, 24–34 yellow, and 35 or more red. A score of 30 fails the
            // first test and passes the second, so it gets the mild text. The 64 maximum matches
            // 16 symptoms each scored up to 4.
            if(score_int <= 23)
            {
                score_desc.setText("Woo-Hoo! You don't appear to have hyperventilation and seem generally healthy!");
                score_html = "<font color=#0ece9d>" + score + "</font>";
            }
            else if(score_int > 23 && score_int <= 34)
            {
                score_desc.setText("Your score indicates that you might have a mild case of hyperventilation! If you suffer from anxiety, it might be the reason! ");
                score_html = "<font color=#ffcc00>" + score + "</font>";
            }
            else
            {
                score_desc.setText("Your score indicates that you might have a moderate - severe case of hyperventilation caused by anxiety and / or other physiological factors!");
                score_html = "<font color=#e53935>" + score + "</font>";
            }

            score_html += " <font color=#ffffff> / 64</font>";
            // Html.fromHtml turns the font tags into coloured spans, so a score of 30 shows a
            // yellow "30" followed by a white " / 64".
            score_TV.setText(Html.fromHtml(score_html));

            values = new HashMap<>();
            values = (HashMap<String, String>) bundle.getSerializable("values");

            // getPreferences is private to the hosting activity, so only that activity reads these
            // keys back; apply writes in the background.
            SharedPreferences sharedPref = Objects.requireNonNull(getActivity()).getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("quiz_score", score);
            // The date is stored in yyyy-MM-dd form, formatted with the device locale.
            editor.putString("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            editor.apply();
        }

        share = rootView.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog is created here on the UI thread before the background work starts,
                // because generatePDF dismisses it. Disabling the button keeps a second tap from
                // starting another run until drawTable enables it again.
                showDialog();
                share.setEnabled(false);
                AsyncTask.execute(new Runnable(){
                    public void run() {

                        generatePDF();

                    }
                });

            }
        });

        return rootView;
    }

    private void generatePDF() {

        // The table origin on the page is x 25, y 200.
        move_vertical = 200;
        move_horizontal = 25;

        final Paint rect = new Paint();
        Paint text = new Paint();
        final PdfDocument newPDF = new PdfDocument();

        // 595 × 842 points is A4 size; this is page number 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
        PdfDocument.Page page = newPDF.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        Bitmap back_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pdf_back);
        Rect srcRect1 = new Rect(0, 0, back_bitmap.getWidth(), back_bitmap.getHeight());
        // Scales the background bitmap to cover the whole page, whatever its own pixel size.
        Rect destRect1 = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(back_bitmap, srcRect1, destRect1, null);

        drawTable(canvas, rect, text);

        // finishPage must come before writeTo, because writeTo only accepts a document with no
        // page still open.
        newPDF.finishPage(page);
        File file = null;

        try {

            path = Objects.requireNonNull(getContext()).getFilesDir().getAbsolutePath();
            // The name carries only the day, as in NijmegenReport_<yyyyMMdd>.pdf, so a second
            // report made on the same day overwrites the first in the app's internal Breathe
            // folder.
            fileName = "NijmegenReport_" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + ".pdf";
            File dir = new File (path + "/Breathe");
            // mkdir returns false when the folder already exists; that result is ignored, and if
            // the folder is still missing the write below throws into the catch.
            dir.mkdir();
            file = new File(dir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                newPDF.writeTo(out);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was saved, so there is nothing to share.
            file = null;
        }
        // close releases the document whether or not the write succeeded, and the dialog is
        // dismissed in both cases too.
        newPDF.close();
        dialog.dismiss();
        if (file == null) return;

        Uri contentUri = null;
        try {
            // The authority must equal the one declared for the app's FileProvider, or this throws
            // and contentUri stays null.
            contentUri = FileProvider.getUriForFile(getContext(), "com.meldalor.breathingexercises.provider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The chooser intent grants read access to the content URI, so the receiving app can open
        // a file that lives in internal storage.
        Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity())
                .setType("application/pdf").setSubject("Share PDF report").setStream(contentUri)
                .setChooserTitle("Choose app...").createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivity(shareIntent);

    }

    /**
     * Draws the answer grid by translating the canvas cell by cell instead of computing absolute
     * coordinates. The header is one 150-wide Symptom cell and five 80-wide label cells, 550 wide
     * in all, so starting from x 25 it ends at 575 of the page's 595. Each of the 16 rows is 30
     * tall, so starting from y 200 the grid ends at 200 + 50 + 480 = 730.
     */
    private void drawTable(Canvas canvas, Paint rect, Paint text)
    {

        Paint rectfill = new Paint();
        rectfill.setStyle(Paint.Style.FILL);
        rectfill.setColor(Color.parseColor("#6f74dd"));

        rect.setColor(Color.BLACK);
        rect.setStyle(Paint.Style.STROKE);
        rect.setStrokeWidth(1.0f);

        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        text.setTypeface(font);
        final int title_Height = 50, title_Width = 150;
        final int tb_Height = 30, tb_width = 80;
        text.setTextSize(14.0f);

        Rect heading = new Rect(0, 0, title_Width, title_Height);
        // Every later translate is relative to this one, so the order of the translates decides
        // every position on the page.
        canvas.translate(move_horizontal, move_vertical);
        canvas.drawRect(heading, rect);
        // The fill is painted after the outline, over the same rectangle.
        canvas.drawRect(heading, rectfill);
        canvas.drawText("Symptom", heading.exactCenterX(), heading.exactCenterY(), text);

        canvas.translate(title_Width, 0);
        horiz_change += title_Width;

        for (int i=0 ; i <5 ; i++)
        {
            Rect heading2 = new Rect(0, 0, tb_width, title_Height);
            canvas.drawRect(heading2, rect);
            canvas.drawRect(heading2, rectfill);

            canvas.drawText(table_labels[i], heading2.exactCenterX(), heading2.exactCenterY(), text);

            canvas.translate(tb_width, 0);
            horiz_change += tb_width;
        }

        // Moves back by the full 550 header width and down 50, to the left edge of the first row.
        canvas.translate(- horiz_change, title_Height);

        font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        text.setTypeface(font);
        text.setTextSize(12.5f);

        for (int j=0 ; j < symptoms.length ; j++)
        {
            horiz_change = 0;
            Rect body = new Rect(0, 0, title_Width, tb_Height);
            rect.setColor(Color.BLACK);
            canvas.drawRect(body, rect);
            canvas.drawRect(body, rectfill);
            text.setColor(Color.WHITE);
            // Reuses the header cell's centre (75, 25) as the text anchor; in a 30-tall row this
            // puts the text baseline at y 25 of the row.
            canvas.drawText(symptoms[j], heading.exactCenterX(), heading.exactCenterY(), text);
            canvas.translate(title_Width, 0);
            horiz_change += title_Width;

            for(int k =0; k<5; k++)
            {
                Rect body2 = new Rect(0, 0, tb_width, tb_Height);
                canvas.drawRect(body2, rect);
                text.setColor(Color.BLACK);
                BitmapDrawable tick_drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.tick_transparent, null);
                Bitmap input = tick_drawable.getBitmap();
                Paint nullpaint = new Paint();
                nullpaint.setColor(Color.TRANSPARENT);
                nullpaint.setStrokeWidth(2.0f);

                // The tick box spans x 25 to 55 in an 80-wide cell, leaving 25 on each side, and
                // fills the 30-point row height.
                Rect tick_rect = new Rect(25, 0, 55, 30);
                canvas.drawRect(tick_rect, nullpaint);

                // At most one of these tests matches per row. An answer of "2" draws the tick only
                // when k is 2, the Sometimes column. Each symptom must be a key in values,
                // otherwise get returns null and equals throws.
                if(values.get(symptoms[j]).equals("0") && k==0)
                {
                    canvas.drawBitmap(input, null, tick_rect, null);
                }
                if(values.get(symptoms[j]).equals("1") && k==1)
                {
                    canvas.drawBitmap(input, null, tick_rect, null);
                }
                if(values.get(symptoms[j]).equals("2") && k==2)
                {
                    canvas.drawBitmap(input, null, tick_rect, null);
                }
                if(values.get(symptoms[j]).equals("3") && k==3)
                {
                    canvas.drawBitmap(input, null, tick_rect, null);
                }
                if(values.get(symptoms[j]).equals("4") && k==4)
                {
                    canvas.drawBitmap(input, null, tick_rect, null);
                }
                canvas.translate(tb_width, 0);
                horiz_change += tb_width;
            }
            // Returns to column zero after 150 + 5 × 80 = 550 and moves down one 30-point row.
            canvas.translate(- horiz_change, tb_Height);
            // Reset so the next report starts its header at the left edge
            horiz_change = 0;
        }

        Paint scorePaint = new Paint();
        scorePaint.setColor(Color.parseColor("#6f74dd"));
        scorePaint.setTextSize(40f);
        Typeface wasabi_cond = ResourcesCompat.getFont(getContext(), R.font.wasabi_cond);
        scorePaint.setTypeface(wasabi_cond);
        // After 16 rows the origin is at (25, 730); this moves it to (175, 795), the baseline of
        // the score line.
        canvas.translate(title_Width, 65);

        canvas.drawText("Your Score: " + score, 0, 0, scorePaint);

        // drawTable runs on the background thread, so the button change is posted to the UI
        // thread. It happens before generatePDF writes and shares the file.
        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share.setEnabled(true);
            }
        });

    }

    private void showDialog()
    {

        dialog = new Dialog(Objects.requireNonNull(getContext()));
        dialog.setContentView(R.layout.heart_anim);
        dialog.setTitle("Generating PDF...");
        dialog.setCancelable(false);
        dialog.show();

    }

    @Override
    public void onStop() {
        Log.d("DEBUG", "OnPause of QuizResult");
        super.onStop();
    }
}
