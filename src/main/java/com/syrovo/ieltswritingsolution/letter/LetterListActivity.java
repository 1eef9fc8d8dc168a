/*
 * Hosts a new LetterListFragment, supplied through createFragment to the base fragment activity,
 * and titles the screen "Letters".
 */
package com.syrovo.ieltswritingsolution.letter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

public class LetterListActivity extends BaseFragmentActivity {

    //Extra request code for the data interchange between activities
    public static final int EXTRA_LETTER_ACTIVITY = 253;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Letters");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished after the default back handling has run.
        finish();
    }

    @Override
    protected Fragment createFragment() {
        return new LetterListFragment();
    }
}
