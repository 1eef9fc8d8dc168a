/*
 * Binds letter samples to list rows and handles the star toggle and the tap that opens the pager.
 * The shown list starts as the one passed in and is replaced by a copy on each setFilter call. The
 * row position drives both the "Letter N" label and the item looked up on tap, so the numbers
 * follow the filtered order. Each star toggle is written through LetterLab at once.
 */
package com.syrovo.ieltswritingsolution.letter;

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
import com.syrovo.ieltswritingsolution.model.Sample;

import java.util.ArrayList;
import java.util.List;

public class LetterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Sample> mItemList;
    /**
     * Kept as an Activity because the row tap calls startActivityForResult on it.
     */
    private Activity mContext;

    public LetterRecyclerAdapter(List<Sample> itemList, Activity context) {
        this.mItemList = itemList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LetterRecyclerItemViewHolder holder = LetterRecyclerItemViewHolder.newInstance(
                context,
                LayoutInflater.from(context).inflate(R.layout.letter_recycler_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final LetterRecyclerItemViewHolder holder = (LetterRecyclerItemViewHolder) viewHolder;
        final Sample itemText = mItemList.get(position);

        // On API 24 and up the overload with flags is used; in both branches null text becomes "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setLetterContent(Html.fromHtml(itemText.getModelFullText() == null ? "" : itemText.getModelFullText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.setLetterContent(Html.fromHtml(itemText.getModelFullText() == null ? "" : itemText.getModelFullText()));
        }
        holder.setLetterCategory(Enums.CATEGORY.fromValue(itemText.getCategory()).getImage());
        holder.setLetterCategoryText(Enums.CATEGORY.fromValue(itemText.getCategory()).getName());
        // position is 0-based, so row 0 reads "Letter 1: " followed by the type.
        holder.setLetterType("Letter " + (position + 1) + ": " + itemText.getType());
        holder.setLetterRead(itemText.isRead());
        holder.setLetterRecent(itemText.getRecent());
        holder.setLetterStar(itemText.isStar());

        holder.mLetterisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast reflects the state before the toggle.
                if (itemText.isStar()) {
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Star list", Toast.LENGTH_SHORT).show();
                }
                // The view is flipped first, then the model, then the model is stored, so both
                // show the same new state.
                holder.setLetterStar(itemText.isStar() ? false : true);
                itemText.setStar(itemText.isStar() ? false : true);
                LetterLab.get(mContext).updateLetterStar(itemText);
            }
        });
        holder.mLetterClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks up the item by the bound position when the click happens.
                Sample sample = mItemList.get(position);
                Intent i = new Intent(mContext, LetterPagerActivity.class);
                i.putExtra("letterintent.LETTER_ID", sample.getId());

                // The request code comes from Enums.APPLICATION_MODULE.LETTER_SAMPLE.
                mContext.startActivityForResult(i, Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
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

    public void setFilter(List<Sample> models) {
        // Copies into a new list, so later changes to models do not alter the shown rows.
        mItemList = new ArrayList<>();
        mItemList.addAll(models);
        notifyDataSetChanged();
    }
}
