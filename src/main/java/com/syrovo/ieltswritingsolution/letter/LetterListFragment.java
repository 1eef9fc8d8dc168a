/*
 * Shows the letter samples in a scrolling list and narrows it either by free-text search from the
 * action bar or by a category picked in a radio dialog. Both paths go through filterByKeyword,
 * which sets the isCategorySearch flag and then calls filter, whose result replaces the adapter's
 * list. mLetters itself is not modified here. The search text and the chosen filter are saved in
 * the instance state and read back in onCreate, then reapplied in onCreateOptionsMenu, because the
 * SearchView only exists once the menu is built. filterByKeyword uses the adapter and mLetters, so
 * it relies on onViewCreated having run first.
 */
package com.syrovo.ieltswritingsolution.letter;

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
import android.widget.Toast;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.filter.AlertDialogRadio;
import com.syrovo.ieltswritingsolution.model.Sample;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own SearchView query listener and as the listener for the filter dialog's positive
 * choice.
 */
public class LetterListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {
    private static final String SEARCH_KEY_LETTER = "letter.search";
    private static final String FILTER_KEY_LETTER = "letter.filter";
    private RecyclerView recyclerView;
    private LetterRecyclerAdapter recyclerAdapter;
    private ArrayList<Sample> mLetters;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    private SearchView mSearchView;
    private String mSearchString;
    private String mFilterString;
    /**
     * True makes filter require an exact type match, and false makes it a substring match across
     * text, type and category name. It is a field that filter reads, so it has to be set before
     * filter runs.
     */
    private volatile boolean isCategorySearch = false;
    private MenuItem.OnMenuItemClickListener filterMenu;
    /**
     * Index of the last chosen filter entry, passed to the dialog under the "position" key.
     */
    private int position = 0;

    @Override
    public void onPositiveClick(int position) {
        // position indexes R.array.filter_letter; it is stored before filtering so the next dialog
        // gets the same index.
        setPosition(position);

        Toast.makeText(getActivity(), getResources().getStringArray(R.array.filter_letter)[position], Toast.LENGTH_SHORT).show();

        // Choosing "all" clears the search text and shows the whole list, refiltered here since an
        // already empty query fires no text change. mFilterString is cleared too.
        if (getResources().getStringArray(R.array.filter_letter)[position].trim().toLowerCase().equalsIgnoreCase("all")) {
            mSearchView.setQuery("", false);
            filterByKeyword("", false);
            mFilterString = null;
        } else {
            // The entry text itself becomes the category keyword. After trimming and lowercasing
            // it must equal a sample's type, case ignored, for that sample to match.
            mFilterString = getResources().getStringArray(R.array.filter_letter)[position];
            filterByKeyword(mFilterString, true);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);

        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);

        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        mSearchView.setOnQueryTextListener(this);

        // A restored search text takes priority: the box is expanded and the text is set later,
        // which fires onQueryTextChange and refilters. Only when there is no search text is a
        // restored category filter applied directly.
        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            // Posting runs setQuery on a later pass of the UI thread's queue, after the expansion.
            mSearchView.post(new SearchTextRestorer());
        } else if (!TextUtils.isEmpty(mFilterString)) {
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Reads the live query text. With no SearchView the saved search is "", which
        // onCreateOptionsMenu treats as no search.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }
        outState.putString(SEARCH_KEY_LETTER, mSearchString);

        // The filter is written only when one is set, so after "all" or no choice a restore reads
        // null.
        if (mFilterString != null) {
            outState.putString(FILTER_KEY_LETTER, mFilterString);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_LETTER);
            mFilterString = savedInstanceState.getString(FILTER_KEY_LETTER);
        }

        // Created here because onCreateOptionsMenu hands it to the filter item, and onCreate runs
        // before the menu is built.
        filterMenu = new FilterMenuClickListener();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterByKeyword(newText, false);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
        // Returning false leaves the submit to the SearchView's default handling; the list was
        // already filtered on each text change.
        return false;
    }

    public void filterByKeyword(String word, boolean isCat) {
        // Set first because filter reads the flag rather than taking it as an argument.
        setCategorySearch(isCat);
        final List<Sample> filteredModelList = filter(mLetters, word);
        recyclerAdapter.setFilter(filteredModelList);
    }

    private List<Sample> filter(List<Sample> models, String query) {
        // A query that is empty or only spaces returns the input list itself, not a copy;
        // setFilter copies it in any case.
        final String filterPattern = query.toLowerCase().trim();

        final List<Sample> filteredModelList = new ArrayList<>();
        if (filterPattern.length() == 0) {
            return models;
        }

        for (Sample model : models) {
            // In category mode the whole type must match. In text mode a substring of the full
            // text, the type or the category's display name is enough, so the query "form" matches
            // the type "formal".
            if (isCategorySearch && model.getType().toLowerCase().equalsIgnoreCase(filterPattern)) {
                filteredModelList.add(model);
            } else if (!isCategorySearch && (model.getModelFullText().toLowerCase().contains(filterPattern)
                    || model.getType().toLowerCase().contains(filterPattern)
                    || Enums.CATEGORY.fromValue(model.getCategory()).getName().toLowerCase().contains(filterPattern))) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list_letter, parent, false);
        recyclerView = v.findViewById(R.id.recyclerViewLetters);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Letters");

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // Loaded after onCreateView has set up recyclerView. filter iterates this list, so it has
        // to be non-null by then.
        mLetters = LetterLab.get(getActivity()).getLetters();

        setRetainInstance(true);

        recyclerAdapter = new LetterRecyclerAdapter(mLetters, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerAdapter != null) {
            // Only an empty list, not a null one, is reloaded with a fresh adapter. The notify
            // then redraws the rows, for example after changes made in the pager.
            if (mLetters != null && mLetters.isEmpty()) {
                mLetters = LetterLab.get(getActivity()).getLetters();
                recyclerAdapter = new LetterRecyclerAdapter(mLetters, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    class FilterMenuClickListener implements MenuItem.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            AlertDialogRadio alert = new AlertDialogRadio();
            Bundle bundle = new Bundle();
            // The dialog receives the current index and the filter labels as its arguments.
            bundle.putInt("position", position);
            bundle.putStringArray("arrays", getResources().getStringArray(R.array.filter_letter));
            alert.setArguments(bundle);
            alert.show(getChildFragmentManager(), "alert_dialog_letter");
            return true;
        }
    }

    class SearchTextRestorer implements Runnable {
        @Override
        public void run() {
            // Sets the text without submitting, so onQueryTextChange refilters by the restored
            // text.
            mSearchView.setQuery(mSearchString, false);
        }
    }
}
