/*
 * Holds one model answer as a plain data object: its full text, question text, type, comment and
 * category, plus read, star and recency values. The constructor takes read and star as integers
 * and turns them into booleans, so callers can pass stored numeric columns directly. The image is
 * not a constructor argument and stays null until setQuestionImage is called; only image, read and
 * star change after construction.
 */
package com.syrovo.ieltswritingsolution.model;

public class Sample {
    private int id;
    private String questionText;
    private String modelFullText;
    private String type;
    private String comment;
    private boolean read;
    private boolean star;
    private int category;
    private String questionImage;
    private int mRecent;

    public Sample(int id, String modelFullText, int category, String type, String comment, String questionText, int read, int star, int mRecent) {
        this.id = id;
        this.modelFullText = modelFullText;
        this.category = category;
        this.type = type;
        this.comment = comment;
        this.questionText = questionText;
        // Any nonzero value counts as true, so 0 gives false and 1 or 2 gives true; star on the
        // next line follows the same rule.
        this.read = read == 0 ? false : true;
        this.star = star == 0 ? false : true;
        this.mRecent=mRecent;
    }

    public int getRecent() {
        return mRecent;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public String getComment() {
        return comment;
    }

    public String getQuestionText() {
        return questionText;
    }

    public int getCategory() {
        return category;
    }

    public String getModelFullText() {
        return modelFullText;
    }

    public String getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isStar() {
        return star;
    }

    public int getId() {
        return id;
    }
}
