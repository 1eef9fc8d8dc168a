/*
 * Holds the views of one feature card: the name text, the description text, the image and the
 * clickable container. newInstance looks these up once, so binding only sets text and an image
 * resource. The adapter uses the public container field directly to attach its click listener.
 */
package com.syrovo.ieltswritingsolution.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.R;

public class FeatureRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mFeatureNameView;
    private final TextView mFeatureItemContentView;
    private final ImageView mFeatureItemCategoryView;
    public final ViewGroup mFeatureClickView;

    public FeatureRecyclerItemViewHolder(View parent, TextView itemFeatureNameView, TextView itemFeatureItemContent, ImageView itemFeatureItemCategory, ViewGroup itemClickView) {
        super(parent);

        mFeatureNameView = itemFeatureNameView;
        mFeatureItemContentView = itemFeatureItemContent;
        mFeatureItemCategoryView = itemFeatureItemCategory;
        mFeatureClickView = itemClickView;
    }

    /**
     * Finds the four child views by id in the inflated card; if the layout lacks one, that field
     * is null and the setter using it throws NullPointerException when bound.
     */
    public static FeatureRecyclerItemViewHolder newInstance(View parent) {
        TextView featureName;
        TextView featureItemContent;
        ImageView featureItemCategory;
        ViewGroup featureClickView;

        featureName = parent.findViewById(R.id.feature_name);
        featureItemContent = parent.findViewById(R.id.feature_item_content);
        featureItemCategory = parent.findViewById(R.id.feature_item_image);
        featureClickView = parent.findViewById(R.id.feature_item_click);

        return new FeatureRecyclerItemViewHolder(parent, featureName, featureItemContent, featureItemCategory, featureClickView);
    }

    public void setFeatureName(CharSequence text) {
        mFeatureNameView.setText(text);
    }

    public void setFeatureItemContent(CharSequence text) {
        mFeatureItemContentView.setText(text);
    }

    /**
     * Takes a drawable resource id, which the adapter supplies from the module's getImage.
     */
    public void setmFeatureItemCategory(int image) {
        mFeatureItemCategoryView.setImageResource(image);
    }
}
