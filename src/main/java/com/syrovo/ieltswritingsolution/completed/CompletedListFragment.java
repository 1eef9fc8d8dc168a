/*
 * Lists completed entries from the shared CompletedLab list in a RecyclerView, with an empty view
 * shown when there are none. A SearchView filters the entries by their text. The list and adapter
 * are set up in onViewCreated, and the search box is wired when the options menu is built. Each
 * query change hands the adapter either the shared list or a filtered copy. The typed query
 * survives recreation through saved state and, because the instance is retained, through the field
 * itself.
 */
package com.syrovo.ieltswritingsolution.completed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.R;

import java.util.ArrayList;
import java.util.List;

public class CompletedListFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Bundle key for the saved search text.
     */
    private static final String SEARCH_KEY_COMPLETED = "completed.search";

    private ArrayList<Completed> mCompleteds;
    private CompletedRecyclerAdapter recyclerAdapter;

    private View emptyView;
    private RecyclerView recyclerView;

    private String mSearchString;
    private SearchView mSearchView;
    private MenuItem searchMenuItem;

    public CompletedListFragment() {
    }

    /**
     * Posted rather than run at once, so the query is set after expandActionView has taken effect.
     * The false argument means no submit is fired.
     */
    class SetQueryRunnable implements Runnable {

        @Override
        public void run() {
            mSearchView.setQuery(mSearchString, false);
        }
    }

    //search
    @Override
    public boolean onQueryTextChange(String newText) {
        recyclerAdapter.setFilter(filter(mCompleteds, newText));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The fragment inflates no menu itself, so action_search must be in the menu the host
        // activity inflated. Otherwise findItem returns null.
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);

        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem); // SearchView
        mSearchView.setOnQueryTextListener(this);

        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            mSearchView.post(new SetQueryRunnable());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }
        outState.putString(SEARCH_KEY_COMPLETED, mSearchString); // save the last typed term
    }

    /**
     * Matches a case-insensitive substring of the content after trimming the query. An empty or
     * blank query returns the input list itself, not a copy. For example, " Bank " becomes "bank"
     * and keeps an entry whose content is "Banking essay".
     */
    private List<Completed> filter(List<Completed> models, String query) {
        query = query.toLowerCase().trim();
        final List<Completed> filteredModelList = new ArrayList<>();
        if (query.length() == 0) {
            return models;
        }

        for (Completed sample : models) {
            // Each entry's content must be non-null here, or toLowerCase throws.
            if (sample.getContent().toLowerCase().contains(query.toLowerCase().trim())) {
                filteredModelList.add(sample);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored text is applied later, in onCreateOptionsMenu, once the SearchView
            // exists.
            mSearchString = savedInstanceState.getString(SEARCH_KEY_COMPLETED);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_list_completed, parent, false);

        recyclerView = v.findViewById(R.id.recyclerViewCompleteds);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Completed");

        emptyView = v.findViewById(R.id.completed_empty_view);

        return v;

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();

        // The shared list may have changed while this fragment was paused. After a search the
        // adapter holds a copy, so the list is refiltered.
        if (recyclerAdapter != null) {
            onQueryTextChange(mSearchView == null ? "" : mSearchView.getQuery().toString());
        }

        // Emptiness is judged on the full list, so a search that matches nothing still shows the
        // list view, only with no rows.
        if (mCompleteds.isEmpty() || mCompleteds.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and search is never wired.
        setHasOptionsMenu(true);
        mCompleteds = CompletedLab.get(getActivity()).getCompleteds();
        // The instance is retained across configuration changes, so fields such as mSearchString
        // survive rotation even without the bundle.
        setRetainInstance(true);

        // The adapter starts with the shared list itself, and later filter results may replace it
        // with a copy.
        recyclerAdapter = new CompletedRecyclerAdapter(mCompleteds, getActivity());
        recyclerView.setAdapter(recyclerAdapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);

        if (mCompleteds.isEmpty() || mCompleteds.size() == 0) {

            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


}
