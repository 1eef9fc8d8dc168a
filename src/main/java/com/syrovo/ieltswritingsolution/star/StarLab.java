/*
 * Keeps one shared in-memory list of starred items, loaded from the database helper when get first
 * runs and handed out by reference. Add and remove change only that list. removeAllStar also
 * deletes every stored star and empties the cached lists of the five module labs.
 */
package com.syrovo.ieltswritingsolution.star;

import android.content.Context;

import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.graph.GraphLab;
import com.syrovo.ieltswritingsolution.lessons.LessonLab;
import com.syrovo.ieltswritingsolution.letter.LetterLab;
import com.syrovo.ieltswritingsolution.questions.QuestionLab;

import java.util.ArrayList;

public class StarLab {

    private ArrayList<Star> mStars;
    private static StarLab sStarLab;
    private Context context;

    private StarLab(Context appContext){
        context = appContext;
        mStars = createItemList();
    }

    private ArrayList<Star> createItemList(){
        return DataBaseHelper.getInstance(context).getStars();
    }

    public static StarLab get(Context c){
        if (sStarLab == null){
            // Stores the application context rather than the caller's, so the singleton does not
            // hold an Activity.
            sStarLab = new StarLab(c.getApplicationContext());
        }
        return sStarLab;
    }

    public void removeItemStar(Star star){
        // Matches by item id and type through Star.equals and removes only the first match.
        mStars.remove(star);
    }

    public void removeAllStar() {
        // On an empty list the database delete and the module list clears are skipped.
        if (mStars.size() > 0) {
            mStars.clear();
            DataBaseHelper.getInstance(context).deleteAllStar();

            EssayLab.get(context).getEssays().clear();
            LetterLab.get(context).getLetters().clear();
            GraphLab.get(context).getGraphs().clear();
            LessonLab.get(context).getLessons().clear();
            QuestionLab.get(context).getQuestions().clear();

        }
    }

    public void addItemStar(Star star){
        mStars.add(star);
    }

    public ArrayList<Star> getStars(){
        return mStars;
    }


}
