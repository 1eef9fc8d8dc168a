/*
 * Hosts GraphListFragment through BaseFragmentActivity's createFragment and titles the action bar
 * Graphs.
 */
package com.syrovo.ieltswritingsolution.graph;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

/**
 * The activity for loading Graph list
 */

public class GraphListActivity extends BaseFragmentActivity {

    public final static int EXTRA_GRAPH_ACTIVITY = 251;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Graphs");
    }

    @Override
    protected Fragment createFragment() {
        return new GraphListFragment();
    }

    /**
     * finish runs after the default back handling, closing this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
