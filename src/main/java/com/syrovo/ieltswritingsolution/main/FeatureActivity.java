/*
 * Hosts the feature grid by giving BaseFragmentActivity a new FeatureFragment.
 */
package com.syrovo.ieltswritingsolution.main;

import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

public class FeatureActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return FeatureFragment.newInstance();
    }
}
