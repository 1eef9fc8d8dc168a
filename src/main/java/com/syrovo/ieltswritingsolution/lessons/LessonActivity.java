/*
 * Hosts a single LessonFragment for the lesson id passed in the intent, and adds the lesson menu
 * items after the base activity's own items.
 */
package com.syrovo.ieltswritingsolution.lessons;

import android.support.v4.app.Fragment;
import android.view.Menu;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.R;

public class LessonActivity extends BaseFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The extra must hold an Integer, since the cast unboxes it.
        return LessonFragment.newInstance((int)getIntent()
                .getSerializableExtra(LessonFragment.EXTRA_LESSON_ID));
    }

    /**
     * Adds the items that the fragment handles to the base menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_lesson, menu);
        return true;
    }
}
