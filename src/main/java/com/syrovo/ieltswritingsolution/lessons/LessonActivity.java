package com.syrovo.ieltswritingsolution.lessons;

import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

public class LessonActivity extends BaseFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The intent must carry the lesson id as an Integer extra; a missing extra unboxes null
        // and throws.
        return LessonFragment.newInstance((int)getIntent()
                .getSerializableExtra(LessonFragment.EXTRA_LESSON_ID));
    }
}
