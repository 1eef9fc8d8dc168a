package com.syrovo.ieltswritingsolution.questions;

import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

public class QuestionActivity extends BaseFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The extra must hold an Integer. A missing extra unboxes null and throws a
        // NullPointerException.
        return QuestionFragment.newInstance((Integer) getIntent().getSerializableExtra(QuestionFragment.EXTRA_QUESTION_ID));
    }
}
