/*
 * Pages through all cached lessons with one LessonFragment per lesson and tabs titled by position,
 * opening on the lesson whose id came in the intent. A banner ad is loaded and follows the
 * activity's pause, resume and destroy. The menu toggles night mode and picks a text size, and
 * both are stored in SharedPreferencesManager. After either change, notifyDataSetChanged rebuilds
 * every page, so LessonFragment inflates again with the new theme and scale.
 */
package com.syrovo.ieltswritingsolution.lessons;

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
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

import java.util.ArrayList;

/**
 * The pager activity that hosts the lesson fragments.
 */

public class LessonPagerActivity extends AppCompatActivity {
    /**
     * Read by the menu handler and the inner text-size callback to refresh the pages.
     */
    ViewPager mViewPager;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_pager_view);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbarLessonPager);
        toolbar.setTitle("Lessons");
        setSupportActionBar(toolbar);

        mViewPager = findViewById(R.id.view_pager_lesson);

        TabLayout tabLayout = findViewById(R.id.pager_header_lesson);
        tabLayout.setupWithViewPager(mViewPager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter reads this shared list by position, so page i shows lessons.get(i).
        final ArrayList<Lesson> lessons = LessonLab.get(this).getLessons();

        FragmentStatePagerAdapter adapterViewPager = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return lessons.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE for every page is what lets night-mode and text-size
                // changes reach pages that are already on screen.
                return POSITION_NONE;
            }

            // FragmentStatePagerAdapter keeps a mapping of #getItemPosition and
            // #instantiateItem. If #getItemPosition returns POSITION_NONE, the view
            // held by FragmentStatePagerAdapter will be destroyded and recreated.
            // calling #notifyDataSetChanged in #onOptionsItemSelected ensures
            // the right orders in the pager.

            @Override
            public Fragment getItem(int pos) {
                Lesson lesson = lessons.get(pos);
                // Only the id is passed; the new fragment fetches the Lesson again from LessonLab.
                return LessonFragment.newInstance(lesson.getId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are one-based: position 0 becomes "Lesson 1".
                return "Lesson " + (position + 1);
            }
        };

        mViewPager.setAdapter(adapterViewPager);

        // The extra must be an Integer for the unboxing cast.
        int lessonId = (int) getIntent()
                .getSerializableExtra(LessonFragment.EXTRA_LESSON_ID);

        // Searches the list in order for the matching id; if it is the third lesson, page 2 is
        // selected. With no match, the pager stays on the first page.
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getId() == lessonId) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        // The ad view is paused before the activity, resumed after it, and destroyed before it.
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
        getMenuInflater().inflate(R.menu.menu_pager_lesson, menu);

        MenuItem miN = menu.findItem(R.id.action_night_mode_lesson);

        // The icon shows the current mode: moon for night, sun for day.
        if(SharedPreferencesManager.getNightModeValue(this))
            miN.setIcon(R.drawable.ic_weather_night_white_24dp);
        else
            miN.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_night_mode_lesson) {

            // The icon and the stored value both switch to the opposite of the current setting.
            if(SharedPreferencesManager.getNightModeValue(this))
            {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            }
            else
            {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }

            // Each rebuilt fragment re-reads the night-mode value while inflating.
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        else if(id == R.id.action_text_size_lesson) {
            // The dialog preselects the stored text-size index and closes itself once a choice is
            // made.
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new TextSizeSelectionCallback())
                    .autoDismiss(true)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    class TextSizeSelectionCallback implements MaterialDialog.ListCallbackSingleChoice
    {

        @Override
        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            // which is the chosen list index, and it is stored here. LessonFragment reads its
            // scale through getTextSize when the pages are rebuilt, and returning true accepts the
            // selection.
            SharedPreferencesManager.setTextSizeValue(LessonPagerActivity.this.getBaseContext(), which);
            mViewPager.getAdapter().notifyDataSetChanged();
            return true;
        }
    }
}
