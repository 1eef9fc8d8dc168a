/*
 * Runs the main exam screen: a tabbed pager with two task pages, each with a question, an answer
 * box with a live word count, and buttons to check, see a sample or share. The exam type from the
 * arguments and the shared Exam are kept in static fields that the nested static page fragments
 * read directly, so onCreate must run before any page is built. Each page picks task 1 or task 2
 * by its section number and writes the typed answer into that Task when checking or sharing. A
 * banner ad follows the fragment lifecycle.
 */
package com.syrovo.ieltswritingsolution.exam;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.InfoDialog;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.Utils;

public class ExamMainPartFragment extends Fragment {

    /**
     * Argument key for the exam type; the int is boxed, stored as Serializable and cast back to
     * int in onCreate.
     */
    public static final String EXTRA_EXAM_TYPE = "examMain.EXAM_TYPE";

    private AdView mAdView;
    /**
     * Static so the static PlaceholderFragment can read them without a reference to this fragment;
     * each onCreate overwrites both.
     */
    private static int mExamType;
    private static Exam mExam;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    public static ExamMainPartFragment newInstance(int type) {
        Bundle args = new Bundle();

        ExamMainPartFragment fragment = new ExamMainPartFragment();
        args.putSerializable(EXTRA_EXAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mExamType= (int) getArguments().getSerializable(EXTRA_EXAM_TYPE);
        // If an exam is already live, Exam.get returns it unchanged, so this type only shapes task
        // 1 of a freshly built exam.
        mExam = Exam.get(getContext(), mExamType);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exam_main, parent, false);

        mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mViewPager = v.findViewById(R.id.view_pager_exam);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        // The tabs take their labels from getPageTitle, so position 0 shows as Task 1 and position
        // 1 as Task 2.
        TabLayout tabLayout = v.findViewById(R.id.pager_header_exam);
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        return v;
    }

    @Override
    public void onPause() {
        // The ad's pause, resume and destroy calls follow the fragment's own lifecycle callbacks.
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


    /**
     * Supplies the task pages; getCount fixes it at two, so position 0 is task 1 and position 1 is
     * task 2.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position becomes the section number, and a page uses only that to choose between
            // task 1 and task 2.
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "Task " + (position + 1);
        }
    }

    /**
     * One task page; it reaches the exam and its type only through the outer class's static
     * fields.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_exam_task, container, false);

            final ImageView image = rootView.findViewById(R.id.task_question_image);

            final EditText taskAnswer = rootView.findViewById(R.id.taskAnswer);
            taskAnswer.setVerticalScrollBarEnabled(true);

            final TextView wordCount = rootView.findViewById(R.id.wordCount);

            taskAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Recounts after every edit by passing the whole text to Utils.wc.
                    wordCount.setText("Word Count: " + Utils.wc(editable.toString()));
                }
            });

            ExpandableTextView expTv1 = rootView.findViewById(R.id.expand_text_view);

            expTv1.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    // The image follows the expand state only on task 1 of graph exams. Elsewhere it
                    // stays hidden as set below.
                    if(isExpanded && mExamType == Enums.IETLS_WRITING.GRAPH.getValue()
                            && getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        image.setVisibility(View.VISIBLE);
                    } else if (mExamType == Enums.IETLS_WRITING.GRAPH.getValue()){
                        image.setVisibility(View.GONE);
                    }
                }
            });

            TextView checkAnswer = rootView.findViewById(R.id.checkAnswer);
            checkAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the current text into the section's Task, then shows that section's
                    // self-assessment checklist in an InfoDialog under the content and title keys.
                    if (getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        mExam.getTask1().setAnswer(taskAnswer.getText().toString());

                        InfoDialog infoDialog = new InfoDialog();
                        Bundle b = new Bundle();
                        b.putString("content", PlaceholderFragment.this.getString(R.string.task1_check));
                        b.putString("title", "Self-assessment Checklist");
                        infoDialog.setArguments(b);
                        infoDialog.show(PlaceholderFragment.this.getActivity().getSupportFragmentManager(), "hmmm");
                    } else {
                        mExam.getTask2().setAnswer(taskAnswer.getText().toString());

                        InfoDialog infoDialog = new InfoDialog();
                        Bundle b = new Bundle();
                        b.putString("content", PlaceholderFragment.this.getString(R.string.task2_check));
                        b.putString("title", "Self-assessment Checklist");
                        infoDialog.setArguments(b);
                        infoDialog.show(PlaceholderFragment.this.getActivity().getSupportFragmentManager(), "hmmm");
                    }

                }
            });

            TextView question_desc = rootView.findViewById(R.id.exam_question_desc);

            // Section 0 gets the task 1 prompt and any other section gets the task 2 prompt.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                question_desc.setText(getString(R.string.exam_question_task1));
            } else {
                question_desc.setText(getString(R.string.exam_question_task2));
            }

            TextView showModel = rootView.findViewById(R.id.showModel);
            showModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InfoDialog infoDialog = new InfoDialog();
                    Bundle b = new Bundle();
                    b.putString("title", "Answer Sample");

                    // Shows the section's full model answer; the typed answer is neither read nor
                    // saved here.
                    if(getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        b.putString("content", mExam.getTask1().getSample().getModelFullText());
                    } else {
                        b.putString("content", mExam.getTask2().getSample().getModelFullText());
                    }

                    infoDialog.setArguments(b);
                    infoDialog.show(PlaceholderFragment.this.getActivity().getSupportFragmentManager(), "hmmm");
                }
            });

            TextView sendFriend = rootView.findViewById(R.id.sendFriend);
            sendFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        // The answer is stored even when it is blank; only the share is skipped.
                        mExam.getTask1().setAnswer(taskAnswer.getText().toString());

                        // Text made only of whitespace counts as empty, so three spaces show the
                        // toast instead of sharing.
                        if(taskAnswer.getText().toString().trim().isEmpty()) {
                            Toast.makeText(PlaceholderFragment.this.getContext(), "Answer Sheet is empty!",Toast.LENGTH_SHORT).show();
                        } else {
                            // API 24 adds the flags overload. Older versions use the one-argument
                            // form. The "<br>" tags turn into line breaks and toString drops the
                            // question's remaining markup. The answer is plain text, added as typed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Spanned text = Html.fromHtml(mExam.getTask1().getSample().getQuestionText() + "<br><br>" + "Answer :" + "<br><br>", Html.FROM_HTML_MODE_COMPACT);
                                // Reads the answer back from the Task set just above, so it
                                // matches the text box at the moment of the click.
                                String shareText = text.toString() + mExam.getTask1().getAnswer();
                                Utils.shareData(shareText, "IETLS Writing Test", PlaceholderFragment.this.getContext());
                            } else {
                                Spanned text = Html.fromHtml(mExam.getTask1().getSample().getQuestionText() + "<br><br>" + "Answer :" + "<br><br>");
                                String shareText = text.toString() + mExam.getTask1().getAnswer();
                                Utils.shareData(shareText, "IETLS Writing Test", PlaceholderFragment.this.getContext());

                            }
                        }
                    } else {
                        // Same flow as task 1, but using task 2's Task and sample.
                        mExam.getTask2().setAnswer(taskAnswer.getText().toString());

                        if(taskAnswer.getText().toString().trim().isEmpty()) {
                            Toast.makeText(PlaceholderFragment.this.getContext(), "Answer Sheet is empty!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Spanned text = Html.fromHtml(mExam.getTask2().getSample().getQuestionText() + "<br><br>" + "Answer :" + "<br><br>", Html.FROM_HTML_MODE_COMPACT);
                                String shareText = text.toString() + mExam.getTask2().getAnswer();
                                Utils.shareData(shareText, "IETLS Writing Test", PlaceholderFragment.this.getContext());
                            } else {
                                Spanned text = Html.fromHtml(mExam.getTask2().getSample().getQuestionText() + "<br><br>" + "Answer :" + "<br><br>");
                                String shareText = text.toString() + mExam.getTask2().getAnswer();
                                Utils.shareData(shareText, "IETLS Writing Test", PlaceholderFragment.this.getContext());
                            }
                        }
                    }

                }
            });

            // Fills the expandable question text for this section and decides the image; task 2
            // always hides it.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A null question text becomes an empty string, so fromHtml never receives null.
                    String html = (mExam.getTask1().getSample().getQuestionText() == null ? "" : mExam.getTask1().getSample().getQuestionText());
                    expTv1.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    // Same null guard, for the one-argument overload used before API 24.
                    String html = (mExam.getTask1().getSample().getQuestionText() == null ? "" : mExam.getTask1().getSample().getQuestionText());
                    expTv1.setText(Html.fromHtml(html));
                }

                // Only graph exams load an image on task 1, and the expand listener then shows or
                // hides it.
                if(mExamType == Enums.IETLS_WRITING.GRAPH.getValue()) {
                    // Looks up a drawable by the name stored on the sample; getIdentifier returns
                    // 0 when no such drawable exists.
                    int resId = getResources().getIdentifier("com.syrovo.ieltswritingsolution:drawable/" + mExam.getTask1().getSample().getQuestionImage(), null, null);
                    image.setImageResource(resId);
                } else {
                    // Letter tasks hide the image, and the expand listener never shows it for
                    // them.
                    image.setVisibility(View.GONE);
                }
            } else {
                image.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String html = (mExam.getTask2().getSample().getQuestionText() == null ? "" : mExam.getTask2().getSample().getQuestionText());
                    expTv1.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    String html = (mExam.getTask2().getSample().getQuestionText() == null ? "" : mExam.getTask2().getSample().getQuestionText());
                    expTv1.setText(Html.fromHtml(html));
                }
            }
            return rootView;
        }
    }
}
