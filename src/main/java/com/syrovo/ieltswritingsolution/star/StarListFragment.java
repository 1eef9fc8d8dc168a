/*
 * Shows starred items in a RecyclerView with a search box that filters them by content text.
 * onViewCreated gives the adapter StarLab's shared list and shows an empty view when that list has
 * no items. Each change in the action bar SearchView goes through filter, and the adapter copies
 * the result. The query is saved across recreation and put back into the expanded SearchView once
 * the menu is rebuilt. onResume runs the filter again so the rows follow StarLab's list.
 */
package com.syrovo.ieltswritingsolution.star;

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

public class StarListFragment extends Fragment implements SearchView.OnQueryTextListener{

    private ArrayList<Star> mStars;
    private StarRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private MenuItem searchMenuItem;
    private SearchView mSearchView;
    private String mSearchString;
    private static final String SEARCH_KEY_STAR = "star.search";




    /**
     * An empty or blank query returns the source list itself, not a copy. Otherwise the method
     * keeps items whose lowercased content contains the trimmed query and skips null content; "
     * Task " matches "Writing task 2".
     */
    private List<Star> filter(List<Star> models, String query) {
        final String filterPattern = query.toLowerCase().trim();
        final List<Star> filteredModelList = new ArrayList<>();
        if (filterPattern.length() == 0){
            return models;
        }else {
            for (Star sample: models) {
                if (sample.getContent() != null
                        && sample.getContent().toLowerCase().contains(filterPattern.toLowerCase().trim())){
                    filteredModelList.add(sample);
                }
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every change to the text, and the adapter then gets a fresh copy of the result.
        recyclerAdapter.setFilter(filter(mStars, newText));
        return  true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        mSearchView.setOnQueryTextListener(this);


        //for search query when it is screen orientated
        if(!TextUtils.isEmpty(mSearchString)) {
            // Expands the search item first, then posts setQuery to run after the current UI pass.
            // Passing false sets the text without submitting it.
            searchMenuItem.expandActionView();
            mSearchView.post(new RestoreSearchQueryRunnable());
        }
    }

    /**
     * Setting the text still fires onQueryTextChange, so the restored query also filters the rows.
     */
    class RestoreSearchQueryRunnable implements Runnable{
        @Override
        public void run() {
            mSearchView.setQuery(mSearchString, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            // Restores the query saved in onSaveInstanceState; it stays null on a fresh start.
            mSearchString = savedInstanceState.getString(SEARCH_KEY_STAR);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves an empty string when no SearchView exists yet, so onCreateOptionsMenu later skips
        // the restore.
        if(mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();

        }else{
            mSearchString = "";
        }
        outState.putString(SEARCH_KEY_STAR, mSearchString);

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.activity_list_star, parent, false);

        recyclerView = v.findViewById(R.id.recyclerViewStars);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Star");

        emptyView = v.findViewById(R.id.star_empty_view);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refilters StarLab's list, since after a search the adapter holds a copy.
        if (recyclerAdapter != null) {
            // An empty query makes filter return StarLab's list, so the adapter is shown every
            // current item.
            onQueryTextChange(mSearchView == null ? "" : mSearchView.getQuery().toString());
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Takes StarLab's list by reference, so the adapter starts on the shared list itself.
        mStars = StarLab.get(getActivity()).getStars();
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);

        recyclerAdapter = new StarRecyclerAdapter(mStars, getActivity());
        recyclerView.setAdapter(recyclerAdapter);


        // Visibility is chosen only here, when the view is created. Later removals in the adapter
        // do not switch to the empty view.
        if(mStars.isEmpty() || mStars.size() == 0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }




}
