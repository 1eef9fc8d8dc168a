package com.syrovo.ieltswritingsolution;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syrovo.ieltswritingsolution.completed.Completed;
import com.syrovo.ieltswritingsolution.completed.CompletedLab;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.essays.EssayPagerActivity;
import com.syrovo.ieltswritingsolution.graph.GraphLab;
import com.syrovo.ieltswritingsolution.graph.GraphPagerActivity;
import com.syrovo.ieltswritingsolution.letter.LetterLab;
import com.syrovo.ieltswritingsolution.letter.LetterPagerActivity;
import com.syrovo.ieltswritingsolution.main.FeatureActivity;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;
import com.syrovo.ieltswritingsolution.star.Star;
import com.syrovo.ieltswritingsolution.star.StarLab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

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
        checkReader("essay", "Essay", EssayPagerActivity.class, Enums.APPLICATION_MODULE.ESSAY_SAMPLE,
                id -> EssayLab.get(RuntimeEnvironment.getApplication()).getEssay(id));
    }

    @Test
    public void letterReader() {
        checkReader("letter", "Letter", LetterPagerActivity.class, Enums.APPLICATION_MODULE.LETTER_SAMPLE,
                id -> LetterLab.get(RuntimeEnvironment.getApplication()).getLetter(id));
    }

    @Test
    // Legacy graphics lays text out on one line, so the question would never need expanding.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graphReaderShowsTheQuestionImageWhileTheQuestionIsExpanded() {
        GraphPagerActivity reader = checkReader("graph", "Graph", GraphPagerActivity.class,
                Enums.APPLICATION_MODULE.GRAPH_SAMPLE, id -> GraphLab.get(RuntimeEnvironment.getApplication()).getGraph(id));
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
    public void searchMatchesTextTypeOrCategoryWhileTheFilterNeedsTheWholeType() {
        FeatureActivity grid = openGrid();
        openCard(grid, 0);
        RecyclerView rows = grid.findViewById(R.id.recyclerViewEssays);
        Menu menu = optionsMenu(grid);

        searchView(menu).setQuery("transportation", false);
        assertEquals(Arrays.asList("Essay 1: Problem and Solution"), types(rows, "essay"));
        searchView(menu).setQuery("SOLUTION ", false);
        assertEquals(Arrays.asList("Essay 1: Problem and Solution"), types(rows, "essay"));
        searchView(menu).setQuery("universities", false);
        assertEquals(Arrays.asList("Essay 1: Opinion"), types(rows, "essay"));

        // "Advantages and Disadvantages" is a type no essay has: the filter shows none.
        select(menu, R.id.action_filter);
        chooseFilter(4);
        assertEquals(0, rows.getAdapter().getItemCount());
        select(menu, R.id.action_filter);
        chooseFilter(0);
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    /**
     * Rows, search, the filter dialog with its "All" entry, the star on a row both ways, and a tap
     * that opens the reader on that sample.
     */
    private void checkList(int card, String module, String title, int filterArray, Class<? extends AppCompatActivity> reader) {
        FeatureActivity grid = openGrid();
        openCard(grid, card);
        RecyclerView rows = grid.findViewById(id("recyclerView" + title + "s"));
        assertEquals(title + "s", grid.getSupportActionBar().getTitle());
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertFalse(text(first, module + "_content").isEmpty());
        assertFalse(text(first, module + "_category_text").trim().isEmpty());
        assertTrue(text(first, module + "_type").startsWith(title + " 1: "));
        String type = text(first, module + "_type").substring((title + " 1: ").length());
        assertTrue(Arrays.asList(" new ", " update ", " feature ", "").contains(text(first, module + "_new")));
        assertEquals(View.GONE, first.findViewById(id(module + "_completed")).getVisibility());

        Menu menu = optionsMenu(grid);
        searchView(menu).setQuery(type.toLowerCase(), false);
        assertEquals(Arrays.asList(title + " 1: " + type), types(rows, module));
        searchView(menu).setQuery("", false);
        assertEquals(3, rows.getAdapter().getItemCount());

        select(menu, R.id.action_filter);
        String[] filters = grid.getResources().getStringArray(filterArray);
        assertEquals(Arrays.asList(filters), dialogItems());
        chooseFilter(Arrays.asList(filters).indexOf(type));
        assertEquals(Arrays.asList(title + " 1: " + type), types(rows, module));
        select(menu, R.id.action_filter);
        chooseFilter(0);
        assertEquals(3, rows.getAdapter().getItemCount());

        ImageView star = row(rows, 0).findViewById(id(module + "_star"));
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
        assertEquals(words(text(row(rows, 0), module + "_content")),
                words(((TextView) currentPage(opened).getView().findViewById(id(module + "_content"))
                        .findViewById(R.id.expandable_text)).getText()));
    }

    /**
     * Opens the reader as the list does, on the second sample, and runs its menu: completed and
     * star both ways, share, night mode and the font size.
     */
    private <T extends AppCompatActivity> T checkReader(String module, String title, Class<T> type,
                                                        Enums.APPLICATION_MODULE kind, IntFunction<Sample> lab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(module + "intent." + module.toUpperCase() + "_ID", 2);
        openGrid();
        T reader = Robolectric.buildActivity(type, intent).setup().get();
        ViewPager pager = pager(reader);
        assertEquals(3, pager.getAdapter().getCount());
        Sample sample = lab.apply(2);
        TextView answer = currentPage(reader).getView().findViewById(id(module + "_content")).findViewById(R.id.expandable_text);
        assertEquals(words(Html.fromHtml(sample.getModelFullText())), words(answer.getText()));
        assertEquals(title + " " + (pager.getCurrentItem() + 1), pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        Menu menu = optionsMenu(reader);
        Completed completed = new Completed(2, kind.getValue(), null);
        select(menu, id("action_completed_" + module));
        assertTrue(CompletedLab.get(reader).getCompleteds().contains(completed));
        assertTrue(DataBaseHelper.getInstance(reader).getCompleteds().contains(completed));
        assertEquals(R.drawable.ic_check_circle_white_24dp, shadowOf(menu.findItem(id("action_completed_" + module)).getIcon()).getCreatedFromResId());
        select(menu, id("action_completed_" + module));
        assertTrue(CompletedLab.get(reader).getCompleteds().isEmpty());
        assertTrue(DataBaseHelper.getInstance(reader).getCompleteds().isEmpty());

        Star star = new Star(2, kind.getValue(), null);
        select(menu, id("action_star_" + module));
        assertTrue(StarLab.get(reader).getStars().contains(star));
        assertTrue(DataBaseHelper.getInstance(reader).getStars().contains(star));
        select(menu, id("action_star_" + module));
        assertTrue(DataBaseHelper.getInstance(reader).getStars().isEmpty());

        select(menu, id("action_share_" + module));
        Intent shared = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(sample.getType(), shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(words(answer.getText()), words(shared.getStringExtra(Intent.EXTRA_TEXT)));

        answer = currentPage(reader).getView().findViewById(id(module + "_content")).findViewById(R.id.expandable_text);
        float size = answer.getTextSize();
        select(menu, id("action_text_size_" + module));
        MaterialDialog sizes = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(sizes.getRecyclerView(), 2).performClick();
        idle(0);
        assertEquals(2, SharedPreferencesManager.getTextSizeValue(reader));
        answer = currentPage(reader).getView().findViewById(id(module + "_content")).findViewById(R.id.expandable_text);
        assertEquals(size * 1.4f, answer.getTextSize(), 0.01f);

        assertTrue(isLight(currentPage(reader).getView()));
        select(menu, id("action_night_mode_" + module));
        assertTrue(SharedPreferencesManager.getNightModeValue(reader));
        assertFalse(isLight(currentPage(reader).getView()));
        return reader;
    }

    /** The text with its line breaks and runs of white space folded, as the words a reader sees. */
    private static String words(CharSequence text) {
        return text.toString().replaceAll("\\s+", " ").trim();
    }

    private static boolean isLight(View page) {
        int color = ((ColorDrawable) page.getBackground()).getColor();
        return Color.red(color) > 0x80;
    }
}
