/*
 * Lists all questions in a RecyclerView and narrows them through a search box or a category filter
 * dialog. Both paths go through filterByKeyword, which sets isCategorySearch and hands the
 * filtered result to the adapter: typed text matches question text, type name or category name,
 * while a filter choice matches only the type name. The query and filter text are saved across
 * recreation and reapplied when the options menu is built. The list comes from the shared
 * QuestionLab, is set up in onViewCreated and refreshed in onResume.
 */
package com.syrovo.ieltswritingsolution.questions;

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
import com.syrovo.ieltswritingsolution.Enums.CATEGORY;
import com.syrovo.ieltswritingsolution.Enums.IETLS_WRITING;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.filter.AlertDialogRadio;

import java.util.ArrayList;
import java.util.List;

public class QuestionListFragment extends Fragment implements SearchView.OnQueryTextListener, AlertDialogRadio.AlertPositiveListener {
    private RecyclerView recyclerView;
    private QuestionRecyclerAdapter recyclerAdapter;
    private ArrayList<Question> mQuestions;
    private String mSearchString;
    private String mFilterString;
    private static final String SEARCH_KEY_QUESTION = "question.search";
    private static final String FILTER_KEY_QUESTION="question.filter";
    private SearchView mSearchView;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    private MenuItem.OnMenuItemClickListener filterMenu;
    /**
     * Chooses the matching mode in filter: true for an exact type-name match, false for free-text
     * search.
     */
    private volatile boolean isCategorySearch = false;
    /**
     * Index of the last chosen filter option, handed to the dialog under the key position.
     */
    private int position=0;

    public void setCategorySearch(boolean categorySearch) {
        isCategorySearch = categorySearch;
    }

    @Override
    public void onPositiveClick(int position) {
        setPosition(position);
        Toast.makeText(getActivity(), getResources()
                .getStringArray(R.array.filter_lesson)[position], Toast.LENGTH_SHORT).show();
        // Choosing the entry whose text is all, ignoring case and spaces, clears the query and the
        // filter and shows the full list; any other entry becomes the filter text and is matched
        // against type names.
        if(getResources()
                .getStringArray(R.array.filter_lesson)[position].trim().toLowerCase().equalsIgnoreCase("all")){
            mSearchView.setQuery("", false);
            filterByKeyword("", false);
            mFilterString = null;
        }else{
            mFilterString=getResources()
                    .getStringArray(R.array.filter_lesson)[position];
            filterByKeyword(mFilterString, true);

        }

    }


    /**
     * Opens the radio dialog with the current position and the filter option labels. Returning
     * false leaves the event to normal menu handling.
     */
    class FilterMenuClickListener implements MenuItem.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            AlertDialogRadio alert = new AlertDialogRadio();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putStringArray("arrays", getResources()
                    .getStringArray(R.array.filter_lesson));
            alert.setArguments(bundle);
            alert.show(getChildFragmentManager(), "alert_dialog_question");
            return false;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        filterMenuItem=menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setOnMenuItemClickListener(filterMenu);
        mSearchView.setOnQueryTextListener(this);
        // A saved query takes priority: the search view is expanded and the query set in a posted
        // runnable on a later pass of the message loop; only with no query is the saved filter
        // reapplied.
        if (!TextUtils.isEmpty(mSearchString)) {
            searchMenuItem.expandActionView();
            mSearchView.post(new SearchQueryRunnable());
        }else if(!TextUtils.isEmpty(mFilterString)){
            filterByKeyword(mFilterString, true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the search and filter strings.
        if (savedInstanceState != null) {
            mSearchString = savedInstanceState.getString(SEARCH_KEY_QUESTION);
            mFilterString=savedInstanceState.getString(FILTER_KEY_QUESTION);
        }
        // Created here so it exists before onCreateOptionsMenu attaches it to the filter item.
        filterMenu=new FilterMenuClickListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Reads the live query text rather than the field, so whatever is typed at save time
        // survives; the filter key is written only while a filter is active.
        if (mSearchView != null && mSearchView.getQuery() != null) {
            mSearchString = mSearchView.getQuery().toString();
        } else {
            mSearchString = "";
        }
        if(mFilterString!=null){
            outState.putString(FILTER_KEY_QUESTION, mFilterString);
        }
        outState.putString(SEARCH_KEY_QUESTION, mSearchString);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke refilters and switches the matching mode back to free text.
        filterByKeyword(newText, false);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterByKeyword(query, false);
        return false;
    }

    public void filterByKeyword(String text, boolean isCat) {
        setCategorySearch(isCat);
        List<Question> filteredModelList = filter(mQuestions, text);
        recyclerAdapter.setFilter(filteredModelList);
    }


    private List<Question> filter(List<Question> items, String query) {
        // An empty query after trimming returns the original list unchanged, so clearing the
        // search shows everything. For example, " Bar " becomes "bar" and matches a question whose
        // text contains it, a type whose name equals it ignoring case, or a category name
        // containing it.
        query = query.toLowerCase().trim();
        final List<Question> filteredModelList = new ArrayList<>();
        if (query.length() != 0) {
            for (Question item : items) {
                if (isCategorySearch) {
                    if (IETLS_WRITING.fromValue(item.getType()).getName().equalsIgnoreCase(query)) {
                        filteredModelList.add(item);
                    }
                } else {
                    // getQuestion must be non-null here; the text is lowercased without a null
                    // check.
                    if (item.getQuestion().toLowerCase().contains(query) ||
                            IETLS_WRITING.fromValue(item.getType()).getName().equalsIgnoreCase(query) ||
                            CATEGORY.fromValue(item.getCategory()).getName().toLowerCase().contains(query)) {
                        filteredModelList.add(item);
                    }
                }
            }
            items = filteredModelList;
        }
        return items;
    }

    class SearchQueryRunnable implements Runnable {
        @Override
        public void run() {
            mSearchView.setQuery(mSearchString, false);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list_question, container, false);
        recyclerView = v.findViewById(R.id.recyclerViewQuestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Questions");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerAdapter != null) {
            // The adapter is rebuilt only when the held list is empty, fetching through
            // QuestionLab.get, which reloads an empty cache; otherwise the list is just redrawn.
            if (mQuestions != null && mQuestions.isEmpty()) {
                mQuestions = QuestionLab.get(getActivity()).getQuestions();
                recyclerAdapter = new QuestionRecyclerAdapter(mQuestions, getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }

            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mQuestions = QuestionLab.get(getActivity()).getQuestions();
        // Keeps this instance across configuration changes, so onCreate is not run again and its
        // fields persist.
        setRetainInstance(true);
        recyclerAdapter = new QuestionRecyclerAdapter(mQuestions, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }
}
