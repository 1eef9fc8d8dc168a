/*
 * Binds a list of Sample objects to card rows. Each row shows the HTML full text, a category tag
 * line and icon, a numbered type title, and read, recent and star markers. Tapping the star flips
 * the sample's star flag, updates the row and saves the flag through GraphLab. Tapping the card
 * opens GraphPagerActivity on that sample's id for a result. setFilter swaps in a copy of a new
 * list and redraws every row.
 */
package com.syrovo.ieltswritingsolution.graph;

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

public class GraphRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Sample> mItemList;

    /**
     * The context is held as an Activity because startActivityForResult is called on it.
     */
    private Activity mContext;

    public GraphRecyclerAdapter(List<Sample> itemList, Activity activity) {
        mItemList = itemList;
        mContext = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.graph_recycler_item, parent, false);
        return GraphRecyclerItemViewHolder.newInstance(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final GraphRecyclerItemViewHolder holder = (GraphRecyclerItemViewHolder) viewHolder;
        final Sample itemText = mItemList.get(position);

        // From API 24 the compact HTML mode is passed, while older versions use the one-argument
        // fromHtml. A null full text is rendered as an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setGraphContent(Html.fromHtml(itemText.getModelFullText() == null ? "" :
                    itemText.getModelFullText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.setGraphContent(Html.fromHtml(itemText.getModelFullText() == null ? "" :
                    itemText.getModelFullText()));
        }

        holder.setGraphCategoryText(Enums.CATEGORY.fromValue(itemText.getCategory()).getName());
        holder.setGraphCategory(Enums.CATEGORY.fromValue(itemText.getCategory()).getImage());
        // Numbering follows the adapter position, so position 0 with type "Bar" gives "Graph 1:
        // Bar". After setFilter, the numbers restart from 1 over the filtered rows.
        holder.setGraphType("Graph " + (position+1) + ": " +itemText.getType());
        holder.setGraphRead(itemText.isRead());
        holder.setGraphRecent(itemText.getRecent());
        holder.setGraphStar(itemText.isStar());

        holder.mGraphisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is chosen before the flag flips, so a starred item reports its
                // removal.
                if (itemText.isStar()) {
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Star list", Toast.LENGTH_SHORT).show();
                }

                // Both lines read isStar before it changes: the row is redrawn with the new value
                // first, then the model flips, and only then is it saved.
                holder.setGraphStar(itemText.isStar() ? false : true);
                itemText.setStar(itemText.isStar() ? false : true);
                GraphLab.get(mContext).updateGraphStar(itemText);
            }
        });

        holder.mGraphClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked sample is read from the current list, using the position captured
                // when the row was bound.
                Sample c = mItemList.get(position);
                Intent i = new Intent(mContext, GraphPagerActivity.class);
                i.putExtra("graphintent.GRAPH_ID", c.getId());
                mContext.startActivityForResult(i, Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
            }
        });
    }

    public int getBasicItemCount() {
        // A null list counts as zero rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    /**
     * The items are copied into a new list, so later changes to the caller's list do not reach the
     * adapter until setFilter is called again.
     */
    public void setFilter(List<Sample> models) {
        mItemList = new ArrayList<>();
        mItemList.addAll(models);
        notifyDataSetChanged();
    }
}
