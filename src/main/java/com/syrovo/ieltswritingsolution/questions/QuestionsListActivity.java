/*
 * Hosts QuestionListFragment in a BaseFragmentActivity, gives the action bar the title "Questions"
 * and closes itself on back.
 */
package com.syrovo.ieltswritingsolution.questions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

public class QuestionsListActivity extends BaseFragmentActivity {

    public static final int EXTRA_QUESTION_ACTIVITY = 255;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the activity's theme providing a support action bar.
        getSupportActionBar().setTitle("Questions");
    }

    @Override
    protected Fragment createFragment() {
        return new QuestionListFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
