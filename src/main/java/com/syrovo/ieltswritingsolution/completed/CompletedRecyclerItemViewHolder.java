/*
 * Holds the views of one Completed list row. newInstance looks each view up once in the inflated
 * row, so binding never searches the layout again. The setters fill the content text, the category
 * name and the category icon. The check icon and the clickable container are public fields because
 * the adapter attaches its own click listeners to them.
 */
package com.syrovo.ieltswritingsolution.completed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.R;

public class CompletedRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView mCompletedContentView;
    private final TextView mCompletedCategoryView;
    private final ImageView mCompletedCategoryImageView;
    public final ImageView mCompletedisCompletedView;
    public final ViewGroup mCompletedClickView;

    public CompletedRecyclerItemViewHolder(View parent, TextView itemContentView, TextView itemCategoryView, ImageView itemCategoryImageView, ImageView itemCompletedView, ViewGroup itemClickView) {
        super(parent);
        mCompletedContentView = itemContentView;
        mCompletedCategoryView = itemCategoryView;
        mCompletedisCompletedView = itemCompletedView;
        mCompletedClickView = itemClickView;
        mCompletedCategoryImageView = itemCategoryImageView;
    }

    /**
     * Expects the completed_recycler_item layout; the adapter's onCreateViewHolder passes exactly
     * that inflated view.
     */
    public static CompletedRecyclerItemViewHolder newInstance(View parent) {
        TextView completedContentView = parent.findViewById(R.id.completed_item_content);
        TextView completedCategoryView = parent.findViewById(R.id.completed_tem_type);
        ImageView completedImageView = parent.findViewById(R.id.completed_item_image);
        ImageView itemCompletedView = parent.findViewById(R.id.completed_check);
        ViewGroup itemClickView = parent.findViewById(R.id.completed_click);
        return new CompletedRecyclerItemViewHolder(parent, completedContentView,completedCategoryView, completedImageView, itemCompletedView, itemClickView);
    }

    public void setCompletedContent(CharSequence text) {
        mCompletedContentView.setText(text);
    }

    public void setCompletedCategory(CharSequence text) {
        mCompletedCategoryView.setText(text);
    }

    /**
     * Takes a drawable resource id, such as the value from the module's getImage.
     */
    public void setCompletedCategoryImage(int image) {
        mCompletedCategoryImageView.setImageResource(image);
    }
}
