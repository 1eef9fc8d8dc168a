/*
 * Hosts a LessonListFragment under the base activity and titles the action bar "Lessons"; the
 * fragment sets the same title again when its view is created.
 */
package com.syrovo.ieltswritingsolution.lessons;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

public class LessonListActivity extends BaseFragmentActivity {
    public static final int EXTRA_LESSON_ACTIVITY = 252;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Lessons");
    }

    @Override
    protected Fragment createFragment() {
        return new LessonListFragment();
    }
}
