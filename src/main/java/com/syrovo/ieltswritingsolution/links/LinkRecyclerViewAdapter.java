/*
 * Binds a list of link items to rows inflated from the fragment_link layout. Each row shows the
 * item's content underlined at the top and its details below it. Tapping the underlined text
 * passes that text to Utils.openWebURL. Two preferences shape every row: night mode picks a dark
 * theme for inflation, and the text size setting scales both text views once, when each holder is
 * built. The adapter keeps a reference to the list it is given rather than a copy.
 */
package com.syrovo.ieltswritingsolution.links;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.Utils;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link LinkContent.LINK}.
 */
public class LinkRecyclerViewAdapter extends RecyclerView.Adapter<LinkRecyclerViewAdapter.ViewHolder> {

    private final List<LinkContent.LINK> mValues;
    private final Context context;

    public LinkRecyclerViewAdapter(Context c, List<LinkContent.LINK> items) {
        mValues = items;
        context = c;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // With night mode on, inflating through a ContextThemeWrapper set to AppThemeDark makes
        // the row's theme attributes resolve against the dark theme; otherwise the parent's
        // context and its theme are used.
        if(SharedPreferencesManager.getNightModeValue(context)) {
            Context contextThemeWrapper = new ContextThemeWrapper(context, R.style.AppThemeDark);
            view = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.fragment_link, parent, false);
        } else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_link, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // Html.fromHtml with a flags argument exists only from API 24 (N), so older devices use
        // the one-argument form; both wrap the content in <u> so the address shows underlined.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.mIdView.setText(Html.fromHtml("<u>" + mValues.get(position).content + "</u>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.mIdView.setText(Html.fromHtml("<u>" + mValues.get(position).content + "</u>"));
        }
        holder.mContentView.setText(mValues.get(position).details);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list each time, so it reflects the list's current
        // size.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public LinkContent.LINK mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.link_adress);
            mIdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed text is the content with the <u> tags already turned into
                    // styling, so the plain address is what gets opened.
                    Utils.openWebURL(context, mIdView.getText().toString());
                }
            });
            mContentView = view.findViewById(R.id.link_desc);

            // Scaling runs once per holder from the view's current pixel size: for example, 16px
            // with a scale of 1.25 becomes 20px. Recycled holders keep the size they were built
            // with.
            float textSizeScale = SharedPreferencesManager.getTextSize(context);
            mIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdView.getTextSize() * textSizeScale);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.getTextSize() * textSizeScale);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
