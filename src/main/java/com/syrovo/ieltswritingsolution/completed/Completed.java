/*
 * Value object for one completed entry: a row id, the id and type of the item it refers to, and
 * its text. Equality and hashing use only the item id and type.
 */
package com.syrovo.ieltswritingsolution.completed;

public class Completed {

    /**
     * Database row id. It stays 0 when the object is built with the three-argument constructor.
     */
    private int mId;
    //item id
    private int mItemId;
    private int mItemType;
    private String mContent;

    public Completed(int aId, int aItemId, int aType, String aContent) {
        mId = aId;
        mItemId = aItemId;
        mItemType = aType;
        mContent = aContent;
    }

    public Completed(int aItemId, int aType, String aContent) {
        mItemId = aItemId;
        mItemType = aType;
        mContent = aContent;
    }

    public String getContent() {
        return mContent;
    }

    public int getId() {
        return mId;
    }

    public int getItemId() {
        return mItemId;
    }

    public int getItemType() {
        return mItemType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Completed && (this.getItemId() == ((Completed) obj).getItemId()
                && this.getItemType() == ((Completed) obj).getItemType());
    }

    @Override
    public int hashCode() {
        // Joins both keys with a separator so the hash agrees with equals. For example, item 5 of
        // type 12 hashes "5_12", and item 51 of type 2 ("51_2") stays distinct.
        return (this.mItemId + "_" + this.mItemType).hashCode();
    }
}
