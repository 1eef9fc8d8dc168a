/*
 * Holds one lesson: its id, title, HTML content, source, numeric type and two mutable flags for
 * read (completed) and starred. LessonLab hands out these same instances from its cached list, so
 * setting a flag here changes what every screen sees.
 */
package com.syrovo.ieltswritingsolution.lessons;

public class Lesson {
    private int mId;
    private String mTitle;
    private String mContent;
    private boolean mRead;
    private boolean mStar;
    private String mSource;
    private int mType;

    /**
     * constructor with the read and star flags given as ints (0 means false)
     */
    public Lesson(int id, String title, int type, String content, String source, int read, int star) {
        mId = id;
        mTitle = title;
        mType = type;
        mContent = content;
        // Any nonzero value counts as true, so 0 gives false while 1 or 2 both give true.
        mRead = read == 0 ? false: true;
        mStar = star == 0 ? false: true;
        mSource = source;
    }

    /**
     * constructor without read and star flags
     */
    public Lesson(int id, String title, int type, String content, String source) {
        // The read and star flags are not assigned here, so they keep Java's default of false.
        mId = id;
        mTitle = title;
        mType = type;
        mContent = content;
        mSource = source;
    }

    public boolean isStar() {
        return mStar;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    public void setStar(boolean star) {
        mStar = star;
    }

    public String getSource() {
        return mSource;
    }
}
