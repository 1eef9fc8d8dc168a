/*
 * Keeps one process-wide cache of all questions loaded from the database helper, and offers lookup
 * by id, a random model sample per category, and star updates that keep the star list and the
 * database in step. get rebuilds the cache with the application context whenever none exists or
 * the loaded list is empty.
 */
package com.syrovo.ieltswritingsolution.questions;

import android.content.Context;

import com.syrovo.ieltswritingsolution.Enums.APPLICATION_MODULE;
import com.syrovo.ieltswritingsolution.Enums.IETLS_WRITING;
import com.syrovo.ieltswritingsolution.Utils;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.graph.GraphLab;
import com.syrovo.ieltswritingsolution.letter.LetterLab;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.star.Star;
import com.syrovo.ieltswritingsolution.star.StarLab;

import java.util.ArrayList;

public class QuestionLab {
    private static final String TAG = "QuestionLab";
    private ArrayList<Question> mQuestions;
    private static QuestionLab sQuestionLab;
    private Context context;

    private QuestionLab(Context appContext) {
        context = appContext;
        mQuestions = createItemList();
    }

    public ArrayList<Question> createItemList() {
        return DataBaseHelper.getInstance(context).getQuestions();
    }

    public static QuestionLab get(Context context) {
        // An empty list triggers a reload on every call, so an empty table is queried again each
        // time.
        if (sQuestionLab == null || sQuestionLab.getQuestions().isEmpty()) {
            sQuestionLab = new QuestionLab(context.getApplicationContext());
        }
        return sQuestionLab;
    }

    public Question getQuestion(int id) {
        // Linear scan by id; returns null when no question has the id.
        for (Question q : mQuestions) {
            if (q.getId() == id) {
                return q;
            }
        }
        return null;
    }

    public Sample getRandomQuestion(int category) {
        Sample sample = null;
        if (category == IETLS_WRITING.GRAPH.getValue()) {
            GraphLab mGraphLab = GraphLab.get(context);
            // Draws a number starting at 1 and bounded by the list size, then asks the matching
            // lab for that sample; a category matching none of the three returns null.
            int index = Utils.randInt(1, mGraphLab.getGraphs().size());
            sample = mGraphLab.getGraph(index);
        } else if (category == IETLS_WRITING.LETTER.getValue()) {
            LetterLab mLetterLab = LetterLab.get(context);
            int index = Utils.randInt(1, mLetterLab.getLetters().size());
            sample = mLetterLab.getLetter(index);
        } else if (category == IETLS_WRITING.ESSAY.getValue()) {
            EssayLab mEssayLab = EssayLab.get(context);
            int index = Utils.randInt(1, mEssayLab.getEssays().size());
            sample = mEssayLab.getEssay(index);
        }
        return sample;
    }

    public void updateQuestionStar(Question question) {
        // Both the in-memory star list and the database star rows are updated from the question's
        // current flag, keyed by the question id and the QUESTION module value, so callers must
        // set the flag first.
        if (question.isStar()) {
            StarLab.get(context).addItemStar(new Star(question.getId(), APPLICATION_MODULE.QUESTION.getValue(), question.getQuestion()));
            DataBaseHelper.getInstance(context).insertStar(question.getId(), APPLICATION_MODULE.QUESTION.getValue());
        } else {
            StarLab.get(context).removeItemStar(new Star(question.getId(), APPLICATION_MODULE.QUESTION.getValue(), question.getQuestion()));
            DataBaseHelper.getInstance(context).deleteStar(question.getId(), APPLICATION_MODULE.QUESTION.getValue());
        }
    }

    public ArrayList<Question> getQuestions() {
        return mQuestions;
    }
}
