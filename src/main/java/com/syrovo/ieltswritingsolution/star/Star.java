/*
 * Describes one starred item by row id, item id, module type and text. Equality and hash use only
 * item id and type, so a Star made with the three-argument constructor, whose row id stays 0,
 * still matches a stored one.
 */
package com.syrovo.ieltswritingsolution.star;

public class Star {
    private int mId;
    private int mItemId;
    private int mItemType;
    private String mContent;

    public  Star(int id, int itemid, int itemType, String content){

            mId = id;
            mItemId = itemid;
            mItemType = itemType;
            mContent = content;
    }

    public  Star(int itemid, int itemType, String content){

        mItemId = itemid;
        mItemType = itemType;
        mContent = content;
    }

    public String getContent() { return mContent;}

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
        return obj instanceof Star

                && ( getItemId() == ((Star) obj).getItemId()
                && getItemType() == ((Star) obj).getItemType());
    }

    @Override
    public int hashCode() {
       // Hashes the joined string, so item 7 of type 2 hashes "7_2", in line with equals.
       return (mItemId + "_" + mItemType).hashCode();
    }
}
