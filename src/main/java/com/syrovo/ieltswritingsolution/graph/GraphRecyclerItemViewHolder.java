/*
 * Holds the child views of one list row, looked up once in newInstance, and turns sample data into
 * their display. Category text becomes a row of lowercase tags built with SpanBuilder. The read
 * marker is shown or removed, and the recent label is coloured from a status enum. The star is
 * dimmed rather than hidden. The star and card views are public so the adapter can attach click
 * listeners to them.
 */
package com.syrovo.ieltswritingsolution.graph;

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

public class GraphRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView mGraphContentView;
    private final ImageView mGraphCategoryView;
    private final TextView mGraphCategoryTextView;
    private final TextView mGraphTypeView;
    public final ImageView mGraphisReadView;
    public final ImageView mGraphisStarView;
    public final ViewGroup mGraphClickView;
    public final TextView mGraphisRecentView;
    /**
     * This context builds SpanBuilder tags and resolves the status colours, so it must be a themed
     * context, such as the parent's.
     */
    private final Context mContext;

    public GraphRecyclerItemViewHolder(View parent, TextView contentView, ImageView categoryView, TextView categoryTextView, TextView typeView, ImageView readView, ImageView starView, ViewGroup clickView, TextView recentView, Context c) {
        super(parent);
        mGraphContentView = contentView;
        mGraphCategoryView = categoryView;
        mGraphCategoryTextView = categoryTextView;
        mGraphTypeView = typeView;
        mGraphisReadView = readView;
        mGraphisStarView = starView;
        mGraphClickView = clickView;
        mGraphisRecentView = recentView;
        mContext = c;
    }

    /**
     * All views are found in the inflated row here, so binding never searches the view tree again.
     * The constructor only stores the references.
     */
    public static GraphRecyclerItemViewHolder newInstance(Context context, View parent) {
        TextView graphContent = parent.findViewById(R.id.graph_content);
        ImageView graphCategory = parent.findViewById(R.id.graph_category);
        TextView graphCategoryText = parent.findViewById(R.id.graph_category_text);
        TextView graphType = parent.findViewById(R.id.graph_type);
        ImageView graphIsreadView = parent.findViewById(R.id.graph_completed);
        ImageView graphStarView = parent.findViewById(R.id.graph_star);
        ViewGroup graphClickView = parent.findViewById(R.id.graph_click);
        TextView graphIsRecentView = parent.findViewById(R.id.graph_new);
        return new GraphRecyclerItemViewHolder(parent, graphContent, graphCategory, graphCategoryText, graphType, graphIsreadView, graphStarView, graphClickView, graphIsRecentView, context);
    }

    public void setGraphContent(CharSequence text) {
        mGraphContentView.setText(text);
    }

    /**
     * The text is split on commas, and each part is trimmed, lowercased and padded with a space on
     * each side. Each part is appended with false, then followed by a single space appended with
     * true. For "Bar, Line" this gives " bar ", " ", " line ", " ".
     */
    public void setGraphCategoryText(CharSequence text) {
        SpanBuilder tagBuilder = new SpanBuilder(mContext);
        String texts[] = text.toString().split(",");
        for (String item : texts) {
            tagBuilder.append(" " + item.trim().toLowerCase() + " ", false);
            tagBuilder.append(" ", true);
        }
        mGraphCategoryTextView.setText(tagBuilder.build());
    }

    public void setGraphCategory(int image) {
        mGraphCategoryView.setImageResource(image);
    }

    public void setGraphType(CharSequence text) {
        mGraphTypeView.setText(text);
    }

    @SuppressLint("WrongConstant")
    public void setGraphRead(boolean isRead) {
        // GONE removes the marker from layout, so an unread row takes no space for it.
        if (isRead) {
            mGraphisReadView.setVisibility(View.VISIBLE);
        } else {
            mGraphisReadView.setVisibility(View.GONE);
        }
    }

    /**
     * If fromValue returns null, the view keeps the text and color from an earlier bind of this
     * recycled holder.
     */
    public void setGraphRecent(int status) {
        Enums.QUESTION_STATUS qs = Enums.QUESTION_STATUS.fromValue(status);
        if (qs != null) {
            // From API 23 the colour resource is resolved against the context's theme, while older
            // versions use the one-argument getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGraphisRecentView.setBackgroundColor(mContext.getResources().getColor(qs.getColor(), mContext.getTheme()));
            } else {
                mGraphisRecentView.setBackgroundColor(mContext.getResources().getColor(qs.getColor()));
            }
            mGraphisRecentView.setText(qs.getName());
        }
    }

    public void setGraphStar(boolean isStar) {
        // An unstarred item keeps its star at 10% opacity instead of hiding it, so the star stays
        // on screen and can still be tapped to add it.
        if (isStar) {
            mGraphisStarView.setAlpha(1f);
        } else {
            mGraphisStarView.setAlpha(0.1f);
        }
    }
}
