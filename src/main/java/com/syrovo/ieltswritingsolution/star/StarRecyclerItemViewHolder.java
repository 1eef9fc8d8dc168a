/*
 * Holds the views of one starred-item row, looked up once by id in newInstance. The adapter calls
 * its setters while binding to set content text, category label, category icon and star
 * visibility. The star icon and the click container are public so the adapter can attach its own
 * click listeners.
 */
package com.syrovo.ieltswritingsolution.star;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.R;

public class StarRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    //TEXT VIEW
    private final TextView mStarContentView;
    private final TextView mStarCategoryView;

    //IMAGE VIEW
    public final ImageView mStarisStarView;
    public final ImageView mStarCategoryImageView;

    //CLICK VIEW
    public final ViewGroup mStarClickView;


    public StarRecyclerItemViewHolder(View parent, TextView itemContentView, TextView itemCategoryView,
                                      ImageView itemCategoryImageView, ImageView itemStarView, ViewGroup itemClickView){
        super(parent);


        mStarContentView = itemContentView;
        mStarCategoryView = itemCategoryView;
        mStarisStarView = itemStarView;
        mStarClickView = itemClickView;
        mStarCategoryImageView = itemCategoryImageView;


    }

    /**
     * Looks up the five views by id in the inflated row. An id missing from the layout leaves that
     * field null, and the matching setter would then fail.
     */
    public static StarRecyclerItemViewHolder newInstance(View parent){
        TextView itemContent = parent.findViewById(R.id.star_item_content);
        TextView itemCategory = parent.findViewById(R.id.star_tem_type);
        ImageView itemImageVCategory = parent.findViewById(R.id.star_item_image);
        ImageView itemStarView = parent.findViewById(R.id.star_star);
        ViewGroup itemClickView = parent.findViewById(R.id.star_click);

        return new StarRecyclerItemViewHolder(parent, itemContent, itemCategory, itemImageVCategory, itemStarView, itemClickView);
    }

    public void setStarContent(CharSequence text){
        mStarContentView.setText(text);
    }
    public void setStarCategory(CharSequence text){ mStarCategoryView.setText(text);}
    @SuppressLint("WrongConstant")
    public void setStar(boolean isStar){
        if (isStar) {
            this.mStarisStarView.setVisibility(View.VISIBLE);
        }else{
            this.mStarisStarView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a drawable resource id, such as the module icon the adapter passes in.
     */
    public void setStarCategoryImage(int image){ mStarCategoryImageView.setImageResource(image);}


}
