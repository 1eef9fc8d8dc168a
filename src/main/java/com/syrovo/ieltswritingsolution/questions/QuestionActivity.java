/*
 * Shows one question: it builds the question fragment from the id in its launching intent and adds
 * the question menu items after the base menu's.
 */
package com.syrovo.ieltswritingsolution.questions;

import android.support.v4.app.Fragment;
import android.view.Menu;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.R;

public class QuestionActivity extends BaseFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The extra must hold an Integer; if it is absent, unboxing null for newInstance throws.
        return QuestionFragment.newInstance((Integer) getIntent().getSerializableExtra(QuestionFragment.EXTRA_QUESTION_ID));
    }

    /**
     * Adds the items that the fragment handles to the base menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_question, menu);
        return true;
    }
}
