/*
 * Process-wide holder for the completed list. The first get() builds it from the database through
 * the application context, and every later caller shares the same ArrayList, including the screens
 * that display it. Adding and removing change only that list. Clearing all, when the list is
 * non-empty, also calls deleteAllCompleted on the database helper and empties the lists held by
 * the essay, letter, graph and lesson labs.
 */
package com.syrovo.ieltswritingsolution.completed;

import android.content.Context;

import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.graph.GraphLab;
import com.syrovo.ieltswritingsolution.lessons.LessonLab;
import com.syrovo.ieltswritingsolution.letter.LetterLab;

import java.util.ArrayList;

public class CompletedLab {

    private static CompletedLab sCompletedLab;

    private Context context;

    private ArrayList<Completed> mCompleteds;

    private CompletedLab(Context appContext) {
        context = appContext;
        mCompleteds = createItemList();
    }

    private ArrayList<Completed> createItemList() {
        return DataBaseHelper.getInstance(context).getCompleteds();
    }

    public static CompletedLab get(Context c) {
        if (sCompletedLab == null) {
            // Keeping the application context avoids holding on to whichever Activity first asked
            // for the lab.
            sCompletedLab = new CompletedLab(c.getApplicationContext());
        }
        return sCompletedLab;
    }

    public void removeItemCompleted(Completed completed) {
        // Matches through Completed.equals, so a new object with the same item id and type removes
        // the first stored entry that matches it.
        mCompleteds.remove(completed);
    }

    public void removeAllCompleted() {
        // On an already empty list nothing happens, and the database and the other labs' lists are
        // left as they are.
        if (mCompleteds.size() > 0) {
            mCompleteds.clear();
            DataBaseHelper.getInstance(context).deleteAllCompleted();

            EssayLab.get(context).getEssays().clear();
            LetterLab.get(context).getLetters().clear();
            GraphLab.get(context).getGraphs().clear();
            LessonLab.get(context).getLessons().clear();

        }

    }

    public void addItemCompleted(Completed completed) {
        mCompleteds.add(completed);
    }

    public ArrayList<Completed> getCompleteds() {
        // Returns the live list, not a copy, so changes made through it are seen by every holder.
        return mCompleteds;
    }

}
