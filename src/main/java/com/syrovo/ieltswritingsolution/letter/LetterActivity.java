package com.syrovo.ieltswritingsolution.letter;

import android.support.v4.app.Fragment;
import android.view.Menu;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;
import com.syrovo.ieltswritingsolution.R;

public class LetterActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // Get the intent data and make the fragment
        Integer letterId = (Integer) getIntent().getSerializableExtra(LetterFragment.EXTRA_LETTER_ID);
        // The extra must be present: a null here fails when it is unboxed to int for newInstance.
        return LetterFragment.newInstance(letterId);
    }

    /**
     * Adds the items that the fragment handles to the base menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_letter, menu);
        return true;
    }
}
