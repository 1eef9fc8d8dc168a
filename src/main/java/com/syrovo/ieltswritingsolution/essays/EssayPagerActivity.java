/*
 * Pages through every essay one per screen, starting at the essay whose id comes in the launching
 * intent, under a toolbar with tabs and a banner ad. The pager adapter builds an EssayFragment for
 * each page from the essay list loaded once in onCreate. The night-mode and font-size menu actions
 * store the choice through SharedPreferencesManager and then call notifyDataSetChanged; since
 * getItemPosition answers POSITION_NONE, that recreates every page so it can pick up the new
 * setting. The ad view is paused, resumed and destroyed along with the activity.
 */
package com.syrovo.ieltswritingsolution.essays;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

import java.util.ArrayList;

public class EssayPagerActivity extends AppCompatActivity {
    ViewPager mViewPager;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.essay_pager_view);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner ad request is sent as soon as the layout is set.
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbarEssayPager);
        toolbar.setTitle("Essays");
        setSupportActionBar(toolbar);

        mViewPager = findViewById(R.id.view_pager_essay);
        TabLayout mTabLayout = findViewById(R.id.pager_header_essay);
        // The tabs take their titles from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ArrayList<Sample> essays = EssayLab.get(this).getEssays();

        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return essays.size();
            }
            @Override
            public Fragment getItem(int index) {
                // Only the essay id is handed over; FragmentStatePagerAdapter creates pages on
                // demand and drops those far off screen.
                return EssayFragment.newInstance(essays.get(index).getId());
            }
            @Override
            public CharSequence getPageTitle(int position) {
                // Page titles count from one, so index 0 shows "Essay 1".
                return "Essay " + (position + 1);
            }
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE marks every page stale on notifyDataSetChanged, so all pages are
                // rebuilt rather than reused.
                return POSITION_NONE;
            }
        });

        // The launcher must put this extra as an Integer; the adapter passes the sample's getId
        // value.
        final int essayId = (Integer) getIntent()
                .getSerializableExtra("essayintent.ESSAY_ID");
        // Linear scan for the matching id; if none matches, the pager stays on the first page.
        for (int i = 0; i < essays.size(); i++) {
            // paging is started from the essay that is selected from list
            if (essays.get(i).getId() == essayId) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_essay, menu);

        final MenuItem miN = menu.findItem(R.id.action_night_mode_essay);
        // The icon mirrors the stored setting: a moon when night mode is on, a sun when it is off.
        if(SharedPreferencesManager.getNightModeValue(this)) {
            miN.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            miN.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_night_mode_essay) {
            // Flips the stored night-mode flag, and the icon shows the new state.
            if(SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            // Rebuilds all pages so the new mode applies to the page on screen.
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_essay) {
            // The dialog preselects the stored text-size index, and SingleChoiceListener saves the
            // new pick.
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this),
                            new SingleChoiceListener())
                    .autoDismiss(true).show();
        }

        return super.onOptionsItemSelected(item);
    }

    class SingleChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
        @Override
        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
            // which is the index of the chosen entry in pref_title_list_text_size and is stored as
            // is.
            SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
            mViewPager.getAdapter().notifyDataSetChanged();
            // Returning true accepts the selection; pages were already rebuilt with the new size.
            return true;
        }
    }
}
