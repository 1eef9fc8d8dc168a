/*
 * Hosts the writing exam: it shows the start fragment in one container and swaps in the main part
 * when startExamMainPart is called, adding that swap to the back stack. The back stack count tells
 * whether an exam is under way, so back and toolbar navigation ask for confirmation only then.
 * Closing either way clears the shared Exam before finishing. A banner ad follows the activity
 * lifecycle.
 */
package com.syrovo.ieltswritingsolution.exam;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrovo.ieltswritingsolution.R;

public class WritingExamActivity extends AppCompatActivity {

    private AdView mAdView;

    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_exam);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbarExam);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A nonzero count means the main part is showing; closing without a prompt happens
                // only on the start screen.
                if(getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    new AlertDialog.Builder(WritingExamActivity.this).setMessage("Are you sure you want to close this Test?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the exam first makes the next get build new tasks instead
                            // of returning this exam and its saved answers.
                            Exam.finish();
                            WritingExamActivity.this.finish();
                        }
                    })
                            .setNegativeButton("No", null)                        //Do nothing on no
                            .show();
                } else {
                    Exam.finish();
                    WritingExamActivity.this.finish();
                }
            }
        });

        manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.fragmentContainerExam);
        // After recreation the fragment manager restores the existing fragment, so the start
        // fragment is added only on a fresh start.
        if (fragment == null) {
            fragment = ExamBeginPartFragment.newInstance();
            manager.beginTransaction().add(R.id.fragmentContainerExam, fragment, "fragment_exam_container").commit();
        }
    }

    @Override
    public void onPause() {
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

    public void startExamMainPart(int type) {
        Fragment fragment = ExamMainPartFragment.newInstance(type);
        // Adding to the back stack is what lets the count checks in navigation detect the main
        // part; both fragments reuse the same tag.
        manager.beginTransaction().replace(R.id.fragmentContainerExam, fragment, "fragment_exam_container").addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default behaviour, which would pop back to the start screen; here back
        // closes the whole activity after confirmation.
        if(getSupportFragmentManager().getBackStackEntryCount() != 0) {
            new AlertDialog.Builder(this).setMessage("Are you sure you want to close this Test?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Exam.finish();
                    WritingExamActivity.this.finish();
                }
            })
                    .setNegativeButton("No", null)                        //Do nothing on no
                    .show();
        } else {
            Exam.finish();
            WritingExamActivity.this.finish();
        }
    }
}
