/*
 * Robolectric tests that drive the Assessments section through its screens and check what the user
 * sees and what is saved: questionnaire scores and result texts on QuizResult, the score and date
 * in the activity's preferences, the suggested exercises, the shared PDF report and the expanding
 * list of breathing tips. Each test starts with launch() and then moves through the UI with click,
 * view, idle and screen from AppTest. answerAll is the shared path from card5 to a result screen,
 * so the UI must be on the screen holding card5 when it is called. The PDF test runs with
 * ShadowPdfDocument in place of the platform PdfDocument.
 */
package com.meldalor.breathe.questionnaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldalor.breathe.AppTest;
import com.meldalor.breathe.R;
import com.meldalor.breathe.breathingexercises.customexercises.CustomBreathing;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AssessmentsTest extends AppTest {

    /**
     * Looks the view up by id and reads its text; a view that is not a TextView fails with a
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Opens a questionnaire from the Assessments card and gives the same answer to every question. */
    private void answerAll(int card, int answer, int questions) {
        // Needs card5 on screen, which is why the tests press back to that screen before calling
        // this.
        click(R.id.card5);
        click(card);
        click(R.id.start);
        for (int i = 0; i < questions; i++) {
            // Next must be disabled on each new question, which also shows that the previous
            // answer was not carried over.
            assertFalse(view(R.id.next).isEnabled());
            click(answer);
            click(R.id.next);
        }
    }

    @Test
    public void nijmegenScoresOutOf64StoresTheScoreAndRunsASuggestedExercise() {
        launch();
        click(R.id.card5);
        click(R.id.NQ);
        assertEquals("Nijmegen Questionnaire", text(R.id.name));
        // No score has been saved on a fresh launch, so the previous score shows "-".
        assertEquals("-", text(R.id.prev_score));
        // Two back presses leave the questionnaire's start screen and return to the screen holding
        // card5, where answerAll begins.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // Sixteen answers of "two" give 16 × 2 = 32 of 64, a score the result text reads as mild
        // hyperventilation.
        answerAll(R.id.NQ, R.id.two, 16);
        assertTrue(screen() instanceof QuizResult);
        assertEquals("32 / 64", text(R.id.score));
        assertTrue(text(R.id.result_desc).contains("mild case of hyperventilation"));
        // The stored date is today in yyyy-MM-dd form in the default locale, so the expected value
        // is built the same way.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Score and date are kept in the activity's private preferences, with the score stored as
        // a String under quiz_score.
        assertEquals("32", activity.getPreferences(Context.MODE_PRIVATE).getString("quiz_score", null));
        assertEquals(today, activity.getPreferences(Context.MODE_PRIVATE).getString("date", null));

        assertEquals("4-7-8 Breathing", text(R.id.exercise_one_TV));
        click(R.id.exercise_1);
        assertTrue(screen() instanceof CustomBreathing);
        // The suggested 4-7-8 exercise hands its hold length to CustomBreathing as the string
        // argument hold_dur_1.
        assertEquals("7", screen().getArguments().getString("hold_dur_1"));
    }

    @Test
    public void breathingPatternBandsAndPreviousKeepsTheAnswers() {
        launch();
        click(R.id.card5);
        click(R.id.SEBQ);
        click(R.id.start);
        click(R.id.four);
        click(R.id.next);
        // Going back with prev must restore the chosen radio button and leave next enabled.
        click(R.id.prev);
        assertTrue(((RadioButton) view(R.id.four)).isChecked());
        assertTrue(view(R.id.next).isEnabled());
        // This time three back presses are needed, because the questions screen is open, to return
        // to the screen holding card5.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // Eight answers of zero give 0 of 32, since each answer is worth at most 32 / 8 = 4
        // points, and that score falls in the "very likely normal" band.
        answerAll(R.id.SEBQ, R.id.zero, 8);
        assertEquals("0 / 32", text(R.id.score));
        assertTrue(text(R.id.result_desc).contains("very likely to be normal"));
        assertEquals("Equal Breathing", text(R.id.exercise_one_TV));
        assertEquals("4-6 Breathing", text(R.id.exercise_two_TV));
        // This questionnaire saves its score under quiz_score_BP, apart from the Nijmegen score in
        // quiz_score.
        assertEquals("0", activity.getPreferences(Context.MODE_PRIVATE).getString("quiz_score_BP", null));
    }

    @Test
    public void backFromTheResultKeepsTheAnswersAndFinishingAgainScoresThemOnce() {
        launch();
        answerAll(R.id.NQ, R.id.one, 16);
        assertEquals("16 / 64", text(R.id.score));
        // Back from the result returns to the last question. Prev shows the earlier question still
        // answered "one", and two nexts reach the result again. The score staying 16 rather than
        // 32 shows the answers are counted once, not added again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        click(R.id.prev);
        assertTrue(((RadioButton) view(R.id.one)).isChecked());
        click(R.id.next);
        click(R.id.next);
        assertEquals("16 / 64", text(R.id.score));
    }

    @Test
    public void scoresAboveTheBandsReadAsLikelyProblems() {
        launch();
        // Eight answers of three give 8 × 3 = 24 of 32, above every band.
        answerAll(R.id.SEBQ, R.id.three, 8);
        assertEquals("24 / 32", text(R.id.score));
        assertTrue(text(R.id.result_desc).contains("most likely don't breathe optimally"));
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void reportIsSharedAsAPdfThroughTheFileProvider() throws Exception {
        launch();
        answerAll(R.id.NQ, R.id.one, 16);
        click(R.id.share);
        // The share completes asynchronously, so this polls up to 100 times, 50 ms apart (about 5
        // s), idling between checks until an activity start has been recorded.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // The started intent is a chooser that carries the actual share intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        String name = "NijmegenReport_" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + ".pdf";
        // The content URI under the reports path maps to the file Breathe/<name> in the app's
        // files directory, which is read back next.
        assertEquals(Uri.parse("content://com.meldalor.breathe/reports/" + name), share.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] pdf = Files.readAllBytes(new File(activity.getFilesDir(), "Breathe/" + name).toPath());
        // Only the header is checked, because the pages written by ShadowPdfDocument are blank.
        assertEquals("%PDF", new String(pdf, 0, 4));
    }

    @Test
    public void breathingCorrectlyKeepsOneCardOpen() {
        launch();
        click(R.id.card5);
        click(R.id.breathing_correctly);
        RecyclerView list = view(R.id.rv_list);
        // The list holds four items. Clicking a row expands it, and clicking another row collapses
        // the first.
        assertEquals(4, list.getAdapter().getItemCount());
        // getChildAt counts laid-out rows, which match adapter positions here because the list has
        // not been scrolled.
        list.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.expanded_view).getVisibility());
        list.getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.expanded_view).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.expanded_view).getVisibility());
    }
}
