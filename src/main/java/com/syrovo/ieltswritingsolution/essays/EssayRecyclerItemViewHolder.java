/*
 * Holds the views of one essay row and turns plain values into their on-screen form. newInstance
 * finds each child view by id in the inflated row and passes them to the constructor, so the
 * adapter only calls the setters and reads the public views to attach click listeners. Category
 * text becomes spaced tag spans through SpanBuilder, the star state an alpha level, the read flag
 * a visibility and the status code a coloured label from Enums.QUESTION_STATUS.
 */
package com.syrovo.ieltswritingsolution.essays;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.SpanBuilder;

public class EssayRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Needed to build tag spans and to resolve status colours from resources.
     */
    private final Context mContext;
    private final TextView mEssayContentView;
    private final ImageView mEssayCategoryView;
    private final TextView mEssayCategoryTextView;
    private final TextView mEssayTypeView;
    /**
     * Public so the adapter can attach the row and star click listeners.
     */
    public final ViewGroup mEssayClickView;
    public final ImageView mEssayCompletedView;
    public final ImageView mEssayStarView;
    public final TextView mEssayRecentView;

    public EssayRecyclerItemViewHolder(View parent,
                                      TextView itemContentView,
                                      ImageView itemCategoryView,
                                      TextView itemCategoryTextView,
                                      TextView itemTypeView,
                                      ViewGroup itemClickView,
                                      ImageView itemCompletedMenu,
                                      ImageView itemStarView,
                                      TextView itemRecentView,
                                      Context context) {
        super(parent);
        mEssayContentView = itemContentView;
        mEssayCategoryView = itemCategoryView;
        mEssayTypeView = itemTypeView;
        mEssayClickView = itemClickView;
        mEssayCompletedView = itemCompletedMenu;
        mEssayCategoryTextView = itemCategoryTextView;
        mEssayStarView = itemStarView;
        mEssayRecentView = itemRecentView;
        mContext = context;
    }

    public static EssayRecyclerItemViewHolder newInstance(Context context, View parent) {
        // Every id must exist in the inflated row layout, or findViewById returns null and the
        // matching setter fails.
        TextView itemContentView = parent.findViewById(R.id.essay_content);
        ImageView itemCatView = parent.findViewById(R.id.essay_category);
        TextView itemCatText = parent.findViewById(R.id.essay_category_text);
        TextView itemTypeView = parent.findViewById(R.id.essay_type);
        ViewGroup itemClickView = parent.findViewById(R.id.essay_click);
        ImageView itemCompMenu = parent.findViewById(R.id.essay_completed);
        ImageView itemStarView = parent.findViewById(R.id.essay_star);
        TextView itemRecentView = parent.findViewById(R.id.essay_new);

        return new EssayRecyclerItemViewHolder(parent, itemContentView, itemCatView,
                itemCatText, itemTypeView, itemClickView, itemCompMenu, itemStarView, itemRecentView,
                context
                );
    }

    public void setEssayContent(CharSequence text) {
        mEssayContentView.setText(text);
    }

    public void setEssayCategory(int image) {
        mEssayCategoryView.setImageResource(image);
    }

    public void setEssayCategoryText(String text) {
        SpanBuilder tagBuilder = new SpanBuilder(mContext);
        // Each comma-separated name becomes its own tag: "Education, Health" gives " education "
        // and " health ", each followed by a single space appended with the other flag value.
        String res[] = text.split(",");
        for (String cat : res) {
            tagBuilder.append(" " + cat.trim().toLowerCase() + " ", false);
            tagBuilder.append(" ", true);
        }
        mEssayCategoryTextView.setText(tagBuilder.build());
    }

    public void setEssayType(CharSequence text) {
        mEssayTypeView.setText(text);
    }

    public void setVisibleStar(boolean visible) {
        if(visible) {
            // A faded star stays on screen and can still be tapped to add it back.
            mEssayStarView.setAlpha(1.0f);
        } else {
            mEssayStarView.setAlpha(0.1f);
        }
    }

    @SuppressLint("WrongConstant")
    public void setCompletedView(boolean visible) {
        if(visible) {
            mEssayCompletedView.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the mark and its space from the layout.
            mEssayCompletedView.setVisibility(View.GONE);
        }
    }

    public void setRecentView(int visible) {
        // The status code is looked up in Enums.QUESTION_STATUS, whose entry gives the colour
        // resource and the label text.
        Enums.QUESTION_STATUS qs = Enums.QUESTION_STATUS.fromValue(visible);
        // When fromValue gives null, the label keeps its previous text and colour.
        if(qs != null) {
            // The theme-aware getColor exists from API 23; older devices use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mEssayRecentView.setBackgroundColor(
                        mContext.getResources().getColor(qs.getColor(), mContext.getTheme()));
            } else {
                mEssayRecentView.setBackgroundColor(
                        mContext.getResources().getColor(qs.getColor()));
            }
            mEssayRecentView.setText(qs.getName());
        }
    }
}
