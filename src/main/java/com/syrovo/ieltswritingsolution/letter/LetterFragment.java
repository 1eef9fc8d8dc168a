/*
 * Shows one letter sample picked by id: newInstance puts the id in the arguments, onCreate reads
 * it and loads the Sample from LetterLab, and onCreateView and the menu callbacks then read that
 * loaded sample. The question, model answer and comment are rendered from HTML into expandable
 * views, and the labels and texts are scaled by the stored text size factor. The menu lets the
 * user toggle completed and starred state, with each change saved through LetterLab, and share the
 * plain model text.
 */
package com.syrovo.ieltswritingsolution.letter;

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

public class LetterFragment extends Fragment {

    //The fields of the samples (fields from database)
    private ExpandableTextView mQuestionField;
    private ExpandableTextView mContentText;
    private ExpandableTextView mCommentField;
    private TextView mContentType;
    private TextView mContentCategory;
    private ImageView mContentCategoryImage;
    private TextView mCommentFieldLabel;
    private TextView mAnswerFieldLabel;
    private TextView mQuestionFieldLabel;

    //the sample to show
    private Sample mLetter;
    //The key for data bundle
    public static final String EXTRA_LETTER_ID = "letterintent.LETTER_ID";

    //creats and returns One Item
    public static LetterFragment newInstance(int letterId) {
        // The int id is boxed to an Integer for putSerializable, and onCreate casts it back to
        // Integer, so both sides must keep the same key and type.
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LETTER_ID, letterId);

        LetterFragment fragment = new LetterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get the id of the item to show and than get from the LetterLab
        Integer letterID = (Integer) getArguments().getSerializable(EXTRA_LETTER_ID);
        // The later callbacks read mLetter without checks, so the id must match a sample that
        // LetterLab has loaded.
        mLetter = LetterLab.get(getActivity()).getLetter(letterID);
        // Without this call, onPrepareOptionsMenu and onOptionsItemSelected of this fragment are
        // not called for the menu items that the hosting activity inflates.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        //inflate the sheet layout
        View v;
        // In night mode the inflater is cloned with a context themed AppThemeDark, so theme
        // attributes in the layout resolve to the dark style; otherwise the activity's own theme
        // applies.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            LayoutInflater contextInflater = inflater.cloneInContext(
                    new ContextThemeWrapper(getActivity(), R.style.AppThemeDark));
            v = contextInflater.inflate(R.layout.fragment_letter, parent, false);
        } else {
            v = inflater.inflate(R.layout.fragment_letter, parent, false);
        }

        //get that views and set them
        mQuestionField = v.findViewById(R.id.letter_question);
        //Set the text form Character sequencs from html of it is possible
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // From API 24 the two-argument fromHtml with compact mode is used, and older releases
            // only have the one-argument form; a null question becomes "" so fromHtml is never
            // given null.
            mQuestionField.setText(Html.fromHtml((mLetter.getQuestionText() == null ? "" : mLetter.getQuestionText()),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            mQuestionField.setText(Html.fromHtml((mLetter.getQuestionText() == null ? "" : mLetter.getQuestionText())));
        }

        mContentText = v.findViewById(R.id.letter_content);
        //Set the text form Character sequencs from html of it is possible
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Like the question and the comment, a null full text shows as empty.
            mContentText.setText(Html.fromHtml((mLetter.getModelFullText() == null ? "" : mLetter.getModelFullText()),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentText.setText(Html.fromHtml((mLetter.getModelFullText() == null ? "" : mLetter.getModelFullText())));
        }

        mCommentField = v.findViewById(R.id.letter_comment);
        mCommentFieldLabel = v.findViewById(R.id.letter_comment_label);
        mAnswerFieldLabel = v.findViewById(R.id.letter_answer_label);
        mQuestionFieldLabel = v.findViewById(R.id.letter_question_label);

        //hide the comment label if there is no coment
        if (mLetter.getComment() == null || mLetter.getComment().isEmpty()){
            // Only the label is hidden; the comment field below is still set, to empty text when
            // the comment is null.
            mCommentFieldLabel.setVisibility(View.GONE);
        }

        //Set the text form Character sequencs from html of it is possible
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mCommentField.setText(Html.fromHtml((mLetter.getComment() == null ? "" : mLetter.getComment()),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            mCommentField.setText(Html.fromHtml((mLetter.getComment() == null ? "" : mLetter.getComment())));
        }

        mContentType = v.findViewById(R.id.letter_type2);
        mContentCategory = v.findViewById(R.id.letter_category_text2);

        mContentType.setText(mLetter.getType());
        // fromValue maps the stored category value to the entry whose name and image are shown
        // here and on the next lines.
        mContentCategory.setText(Enums.CATEGORY.fromValue(mLetter.getCategory()).getName());
        mContentCategoryImage = v.findViewById(R.id.letter_category_image2);
        mContentCategoryImage.setBackgroundResource(Enums.CATEGORY.fromValue(mLetter.getCategory()).getImage());

        //Get the text size to show
        float size1 = SharedPreferencesManager.getTextSize(getContext());
        // getTextSize returns pixels, so the current size is multiplied by the factor and set back
        // in pixels; 16px with a factor of 1.25 becomes 20px. Each onCreateView inflates new
        // views, so the factor is applied once to the layout sizes and does not compound.
        mContentCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentCategory.getTextSize() * size1);
        mContentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentType.getTextSize() * size1);
        mCommentFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldLabel.getTextSize() * size1);
        mAnswerFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerFieldLabel.getTextSize() * size1);
        mQuestionFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldLabel.getTextSize() * size1);

        // The size is set on the TextView with id expandable_text inside each ExpandableTextView,
        // because the container itself is not a TextView.
        TextView expandCommentText = mCommentField.findViewById(R.id.expandable_text);
        TextView expandQuestionText = mQuestionField.findViewById(R.id.expandable_text);
        TextView expandContentText = mContentText.findViewById(R.id.expandable_text);

        //Set the text size for text views
        expandCommentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandCommentText.getTextSize() * size1);
        expandQuestionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandQuestionText.getTextSize() * size1);
        expandContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandContentText.getTextSize() * size1);

        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // These items come from menu_letter, which LetterActivity inflates; each icon is chosen
        // from the sample's current read and star state, so the menu matches that state whenever
        // it is prepared.
        MenuItem miC = menu.findItem(R.id.action_completed_letter);
        MenuItem miS = menu.findItem(R.id.action_star_letter);

        if (mLetter.isRead()) {
            miC.setIcon(R.drawable.ic_check_circle_white_24dp);
        } else {
            miC.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        }
        if (mLetter.isStar()) {
            miS.setIcon(R.drawable.ic_star_white_24dp);
        } else {
            miS.setIcon(R.drawable.ic_star_outline_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //Handle the Completed option
        if (id == R.id.action_completed_letter) {
            //change the item image and show message
            if (mLetter.isRead()) {
                // The icon and the message follow the state before the toggle below.
                item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Completed list",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Item is added to Completed list",
                        Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.ic_check_circle_white_24dp);
            }

            // The flag must be flipped before updateLetterCompleted, which reads it to decide
            // whether to add or remove the completed entry.
            mLetter.setRead(!mLetter.isRead());
            //Update the completed table in the database
            LetterLab.get(getContext()).updateLetterCompleted(mLetter);
        }

        //Handle the Star option
        if (id == R.id.action_star_letter) {
            //change the item image and show message
            if (mLetter.isStar()) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list",
                        Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list",
                        Toast.LENGTH_SHORT).show();
            }
            // Same order as above: updateLetterStar reads the new star flag to decide whether to
            // add or remove the star entry.
            mLetter.setStar(!mLetter.isStar());
            //Update the star table in the database
            LetterLab.get(getContext()).updateLetterStar(mLetter);
        }

        //Implement the share features
        if (id == R.id.action_share_letter) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // The HTML is parsed and toString() drops the markup, so the plain model text is
                // shared together with the sample's type.
                Utils.shareData(Html.fromHtml(mLetter.getModelFullText() == null ? "" : mLetter.getModelFullText(),
                        Html.FROM_HTML_MODE_COMPACT).toString(), mLetter.getType(), getContext());
            } else {
                Utils.shareData(Html.fromHtml(mLetter.getModelFullText() == null ? "" : mLetter.getModelFullText()).toString(),
                        mLetter.getType(), getContext());
            }
        }

        // Every id, handled here or not, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
