/*
 * Tests the essay, letter and graph lists (cards 0 to 2) and their pager readers on the bundled
 * content. checkList runs the same path for each list: rows, search, the filter dialog, the star
 * toggle and a tap into the reader, building view ids from the module name. Reader tests get their
 * expected text from the labs' sample 2. Other tests cover NULL model answers, search against the
 * filter, a rebuilt screen, text scaling and up navigation.
 */
package com.syrovo.ieltswritingsolution;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.essays.EssayPagerActivity;
import com.syrovo.ieltswritingsolution.graph.GraphLab;
import com.syrovo.ieltswritingsolution.graph.GraphPagerActivity;
import com.syrovo.ieltswritingsolution.letter.LetterLab;
import com.syrovo.ieltswritingsolution.letter.LetterPagerActivity;
import com.syrovo.ieltswritingsolution.main.FeatureActivity;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.star.Star;
import com.syrovo.ieltswritingsolution.star.StarLab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 to 8: the essay, letter and graph lists and their readers, on the bundled content.
 */
public class SampleTest extends AppTest {

    @Test
    public void essayList() {
        // The card index, the id prefix, the title, the filter array and the reader class must all
        // name the same module.
        checkList(0, "essay", "Essay", R.array.filter_essay, EssayPagerActivity.class);
    }

    @Test
    public void letterList() {
        checkList(1, "letter", "Letter", R.array.filter_letter, LetterPagerActivity.class);
    }

    @Test
    public void graphList() {
        checkList(2, "graph", "Graph", R.array.filter_graph, GraphPagerActivity.class);
    }

    @Test
    public void essayReader() {
        openGrid();
        Sample essay = EssayLab.get(RuntimeEnvironment.getApplication()).getEssay(2);
        // The essay reader is checked against essay 2's full model text and type.
        checkReader("essay", "Essay", EssayPagerActivity.class, Enums.APPLICATION_MODULE.ESSAY_SAMPLE,
                essay.getModelFullText(), essay.getType());
    }

    @Test
    public void letterReader() {
        openGrid();
        Sample letter = LetterLab.get(RuntimeEnvironment.getApplication()).getLetter(2);
        checkReader("letter", "Letter", LetterPagerActivity.class, Enums.APPLICATION_MODULE.LETTER_SAMPLE,
                letter.getModelFullText(), letter.getType());
    }

    @Test
    // Legacy graphics lays text out on one line, so the question would never need expanding.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graphReaderShowsTheQuestionImageWhileTheQuestionIsExpanded() {
        openGrid();
        Sample graph = GraphLab.get(RuntimeEnvironment.getApplication()).getGraph(2);
        GraphPagerActivity reader = checkReader("graph", "Graph", GraphPagerActivity.class,
                Enums.APPLICATION_MODULE.GRAPH_SAMPLE, graph.getModelFullText(), graph.getType());
        // The image is hidden while the question is collapsed and shown while expanded, with an
        // idle(1000) after each toggle.
        View page = currentPage(reader).getView();
        ImageView image = page.findViewById(R.id.graph_questionImage);
        View toggle = page.findViewById(R.id.graph_question).findViewById(R.id.expand_collapse);
        assertEquals(View.GONE, image.getVisibility());
        toggle.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, image.getVisibility());
        toggle.performClick();
        idle(1000);
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void aSampleWithoutModelAnswerOpensAndSharesAnEmptyText() throws Exception {
        openGrid();
        // Setting every model answer to NULL must still let each reader open sample 1 and share an
        // empty string.
        updateContent("UPDATE essay_sample SET es_model_text = NULL", "UPDATE letter_sample SET ls_model_text = NULL",
                "UPDATE graph_sample SET gs_model_text = NULL");
        assertEquals("", share(openReader(EssayPagerActivity.class, "essay", 1), "essay"));
        assertEquals("", share(openReader(LetterPagerActivity.class, "letter", 1), "letter"));
        assertEquals("", share(openReader(GraphPagerActivity.class, "graph", 1), "graph"));
    }

    @Test
    public void searchMatchesTextTypeOrCategoryWhileTheFilterNeedsTheWholeType() {
        FeatureActivity grid = openGrid();
        openCard(grid, 0);
        RecyclerView rows = grid.findViewById(R.id.recyclerViewEssays);
        Menu menu = optionsMenu(grid);

        searchView(menu).setQuery("transportation", false);
        assertEquals(Arrays.asList("Essay 1: Problem and Solution"), texts(rows, "essay_type"));
        // A query in upper case with a trailing space still finds the same essay as
        // "transportation".
        searchView(menu).setQuery("SOLUTION ", false);
        assertEquals(Arrays.asList("Essay 1: Problem and Solution"), texts(rows, "essay_type"));
        searchView(menu).setQuery("universities", false);
        assertEquals(Arrays.asList("Essay 1: Opinion"), texts(rows, "essay_type"));

        // "Advantages and Disadvantages" is a type no essay has: the filter shows none.
        select(menu, R.id.action_filter);
        chooseFilter(4);
        assertEquals(0, rows.getAdapter().getItemCount());
        select(menu, R.id.action_filter);
        chooseFilter(0);
        // Filter entry 0 brings back all three essays.
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void allInTheFilterStillShowsEveryRowAfterTheScreenTurns() {
        openGrid();
        // Choosing a filter and then "All" before recreating must still show all three rows once
        // the screen is rebuilt.
        ActivityController<FeatureActivity> grid = Robolectric.buildActivity(FeatureActivity.class).setup();
        openCard(grid.get(), 0);
        Menu menu = optionsMenu(grid.get());
        select(menu, R.id.action_filter);
        chooseFilter(1);
        select(menu, R.id.action_filter);
        chooseFilter(0);
        grid.recreate();
        optionsMenu(grid.get());
        idle(0);
        assertEquals(3, ((RecyclerView) grid.get().findViewById(R.id.recyclerViewEssays)).getAdapter().getItemCount());
    }

    @Test
    public void largeTextScalesTheEssayHeadingsOnce() {
        openGrid();
        EssayPagerActivity reader = openReader(EssayPagerActivity.class, "essay", 2);
        // The sizes before the change are read first, so the check proves a single 1.4 scale: a
        // heading of 20 must become 28, not 39.2.
        float category = textSize(currentPage(reader).getView(), "essay_category_text2");
        float comment = textSize(currentPage(reader).getView(), "essay_comment_label");
        select(optionsMenu(reader), id("action_text_size_essay"));
        // Text-size entry 2 in the material dialog's list is the one that gives the 1.4 scale.
        row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 2).performClick();
        idle(0);
        assertEquals(category * 1.4f, textSize(currentPage(reader).getView(), "essay_category_text2"), 0.01f);
        assertEquals(comment * 1.4f, textSize(currentPage(reader).getView(), "essay_comment_label"), 0.01f);
    }

    @Test
    public void upInAReaderLeadsToTheFeatureScreen() {
        FeatureActivity grid = openGrid();
        openCard(grid, 0);
        row((RecyclerView) grid.findViewById(R.id.recyclerViewEssays), 0).findViewById(R.id.essay_click).performClick();
        EssayPagerActivity reader = startedActivity(grid, EssayPagerActivity.class);
        // Robolectric's system keeps no task to go up in, so the reader is not finished here.
        assertTrue(shadowOf(reader).clickMenuItem(android.R.id.home));
        // The reader's parent intent names FeatureActivity, so up leads back to the feature
        // screen.
        assertEquals(FeatureActivity.class.getName(), reader.getSupportParentActivityIntent().getComponent().getClassName());
    }

    private static float textSize(View page, String idName) {
        return ((TextView) page.findViewById(id(idName))).getTextSize();
    }

    /**
     * Rows, search, the filter dialog with its "All" entry, the star on a row both ways, and a tap
     * that opens the reader on that sample.
     */
    private void checkList(int card, String module, String title, int filterArray, Class<? extends AppCompatActivity> reader) {
        FeatureActivity grid = openGrid();
        openCard(grid, card);
        // The list id is built from the title, for example "recyclerView" + "Essay" + "s" gives
        // recyclerViewEssays.
        RecyclerView rows = grid.findViewById(id("recyclerView" + title + "s"));
        assertEquals(title + "s", grid.getSupportActionBar().getTitle());
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertFalse(text(first, module + "_content").isEmpty());
        assertFalse(text(first, module + "_category_text").trim().isEmpty());
        assertTrue(text(first, module + "_type").startsWith(title + " 1: "));
        // The first row's type is what follows its "Essay 1: " style prefix, and it is used below
        // as both the search text and the filter entry.
        String type = text(first, module + "_type").substring((title + " 1: ").length());
        assertTrue(Arrays.asList(" new ", " update ", " feature ", "").contains(text(first, module + "_new")));
        assertEquals(View.GONE, first.findViewById(id(module + "_completed")).getVisibility());

        Menu menu = optionsMenu(grid);
        searchView(menu).setQuery(type.toLowerCase(), false);
        // Searching the lowercased type leaves only the first row.
        assertEquals(Arrays.asList(title + " 1: " + type), texts(rows, module + "_type"));
        searchView(menu).setQuery("", false);
        assertEquals(3, rows.getAdapter().getItemCount());

        select(menu, R.id.action_filter);
        String[] filters = grid.getResources().getStringArray(filterArray);
        // The filter dialog lists exactly the module's filter array, and choosing the entry equal
        // to the type leaves only the first row.
        assertEquals(Arrays.asList(filters), dialogItems());
        chooseFilter(Arrays.asList(filters).indexOf(type));
        assertEquals(Arrays.asList(title + " 1: " + type), texts(rows, module + "_type"));
        select(menu, R.id.action_filter);
        chooseFilter(0);
        assertEquals(3, rows.getAdapter().getItemCount());

        ImageView star = row(rows, 0).findViewById(id(module + "_star"));
        // An unstarred row's star has alpha 0.1 and a starred one has 1; each tap also adds or
        // removes the single stored star in both the database and StarLab.
        assertEquals(0.1f, star.getAlpha(), 0.001f);
        star.performClick();
        assertEquals(1f, star.getAlpha(), 0.001f);
        List<Star> stars = DataBaseHelper.getInstance(grid).getStars();
        assertEquals(1, stars.size());
        assertTrue(StarLab.get(grid).getStars().contains(stars.get(0)));
        star.performClick();
        assertEquals(0.1f, star.getAlpha(), 0.001f);
        assertTrue(DataBaseHelper.getInstance(grid).getStars().isEmpty());
        assertTrue(StarLab.get(grid).getStars().isEmpty());

        row(rows, 0).findViewById(id(module + "_click")).performClick();
        AppCompatActivity opened = startedActivity(grid, reader);
        assertEquals(title + " 1", pager(opened).getAdapter().getPageTitle(pager(opened).getCurrentItem()));
        // The reader opens on "Title 1", and its expandable content must hold the same words as
        // the row's content.
        assertEquals(words(text(row(rows, 0), module + "_content")),
                words(((TextView) currentPage(opened).getView().findViewById(id(module + "_content"))
                        .findViewById(R.id.expandable_text)).getText()));
    }

}
