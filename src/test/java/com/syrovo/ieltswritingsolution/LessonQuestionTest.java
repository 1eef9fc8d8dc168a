/*
 * Exercises the lesson and question lists opened from grid cards 3 and 4, and their pager readers,
 * against the bundled content. List tests set a query on the options-menu search view, pick filter
 * entries by index and read back rows or adapter counts. They toggle row stars and confirm the
 * change in both DataBaseHelper and StarLab. Reader tests open the pager with an id, or through
 * checkReader, openReader and share. Two tests cover a rebuilt screen and content edited with
 * updateContent.
 */
package com.syrovo.ieltswritingsolution;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.graph.GraphPagerActivity;
import com.syrovo.ieltswritingsolution.lessons.Lesson;
import com.syrovo.ieltswritingsolution.lessons.LessonLab;
import com.syrovo.ieltswritingsolution.lessons.LessonPagerActivity;
import com.syrovo.ieltswritingsolution.main.FeatureActivity;
import com.syrovo.ieltswritingsolution.questions.QuestionFragment;
import com.syrovo.ieltswritingsolution.questions.QuestionLab;
import com.syrovo.ieltswritingsolution.questions.QuestionPagerActivity;
import com.syrovo.ieltswritingsolution.star.Star;
import com.syrovo.ieltswritingsolution.star.StarLab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 to 12: the lesson and question lists and their readers, on the bundled content.
 */
public class LessonQuestionTest extends AppTest {

    @Test
    public void lessonList() {
        FeatureActivity grid = openGrid();
        // Card 3 is Lessons; its list has three rows, with category, content and a hidden
        // completed mark on the first.
        openCard(grid, 3);
        RecyclerView rows = grid.findViewById(R.id.recyclerViewLessons);
        assertEquals("Lessons", grid.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Lesson 1: Planning an essay", "Lesson 2: Describing a graph",
                "Lesson 3: Writing a letter"), texts(rows, "lesson_title"));
        View first = row(rows, 0);
        assertTrue(text(first, "lesson_category_text").contains("Essay Writing"));
        assertTrue(text(first, "lesson_content").startsWith("Task 2 is an essay"));
        assertEquals(View.GONE, first.findViewById(R.id.lesson_completed).getVisibility());

        Menu menu = optionsMenu(grid);
        // Row titles are numbered by their position in the shown list: "Lesson 3: Writing a
        // letter" shows as "Lesson 1: Writing a letter" when it is the only match.
        searchView(menu).setQuery("bullet points", false);
        assertEquals(Arrays.asList("Lesson 1: Writing a letter"), texts(rows, "lesson_title"));
        searchView(menu).setQuery("describing", false);
        assertEquals(Arrays.asList("Lesson 1: Describing a graph"), texts(rows, "lesson_title"));
        searchView(menu).setQuery("", false);
        // "Graph Writing" is a type name: the filter keeps the one lesson of that type.
        select(menu, R.id.action_filter);
        chooseFilter(2);
        assertEquals(Arrays.asList("Lesson 1: Describing a graph"), texts(rows, "lesson_title"));
        select(menu, R.id.action_filter);
        chooseFilter(0);
        // Filter entry 0 restores all three lessons.
        assertEquals(3, rows.getAdapter().getItemCount());

        ImageView star = row(rows, 0).findViewById(R.id.lesson_star);
        // The first tap on a row's star writes a star to both the database and StarLab, and the
        // second tap removes it from the database.
        star.performClick();
        assertTrue(DataBaseHelper.getInstance(grid).getStars().contains(new Star(3, 16, null)));
        assertTrue(StarLab.get(grid).getStars().contains(new Star(3, 16, null)));
        star.performClick();
        assertTrue(DataBaseHelper.getInstance(grid).getStars().isEmpty());

        // Tapping the second row opens the reader with the current page titled "Lesson 2", so the
        // reader starts on the tapped lesson.
        row(rows, 1).findViewById(R.id.lesson_click).performClick();
        LessonPagerActivity reader = startedActivity(grid, LessonPagerActivity.class);
        assertEquals("Lesson 2", pager(reader).getAdapter().getPageTitle(pager(reader).getCurrentItem()));
    }

    @Test
    public void lessonReader() {
        openGrid();
        // The expected content and title come from the lab's lesson 2, so the check follows the
        // bundled data.
        Lesson lesson = LessonLab.get(RuntimeEnvironment.getApplication()).getLesson(2);
        LessonPagerActivity reader = checkReader("lesson", "Lesson", LessonPagerActivity.class,
                Enums.APPLICATION_MODULE.LESSON, lesson.getContent(), lesson.getTitle());
        assertEquals("Describing a graph", text(currentPage(reader).getView(), "lesson_title"));
    }

    @Test
    public void questionList() {
        FeatureActivity grid = openGrid();
        openCard(grid, 4);
        RecyclerView rows = grid.findViewById(R.id.recyclerViewQuestions);
        // Card 4 is Questions, with twelve bundled questions; the badge text on a row is one of
        // three padded words or empty.
        assertEquals(12, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertTrue(text(first, "type_question").startsWith("Question 1: "));
        assertFalse(text(first, "question_text").isEmpty());
        assertTrue(Arrays.asList(" new ", " update ", " feature ", "").contains(text(first, "question_new")));

        Menu menu = optionsMenu(grid);
        // "traffic" leaves one row, which carries the " sample " category text, while the
        // "part-time job" match has none.
        searchView(menu).setQuery("traffic", false);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(text(row(rows, 0), "category_question").contains(" sample "));
        searchView(menu).setQuery("part-time job", false);
        assertFalse(text(row(rows, 0), "category_question").contains("sample"));
        searchView(menu).setQuery("", false);
        select(menu, R.id.action_filter);
        // Filter entry 1 keeps the four Letter Writing questions, and every remaining row's type
        // ends with that name.
        chooseFilter(1);
        assertEquals(4, rows.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(text(row(rows, i), "type_question").endsWith("Letter Writing"));
        }
        select(menu, R.id.action_filter);
        chooseFilter(0);
        assertEquals(12, rows.getAdapter().getItemCount());

        ImageView star = row(rows, 0).findViewById(R.id.question_star);
        // The star's id is taken from the lab's first question, which is what row 0 shows while no
        // search or filter is applied.
        int id = QuestionLab.get(grid).getQuestions().get(0).getId();
        star.performClick();
        assertTrue(DataBaseHelper.getInstance(grid).getStars().contains(new Star(id, 17, null)));
        star.performClick();
        assertTrue(DataBaseHelper.getInstance(grid).getStars().isEmpty());
        assertTrue(StarLab.get(grid).getStars().isEmpty());

        row(rows, 0).findViewById(R.id.question_click).performClick();
        QuestionPagerActivity reader = startedActivity(grid, QuestionPagerActivity.class);
        assertEquals("Question 1", pager(reader).getAdapter().getPageTitle(pager(reader).getCurrentItem()));
    }

    @Test
    public void questionSearchMatchesAWholeTypeNameAndAnyPartOfTheText() {
        FeatureActivity grid = openGrid();
        openCard(grid, 4);
        RecyclerView rows = grid.findViewById(R.id.recyclerViewQuestions);
        Menu menu = optionsMenu(grid);
        // "graph writing" matches the whole type name and gives four rows, while "graph" alone
        // finds only the two questions whose text holds it, so part of a type name does not match
        // the type.
        searchView(menu).setQuery("graph writing", false);
        assertEquals(4, rows.getAdapter().getItemCount());
        searchView(menu).setQuery("graph", false);
        assertEquals(2, rows.getAdapter().getItemCount());
        searchView(menu).setQuery("crime", false);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void questionSearchSurvivesTheScreenBeingRecreated() {
        openGrid();
        // A controller is built directly so the screen can be recreated with the search already
        // set.
        ActivityController<FeatureActivity> controller = Robolectric.buildActivity(FeatureActivity.class).setup();
        openCard(controller.get(), 4);
        searchView(optionsMenu(controller.get())).setQuery("traffic", false);
        FeatureActivity recreated = controller.recreate().get();
        // The options menu is rebuilt and idle runs before the list is read; the "traffic" query
        // still leaves its one row.
        optionsMenu(recreated);
        idle(0);
        RecyclerView rows = recreated.findViewById(R.id.recyclerViewQuestions);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(text(row(rows, 0), "question_text").contains("Traffic"));
    }

    @Test
    public void aLessonOrQuestionWithoutTextSharesAnEmptyText() throws Exception {
        openGrid();
        // Setting every lesson and question text to NULL makes sharing lesson 1 and question 8
        // give an empty string.
        updateContent("UPDATE lesson SET l_contentText = NULL", "UPDATE question SET q_contentText = NULL");
        assertEquals("", share(openReader(LessonPagerActivity.class, "lesson", 1), "lesson"));
        assertEquals("", share(openReader(QuestionPagerActivity.class, "question", 8), "question"));
    }

    @Test
    public void questionReaderStarsSharesAndLinksToTheModelAnswer() {
        openGrid();
        // The reader opens on question 8 through EXTRA_QUESTION_ID, and that question shows its
        // content image.
        QuestionPagerActivity reader = Robolectric.buildActivity(QuestionPagerActivity.class,
                new Intent().putExtra(QuestionFragment.EXTRA_QUESTION_ID, 8)).setup().get();
        View page = currentPage(reader).getView();
        assertEquals(QuestionLab.get(reader).getQuestion(8).getQuestion(), text(page, "question_contentText"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.question_contentImage).getVisibility());

        Menu menu = optionsMenu(reader);
        select(menu, R.id.action_star_question);
        assertTrue(DataBaseHelper.getInstance(reader).getStars().contains(new Star(8, 17, null)));
        // Starring from the reader menu toggles the same database record as the list, and removing
        // it shows a toast.
        select(menu, R.id.action_star_question);
        assertTrue(DataBaseHelper.getInstance(reader).getStars().isEmpty());
        assertEquals("Item is removed from Star list", ShadowToast.getTextOfLatestToast());
        select(menu, R.id.action_share_question);
        // Sharing sends only the question text, read from the intent wrapped in EXTRA_INTENT.
        Intent shared = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(QuestionLab.get(reader).getQuestion(8).getQuestion(), shared.getStringExtra(Intent.EXTRA_TEXT));

        // Question 8's model link opens GraphPagerActivity with graph id 2 in
        // "graphintent.GRAPH_ID".
        page.findViewById(R.id.question_model).performClick();
        Intent model = shadowOf(reader).getNextStartedActivity();
        assertEquals(GraphPagerActivity.class.getName(), model.getComponent().getClassName());
        assertEquals(2, model.getIntExtra("graphintent.GRAPH_ID", 0));

        // Question 12 has no model answer.
        pager(reader).setCurrentItem(QuestionLab.get(reader).getQuestions().indexOf(QuestionLab.get(reader).getQuestion(12)));
        idle(0);
        // After moving to question 12, its page hides the model link.
        assertEquals(View.GONE, currentPage(reader).getView().findViewById(R.id.question_model).getVisibility());
    }
}
