/*
 * Hosts CompletedListFragment in the shared fragment activity base and titles the action bar
 * "Completed".
 */
package com.syrovo.ieltswritingsolution.completed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

public class CompletedListActivity extends BaseFragmentActivity {

    public static final int EXTRA_COMPLETED_ACTIVITY = 257;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Completed");
    }

    @Override
    protected Fragment createFragment() {
        return new CompletedListFragment();
    }

}
