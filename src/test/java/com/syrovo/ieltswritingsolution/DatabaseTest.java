/*
 * Checks how the app installs and upgrades its bundled database. Each test starts from AppTest's
 * fresh install, opens the app through the splash and feature grid, and then reads the lists
 * through the lab singletons or the helper directly. Calling freshInstall in the middle of a test
 * clears the singletons but keeps the database file, which stands for a new process.
 */
package com.syrovo.ieltswritingsolution;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syrovo.ieltswritingsolution.completed.CompletedLab;
import com.syrovo.ieltswritingsolution.completed.CompletedListActivity;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.graph.GraphLab;
import com.syrovo.ieltswritingsolution.graph.GraphPagerActivity;
import com.syrovo.ieltswritingsolution.lessons.LessonLab;
import com.syrovo.ieltswritingsolution.lessons.LessonPagerActivity;
import com.syrovo.ieltswritingsolution.letter.LetterLab;
import com.syrovo.ieltswritingsolution.letter.LetterPagerActivity;
import com.syrovo.ieltswritingsolution.questions.Question;
import com.syrovo.ieltswritingsolution.questions.QuestionLab;
import com.syrovo.ieltswritingsolution.questions.QuestionPagerActivity;
import com.syrovo.ieltswritingsolution.star.StarLab;
import com.syrovo.ieltswritingsolution.star.StarListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DatabaseTest extends AppTest {

    /**
     * The Robolectric application, used both to place files and to reach the labs.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartFillsEveryList() {
        openGrid();
        // These counts are the sizes of the bundled content: three of each kind and twelve
        // questions.
        assertEquals(3, LessonLab.get(context).getLessons().size());
        assertEquals(12, QuestionLab.get(context).getQuestions().size());
        assertEquals(3, EssayLab.get(context).getEssays().size());
        assertEquals(3, LetterLab.get(context).getLetters().size());
        assertEquals(3, GraphLab.get(context).getGraphs().size());
        // A first start has no user rows, so the star list is empty.
        assertTrue(StarLab.get(context).getStars().isEmpty());
    }

    @Test
    public void newerBundledContentReplacesAnOlderDatabaseAndKeepsTheUsersRows() throws Exception {
        // An older install: the content of an earlier version, with a star and a completion.
        File installed = context.getDatabasePath(DataBaseHelper.DB_NAME);
        // The databases folder may not exist yet in a fresh sandbox, and Files.copy needs its
        // parent.
        installed.getParentFile().mkdirs();
        // Copies the bundled database so the old install starts from the same schema as the
        // current one.
        try (InputStream bundled = context.getAssets().open(DataBaseHelper.DB_NAME)) {
            Files.copy(bundled, installed.toPath());
        }
        // Changes a lesson title, so the test can see whether the content is replaced, and adds
        // one star and one completion row as user data.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(installed.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("UPDATE lesson SET l_title = 'Old title' WHERE l_id = 1");
        old.execSQL("INSERT INTO star (s_itemId, s_itemType, s_itemDate) VALUES (1, 16, 0)");
        old.execSQL("INSERT INTO completed (c_itemId, c_itemType, c_itemDate) VALUES (2, 13, 0)");
        // One version below the current one, so opening the helper takes its upgrade path.
        old.setVersion(DataBaseHelper.DB_VERSION - 1);
        old.close();

        // Running the splash opens the helper, which performs the upgrade.
        openGrid();

        // The bundled title replaces the changed one.
        assertEquals("Writing a letter", LessonLab.get(context).getLesson(1).getTitle());
        // The star and completion rows inserted above come back on lesson 1 and essay 2 after the
        // upgrade.
        assertTrue(LessonLab.get(context).getLesson(1).isStar());
        assertTrue(EssayLab.get(context).getEssay(2).isRead());
        assertEquals(1, StarLab.get(context).getStars().size());
        assertEquals(1, CompletedLab.get(context).getCompleteds().size());
        // No ".new" working copy remains beside the database once the upgrade finishes.
        assertTrue(!new File(installed.getPath() + ".new").exists());

        // The next start, in a new process, finds the content current and keeps the user's rows.
        freshInstall();
        openGrid();
        assertEquals(1, StarLab.get(context).getStars().size());
        assertEquals(1, CompletedLab.get(context).getCompleteds().size());
    }

    /**
     * The readers and lists must open straight from an intent after a process restart, with no
     * splash run first to create the helper or labs.
     */
    @Test
    public void screensComeBackInANewProcessWithoutTheSplash() throws Exception {
        openGrid();
        // A new process: the database file stays, the singletons are gone and the splash does not run.
        freshInstall();
        assertEquals(3, pager(openReader(LetterPagerActivity.class, "letter", 1)).getAdapter().getCount());
        assertEquals(3, pager(openReader(GraphPagerActivity.class, "graph", 1)).getAdapter().getCount());
        assertEquals(3, pager(openReader(LessonPagerActivity.class, "lesson", 1)).getAdapter().getCount());
        assertEquals(12, pager(openReader(QuestionPagerActivity.class, "question", 1)).getAdapter().getCount());
        // These two only need to build without throwing.
        Robolectric.buildActivity(StarListActivity.class).setup();
        Robolectric.buildActivity(CompletedListActivity.class).setup();
    }

    @Test
    public void oneLessonAndOneQuestionAreReadById() {
        openGrid();
        DataBaseHelper db = DataBaseHelper.getInstance(context);
        // Reads single rows through the helper instead of a lab's cached list.
        assertEquals("Describing a graph", db.getLessonById(2).getTitle());
        Question question = db.getQuestionById(8);
        assertEquals(8, question.getId());
        assertEquals("graph_bar", question.getQuestionImage());
        assertEquals(2, question.getModelId());
    }
}
