/*
 * Caches every essay sample loaded from the database in a single shared instance. Screens fetch an
 * essay by id, and the two update methods copy a toggled star or read flag into StarLab or
 * CompletedLab and into the database. EssayFragment toggles the flag on the Sample and then calls
 * the matching update method, which reads the new value.
 */
package com.syrovo.ieltswritingsolution.essays;

import android.content.Context;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.completed.Completed;
import com.syrovo.ieltswritingsolution.completed.CompletedLab;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.star.Star;
import com.syrovo.ieltswritingsolution.star.StarLab;

import java.util.ArrayList;

public class EssayLab {

    private ArrayList<Sample> mEssays;
    private static EssayLab sEssayLab;
    private Context context;

    private EssayLab(Context appContext) {
        context = appContext;
        // The list is loaded after the context is set, since loading needs it.
        mEssays = createItemList();
    }

    private ArrayList<Sample> createItemList() {
        return DataBaseHelper.getInstance(context).getEssaySamples();
    }

    public static EssayLab get(Context c) {
        // The cache is rebuilt when it is missing or loaded no essays, so an empty read is tried
        // again on the next call. The application context keeps the shared instance from holding
        // on to an Activity.
        if (sEssayLab == null || sEssayLab.getEssays().isEmpty()) {
            sEssayLab = new EssayLab(c.getApplicationContext());
        }

        return sEssayLab;
    }

    /**
     * Linear search by id; returns null when no essay matches.
     */
    public Sample getEssay(int id) {
        for (Sample s : mEssays) {
            if (s.getId() == id)
                return s;
        }
        return null;
    }

    public ArrayList<Sample> getEssays() {
        return mEssays;
    }

    public void updateEssayStar(Sample s1) {
        // The flag has already been toggled, so true means add and false means remove, in both
        // StarLab and the database.
        if(s1.isStar()) {
            StarLab.get(context).addItemStar(new Star(s1.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), s1.getModelFullText()));
            DataBaseHelper.getInstance(context).insertStar(s1.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
        }
        else {
            StarLab.get(context).removeItemStar(new Star(s1.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), s1.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteStar(s1.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
        }
    }

    public void updateEssayCompleted(Sample s1) {
        // Same pattern as updateEssayStar, using CompletedLab and the completed table, keyed by id
        // and the essay module value.
        if(s1.isRead()) {
            CompletedLab.get(context).addItemCompleted(new Completed(s1.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), s1.getModelFullText()));
            DataBaseHelper.getInstance(context).insertCompleted(s1.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
        }
        else {
            CompletedLab.get(context).removeItemCompleted(new Completed(s1.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue(), s1.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteCompleted(s1.getId(), Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
        }
    }
}
