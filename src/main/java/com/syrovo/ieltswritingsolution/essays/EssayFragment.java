/*
 * Shows one essay sample (question, model answer and an optional comment) together with its type
 * and category. The toolbar lets the user toggle completed and starred, and share the answer as
 * plain text. The essay is found by the id passed in the arguments, looked up through the EssayLab
 * cache in onCreate, and then used by the view and menu callbacks. A stored night-mode flag
 * chooses the inflation theme, and a stored text-size factor scales every label and text part.
 */
package com.syrovo.ieltswritingsolution.essays;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.Utils;
import com.syrovo.ieltswritingsolution.model.Sample;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

public class EssayFragment extends Fragment{

    /**
     * This key also names the Intent extra that the Completed list uses to open an essay.
     */
    public static final String EXTRA_ESSAY_ID = "essayintent.ESSAY_ID";

    private Sample mEssay;
    private ExpandableTextView mContentText, mQuestionField, mCommentField;
    private TextView mAnswerFieldLabel, mCommentFieldLabel, mQuestionFieldLabel;
    private TextView mEssay_type, mEssay_Category;
    private ImageView mEssay_CategoryImg;

    public static EssayFragment newInstance(int essayId) {
        Bundle args = new Bundle();
        // The int is autoboxed to an Integer, so the cast in onCreate unboxes it back.
        args.putSerializable(EXTRA_ESSAY_ID, essayId);

        EssayFragment fragment = new EssayFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int essayId = (int) getArguments().getSerializable(EXTRA_ESSAY_ID);
        mEssay = EssayLab.get(getActivity()).getEssay(essayId);
        // Needed so the fragment's onPrepareOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = null;
        if(SharedPreferencesManager.getNightModeValue(getContext())){
            // Cloning the inflater with the dark theme wrapper makes the layout's theme attributes
            // resolve to the dark style.
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
            v = localInflater.inflate(R.layout.fragment_essay, parent, false);
        } else {
            v = inflater.inflate(R.layout.fragment_essay, parent, false);
        }

        mQuestionField = v.findViewById(R.id.essay_question);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mQuestionField.setText(Html.fromHtml(mEssay.getQuestionText() == null ? "" : mEssay.getQuestionText(), Html.FROM_HTML_MODE_COMPACT));
        } else mQuestionField.setText(Html.fromHtml(mEssay.getQuestionText()  == null ? "" : mEssay.getQuestionText()));

        mContentText = v.findViewById(R.id.essay_content);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentText.setText(Html.fromHtml(mEssay.getModelFullText() == null ? "" : mEssay.getModelFullText(), Html.FROM_HTML_MODE_COMPACT));
        }else mContentText.setText(Html.fromHtml(mEssay.getModelFullText() == null ? "" : mEssay.getModelFullText()));

        mCommentField = v.findViewById(R.id.essay_comment);

        mQuestionFieldLabel = v.findViewById(R.id.essay_question_label);
        mAnswerFieldLabel = v.findViewById(R.id.essay_answer_label);
        mCommentFieldLabel = v.findViewById(R.id.essay_comment_label);

        // Only the label is hidden when there is no comment; the comment field still gets empty
        // text.
        if(mEssay.getComment() == null || mEssay.getComment().isEmpty()){
            mCommentFieldLabel.setVisibility(View.GONE);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCommentField.setText(Html.fromHtml(mEssay.getComment() == null ? "" : mEssay.getComment(), Html.FROM_HTML_MODE_COMPACT));
        }else mCommentField.setText(Html.fromHtml(mEssay.getComment() == null ? "" : mEssay.getComment()));

        mEssay_type = v.findViewById(R.id.essay_type2);
        mEssay_type.setText(mEssay.getType());
        mEssay_Category = v.findViewById(R.id.essay_category_text2);
        mEssay_Category.setText(Enums.CATEGORY.fromValue(mEssay.getCategory()).getName());
        mEssay_CategoryImg = v.findViewById(R.id.essay_category_image2);
        mEssay_CategoryImg.setBackgroundResource(Enums.CATEGORY.fromValue(mEssay.getCategory()).getImage());

        // getTextSize returns pixels, so each size is set back in pixels, which avoids a second
        // density scaling. Example: 28px with a factor of 1.5 becomes 42px.
        final float textSize = SharedPreferencesManager.getTextSize(getContext());
        mCommentFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldLabel.getTextSize() * textSize);
        mQuestionFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldLabel.getTextSize() * textSize);
        mAnswerFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerFieldLabel.getTextSize() * textSize);

        mEssay_Category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEssay_Category.getTextSize() * textSize);
        mEssay_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEssay_type.getTextSize() * textSize);

        // ExpandableTextView draws its text in an inner TextView with id expandable_text, so that
        // inner view is the one scaled.
        TextView commentTextPart = mCommentField.findViewById(R.id.expandable_text);
        TextView questionTextPart = mQuestionField.findViewById(R.id.expandable_text);
        TextView answerTextPart = mContentText.findViewById(R.id.expandable_text);
        commentTextPart.setTextSize(TypedValue.COMPLEX_UNIT_PX, commentTextPart.getTextSize() * textSize);
        questionTextPart.setTextSize(TypedValue.COMPLEX_UNIT_PX, questionTextPart.getTextSize() * textSize);
        answerTextPart.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerTextPart.getTextSize() * textSize);

        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem miC = menu.findItem(R.id.action_completed_essay);
        MenuItem miS = menu.findItem(R.id.action_star_essay);

        // The icons reflect the stored flags each time the menu is prepared, so a change made
        // elsewhere shows up when the menu is redrawn.
        if(mEssay.isRead()){
            miC.setIcon(R.drawable.ic_check_circle_white_24dp);
        } else miC.setIcon(R.drawable.ic_check_circle_outline_white_24dp);

        if(mEssay.isStar()){
            miS.setIcon(R.drawable.ic_star_white_24dp);
        } else miS.setIcon(R.drawable.ic_star_outline_white_24dp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_completed_essay) {
            {
                // The icon and toast follow the state before the toggle; the flag is flipped
                // afterwards and then stored through EssayLab.
                if(mEssay.isRead()){
                    item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                    Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_LONG).show();
                } else {
                    item.setIcon(R.drawable.ic_check_circle_white_24dp);
                    Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_LONG).show();
                }
                mEssay.setRead(!mEssay.isRead());
                EssayLab.get(getContext()).updateEssayCompleted(mEssay);
            }
        }

        if (id == R.id.action_star_essay) {
            {
                if(mEssay.isStar()){
                    item.setIcon(R.drawable.ic_star_outline_white_24dp);
                    Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_LONG).show();
                } else {
                    item.setIcon(R.drawable.ic_star_white_24dp);
                    Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_LONG).show();
                }
                // updateEssayStar reads the new flag, so this flip has to come before it.
                mEssay.setStar(!mEssay.isStar());
                EssayLab.get(getContext()).updateEssayStar(mEssay);
            }

        }
        if(id == R.id.action_share_essay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // toString drops the HTML markup, so plain text is shared, with the essay type as
                // the second argument.
                Utils.shareData(Html.fromHtml(mEssay.getModelFullText() == null ? "" : mEssay.getModelFullText(), Html.FROM_HTML_MODE_COMPACT).toString(), mEssay.getType(), getContext());
            } else
                Utils.shareData(Html.fromHtml(mEssay.getModelFullText() == null ? "" : mEssay.getModelFullText()).toString(), mEssay.getType(), getContext());
        }

        return super.onOptionsItemSelected(item);
    }
}
