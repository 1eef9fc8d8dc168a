/*
 * Holds the child views of one lesson list row so that LessonRecyclerAdapter can refill them on
 * each bind through the setters. newInstance finds the views once by id, so the adapter does not
 * search the view tree again. The click row and star image are public so the adapter can attach
 * its own listeners, and the stored context feeds the category span builder.
 */
package com.syrovo.ieltswritingsolution.lessons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.SpanBuilder;

public class LessonRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    //views that belong to every item
    private final TextView mLessonContentView;
    private final TextView mLessonTitleView;
    private final TextView mLessonTypeView;
    private final ImageView mLessonTypeImageView;
    public final ImageView mLessonisReadView;
    public final ImageView mLessonisStarView;
    public final ViewGroup mLessonClickView;
    //Context used to build the category spans
    private final Context mContext;

    public LessonRecyclerItemViewHolder(View parent, TextView itemContentView, TextView itemTitleView,
                                        TextView itemTypeView, ImageView itemTypeImageView,
                                        ImageView itemReadView, ImageView itemStarView, ViewGroup itemClickView, Context c) {
        super(parent);
        mLessonContentView = itemContentView;
        mLessonTitleView = itemTitleView;
        mLessonTypeView = itemTypeView;
        mLessonTypeImageView = itemTypeImageView;
        mLessonisReadView = itemReadView;
        mLessonisStarView = itemStarView;
        mLessonClickView = itemClickView;
        mContext = c;
    }

    /**
     * Looks up each child by its id inside the inflated row; the row layout must contain every one
     * of these ids, since the setters use the views without null checks.
     */
    public static LessonRecyclerItemViewHolder newInstance(Context context, View parent) {
        TextView itemContentView = parent.findViewById(R.id.lesson_content);
        TextView itemTitleView = parent.findViewById(R.id.lesson_title);
        TextView itemTypeView = parent.findViewById(R.id.lesson_category_text);
        ImageView itemTypeImageView = parent.findViewById(R.id.lesson_category);
        ImageView itemReadView = parent.findViewById(R.id.lesson_completed);
        ImageView itemStarView = parent.findViewById(R.id.lesson_star);
        ViewGroup itemClickView = parent.findViewById(R.id.lesson_click);
        return new LessonRecyclerItemViewHolder(parent, itemContentView, itemTitleView,
                itemTypeView, itemTypeImageView, itemReadView, itemStarView,
                itemClickView, context);
    }

    public void setmLessonContent(CharSequence text) {
        mLessonContentView.setText(text);
    }

    public void setmLessonTitle(CharSequence text) {
        mLessonTitleView.setText(text);
    }

    /**
     * Splits the comma-separated category text and appends each trimmed part with one space on
     * each side, then a single space with the flag set to true; for "Task 1, Letter" that gives "
     * Task 1 " then " Letter ", each followed by " ".
     */
    public void setmLessonType(CharSequence text) {
        SpanBuilder tagBuilder = new SpanBuilder(mContext);
        String[] category = text.toString().split(",");
        for (String s : category) {
            tagBuilder.append(" " + s.trim() + " ", false);
            tagBuilder.append(" ", true);
        }
        mLessonTypeView.setText(tagBuilder.build());
    }

    @SuppressLint("WrongConstant")
    public void setmLessonRead(boolean isRead) {
        // GONE rather than INVISIBLE, so an unread row leaves no blank gap where the check mark
        // would be.
        if (isRead) {
            mLessonisReadView.setVisibility(View.VISIBLE);
        } else {
            mLessonisReadView.setVisibility(View.GONE);
        }
    }

    public void setmLessonStar(boolean isStar) {
        // An unstarred star is drawn at 10% opacity instead of being hidden, so it stays on screen
        // and can still take the adapter's click to star the lesson.
        if (isStar) {
            mLessonisStarView.setAlpha(1f);
        } else {
            mLessonisStarView.setAlpha(0.1f);
        }
    }

    public void setLessonTypeImage(int image) {
        mLessonTypeImageView.setImageResource(image);
    }
}
