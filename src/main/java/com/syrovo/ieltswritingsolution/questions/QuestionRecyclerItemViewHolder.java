/*
 * Holds the child views of one question row and turns the raw values the adapter passes into their
 * on-screen form. newInstance finds each child by id and hands them to the constructor; the
 * adapter then calls the setters on every bind. The category tags and the sample tag share one
 * TextView, built as SpanBuilder spans. setmQuestionCat replaces that view's text and
 * setmQuestionModel appends to it, so the order of those calls matters. The stored Context
 * supplies resources and the theme for colours and spans.
 */
package com.syrovo.ieltswritingsolution.questions;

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

public class QuestionRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView mQuestionTextView;
    private final TextView mQuestionCatView;
    public final TextView mQuestionRecentView;
    public final ImageView mQuestionCatImageView;
    private final TextView mQuestionTypeView;
    public final ImageView mQuestionStarView;
    public final ViewGroup mQuestionClickView;
    /**
     * The parent's context from onCreateViewHolder, used to build spans and resolve status
     * colours.
     */
    private final Context mContext;

    public QuestionRecyclerItemViewHolder(
            View rowView,
            TextView itemTextView,
            TextView itemCatView,
            TextView itemTypeView,
            ImageView itemStarView,
            ImageView itemCatImageView,
            ViewGroup itemClickView,
            TextView itemRecentTextView,
            Context context
    ) {
        super(rowView);
        mQuestionTextView = itemTextView;
        mQuestionCatView = itemCatView;
        mQuestionTypeView = itemTypeView;
        mQuestionStarView = itemStarView;
        mQuestionClickView = itemClickView;
        mQuestionCatImageView = itemCatImageView;
        mQuestionRecentView = itemRecentTextView;
        mContext = context;
    }

    /**
     * Looks each child up by id inside the inflated row, so it must be given a
     * question_recycler_item view.
     */
    public static QuestionRecyclerItemViewHolder newInstance(Context context, View itemView) {
        TextView itemTextView = itemView.findViewById(R.id.question_text);
        TextView itemCatView = itemView.findViewById(R.id.category_question);
        TextView itemTypeView = itemView.findViewById(R.id.type_question);
        ImageView itemStarView = itemView.findViewById(R.id.question_star);
        ImageView itemImageView = itemView.findViewById(R.id.question_category);
        ViewGroup itemClickView = itemView.findViewById(R.id.question_click);
        TextView itemRecentTextView = itemView.findViewById(R.id.question_new);
        return new QuestionRecyclerItemViewHolder(itemView, itemTextView, itemCatView, itemTypeView, itemStarView, itemImageView, itemClickView, itemRecentTextView, context);
    }

    public void setQuestionText(CharSequence text) {
        mQuestionTextView.setText(text);
    }

    /**
     * Replaces any earlier text, so a recycled row never keeps the previous item's tags. For
     * example, "Education, Technology" becomes a " education " tag and a " technology " tag, each
     * followed by a single-space span appended with the flag set to true.
     */
    public void setmQuestionCat(CharSequence text) {
        SpanBuilder tagBuilder = new SpanBuilder(mContext);
        String[] array = text.toString().split(",");

        // one tag per comma-separated category, followed by a spacer
        for (String txt: array) {
            // Each piece is trimmed, lower-cased and padded with a space on both sides before it
            // becomes a tag.
            tagBuilder.append(" " + txt.trim().toLowerCase() + " ", false);
            tagBuilder.append(" ", true);
        }

        mQuestionCatView.setText(tagBuilder.build());

    }

    public void setmQuestionType(CharSequence text) {
        mQuestionTypeView.setText(text);
    }

    /**
     * A zero model id adds nothing; any other value appends a " sample " tag after the category
     * tags already in the view.
     */
    public void setmQuestionModel(int question_id) {
        if (question_id != 0) {
            SpanBuilder ssb = new SpanBuilder(mContext);
            ssb.append(" sample ", false);
            ssb.append(" ", true);
            mQuestionCatView.append(ssb.build());
        }
    }

    /**
     * An unstarred star is dimmed to 10% opacity rather than hidden, so the view still shows and
     * can still take the star click.
     */
    public void setmQuestionStar(boolean isStar) {
        if (isStar) {
            mQuestionStarView.setAlpha(1.0f);
        } else {
            mQuestionStarView.setAlpha(0.10f);
        }
    }

    /**
     * The status number goes through QUESTION_STATUS.fromValue; when that gives null, neither the
     * text nor the background is changed.
     */
    public void setQuestionRecent(int type) {
        Enums.QUESTION_STATUS istype = Enums.QUESTION_STATUS.fromValue(type);
        if (istype != null) {
            // getColor with a Theme argument exists only from API 23 (M); older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mQuestionRecentView.setBackgroundColor(mContext.getResources().getColor(istype.getColor(), mContext.getTheme()));
            } else {
                mQuestionRecentView.setBackgroundColor(mContext.getResources().getColor(istype.getColor()));
            }
            mQuestionRecentView.setText(istype.getName());
        }
    }

    /**
     * Expects a drawable resource id, as supplied by the category's getImage.
     */
    public void setQuestionCategoryImage(int id) {
        mQuestionCatImageView.setImageResource(id);
    }
}
