/*
 * Checks the detail and list screens when each is built straight from an intent by Robolectric
 * instead of being reached by tapping through the app. The item test builds the lesson, letter and
 * question screens through open, which passes one int id extra, then reads the fragment
 * container's text and the options menu. The list test builds each list activity with no extras
 * and counts its RecyclerView adapter rows through rows. Both tests call openGrid from the shared
 * base class before building any screen, so whatever that call prepares is in place for the labs
 * the screens read.
 */
package com.syrovo.ieltswritingsolution;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.syrovo.ieltswritingsolution.essays.EssayListActivity;
import com.syrovo.ieltswritingsolution.graph.GraphListActivity;
import com.syrovo.ieltswritingsolution.lessons.LessonActivity;
import com.syrovo.ieltswritingsolution.lessons.LessonFragment;
import com.syrovo.ieltswritingsolution.lessons.LessonListActivity;
import com.syrovo.ieltswritingsolution.letter.LetterActivity;
import com.syrovo.ieltswritingsolution.letter.LetterFragment;
import com.syrovo.ieltswritingsolution.letter.LetterLab;
import com.syrovo.ieltswritingsolution.letter.LetterListActivity;
import com.syrovo.ieltswritingsolution.questions.QuestionActivity;
import com.syrovo.ieltswritingsolution.questions.QuestionFragment;
import com.syrovo.ieltswritingsolution.questions.QuestionsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 21: the screens that an intent opens on their own.
 */
public class SingleScreenTest extends AppTest {

    @Test
    public void itemScreensShowTheItemTheirIntentNames() {
        openGrid();
        // Lesson 1 is expected to be titled Writing a letter and to show the completed-lesson menu
        // item.
        AppCompatActivity lesson = open(LessonActivity.class, LessonFragment.EXTRA_LESSON_ID, 1);
        assertEquals("Writing a letter", text(lesson.findViewById(R.id.fragmentContainer), "lesson_title"));
        assertTrue(optionsMenu(lesson).findItem(R.id.action_completed_lesson).isVisible());

        AppCompatActivity letter = open(LetterActivity.class, LetterFragment.EXTRA_LETTER_ID, 3);
        // The expected type is read from LetterLab rather than written as a literal, so this check
        // holds whatever letter 3's type is in the data.
        assertEquals(LetterLab.get(letter).getLetter(3).getType(), text(letter.findViewById(R.id.fragmentContainer), "letter_type2"));
        Menu letterMenu = optionsMenu(letter);
        // The assertion reads isStar back from LetterLab's letter 3, so selecting the menu item
        // must change the lab's object and not only the screen.
        select(letterMenu, R.id.action_star_letter);
        assertTrue(LetterLab.get(letter).getLetter(3).isStar());

        AppCompatActivity question = open(QuestionActivity.class, QuestionFragment.EXTRA_QUESTION_ID, 3);
        // Only the start of question 3's content is compared, so later text in it can change
        // without breaking the check.
        assertTrue(text(question.findViewById(R.id.fragmentContainer), "question_contentText").startsWith("Traffic in big cities"));
        assertTrue(optionsMenu(question).findItem(R.id.action_star_question).isVisible());
    }

    @Test
    public void listScreensShowTheirList() {
        openGrid();
        // setup() drives each activity through create, start and resume before its rows are
        // counted. Each list is expected to hold 3 rows, except the questions list, which holds
        // 12.
        assertEquals(3, rows(Robolectric.buildActivity(EssayListActivity.class).setup().get(), R.id.recyclerViewEssays));
        assertEquals(3, rows(Robolectric.buildActivity(GraphListActivity.class).setup().get(), R.id.recyclerViewGraphs));
        assertEquals(3, rows(Robolectric.buildActivity(LessonListActivity.class).setup().get(), R.id.recyclerViewLessons));
        assertEquals(3, rows(Robolectric.buildActivity(LetterListActivity.class).setup().get(), R.id.recyclerViewLetters));
        QuestionsListActivity questions = Robolectric.buildActivity(QuestionsListActivity.class).setup().get();
        assertEquals(12, rows(questions, R.id.recyclerViewQuestions));
        assertEquals("Questions", questions.getSupportActionBar().getTitle());
    }

    /**
     * The int goes into the intent under the key constant taken from that screen's fragment class,
     * so each screen receives the id under the name it looks for.
     */
    private static AppCompatActivity open(Class<? extends AppCompatActivity> type, String key, int id) {
        return Robolectric.buildActivity(type, new Intent().putExtra(key, id)).setup().get();
    }

    private static int rows(AppCompatActivity activity, int list) {
        View view = activity.findViewById(list);
        // The cast assumes the view with that id is a RecyclerView. A missing view or adapter ends
        // in a NullPointerException and another view type ends in a ClassCastException, and either
        // one fails the test.
        return ((RecyclerView) view).getAdapter().getItemCount();
    }
}
