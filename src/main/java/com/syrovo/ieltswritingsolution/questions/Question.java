/*
 * Holds one writing question: its id, category, type, recency value, text, optional image name,
 * the id of a linked model answer and a star flag. Only the star flag can change after
 * construction, and the constructor maps a stored integer star to a boolean.
 */
package com.syrovo.ieltswritingsolution.questions;

public class Question {
    private int mId;
    private int mCategoryId;
    private int mType;
    private int mRecent;
    private String mQuestion;
    private String mQuestionImage;
    private int mModelId;
    private boolean mStar;

    public Question(int id, int category, int type, int recent, String question, String questionImage, int modelId, int star) {
        mId = id;
        mCategoryId = category;
        mType = type;
        mRecent = recent;
        mQuestion = question;
        mQuestionImage = questionImage;
        mModelId = modelId;
        // Zero means unstarred; any other value, such as 1, means starred.
        mStar = star == 0 ? false : true;
    }

    public boolean isStar() {
        return mStar;
    }

    public String getQuestionImage() {
        return mQuestionImage;
    }


    public int getId() {
        return mId;
    }



    public void setStar(boolean mStar) {
        this.mStar = mStar;
    }


    public int getRecent() {
        return mRecent;
    }

    public int getCategory() {
        return mCategoryId;
    }

    public int getModelId() {
        return mModelId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public int getType() {
        return mType;
    }
}
