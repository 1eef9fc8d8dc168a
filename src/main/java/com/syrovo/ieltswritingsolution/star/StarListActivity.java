/*
 * Hosts the starred-items screen: the base activity asks createFragment for its content, which is
 * a new StarListFragment, and onCreate adds nothing.
 */
package com.syrovo.ieltswritingsolution.star;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrovo.ieltswritingsolution.BaseFragmentActivity;

public class StarListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

     @Override
     protected Fragment createFragment() {
          return new StarListFragment();
     }


}
