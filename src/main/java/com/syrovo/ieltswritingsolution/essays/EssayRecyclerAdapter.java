/*
 * Binds each Sample to one list row: text rendered from HTML, category icon and tags, a numbered
 * type heading, and star, read and status marks. Tapping the star flips the sample's flag, updates
 * the row at once and persists it through EssayLab; tapping the row opens EssayPagerActivity at
 * that essay. setFilter swaps in a copy of a narrowed list, and row numbers follow positions in
 * the current list, not in the full one.
 */
package com.syrovo.ieltswritingsolution.essays;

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

public class EssayRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as an Activity because the row click calls startActivityForResult on it.
     */
    private final Activity mContext;
    private List<Sample> mItemList;

    public EssayRecyclerAdapter(List<Sample> itemList, Activity activity) {
        mItemList = itemList;
        mContext = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return EssayRecyclerItemViewHolder.newInstance(context, inflater.inflate(R.layout.essay_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final int itemPosition = position;
        final EssayRecyclerItemViewHolder holder = (EssayRecyclerItemViewHolder) viewHolder;
        final Sample itemText = mItemList.get(position);
        // FROM_HTML_MODE_COMPACT is used on API 24 and up, the one-argument form below that; null
        // text renders as empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setEssayContent(Html.fromHtml(itemText.getModelFullText() == null ? "" : itemText.getModelFullText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.setEssayContent(Html.fromHtml(itemText.getModelFullText() == null ? "" : itemText.getModelFullText()));
        }
        holder.setEssayCategory(Enums.CATEGORY.fromValue(itemText.getCategory()).getImage());
        holder.setEssayCategoryText(Enums.CATEGORY.fromValue(itemText.getCategory()).getName());
        // Position 0 with type "Opinion" gives "Essay 1: Opinion"; after filtering the numbers
        // restart from 1.
        holder.setEssayType("Essay " + (position + 1) + ": " + itemText.getType());
        holder.setVisibleStar(itemText.isStar());
        holder.setCompletedView(itemText.isRead());
        holder.setRecentView(itemText.getRecent());
        holder.mEssayStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemText.isStar()) {
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Star list", Toast.LENGTH_SHORT).show();
                }
                // The view and the flag are both flipped from the same old value, so they stay in
                // step.
                holder.setVisibleStar(!itemText.isStar());
                itemText.setStar(!itemText.isStar());

                // Database transactions
                EssayLab.get(mContext).updateEssayStar(itemText);
            }
        });
        holder.mEssayClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound, looked up in the list shown
                // at click time.
                Sample clicked = mItemList.get(itemPosition);
                Intent i = new Intent(mContext, EssayPagerActivity.class);
                i.putExtra("essayintent.ESSAY_ID", clicked.getId());
                // The request code comes from the ESSAY_SAMPLE module entry, and the result goes
                // to the hosting activity.
                mContext.startActivityForResult(i, Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
            }
        });
    }

    public void setFilter(List<Sample> models) {
        // A copy is taken so later changes to the passed list do not alter the rows; every row is
        // then redrawn.
        mItemList = new ArrayList<>(models);
        notifyDataSetChanged();
    }

    public int getBasicItemCount() {
        // A null list counts as zero rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }
}
