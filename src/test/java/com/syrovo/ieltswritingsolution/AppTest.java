package com.syrovo.ieltswritingsolution;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.syrovo.ieltswritingsolution.star.StarLab;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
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

    /** Lays the list out and gives the row at that position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
