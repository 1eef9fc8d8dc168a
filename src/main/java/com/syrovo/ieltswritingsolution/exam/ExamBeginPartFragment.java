/*
 * Shows the exam start screen, where a radio group picks academic or general and the text below it
 * changes to match. The start button passes the chosen first-task type to the host activity, which
 * must be a WritingExamActivity because getActivity is cast to it.
 */
package com.syrovo.ieltswritingsolution.exam;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;

public class ExamBeginPartFragment extends Fragment {

    private RadioGroup radioGroup;
    private Button start;

    public static ExamBeginPartFragment newInstance() {
        Bundle args = new Bundle();

        ExamBeginPartFragment fragment = new ExamBeginPartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exam_begin, parent, false);

        final TextView examTypeText = v.findViewById(R.id.starter_text_exam2);

        TextView infoText = v.findViewById(R.id.starter_text_exam1);
        infoText.setText(Html.fromHtml(getString(R.string.exam_info1)));

        // Shows the academic text before any check change fires, so the screen starts out showing
        // it.
        examTypeText.setText(Html.fromHtml(getString(R.string.exam_academic)));

        radioGroup = v.findViewById(R.id.myRadioGroup);
        start = v.findViewById(R.id.start_quiz);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the checked button's position among the group's children, so the result
                // depends on layout order, not on the button ids.
                int checkedIndex = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));

                // Position 0 starts with a graph first task; any other result, including nothing
                // checked, starts with a letter first task.
                if (checkedIndex == 0) {
                    ((WritingExamActivity) getActivity()).startExamMainPart(Enums.IETLS_WRITING.GRAPH.getValue());
                } else {
                    ((WritingExamActivity) getActivity()).startExamMainPart(Enums.IETLS_WRITING.LETTER.getValue());
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Goes by button id, unlike the start button, which goes by position; any other id
                // leaves the text unchanged.
                if(i == R.id.academic) {
                    examTypeText.setText(Html.fromHtml(getString(R.string.exam_academic)));
                } else if(i == R.id.general) {
                    examTypeText.setText(Html.fromHtml(getString(R.string.exam_general)));
                }
            }
        });

        return v;
    }

}
