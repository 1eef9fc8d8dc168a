/*
 * Lists all graph samples in a RecyclerView and narrows them either by free-text search or by a
 * type picked in a single-choice dialog. Both paths go through filterByKeyword, which sets the
 * match mode, runs filter over the shared list from GraphLab and hands the result to the adapter.
 * The query and the chosen filter are saved in the instance state and applied again when the
 * options menu is rebuilt. The filter menu item opens AlertDialogRadio as a child fragment, and
 * the dialog reports the chosen row back through onPositiveClick.
 */
package com.syrovo.ieltswritingsolution.graph;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.filter.AlertDialogRadio;
import com.syrovo.ieltswritingsolution.model.Sample;

import java.util.ArrayList;
import java.util.List;

/**
 * @see GraphRecyclerAdapter to display the sample model list
 *
 */
public class GraphListFragment extends Fragment implements SearchView.OnQueryTextListener,
        AlertDialogRadio.AlertPositiveListener {
    private GraphRecyclerAdapter recyclerAdapter;
    private ArrayList<Sample> mGraphs;
    private RecyclerView recyclerView;
    private SearchView mSearchView;
    private MenuItem.OnMenuItemClickListener filterMenu;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    private static final String SEARCH_KEY_GRAPH = "graph.search";
    private static final String FILTER_KEY_GRAPH = "graph.filter";
    /**
     * True means an exact match on type and false a substring search over text, type and category
     * name; every filterByKeyword call sets it before filtering.
     */
    private volatile boolean isCategorySearch = false;
    private String mSearchString;
    private String mFilterString;
    /**
     * Row last picked in the filter dialog, passed back in so the dialog opens with it checked;
     * starts at 0.
     */
    private int position = 0;

    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override // calls back from AlertDialog button click method
    public void onPositiveClick(int position) {
        setPosition(position);
        // The label is trimmed and lower-cased only for the all check; every other row filters by
        // its own label in category mode.
        String setOpt = getResources().getStringArray(R.array.filter_graph)[position].trim().toLowerCase();
        if (setOpt.equalsIgnoreCase("all")) {
            // An empty query makes filter return the full list. setQuery fires no text change when
            // the query is already empty, so the list is refiltered here.
            mSearchView.setQuery("", false);
            filterByKeyword("", false);
            mFilterString = null;
        } else {
            // The raw label is stored, since filter trims and lower-cases it itself.
            mFilterString = getResources().getStringArray(R.array.filter_graph)[position];
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        mSearchView.setOnQueryTextListener(this);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
        // restore the saved search query, or else the saved filter
        if (!TextUtils.isEmpty(mSearchString)) {
            // The search action view is expanded first and setQuery is posted to run later on the
            // view's queue; the restored query then reaches onQueryTextChange, which filters
            // again.
            searchMenuItem.expandActionView();
            mSearchView.post(new SearchQueryRunnable());
        } else if (!TextUtils.isEmpty(mFilterString)) {
            // With no query to restore, the saved type filter is applied directly, so a saved
            // query wins over a saved filter.
            filterByKeyword(mFilterString, true);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Captures the live query, or an empty string when the menu was never built; the filter
        // key is written only when a filter is set, so a missing key means no filter.
        if ((mSearchView != null) && (mSearchView.getQuery() != null)) {
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }
        outState.putString(SEARCH_KEY_GRAPH, mSearchString);
        if (!(mFilterString == null)) {
            outState.putString(FILTER_KEY_GRAPH, mFilterString);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterByKeyword(newText, false);
        // True marks the change as handled, while submit returns false and leaves the search
        // view's default action in place.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
        return false;
    }

    public void filterByKeyword(String word, boolean isCat) {
        setCategorySearch(isCat);
        // filter returns the full list for a blank word, so an empty query resets the adapter to
        // every sample.
        final List<Sample> filteredModel = filter(mGraphs, word);
        recyclerAdapter.setFilter(filteredModel);
    }

    class SearchQueryRunnable implements Runnable {
        @Override
        public void run() {
            mSearchView.setQuery(mSearchString, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values may come back null, which onCreateOptionsMenu treats as nothing to restore.
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_GRAPH);
            mFilterString = savedInstanceState.getString(FILTER_KEY_GRAPH);
        }
        filterMenu = new FilterMenuItemClickListener();

    }

    /**
     * Trims and lower-cases the query, and a blank query returns models itself. In category mode a
     * label such as " Line " becomes "line" and keeps only samples whose type equals it ignoring
     * case; in search mode "line" keeps any sample whose full text, type or category name contains
     * it.
     */
    private List<Sample> filter(List<Sample> models, String query) {
        query = query.toLowerCase().trim();
        final List<Sample> filteredModelList = new ArrayList<>();
        if (query.length() != 0) {
            for (Sample model : models) {
                if (isCategorySearch && model.getType().toLowerCase().equalsIgnoreCase(query)) {
                    filteredModelList.add(model);
                } else if (!isCategorySearch && (model.getModelFullText().toLowerCase().contains(query) ||
                        model.getType().toLowerCase().contains(query) ||
                        Enums.CATEGORY.fromValue(model.getCategory()).getName().toLowerCase().contains(query))) {
                    filteredModelList.add(model);
                }
            }
            models = filteredModelList;
        }
        return models;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list_graph, parent, false);
        recyclerView = v.findViewById(R.id.recyclerViewGraphs);
        // Sets up the recyclerView with layoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Set title on action bar
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Graphs");
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter is given GraphLab's shared list itself, not a copy.
        mGraphs = GraphLab.get(getActivity()).getGraphs();
        // Retained across configuration changes, so fields such as mGraphs, position and the saved
        // strings keep their values when the activity is recreated.
        this.setRetainInstance(true);
        recyclerAdapter = new GraphRecyclerAdapter(mGraphs, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Reloads the graph list when it is empty and refreshes the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Before onViewCreated there is no adapter, so nothing happens; an empty list is fetched
        // again, which makes GraphLab.get reload from the database, and a new adapter is attached
        // before it is notified.
        if (recyclerAdapter != null) {
            if (mGraphs != null && mGraphs.isEmpty()) {
                mGraphs = GraphLab.get(getActivity()).getGraphs();
                recyclerAdapter = new GraphRecyclerAdapter(mGraphs, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    class FilterMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Shown with the child fragment manager, so AlertDialogRadio's getParentFragment
            // returns this fragment and its OK button calls onPositiveClick here; returning false
            // leaves the click unconsumed.
            AlertDialogRadio alert = new AlertDialogRadio();
            Bundle b = new Bundle();
            b.putInt("position", GraphListFragment.this.position);
            b.putStringArray("arrays", getResources().getStringArray(R.array.filter_graph));
            alert.setArguments(b);
            alert.show(getChildFragmentManager(), "alert_dialog_graph");
            return false;
        }
    }
}
