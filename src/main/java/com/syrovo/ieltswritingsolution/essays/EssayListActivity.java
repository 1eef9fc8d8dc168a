/*
 * Hosts an EssayListFragment, which the base activity obtains by calling createFragment.
 */
package com.syrovo.ieltswritingsolution.essays;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

public class EssayListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected Fragment createFragment() {
        return new EssayListFragment();
    }
}
