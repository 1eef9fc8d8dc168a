/*
 * Shows the graph samples as a swipeable pager with one fragment per sample, a numbered tab for
 * each, and a banner ad. The pager opens on the sample whose id arrives under the intent key
 * "graphintent.GRAPH_ID". The toolbar menu toggles the stored night-mode flag and picks a stored
 * text-size index. After either change, the adapter is notified, and because it reports
 * POSITION_NONE, every page fragment is rebuilt through getItem.
 */
package com.syrovo.ieltswritingsolution.graph;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

import java.util.ArrayList;

public class GraphPagerActivity extends AppCompatActivity {

    private AdView mAdView;

    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.graph_pager_view);

        // The ad is requested once here, and the lifecycle overrides below pause, resume and
        // destroy it in step with the activity.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbarGraphPager);
        toolbar.setTitle("Graphs");
        setSupportActionBar(toolbar);

        mViewPager = findViewById(R.id.view_pager_graph);

        TabLayout tabLayout = findViewById(R.id.pager_header_graph);
        tabLayout.setupWithViewPager(mViewPager);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same list backs getCount, getItem, the tab titles and the start-page search below,
        // so page index i always refers to graphs.get(i).
        final ArrayList<Sample> graphs = GraphLab.get(this).getGraphs();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return graphs.size();
            }
            @Override
            public Fragment getItem(int pos) {
                Sample c = graphs.get(pos);
                // Each page receives only the sample id, not the Sample object.
                return GraphFragment.newInstance(c.getId());
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged discard every existing page
                // fragment and create it again, which is how the night-mode and text-size choices
                // reach pages already on screen.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are one-based, so position 0 gives "Graph 1".
                return "Graph " + (position + 1);
            }
        });

        // GraphRecyclerAdapter puts the tapped sample's id under this same key when it starts this
        // activity.
        int graphId = (Integer) getIntent().getSerializableExtra("graphintent.GRAPH_ID");
        // The loop selects the page whose sample id matches. With ids 5, 9 and 12 and graphId 9 it
        // selects page 1, titled "Graph 2". If no id matches, the pager stays on page 0.
        for (int i = 0; i < graphs.size(); i++) {
            if (graphs.get(i).getId() == graphId) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_pager_graph, menu);
        MenuItem miN = menu.findItem(R.id.action_night_mode_graph);
        // The icon shows the stored mode: the night icon when night mode is on, the sun icon when
        // it is off.
        if (SharedPreferencesManager.getNightModeValue(this)) {
            miN.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            miN.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_night_mode_graph) {
            // The stored flag is flipped, and the icon is swapped to match the new value, the
            // reverse of the mapping in onCreateOptionsMenu.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_graph) {
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new TextSizeSingleChoiceCallback())
                    .autoDismiss(true)
                    .show();
        }
        // Every item, including the two handled above, is still passed to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the chosen position, which, as the text-size index, then rebuilds the pages.
     * Returning true lets the selection stand.
     */
    class TextSizeSingleChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
        @Override
        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
            SharedPreferencesManager.setTextSizeValue(GraphPagerActivity.this.getBaseContext(), which);
            mViewPager.getAdapter().notifyDataSetChanged();
            return true;
        }
    }
}
