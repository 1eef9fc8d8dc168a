/*
 * Drives the practice-test screen under Robolectric, opened by openExam through the grid's card at
 * index 5. Each test clicks start_quiz and calls idle before reading the two task pages. The pages
 * are child fragments of ExamMainPartFragment, and page() picks one by its "section_number"
 * argument. The drawn samples are read back through Exam.get and checked against the graph, essay
 * and letter labs. Closing is tested both through onBackPressed and through the toolbar's
 * navigation ImageButton found by navigationButton, before and after the test has started.
 */
package com.syrovo.ieltswritingsolution;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.exam.Exam;
import com.syrovo.ieltswritingsolution.exam.ExamMainPartFragment;
import com.syrovo.ieltswritingsolution.exam.WritingExamActivity;
import com.syrovo.ieltswritingsolution.graph.GraphLab;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.letter.LetterLab;
import com.syrovo.ieltswritingsolution.main.FeatureActivity;
import com.syrovo.ieltswritingsolution.model.Sample;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: the practice test, from the feature grid.
 */
public class ExamTest extends AppTest {

    @Test
    // Legacy graphics lays text out on one line, so the question would never need expanding.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void academicTestGivesAGraphAndAnEssayToAnswerAndCheck() {
        // Academic is the choice before any radio button is touched, as the second starter text
        // shows; the first starter text names the 60-minute length.
        WritingExamActivity exam = openExam();
        assertTrue(text(exam.findViewById(R.id.fragmentContainerExam), "starter_text_exam1").contains("60 minutes"));
        assertTrue(text(exam.findViewById(R.id.fragmentContainerExam), "starter_text_exam2").startsWith("Academic"));
        // The pager and its pages only exist after start_quiz, and idle runs before anything on
        // them is read.
        exam.findViewById(R.id.start_quiz).performClick();
        idle(0);

        assertEquals("Task 1", pager(exam).getAdapter().getPageTitle(0));
        assertEquals("Task 2", pager(exam).getAdapter().getPageTitle(1));
        // The test holds whichever samples Exam drew and checks only that each belongs to its lab,
        // so it does not depend on which graph or essay was picked.
        Sample graph = Exam.get(exam, 0).getTask1().getSample();
        Sample essay = Exam.get(exam, 0).getTask2().getSample();
        assertTrue(GraphLab.get(exam).getGraphs().contains(graph));
        assertTrue(EssayLab.get(exam).getEssays().contains(essay));

        View task1 = page(exam, 0);
        assertEquals(graph.getQuestionText(), text(task1.findViewById(R.id.expand_text_view), "expandable_text"));
        // The question image stays hidden until the question is expanded; the longer idle after
        // the toggle lets the expansion finish before visibility is checked.
        View image = task1.findViewById(R.id.task_question_image);
        assertEquals(View.GONE, image.getVisibility());
        task1.findViewById(R.id.expand_text_view).findViewById(R.id.expand_collapse).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, image.getVisibility());

        ((EditText) task1.findViewById(R.id.taskAnswer)).setText("The graph shows  three\ncountries.");
        // The answer holds a double space and a newline, yet it counts 5 words ("The", "graph",
        // "shows", "three", "countries."), so runs of white space count as a single break.
        assertEquals("Word Count: 5", text(task1, "wordCount"));

        // Check Answer opens the self-assessment dialog, whose message states the 150-word minimum
        // for Task 1.
        task1.findViewById(R.id.checkAnswer).performClick();
        idle(0);
        assertEquals("Self-assessment Checklist", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        assertTrue(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("150 words"));
        task1.findViewById(R.id.showModel).performClick();
        idle(0);
        assertEquals("Answer Sample", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        // Only the first 40 characters of the sample dialog's message are compared, which is
        // enough to tie the dialog to this graph's model answer without matching the whole
        // message.
        assertTrue(graph.getModelFullText().contains(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getMessage().toString().substring(0, 40)));

        task1.findViewById(R.id.sendFriend).performClick();
        // The started activity carries the real share intent inside EXTRA_INTENT, so the shared
        // text is read from that inner intent.
        Intent shared = shadowOf(exam).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The answer goes out as it was typed, white space and all.
        assertEquals(graph.getQuestionText() + "\n\nAnswer :\n\nThe graph shows  three\ncountries.",
                shared.getStringExtra(Intent.EXTRA_TEXT));

        View task2 = page(exam, 1);
        assertEquals(essay.getQuestionText(), text(task2.findViewById(R.id.expand_text_view), "expandable_text"));
        // Task 2 is an essay, so its page keeps the question image hidden.
        assertEquals(View.GONE, task2.findViewById(R.id.task_question_image).getVisibility());
        ((EditText) task2.findViewById(R.id.taskAnswer)).setText(" \n ");
        // An answer of only spaces and a newline counts as empty: sending shows a toast and starts
        // no activity.
        task2.findViewById(R.id.sendFriend).performClick();
        assertEquals("Answer Sheet is empty!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exam).getNextStartedActivity());
        ((EditText) task2.findViewById(R.id.taskAnswer)).setText("First <b>point</b>.\n\nSecond point.");
        task2.findViewById(R.id.sendFriend).performClick();
        shared = shadowOf(exam).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Markup in the answer is sent as typed, tags included, after the question and an "Answer
        // :" heading.
        assertEquals(essay.getQuestionText() + "\n\nAnswer :\n\nFirst <b>point</b>.\n\nSecond point.",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void generalTrainingAsksForALetterInTask1() {
        // Choosing General Training on the begin screen changes the second starter text before the
        // test starts.
        WritingExamActivity exam = openExam();
        ((RadioButton) exam.findViewById(R.id.general)).setChecked(true);
        assertTrue(text(exam.findViewById(R.id.fragmentContainerExam), "starter_text_exam2").startsWith("General Training"));
        exam.findViewById(R.id.start_quiz).performClick();
        idle(0);
        Sample letter = Exam.get(exam, 0).getTask1().getSample();
        // In General Training, Task 1 is drawn from the letter lab instead of the graph lab, and
        // its page shows no question image.
        assertTrue(LetterLab.get(exam).getLetters().contains(letter));
        assertEquals(View.GONE, page(exam, 0).findViewById(R.id.task_question_image).getVisibility());
    }

    @Test
    public void closingATestUnderWayAsksFirstAndANewTestDrawsAfresh() {
        WritingExamActivity exam = openExam();
        exam.findViewById(R.id.start_quiz).performClick();
        idle(0);
        // The current Exam is kept so it can be compared with the one Exam.get returns after the
        // test is closed.
        Exam first = Exam.get(exam, 0);

        // Once a test is under way, back asks for confirmation, and the negative button leaves the
        // activity running.
        exam.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to close this Test?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(exam.isFinishing());

        // The toolbar's up button asks the same question, and the positive button finishes the
        // activity.
        navigationButton(exam).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(exam.isFinishing());
        // After closing, Exam.get returns a different object, so the next test draws new tasks.
        assertNotSame(first, Exam.get(exam, 0));
    }

    @Test
    public void onTheBeginScreenBackAndTheToolbarCloseAtOnce() {
        WritingExamActivity exam = openExam();
        // On the begin screen, back finishes the activity at once and shows no dialog.
        exam.onBackPressed();
        assertTrue(exam.isFinishing());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNull(shown);

        // A new activity is built directly because the first one is already finishing.
        exam = Robolectric.buildActivity(WritingExamActivity.class).setup().get();
        navigationButton(exam).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void clearingTheAnswerSheetCountsNoWords() {
        WritingExamActivity exam = openExam();
        exam.findViewById(R.id.start_quiz).performClick();
        idle(0);
        EditText answer = page(exam, 0).findViewById(R.id.taskAnswer);
        answer.setText("Two words");
        assertEquals("Word Count: 2", text(page(exam, 0), "wordCount"));
        // Clearing the answer shows 0, not the 1 that splitting an empty string on white space
        // would give in Java.
        answer.setText("");
        assertEquals("Word Count: 0", text(page(exam, 0), "wordCount"));
    }

    /**
     * Opens the feature grid, taps the Practice Test card (index 5) and returns the
     * WritingExamActivity it started.
     */
    private static WritingExamActivity openExam() {
        FeatureActivity grid = openGrid();
        openCard(grid, 5);
        return startedActivity(grid, WritingExamActivity.class);
    }

    /** The view of the exam's page for task 1 (0) or task 2 (1). */
    private static View page(WritingExamActivity exam, int section) {
        // The exam's main fragment must be ExamMainPartFragment, since the task pages are its
        // child fragments.
        Fragment main = exam.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerExam);
        assertTrue(main instanceof ExamMainPartFragment);
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            // Pages are matched by their "section_number" argument, not by their order in the
            // fragment manager.
            if (page.getArguments().getInt("section_number") == section) {
                return page.getView();
            }
        }
        // Fails the test when no page has that section number, for example before start_quiz is
        // clicked.
        throw new AssertionError("no page " + section);
    }

    /**
     * Returns the first ImageButton child of the exam toolbar, which these tests click as the
     * navigation (up) button.
     */
    private static View navigationButton(WritingExamActivity exam) {
        ViewGroup toolbar = (Toolbar) exam.findViewById(R.id.toolbarExam);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        // Fails the test when the toolbar has no ImageButton child.
        throw new AssertionError("no navigation button");
    }
}
