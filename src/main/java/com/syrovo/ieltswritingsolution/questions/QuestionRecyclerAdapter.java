/*
 * Feeds a list of Question objects into a RecyclerView. Each entry gets one inflated
 * question_recycler_item row, filled through QuestionRecyclerItemViewHolder's setters. Every bound
 * row also gets two click handlers. Tapping the row opens QuestionPagerActivity for that
 * question's id and expects a result back. Tapping the star flips the starred flag on screen, in
 * the in-memory item and through QuestionLab. setFilter swaps in a copy of a new list and redraws
 * every row.
 */
package com.syrovo.ieltswritingsolution.questions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An Activity rather than a plain Context, because opening a question uses
     * startActivityForResult.
     */
    private Activity mContext;
    /**
     * Kept as passed to the constructor; getBasicItemCount treats a null list as empty.
     */
    private List<Question> mItemList;

    public QuestionRecyclerAdapter(List<Question> itemList, Activity context) {
        mItemList = itemList;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        return QuestionRecyclerItemViewHolder.newInstance(context, LayoutInflater.from(context).inflate(R.layout.question_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final QuestionRecyclerItemViewHolder holder = (QuestionRecyclerItemViewHolder) viewHolder;
        final Question item = mItemList.get(position);

        // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N);
        // older devices use the one-argument form. A null question renders as empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setQuestionText(Html.fromHtml(item.getQuestion() != null ? item.getQuestion() : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.setQuestionText(Html.fromHtml(item.getQuestion() != null ? item.getQuestion() : ""));
        }
        holder.setmQuestionCat(Enums.CATEGORY.fromValue(item.getCategory()).getName());
        // Numbering starts at one, so position 0 shows "Question 1: " followed by the writing
        // type's name.
        holder.setmQuestionType("Question " + (position + 1) + ": " + Enums.IETLS_WRITING.fromValue(item.getType()).getName());
        holder.setQuestionCategoryImage(Enums.CATEGORY.fromValue(item.getCategory()).getImage());
        holder.setQuestionRecent(item.getRecent());
        // Must run after setmQuestionCat, because the sample tag is appended to the same category
        // view; in reverse order setmQuestionCat would overwrite it.
        holder.setmQuestionModel(item.getModelId());
        holder.setmQuestionStar(item.isStar());


        holder.mQuestionClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at the position captured during this bind, from whatever list
                // mItemList holds at click time.
                Question clickedItem = mItemList.get(position);
                Intent intent = new Intent(mContext, QuestionPagerActivity.class);
                intent.putExtra("questionintent.QUESTION_ID", clickedItem.getId());
                // The request code is the QUESTION module value, so the host's onActivityResult
                // can tell this return apart.
                mContext.startActivityForResult(intent, Enums.APPLICATION_MODULE.QUESTION.getValue());
            }
        });

        holder.mQuestionStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast reports the change based on the state before it is flipped below.
                if (item.isStar()) {
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Star list", Toast.LENGTH_SHORT).show();
                }
                // The view is set from the old value, then the item is flipped, so QuestionLab
                // receives the item already toggled.
                holder.setmQuestionStar(!item.isStar());
                item.setStar(!item.isStar());
                QuestionLab.get(mContext).updateQuestionStar(item);
            }
        });


    }

    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    public void setFilter(List<Question> models) {
        // Copying means later changes to the caller's list do not reach the adapter;
        // notifyDataSetChanged then rebinds every visible row.
        mItemList = new ArrayList<>(models);
        notifyDataSetChanged();
    }
}
