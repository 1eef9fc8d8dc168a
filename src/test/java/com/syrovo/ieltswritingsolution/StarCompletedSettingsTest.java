/*
 * Checks the star list, the completed list and the settings screen against the database, the labs
 * and the stored preferences behind them. Each test opens the grid through the base class first.
 * It then seeds data through starEssayLessonAndQuestion or completeEssayAndLesson, which set a
 * flag on a lab object and write it back. Only after that does it build or start the list, so the
 * list loads the seeded rows. Dialogs are answered through answer and press, which act on
 * Robolectric's latest dialog and then call idle(0) before the next assertion. Most checks read
 * state back from DataBaseHelper, a lab or SharedPreferencesManager as well as from the rows.
 */
package com.syrovo.ieltswritingsolution;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syrovo.ieltswritingsolution.completed.CompletedLab;
import com.syrovo.ieltswritingsolution.completed.CompletedListActivity;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.essays.EssayPagerActivity;
import com.syrovo.ieltswritingsolution.lessons.Lesson;
import com.syrovo.ieltswritingsolution.lessons.LessonLab;
import com.syrovo.ieltswritingsolution.lessons.LessonPagerActivity;
import com.syrovo.ieltswritingsolution.main.FeatureActivity;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.questions.Question;
import com.syrovo.ieltswritingsolution.questions.QuestionLab;
import com.syrovo.ieltswritingsolution.settings.SettingsActivity;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;
import com.syrovo.ieltswritingsolution.star.StarLab;
import com.syrovo.ieltswritingsolution.star.StarListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 18 to 20: the star list, the completed list and the settings, reached from the menu.
 */
public class StarCompletedSettingsTest extends AppTest {

    /**
     * One application context reaches the labs, DataBaseHelper and SharedPreferencesManager from
     * outside any activity, whichever screen happens to be open.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void starListShowsSearchesOpensAndRemovesStarredItems() {
        FeatureActivity grid = openGrid();
        select(optionsMenu(grid), R.id.action_star_list);
        // Nothing is starred yet, so the list that the grid's menu item starts must show its empty
        // view.
        StarListActivity empty = startedActivity(grid, StarListActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.star_empty_view).getVisibility());

        starEssayLessonAndQuestion();
        select(optionsMenu(grid), R.id.action_star_list);
        // The first list was opened before anything was starred, so a second StarListActivity is
        // started to load the three seeded stars.
        StarListActivity stars = startedActivity(grid, StarListActivity.class);
        RecyclerView rows = stars.findViewById(R.id.recyclerViewStars);
        // The rows are expected in the order essay, lesson, question, the same order the seeding
        // helper writes them. Row 1 is therefore lesson 1, whose content starts with General
        // Training Task 1.
        assertEquals(Arrays.asList("Essay Samples", "Lessons", "Questions"), texts(rows, "star_tem_type"));
        assertTrue(text(row(rows, 1), "star_item_content").startsWith("General Training Task 1"));

        // The false argument sets the query without submitting it. The query traffic keeps only
        // the question row, and the empty query afterwards brings all three rows back for the
        // clicks below.
        searchView(optionsMenu(stars)).setQuery("traffic", false);
        assertEquals(Arrays.asList("Questions"), texts(rows, "star_tem_type"));
        searchView(optionsMenu(stars)).setQuery("", false);

        // Row 0 is essay 1, so its click must start the essay pager with id 1. The extra key is
        // written as a literal, so it has to match the key the pager reads.
        row(rows, 0).findViewById(R.id.star_click).performClick();
        Intent opened = shadowOf(stars).getNextStartedActivity();
        assertEquals(EssayPagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("essayintent.ESSAY_ID", 0));

        // No dialog is answered here, so the tap on lesson 1's star is expected to remove it at
        // once. The row leaves the list, the lesson's flag is cleared and 2 stars stay stored.
        row(rows, 1).findViewById(R.id.star_star).performClick();
        assertEquals(Arrays.asList("Essay Samples", "Questions"), texts(rows, "star_tem_type"));
        assertFalse(LessonLab.get(app).getLesson(1).isStar());
        assertEquals(2, DataBaseHelper.getInstance(app).getStars().size());
    }

    @Test
    public void removingAStarAsksFirstWhileTheSettingIsOn() {
        openGrid();
        starEssayLessonAndQuestion();
        // The confirm setting is switched on before the list is built, so each star tap opens a
        // dialog that must be answered.
        SharedPreferencesManager.setConfirmDialogValue(app, true);
        StarListActivity stars = org.robolectric.Robolectric.buildActivity(StarListActivity.class).setup().get();
        RecyclerView rows = stars.findViewById(R.id.recyclerViewStars);

        row(rows, 0).findViewById(R.id.star_star).performClick();
        // Cancelling without ticking skip keeps all 3 rows and leaves the setting on.
        answer(false, false);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(SharedPreferencesManager.getConfirmDialogValue(app));

        row(rows, 0).findViewById(R.id.star_star).performClick();
        // Confirming with skip ticked removes essay 1 and also turns the setting off.
        answer(true, true);
        assertEquals(Arrays.asList("Lessons", "Questions"), texts(rows, "star_tem_type"));
        assertFalse(EssayLab.get(app).getEssay(1).isStar());
        assertFalse(SharedPreferencesManager.getConfirmDialogValue(app));

        // The setting is now off, so this tap removes lesson 1 with no dialog to answer.
        row(rows, 0).findViewById(R.id.star_star).performClick();
        assertEquals(Arrays.asList("Questions"), texts(rows, "star_tem_type"));
    }

    @Test
    public void completedListShowsSearchesOpensAndRemovesCompletedItems() {
        FeatureActivity grid = openGrid();
        completeEssayAndLesson();
        select(optionsMenu(grid), R.id.action_completed_list);
        CompletedListActivity completed = startedActivity(grid, CompletedListActivity.class);
        RecyclerView rows = completed.findViewById(R.id.recyclerViewCompleteds);
        // Two items are completed, so the empty view must be gone.
        assertEquals(View.GONE, completed.findViewById(R.id.completed_empty_view).getVisibility());
        assertEquals(Arrays.asList("Essay Samples", "Lessons"), texts(rows, "completed_tem_type"));

        // The query universities matches the essay row only.
        searchView(optionsMenu(completed)).setQuery("universities", false);
        assertEquals(Arrays.asList("Essay Samples"), texts(rows, "completed_tem_type"));
        searchView(optionsMenu(completed)).setQuery("", false);

        // Row 1 is lesson 1, so its click must start the lesson pager with id 1 under a literal
        // extra key.
        row(rows, 1).findViewById(R.id.completed_click).performClick();
        Intent opened = shadowOf(completed).getNextStartedActivity();
        assertEquals(LessonPagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("lessonintent.LESSON_ID", 0));

        // With no dialog answered, the check tap removes lesson 1 at once: its read flag is
        // cleared and 1 completed row stays stored.
        row(rows, 1).findViewById(R.id.completed_check).performClick();
        assertEquals(Arrays.asList("Essay Samples"), texts(rows, "completed_tem_type"));
        assertFalse(LessonLab.get(app).getLesson(1).isRead());
        assertEquals(1, DataBaseHelper.getInstance(app).getCompleteds().size());
    }

    @Test
    public void removingACompletedItemAsksFirstWhileTheSettingIsOn() {
        openGrid();
        completeEssayAndLesson();
        SharedPreferencesManager.setConfirmDialogValue(app, true);
        CompletedListActivity completed = org.robolectric.Robolectric.buildActivity(CompletedListActivity.class).setup().get();
        RecyclerView rows = completed.findViewById(R.id.recyclerViewCompleteds);

        row(rows, 0).findViewById(R.id.completed_check).performClick();
        // Ticking skip and then cancelling still turns the setting off, even though nothing is
        // removed and both rows stay.
        answer(true, false);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertFalse(SharedPreferencesManager.getConfirmDialogValue(app));

        // The setting is switched back on so the next tap asks again.
        SharedPreferencesManager.setConfirmDialogValue(app, true);
        row(rows, 0).findViewById(R.id.completed_check).performClick();
        // Confirming without ticking skip removes the essay row and leaves the setting on.
        answer(false, true);
        assertEquals(Arrays.asList("Lessons"), texts(rows, "completed_tem_type"));
        assertTrue(SharedPreferencesManager.getConfirmDialogValue(app));
    }

    @Test
    public void aStarRemovedAfterASearchStaysOffTheList() {
        openGrid();
        starEssayLessonAndQuestion();
        ActivityController<StarListActivity> stars = Robolectric.buildActivity(StarListActivity.class).setup();
        RecyclerView rows = stars.get().findViewById(R.id.recyclerViewStars);
        SearchView search = searchView(optionsMenu(stars.get()));
        // The lesson star is removed after one filter-and-clear cycle. A later search for general
        // training must then find no row, so the removal has to reach the rows the search filters
        // over. StarLab must also hold 2 stars.
        search.setQuery("traffic", false);
        search.setQuery("", false);
        row(rows, 1).findViewById(R.id.star_star).performClick();
        search.setQuery("general training", false);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(2, StarLab.get(app).getStars().size());

        search.setQuery("", false);
        // Essay 1 is unstarred from the pager that its row opens, which is a different activity.
        // Pausing and resuming the list is then expected to reload it, leaving only the question
        // row.
        row(rows, 0).findViewById(R.id.star_click).performClick();
        select(optionsMenu(startedActivity(stars.get(), EssayPagerActivity.class)), R.id.action_star_essay);
        stars.pause().resume();
        assertEquals(Arrays.asList("Questions"), texts(rows, "star_tem_type"));
    }

    @Test
    public void aCompletedItemRemovedAfterASearchStaysOffTheList() {
        openGrid();
        completeEssayAndLesson();
        ActivityController<CompletedListActivity> completed = Robolectric.buildActivity(CompletedListActivity.class).setup();
        RecyclerView rows = completed.get().findViewById(R.id.recyclerViewCompleteds);
        SearchView search = searchView(optionsMenu(completed.get()));
        // This is the same cycle as for stars: the lesson is un-completed after a filter and
        // clear, and general training must find nothing afterwards.
        search.setQuery("universities", false);
        search.setQuery("", false);
        row(rows, 1).findViewById(R.id.completed_check).performClick();
        search.setQuery("general training", false);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(1, CompletedLab.get(app).getCompleteds().size());

        search.setQuery("", false);
        // Un-completing essay 1 from its pager and then pausing and resuming the list leaves no
        // row at all, because the lesson was already removed.
        row(rows, 0).findViewById(R.id.completed_click).performClick();
        select(optionsMenu(startedActivity(completed.get(), EssayPagerActivity.class)), R.id.action_completed_essay);
        completed.pause().resume();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void starAndCompletedRowsShowTheirModulesIcon() {
        openGrid();
        starEssayLessonAndQuestion();
        completeEssayAndLesson();
        // Row 1 of the star list is lesson 1 and row 0 of the completed list is essay 1. So each
        // image must be the drawable resource that the module's enum returns from getImage, which
        // getCreatedFromResId reports.
        View star = row((RecyclerView) Robolectric.buildActivity(StarListActivity.class).setup().get()
                .findViewById(R.id.recyclerViewStars), 1);
        View completed = row((RecyclerView) Robolectric.buildActivity(CompletedListActivity.class).setup().get()
                .findViewById(R.id.recyclerViewCompleteds), 0);
        assertEquals(Enums.APPLICATION_MODULE.LESSON.getImage(),
                shadowOf(((ImageView) star.findViewById(R.id.star_item_image)).getDrawable()).getCreatedFromResId());
        assertEquals(Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getImage(),
                shadowOf(((ImageView) completed.findViewById(R.id.completed_item_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsStoreTheChoicesAndClearEveryModule() {
        FeatureActivity grid = openGrid();
        starEssayLessonAndQuestion();
        completeEssayAndLesson();
        select(optionsMenu(grid), R.id.action_settings);
        SettingsActivity settings = startedActivity(grid, SettingsActivity.class);

        // Picking the first entry in the text size dialog stores index 0, which is expected to map
        // to a scale of 0.8.
        click(settings, "text_size");
        MaterialDialog sizes = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(sizes.getRecyclerView(), 0).performClick();
        assertEquals(0, SharedPreferencesManager.getTextSizeValue(app));
        assertEquals(0.8f, SharedPreferencesManager.getTextSize(app), 0.001f);

        // One tap from the starting state is expected to leave each of these two stored flags
        // true.
        click(settings, "night_mode");
        assertTrue(SharedPreferencesManager.getNightModeValue(app));
        click(settings, "confirm_dialog");
        assertTrue(SharedPreferencesManager.getConfirmDialogValue(app));

        // The open sources screen's content is expected to hold a ListView as its first child,
        // whose second entry starts with Material Dialogs.
        click(settings, "open_sources");
        OpenSourceLibrariesActivity libraries = startedActivity(settings, OpenSourceLibrariesActivity.class);
        ListAdapter names = ((ListView) ((ViewGroup) libraries.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
        assertTrue(names.getItem(1).toString().startsWith("Material Dialogs"));

        // Rate app must start a VIEW intent whose data ends with the app's package as the id query
        // parameter.
        click(settings, "rate_app");
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("?id=com.syrovo.ieltswritingsolution"));

        click(settings, "clear_all_star");
        // Cancelling the clear dialog keeps all 3 stored stars.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, DataBaseHelper.getInstance(app).getStars().size());
        click(settings, "clear_all_star");
        // Confirming must empty both the database table and StarLab, and must reset the star flag
        // on each seeded item in its own lab.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(DataBaseHelper.getInstance(app).getStars().isEmpty());
        assertTrue(StarLab.get(app).getStars().isEmpty());
        assertFalse(LessonLab.get(app).getLesson(1).isStar());
        assertFalse(QuestionLab.get(app).getQuestion(3).isStar());
        assertFalse(EssayLab.get(app).getEssay(1).isStar());

        click(settings, "clear_all_completed");
        // Completed items are cleared the same way, with the read flags reset in the essay and
        // lesson labs.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(DataBaseHelper.getInstance(app).getCompleteds().isEmpty());
        assertTrue(CompletedLab.get(app).getCompleteds().isEmpty());
        assertFalse(LessonLab.get(app).getLesson(1).isRead());
        assertFalse(EssayLab.get(app).getEssay(1).isRead());
    }

    /** Stars essay 1, lesson 1 and question 3, as their readers do. */
    private void starEssayLessonAndQuestion() {
        // Each update call receives the object after its flag has been set, so setStar must come
        // first. Essay 1, lesson 1 and question 3 are the items the list checks expect to find.
        Sample essay = EssayLab.get(app).getEssay(1);
        essay.setStar(true);
        EssayLab.get(app).updateEssayStar(essay);
        Lesson lesson = LessonLab.get(app).getLesson(1);
        lesson.setStar(true);
        LessonLab.get(app).updateLessonStar(lesson);
        Question question = QuestionLab.get(app).getQuestion(3);
        question.setStar(true);
        QuestionLab.get(app).updateQuestionStar(question);
    }

    /** Marks essay 1 and lesson 1 completed, as their readers do. */
    private void completeEssayAndLesson() {
        // The read flag is set before each update call, and essay 1 and lesson 1 are the rows the
        // completed checks expect.
        Sample essay = EssayLab.get(app).getEssay(1);
        essay.setRead(true);
        EssayLab.get(app).updateEssayCompleted(essay);
        Lesson lesson = LessonLab.get(app).getLesson(1);
        lesson.setRead(true);
        LessonLab.get(app).updateLessonCompleted(lesson);
    }

    /** Answers the removal dialog, ticking "don't show again" first if asked. */
    private static void answer(boolean dontShowAgain, boolean ok) {
        // The box is set explicitly in both cases, so the stored choice depends only on
        // dontShowAgain. The cast assumes the latest dialog is the support AlertDialog that holds
        // the skip box.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(dontShowAgain);
        dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle(0) runs after the button click and before the caller checks the list or the
        // setting.
        idle(0);
    }

    /**
     * This presses one of DialogInterface's button constants on the latest dialog with no checkbox
     * involved, which is what the settings clear dialogs need.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    /** A tap on the preference with that key. */
    private static void click(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter is scanned for the preference whose key matches, and performItemClick
            // passes that position to the list's item click listener, with a null view and an id
            // of 0.
            if (key.equals(((android.preference.Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, 0);
                idle(0);
                return;
            }
        }
        // A key that is not on the screen fails the test here instead of letting it go on
        // silently.
        throw new AssertionError("no preference " + key);
    }
}
