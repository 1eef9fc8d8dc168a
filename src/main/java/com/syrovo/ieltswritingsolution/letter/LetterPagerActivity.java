/*
 * Shows one letter per page in a swipeable pager with tabs titled "Letter N", opening at the page
 * whose sample id came in the intent. It also loads a banner ad and forwards pause, resume and
 * destroy to it. Menu options toggle night mode and pick a font size, both stored through
 * SharedPreferencesManager. After either change the adapter is notified, and because
 * getItemPosition reports POSITION_NONE, every page fragment is recreated rather than reused.
 */
package com.syrovo.ieltswritingsolution.letter;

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

public class LetterPagerActivity extends AppCompatActivity {

    /**
     * Package-private so the menu handler and TextSizeChoiceCallback can reach its adapter.
     */
    ViewPager mViewPager;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.letter_pager_view);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbarLetterPager);
        toolbar.setTitle("Letters");
        setSupportActionBar(toolbar);

        mViewPager = findViewById(R.id.view_pager_letter);

        TabLayout header = findViewById(R.id.pager_header_letter);

        header.setupWithViewPager(mViewPager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Captured by the anonymous adapter, so the page count and order follow this list as
        // loaded here.
        final ArrayList<Sample> letters = LetterLab.get(this).getLetters();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return letters.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and recreate each page on
                // notifyDataSetChanged instead of keeping the existing fragments.
                return POSITION_NONE;
            }

            @Override
            public Fragment getItem(int pos) {
                Sample sample = letters.get(pos);

                // A page receives only the sample id, not the Sample.
                return LetterFragment.newInstance(sample.getId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Letter " + (position + 1);
            }
        });
        // LetterRecyclerAdapter puts this extra as the clicked sample's id.
        int letterId = (Integer) getIntent().getSerializableExtra("letterintent.LETTER_ID");

        // Linear search for the page holding that id. If no sample matches, the pager stays on
        // page 0.
        for (int i = 0; i < letters.size(); i++) {
            if (letters.get(i).getId() == letterId) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, and it is
        // destroyed before super.onDestroy.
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
        getMenuInflater().inflate(R.menu.menu_pager_letter, menu);

        MenuItem item = menu.findItem(R.id.action_night_mode_letter);
        // The icon shows the current mode: the night icon when night mode is on, the sun icon
        // otherwise.
        if (SharedPreferencesManager.getNightModeValue(this)) {
            item.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_night_mode_letter) {
            // Flips the stored value and swaps the icon to match the new state.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }

            // Recreates all pages, per getItemPosition.
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_letter) {
            // The dialog preselects the stored text size index.
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new TextSizeChoiceCallback())
                    .autoDismiss(true)
                    .show();
        }

        return super.onOptionsItemSelected(item);
    }

    class TextSizeChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
        @Override
        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
            // which is the index into R.array.pref_title_list_text_size and is stored as is.
            // Returning true accepts the choice, and the pages are then recreated.
            SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
            mViewPager.getAdapter().notifyDataSetChanged();
            return true;
        }
    }
}
