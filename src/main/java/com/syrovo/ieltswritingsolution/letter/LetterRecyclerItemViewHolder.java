/*
 * Holds the child views of one letter row and formats sample values into them. newInstance looks
 * up each child by id in the inflated row and passes them, with the context, to the constructor.
 * The setters then turn sample fields into display form: the category text into tag spans, the
 * read flag into visibility, the status into a coloured label, and the star flag into opacity.
 */
package com.syrovo.ieltswritingsolution.letter;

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

public class LetterRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView mLetterContentView;
    private final ImageView mLetterCategoryView;
    private final TextView mLetterCategoryTextView;
    /**
     * The public views are the ones the adapter reaches directly, for the star and row click
     * listeners.
     */
    public final TextView mLetterRecentView;
    private final TextView mLetterTypeView;
    public final ImageView mLetterisReadView;
    public final ImageView mLetterisStarView;
    /**
     * Used for resources, the theme and SpanBuilder.
     */
    private final Context mContext;
    public final ViewGroup mLetterClickView;

    public LetterRecyclerItemViewHolder(View itemView,
                                        TextView itemContentView,
                                        ImageView itemCategoryView,
                                        TextView itemCategoryTextView,
                                        TextView itemTypeView, ImageView itemReadView,
                                        ImageView itemStarView,
                                        ViewGroup itemClickView,
                                        TextView itemRecentView, Context context) {
        super(itemView);
        mLetterContentView = itemContentView;
        mLetterCategoryView = itemCategoryView;
        mLetterCategoryTextView = itemCategoryTextView;
        mLetterTypeView = itemTypeView;
        mLetterisReadView = itemReadView;
        mLetterisStarView = itemStarView;
        mLetterClickView = itemClickView;
        mLetterRecentView = itemRecentView;
        mContext = context;
    }

    public static LetterRecyclerItemViewHolder newInstance(Context context, View parent) {
        TextView itemContentView =
                parent.findViewById(R.id.letter_content);
        ImageView itemCategoryView =
                parent.findViewById(R.id.letter_category);
        TextView itemCategoryTextView =
                parent.findViewById(R.id.letter_category_text);
        TextView itemTypeView =
                parent.findViewById(R.id.letter_type);
        ImageView itemReadView =
                parent.findViewById(R.id.letter_completed);
        ImageView itemStarView =
                parent.findViewById(R.id.letter_star);
        ViewGroup itemClickView =
                parent.findViewById(R.id.letter_click);
        TextView itemRecentView =
                parent.findViewById(R.id.letter_new);

        return new LetterRecyclerItemViewHolder(parent, itemContentView,
                itemCategoryView, itemCategoryTextView, itemTypeView, itemReadView,
                itemStarView, itemClickView, itemRecentView, context);
    }

    public void setLetterContent(CharSequence text) {
        mLetterContentView.setText(text);
    }

    public void setLetterCategoryText(CharSequence text) {
        final SpanBuilder tagBuilder = new SpanBuilder(mContext);
        // Splits on commas. Each part is trimmed, lowercased and padded with spaces, then followed
        // by a one-space span appended with true, so "A, B" gives " a ", " ", " b ", " ".
        String[] words = text.toString().split(",");
        for (String str : words) {
            tagBuilder.append(" " + str.trim().toLowerCase() + " ", false);
            tagBuilder.append(" ", true);
        }
        mLetterCategoryTextView.setText(tagBuilder.build());
    }

    public void setLetterCategory(int image) {
        mLetterCategoryView.setImageResource(image);
    }

    public void setLetterType(CharSequence text) {
        mLetterTypeView.setText(text);
    }

    @SuppressLint("WrongConstant")
    public void setLetterRead(boolean isRead) {
        if (isRead) {
            mLetterisReadView.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the icon's space.
            mLetterisReadView.setVisibility(View.GONE);
        }
    }

    public void setLetterRecent(int status) {
        // An unknown status yields null, and the view is left as it was, which on a recycled row
        // keeps the previous row's label.
        final Enums.QUESTION_STATUS questionStatus = Enums.QUESTION_STATUS.fromValue(status);
        if (questionStatus != null) {
            // On API 23 and up the colour is resolved against the context's theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mLetterRecentView.setBackgroundColor(mContext.getResources().getColor(questionStatus.getColor(), mContext.getTheme()));
            } else {
                mLetterRecentView.setBackgroundColor(mContext.getResources().getColor(questionStatus.getColor()));
            }

            mLetterRecentView.setText(questionStatus.getName());
        }
    }

    public void setLetterStar(boolean isStar) {
        if (isStar) {
            // Starred rows show the star fully opaque; unstarred rows show it at 0.1 alpha.
            mLetterisStarView.setAlpha(1.0f);
        } else {
            mLetterisStarView.setAlpha(.1f);
        }
    }
}
