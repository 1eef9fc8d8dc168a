/*
 * Lists every cached lesson in a RecyclerView and narrows the list either by free-text search from
 * the menu's SearchView or by a category picked in a radio dialog. Both paths go through
 * filterByKeyword, which sets the match mode before filter builds the sublist for the adapter. The
 * typed query and the chosen category are kept in fields and saved in the instance state. They are
 * re-applied when the options menu is rebuilt, and a saved search takes precedence over a saved
 * category.
 */
package com.syrovo.ieltswritingsolution.lessons;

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
import android.widget.Toast;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.filter.AlertDialogRadio;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson fragment displays a list of lessons.
 */

public class LessonListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {
    private static final String SEARCH_KEY_LESSON = "lesson.search";
    private static final String FILTER_KEY_LESSON = "lesson.filter";
    private ArrayList<Lesson> mLessons;
    private LessonRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private SearchView mSearchView;
    private String mSearchString;
    private String mFilterString;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    private MenuItem.OnMenuItemClickListener filterMenu;

   /**
    * Index last chosen in the filter dialog; it is handed back to the dialog as its initial
    * selection.
    */
   private int position=0;
    /**
     * When true, filter matches the category name exactly; when false, it matches substrings of
     * the content, category name or title.
     */
    private volatile boolean isCategorySearch = false;

    @Override
    public void onPositiveClick(int position) {
      setPosition(position);
        Toast.makeText(getActivity(), getResources().getStringArray(R.array.filter_lesson)[position], Toast.LENGTH_SHORT).show();
        // Choosing the entry reading "all", compared ignoring case and surrounding spaces, clears
        // the search text and shows the whole list. Any other entry becomes the saved category
        // filter.
        if(getResources().getStringArray(R.array.filter_lesson)[position].trim().toLowerCase().equalsIgnoreCase("all")) {
            mSearchView.setQuery("", false);
            filterByKeyword("", false);
            mFilterString = null;
        }
        else
        {
          mFilterString = getResources().getStringArray(R.array.filter_lesson)[position];
            filterByKeyword(mFilterString, true);
        }
  }


    public void setPosition(int newPosition) {
        position = newPosition;
    }

    public void setCategorySearch(boolean newSeach) {
        isCategorySearch = newSeach;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Get the search menu.
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);


        // Get filter menu
        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);

        // Get SearchView object.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // Listen to search view query text change
        mSearchView.setOnQueryTextListener(this);

        // The action view is expanded before its query is set. Setting the query is posted to the
        // view's queue so it runs after this menu pass.
        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            mSearchView.post(new SetSearchQueryRunnable());
        }
        else if (!TextUtils.isEmpty(mFilterString)) {
            filterByKeyword(mFilterString, true);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterByKeyword(newText, false);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
        return false;
    }

   public void  filterByKeyword(String query, boolean b){
       // The mode must be set first because filter reads isCategorySearch. recyclerAdapter is
       // created in onViewCreated, so this must not run before that.
       setCategorySearch(b);
        recyclerAdapter.setFilter(filter(mLessons, query));
   }
    private List<Lesson> filter(List<Lesson> models, String query) {
        // For example, "  Linking " becomes "linking". An empty query returns the given list
        // itself rather than a copy, so the adapter gets the full list.
        query = query.toLowerCase().trim();

        final List<Lesson> filteredModelList = new ArrayList<>();

        if (query.length() == 0){
            return models;
        }
        else {
            for (Lesson model : models) {
                // Category mode needs the whole lowercased type name to equal the query; a partial
                // name matches only in text mode.
                if(isCategorySearch && Enums.IETLS_WRITING.fromValue(model.getType()).getName().toLowerCase().equalsIgnoreCase(query))
                {
                    filteredModelList.add(model);
                }
                else if (!isCategorySearch && (model.getContent().toLowerCase().contains(query) || Enums.IETLS_WRITING.fromValue(model.getType()).getName().toLowerCase().contains(query)
                        || model.getTitle().toLowerCase().contains(query)))
                {
                    filteredModelList.add(model);
                }
            }
            return filteredModelList;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Retaining the instance keeps fields such as the lessons list and position across
        // configuration changes; when the fragment is recreated, the saved bundle restores the
        // search and filter strings.
        setRetainInstance(true);

        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_LESSON);
            mFilterString = savedInstanceState.getString(FILTER_KEY_LESSON);
          }
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateOptionsMenu attaches it to the filter item.
        filterMenu = new FilterMenuItemClickListener();
    }


    class FilterMenuItemClickListener implements  MenuItem.OnMenuItemClickListener{
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            getFragmentManager();
            AlertDialogRadio alert = new AlertDialogRadio();

            // Retrieve current argument
            Bundle b = new Bundle();
            // The dialog receives the current selection and the full option list; returning false
            // leaves the click unconsumed by this listener.
            b.putInt("position", position);
            b.putStringArray("arrays", getResources().getStringArray(R.array.filter_lesson));
            alert.setArguments(b);

            // Shown through the child fragment manager, so the dialog is attached beneath this
            // fragment.
            alert.show(getChildFragmentManager(), "alert_dialog_lesson");

            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The live query is read from the view when it exists; otherwise an empty string is saved.
        // The category is written only when one is set.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();
        }
        else {
            mSearchString = "";
        }

        outState.putString(SEARCH_KEY_LESSON, mSearchString);
        if (mFilterString!= null) {
            outState.putString(FILTER_KEY_LESSON, mFilterString);
        }

        super.onSaveInstanceState(outState);
    }

    class SetSearchQueryRunnable implements Runnable {
        public void run () {
            // Setting the text fires onQueryTextChange, which re-runs the filter without
            // submitting.
            mSearchView.setQuery(mSearchString, false);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_list_lesson, parent, false);

        recyclerView = v.findViewById(R.id.recyclerViewLessons);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity)getActivity()).getSupportActionBar().setTitle("Lessons");

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(recyclerAdapter != null) {
            // An empty list is fetched again, and a new adapter is attached. LessonLab.get
            // rebuilds its cache through DataBaseHelper whenever its list is empty.
            if(mLessons!= null && mLessons.isEmpty()) {
                mLessons = LessonLab.get(getActivity()).getLessons();
                recyclerAdapter = new LessonRecyclerAdapter(mLessons , getActivity());
                recyclerView.setAdapter(recyclerAdapter);

            }

            // Refreshes the rows so read and star flags changed on a lesson screen show up, since
            // both screens share the same Lesson objects.
            recyclerAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        // mLessons is LessonLab's own list, not a copy.
        mLessons = LessonLab.get(getActivity()).getLessons();
        recyclerAdapter = new LessonRecyclerAdapter(mLessons , getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }
}
