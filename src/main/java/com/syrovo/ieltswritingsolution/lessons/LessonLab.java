package com.syrovo.ieltswritingsolution.lessons;

import android.content.Context;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.completed.Completed;
import com.syrovo.ieltswritingsolution.completed.CompletedLab;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.star.Star;
import com.syrovo.ieltswritingsolution.star.StarLab;

import java.util.ArrayList;

/**
 * To group all lessons in memory and carry out queries
 * on the list of lessons.
 */

// implements a singleton. it keeps reference to all lessons
public class LessonLab {
    private static final String TAG = "LessonLab";
    private ArrayList<Lesson> mLessons;
    private static LessonLab sLessonLab;
    private Context context;

    /**
     * There is one shared instance, held against the application context. It is rebuilt whenever
     * none exists or its list is empty, so an empty load is retried on the next call.
     */
    public static LessonLab get(Context c) {
        if (sLessonLab == null || sLessonLab.getLessons().isEmpty()) {
            sLessonLab = new LessonLab(c.getApplicationContext());
        }
        return sLessonLab;
    }

    /**
     * Linear scan that returns the first lesson with this id, or null if there is none.
     */
    public Lesson getLesson(int id) {
        for (Lesson lesson : mLessons) {
            if (lesson.getId() == id)
                return lesson;
        }
        return null;
    }

    /**
     * Call this after setStar. The current flag decides whether to add or remove the entry in both
     * the star list and the table, keyed by id and the lesson module value.
     */
    public void updateLessonStar(Lesson star) {

        // add the item to the star list and to the table
        if (star.isStar()) {
            StarLab.get(context).addItemStar(new Star(star.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(), star.getContent()));
            DataBaseHelper.getInstance(context).insertStar(star.getId(), Enums.APPLICATION_MODULE.LESSON.getValue());
        }
        // remove the item from the star list and from the table
        else {
            StarLab.get(context).removeItemStar(new Star(star.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(), star.getContent()));
            DataBaseHelper.getInstance(context).deleteStar(star.getId(), Enums.APPLICATION_MODULE.LESSON.getValue());
        }
    }

    /**
     * Same rule as updateLessonStar, applied to the read flag.
     */
    public void updateLessonCompleted(Lesson completed) {

        // add the item to the completed list and to the table, otherwise remove it from both
        if (completed.isRead()) {
            CompletedLab.get(context).addItemCompleted(new Completed(completed.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(), completed.getContent()));
            DataBaseHelper.getInstance(context).insertCompleted(completed.getId(), Enums.APPLICATION_MODULE.LESSON.getValue());
        } else {
            CompletedLab.get(context).removeItemCompleted(new Completed(completed.getId(), Enums.APPLICATION_MODULE.LESSON.getValue(), completed.getContent()));
            DataBaseHelper.getInstance(context).deleteCompleted(completed.getId(), Enums.APPLICATION_MODULE.LESSON.getValue());
        }
    }

    /**
     * Returns the live list, so callers share the same Lesson objects and see each other's flag
     * changes.
     */
    public ArrayList<Lesson> getLessons() {
        return mLessons;
    }

    private ArrayList<Lesson> createItemList() {
        return DataBaseHelper.getInstance(context).getLessons();
    }

    private LessonLab(Context appContext) {
        context = appContext;
        mLessons = createItemList();
    }
}
