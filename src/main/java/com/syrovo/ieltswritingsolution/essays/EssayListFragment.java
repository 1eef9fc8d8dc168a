/*
 * Shows the essay list in a RecyclerView and narrows it either by free text from the action-bar
 * SearchView or by a label chosen in a radio dialog opened from the filter menu item. Both paths
 * end in filterByKeyword, which records the search mode in isCategorySearch and then hands the
 * adapter the result of filtering the full mEssays list, so each filter starts again from the
 * complete list. The search text and chosen filter are kept in the saved-instance Bundle and
 * replayed in onCreateOptionsMenu, because the SearchView exists only once the menu is built.
 * onViewCreated must run before any filtering, since it creates the list and adapter that
 * filterByKeyword uses.
 */
package com.syrovo.ieltswritingsolution.essays;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.filter.AlertDialogRadio;
import com.syrovo.ieltswritingsolution.model.Sample;

import java.util.ArrayList;
import java.util.List;

public class EssayListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {
    /**
     * Keys under which the filter label and the search text are stored in the saved-instance
     * Bundle.
     */
    private static final String FILTER_KEY_ESSAY = "essay.filter";
    private static final String SEARCH_KEY_ESSAY = "essay.search";
    private RecyclerView recyclerView;
    private ArrayList<Sample> mEssays;
    private EssayRecyclerAdapter recyclerAdapter;
    private SearchView mSearchView;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    /**
     * Read back in onCreate and refreshed from the SearchView in onSaveInstanceState; empty or
     * null means there is no search to restore.
     */
    private String mSearchString;
    /**
     * Label of the active filter entry; null when none is active or "all" was chosen, and
     * reapplied in onCreateOptionsMenu only when no search text was saved.
     */
    private String mFilterString;
    /**
     * True makes filter keep only samples whose type equals the query; false keeps samples whose
     * text, type or category name contains it.
     */
    private volatile boolean isCategorySearch = false;
    /**
     * Index of the last chosen dialog entry, sent to the dialog as its preselected item.
     */
    private int position = 0;
    private MenuItem.OnMenuItemClickListener filterMenu;

    @Override
    public void onPositiveClick(int position) {
        // Stores the choice so the next dialog opens with it checked, then shows the chosen label
        // as a toast.
        setPosition(position);
        Toast.makeText(getActivity(), getResources().
                getStringArray(R.array.filter_essay)[position], Toast.LENGTH_SHORT).show();
        // The "all" entry clears the query and shows the whole list in general-search mode. The
        // list is refiltered here, since an already empty query fires no text change.
        if(getResources().getStringArray(R.array.filter_essay)[position].trim()
                .toLowerCase().equalsIgnoreCase("all")) {
            mSearchView.setQuery("", false);
            filterByKeyword("", false);
            mFilterString = null;
        } else {
            // Any other entry becomes a category query, so only samples whose type equals this
            // label, ignoring case and outer spaces, stay in the list.
            mFilterString = getResources().getStringArray(R.array.filter_essay)[position];
            filterByKeyword(mFilterString, true);
        }
    }

    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // Both items must already be in the menu passed in, or findItem returns null and the calls
        // below fail.
        searchMenuItem = menu.findItem(R.id.action_search);
        filterMenuItem = menu.findItem(R.id.action_filter);
        searchMenuItem.setVisible(true);
        filterMenuItem.setVisible(true);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // filterMenu is created in onCreate, which runs before the options menu is built.
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
        mSearchView.setOnQueryTextListener(this);
        /**
         * Restores the saved search or filter state
         */
        if (!TextUtils.isEmpty(mSearchString)) {
            // The query is set through a posted runnable, so it runs after this callback returns
            // and the expanded view is in place; the text change then refilters the list.
            searchMenuItem.expandActionView();
            mSearchView.post(new SearchTextRunnable());
        } else if(!TextUtils.isEmpty(mFilterString)) {
            // A saved search wins over a saved filter; the filter is replayed only when there is
            // no search text.
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke runs a general search over the whole list, which also leaves category
        // mode.
        filterByKeyword(newText, false);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
        // Returning false lets the SearchView go on with its default submit handling after the
        // list is filtered.
        return false;
    }

    public void filterByKeyword(String word, boolean isCat) {
        // The mode must be set first, since filter reads isCategorySearch.
        setCategorySearch(isCat);
        recyclerAdapter.setFilter(filter(mEssays, word));
    }

    private List<Sample> filter(List<Sample> models, String query) {
        // A query of only spaces counts as empty; query must not be null.
        final String filterPattern = query.toLowerCase().trim();

        final List<Sample> filteredModelList = new ArrayList<>();
        // An empty pattern returns the input list itself, so the adapter shows every essay;
        // setFilter makes its own copy.
        if (filterPattern.length() == 0) {
            // no search
        } else {
            for (final Sample sample : models) {
                // With a type of "Opinion", category mode keeps it only for the query "opinion",
                // while general mode also keeps it for "opin".
                if (isCategorySearch && sample.getType().toLowerCase().equalsIgnoreCase(filterPattern)) {
                    // category search
                    filteredModelList.add(sample);
                } else if (!isCategorySearch &&
                        (sample.getModelFullText().toLowerCase().contains(filterPattern)
                        || sample.getType().toLowerCase().contains(filterPattern)
                        || Enums.CATEGORY.fromValue(sample.getCategory()).getName()
                        .toLowerCase().contains(filterPattern))) {
                    // general search
                    filteredModelList.add(sample);
                }
            }
            models = filteredModelList;
        }
        return models;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation nothing is restored and both fields stay null.
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_ESSAY);
            mFilterString = savedInstanceState.getString(FILTER_KEY_ESSAY);
        }
        // Created here so it already exists when onCreateOptionsMenu attaches it.
        filterMenu = new FilterMenuClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerAdapter != null) {
            // When the list came back empty it is loaded again behind a new adapter; in every case
            // the rows are redrawn so changed star and read marks show.
            if (mEssays != null && mEssays.isEmpty()) {
                mEssays = EssayLab.get(getActivity()).getEssays();
                recyclerAdapter = new EssayRecyclerAdapter(mEssays, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The live SearchView text is copied out so it survives recreation; without a SearchView
        // an empty string is saved, which counts as no search.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }
        outState.putString(SEARCH_KEY_ESSAY, mSearchString);
        // The filter key is left out when no filter is active, so getString yields null on
        // restore.
        if (mFilterString != null) {
            outState.putString(FILTER_KEY_ESSAY, mFilterString);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list_essay, parent, false);
        recyclerView = v.findViewById(R.id.recyclerViewEssays);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity) getActivity())
                .getSupportActionBar()
                .setTitle("Essays");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setRetainInstance keeps this instance and its fields across configuration changes;
        // setHasOptionsMenu is needed for onCreateOptionsMenu to be called.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // This list stays unfiltered, since filterByKeyword always filters from it and only the
        // adapter gets the narrowed copy.
        mEssays = EssayLab.get(getActivity()).getEssays();

        recyclerAdapter = new EssayRecyclerAdapter(mEssays, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rows are redrawn from the current sample objects whenever a result is delivered here.
        recyclerAdapter.notifyDataSetChanged();
    }

    class SearchTextRunnable implements Runnable {
        @Override
        public void run() {
            // false sets the text without submitting it.
            mSearchView.setQuery(mSearchString, false);
        }
    }

    class FilterMenuClickListener implements MenuItem.OnMenuItemClickListener {

        /**
         * Called when a menu item has been invoked.  This is the first code
         * that is executed; if it returns true, no other callbacks will be
         * executed.
         *
         * @param item The menu item that was invoked.
         * @return Return true to consume this click and prevent others from
         * executing.
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The dialog gets the current index and the full label array; this fragment implements
            // the dialog's positive-click listener, whose onPositiveClick applies the choice.
            AlertDialogRadio alert = new AlertDialogRadio();

            Bundle b = new Bundle();
            b.putInt("position", position);
            b.putStringArray("arrays", getResources().getStringArray(R.array.filter_essay));
            alert.setArguments(b);

            alert.show(getChildFragmentManager(), "alert_dialog_essay");
            return true;
        }
    }
}
