package com.syrovo.ieltswritingsolution.letter;

import android.content.Context;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.completed.Completed;
import com.syrovo.ieltswritingsolution.completed.CompletedLab;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.star.Star;
import com.syrovo.ieltswritingsolution.star.StarLab;

import java.util.ArrayList;

/**
 * One shared cache of letter samples, held with the application context.
 */
public class LetterLab {

    private Context context;
    private ArrayList<Sample> mLetters;
    //only one lab
    private static LetterLab sLetterLab;

    //Creat the main LetterLab object
    private LetterLab(Context appContext) {
        context = appContext;
        // Loaded after the context is set, since loading needs it.
        mLetters = createItemList();
    }

    private ArrayList<Sample> createItemList() {
        return DataBaseHelper.getInstance(context).getLetterSamples();
    }

    //creat only one LetterLab object
    public static LetterLab get(Context c) {
        // An empty cached list causes a rebuild, so a load that found nothing is tried again on
        // the next call.
        if (sLetterLab == null || sLetterLab.getLetters().isEmpty()) {
            sLetterLab = new LetterLab(c.getApplicationContext());
        }
        return sLetterLab;
    }

    //Return and requested Item
    public Sample getLetter(int id) {
        // Linear search. The first sample with a matching id wins, and null is returned when none
        // match.
        for (Sample letter : mLetters) {
            if (letter.getId() == id) {
                return letter;
            }
        }
        return null;
    }

    //returns the item list
    public ArrayList<Sample> getLetters() {
        return mLetters;
    }

    //Update the star list and the database for the item
    public void updateLetterStar(Sample letter) {
        //Add or remove the star entry
        if (letter.isStar()) {
            // The in-memory StarLab entry and the database row change together. Both are keyed by
            // id plus the LETTER_SAMPLE module value, so equal ids from other modules stay
            // separate. Call this after setStar.
            StarLab.get(context).addItemStar(new Star(letter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(), letter.getModelFullText()));
            DataBaseHelper.getInstance(context).insertStar(letter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
        } else {
            StarLab.get(context).removeItemStar(new Star(letter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(), letter.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteStar(letter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
        }
    }

    //Update the completed list and the database for the item
    public void updateLetterCompleted(Sample letter) {
        //Add or remove the completed entry
        if (letter.isRead()) {
            // Same pattern as the star update: call this after setRead, since the branch reads the
            // new flag.
            CompletedLab.get(context).addItemCompleted(new Completed(letter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(), letter.getModelFullText()));
            DataBaseHelper.getInstance(context).insertCompleted(letter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
        } else {
            CompletedLab.get(context).removeItemCompleted(new Completed(letter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(), letter.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteCompleted(letter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
        }
    }
}
