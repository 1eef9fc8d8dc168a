package com.syrovo.ieltswritingsolution;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Html;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.view.MenuItem;
import android.view.Window;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syrovo.ieltswritingsolution.completed.Completed;
import com.syrovo.ieltswritingsolution.completed.CompletedLab;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.exam.Exam;
import com.syrovo.ieltswritingsolution.faq.FAQContent;
import com.syrovo.ieltswritingsolution.graph.GraphLab;
import com.syrovo.ieltswritingsolution.lessons.LessonLab;
import com.syrovo.ieltswritingsolution.letter.LetterLab;
import com.syrovo.ieltswritingsolution.links.LinkContent;
import com.syrovo.ieltswritingsolution.main.FeatureActivity;
import com.syrovo.ieltswritingsolution.questions.QuestionLab;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;
import com.syrovo.ieltswritingsolution.star.Star;
import com.syrovo.ieltswritingsolution.star.StarLab;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: every test starts from a fresh install, and opens screens the way the
 * app itself does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshInstall() throws Exception {
        // The app keeps these singletons in static fields, which outlive one test.
        clear(DataBaseHelper.class, "mInstance");
        for (Class<?> lab : new Class<?>[]{EssayLab.class, LetterLab.class, GraphLab.class,
                LessonLab.class, QuestionLab.class, StarLab.class, CompletedLab.class}) {
            clear(lab, "s" + lab.getSimpleName());
        }
        clear(Exam.class, "sExam");
        clear(FAQContent.class, "instance");
        FAQContent.ITEMS.clear();
        clear(LinkContent.class, "instance");
        LinkContent.ITEMS.clear();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The launcher's way in: the splash, its delay, then the feature grid it opens. */
    protected static FeatureActivity openGrid() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1800);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FeatureActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FeatureActivity.class, next).setup().get();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the card at that position of the grid and gives the fragment that takes its place. */
    protected static Fragment openCard(FeatureActivity grid, int position) {
        row((RecyclerView) grid.findViewById(R.id.recyclerViewFeatures), position)
                .findViewById(R.id.feature_item_click).performClick();
        idle(0);
        return grid.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The options menu as the action bar builds it: the activity's items, then its fragments'. */
    protected static Menu optionsMenu(final AppCompatActivity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** A tap on a menu item. */
    protected static void select(Menu menu, int id) {
        menu.performIdentifierAction(id, 0);
        idle(0);
    }

    protected static SearchView searchView(Menu menu) {
        return (SearchView) menu.findItem(R.id.action_search).getActionView();
    }

    /** Picks an entry in the open filter dialog and presses OK. */
    protected static void chooseFilter(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().setItemChecked(position, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** The activity the app asked to start last, built and started as the system would. */
    protected static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.syrovo.ieltswritingsolution");
    }

    protected static String text(View parent, String idName) {
        return ((TextView) parent.findViewById(id(idName))).getText().toString();
    }

    /** The text of the view with that id on each row the list shows. */
    protected static List<String> texts(RecyclerView rows, String idName) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            texts.add(text(row(rows, i), idName));
        }
        return texts;
    }

    /** The entries of the dialog shown last. */
    protected static List<String> dialogItems() {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** The reader's pager: the only ViewPager on the screen. */
    protected static ViewPager pager(Activity activity) {
        return findPager(activity.getWindow().getDecorView());
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page the reader shows now: the one its pager made primary. */
    protected static Fragment currentPage(AppCompatActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.getView() != null) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Opens the reader as the list does, on the second sample, and runs its menu: completed and
     * star both ways, share, night mode and the font size.
     */
    protected static <T extends AppCompatActivity> T checkReader(String module, String title, Class<T> type,
                                                                 Enums.APPLICATION_MODULE kind, String html, String subject) {
        T reader = openReader(type, module, 2);
        ViewPager pager = pager(reader);
        assertEquals(3, pager.getAdapter().getCount());
        TextView answer = content(currentPage(reader), module);
        assertEquals(words(Html.fromHtml(html)), words(answer.getText()));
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
        assertEquals(subject, shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(words(answer.getText()), words(shared.getStringExtra(Intent.EXTRA_TEXT)));

        answer = content(currentPage(reader), module);
        float size = answer.getTextSize();
        select(menu, id("action_text_size_" + module));
        MaterialDialog sizes = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(sizes.getRecyclerView(), 2).performClick();
        idle(0);
        assertEquals(2, SharedPreferencesManager.getTextSizeValue(reader));
        answer = content(currentPage(reader), module);
        assertEquals(size * 1.4f, answer.getTextSize(), 0.01f);

        assertTrue(isLight(currentPage(reader).getView()));
        select(menu, id("action_night_mode_" + module));
        assertTrue(SharedPreferencesManager.getNightModeValue(reader));
        assertFalse(isLight(currentPage(reader).getView()));
        return reader;
    }

    /** Opens the reader on that item, as its list does. */
    protected static <T extends Activity> T openReader(Class<T> type, String module, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(module + "intent." + module.toUpperCase() + "_ID", id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Changes the installed content, then starts a new process, so that the screens read it afresh. */
    protected void updateContent(String... statements) throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(DataBaseHelper.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String statement : statements) {
            db.execSQL(statement);
        }
        db.close();
        freshInstall();
    }

    /** Taps share in the reader's menu and gives the text it sends. */
    protected static String share(AppCompatActivity reader, String module) {
        select(optionsMenu(reader), id("action_share_" + module));
        Intent shared = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return shared.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The text with its line breaks and runs of white space folded, as the words a reader sees. */
    protected static String words(CharSequence text) {
        return text.toString().replaceAll("\\s+", " ").trim();
    }

    protected static boolean isLight(View page) {
        int color = ((ColorDrawable) page.getBackground()).getColor();
        return Color.red(color) > 0x80;
    }

    /** The page's main text: the model answer of a sample, the text of a lesson. */
    private static TextView content(Fragment page, String module) {
        View content = page.getView().findViewById(id(module + "_content"));
        return content instanceof TextView ? (TextView) content : (TextView) content.findViewById(R.id.expandable_text);
    }

    /** Lays the list out and gives the row at that position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
