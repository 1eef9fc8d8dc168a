/*
 * Pages through every question from QuestionLab, one QuestionFragment per page, with tabs titled
 * by position. The intent must carry QuestionFragment.EXTRA_QUESTION_ID; after the adapter is set,
 * the pager moves to the page whose question has that id. Pages are built on demand from each
 * question's id, so a fragment holds only the id and not the Question itself.
 */
package com.syrovo.ieltswritingsolution.questions;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.syrovo.ieltswritingsolution.R;

import java.util.ArrayList;

/**
 * Pages through all questions, one QuestionFragment per question, starting at the question whose
 * id came with the intent.
 */
public class QuestionPagerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_pager_view);

        Toolbar toolbar = findViewById(R.id.toolbarQuestionPager);
        toolbar.setTitle("Questions");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.view_pager_question);
        TabLayout tabLayout = findViewById(R.id.pager_header_question);
        // The tabs take their titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // Final, because the anonymous adapter below reads it for the count and for each page's
        // id.
        final ArrayList<Question> questions = QuestionLab.get(this).getQuestions();
        // A state pager adapter keeps the saved state of pages that leave the screen but may
        // destroy their fragments, so getItem can be called again for the same index.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return questions.size();
            }

            @Override
            public Fragment getItem(int index) {
                return QuestionFragment.newInstance(questions.get(index).getId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are one-based: position 0 reads "Question 1".
                return "Question " + (position + 1);
            }
        });

        // Unboxing throws NullPointerException when the extra is missing.
        int questionId = (Integer) getIntent().getSerializableExtra(QuestionFragment.EXTRA_QUESTION_ID);
        // Linear search by id; with ids 3, 5 and 8 and an extra of 5 the loop stops at i = 1, so
        // the pager opens on "Question 2". With no match it stays on the first page.
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == questionId) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_question, menu);
        return true;
    }
}
