/*
 * Displays one question and lets the user star it, share it, or open its model answer. onCreate
 * looks the question up in the shared QuestionLab by the id in the arguments, and onCreateView
 * fills the text, optional image, model link and type label from it, scaled by the text size
 * preference. The star menu item mirrors the question's flag; a tap flips the flag and passes it
 * to QuestionLab so the star list and database follow. Tapping the model link starts the pager
 * activity that matches the question's type.
 */
package com.syrovo.ieltswritingsolution.questions;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

import com.syrovo.ieltswritingsolution.Enums.IETLS_WRITING;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.Utils;
import com.syrovo.ieltswritingsolution.essays.EssayPagerActivity;
import com.syrovo.ieltswritingsolution.graph.GraphPagerActivity;
import com.syrovo.ieltswritingsolution.letter.LetterPagerActivity;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

public class QuestionFragment extends Fragment {
    public static final String EXTRA_QUESTION_ID =
            "questionintent.QUESTION_ID";
    private Question mQuestion;
    private TextView mContentFieldText, mContentFieldModel;
    private ImageView mContentFieldImage;
    private ImageView mQuestion_type_image;
    private TextView mQuestion_type;

    /**
     * The id goes into the fragment arguments rather than a field, so it is available again in
     * onCreate when the system recreates the fragment.
     */
    public static QuestionFragment newInstance(int questionId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_QUESTION_ID, questionId);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getQuestion returns null for an unknown id, and every later use of mQuestion
        // dereferences it, so the id must exist in the lab.
        int questionId = (Integer) getArguments().getSerializable(EXTRA_QUESTION_ID);
        mQuestion = QuestionLab.get(getActivity()).getQuestion(questionId);
        setHasOptionsMenu(true);
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // In night mode the inflater is cloned onto a dark-theme context so the layout resolves
        // dark theme attributes; otherwise the host's theme applies.
        if(SharedPreferencesManager.getNightModeValue(getContext())){
            Context context = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            LayoutInflater localInflater = inflater.cloneInContext(context);
            v = localInflater.inflate(R.layout.fragment_question, container, false);
        }else{
            v = inflater.inflate(R.layout.fragment_question, container, false);
        }
        mContentFieldText = v.findViewById(R.id.question_contentText);
        mContentFieldImage = v.findViewById(R.id.question_contentImage);
        // FROM_HTML_MODE_COMPACT needs API 24; older versions use the single-argument form. A null
        // question is shown as empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentFieldText.setText(Html.fromHtml(mQuestion.getQuestion() == null ? "" : mQuestion.getQuestion(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentFieldText.setText(Html.fromHtml(mQuestion.getQuestion() == null ? "" : mQuestion.getQuestion()));
        }
        if (mQuestion.getQuestionImage() != null && !mQuestion.getQuestionImage().isEmpty()) {
            // Resolves the stored image name to a drawable id by name at run time; getIdentifier
            // returns 0 when no drawable has that name.
            int id = getResources().getIdentifier("com.syrovo.ieltswritingsolution:drawable/" + mQuestion.getQuestionImage(), null, null);
            mContentFieldImage.setImageResource(id);
        } else {
            mContentFieldImage.setVisibility(View.GONE);
        }
        mContentFieldModel = v.findViewById(R.id.question_model);
        SpannableString content = new SpannableString(mContentFieldModel.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mContentFieldModel.setText(content);
        // A model id of 0 means no linked model answer, so the link is hidden; a gone view
        // receives no clicks.
        if (mQuestion.getModelId() == 0) {
            mContentFieldModel.setVisibility(View.GONE);
        }
        mContentFieldModel.setOnClickListener(new ModelClickListener());
        mQuestion_type_image = v.findViewById(R.id.question_type_image2);
        // The question's type value picks an IETLS_WRITING constant, which supplies both the icon
        // and the label.
        mQuestion_type_image.setBackgroundResource(IETLS_WRITING.fromValue(mQuestion.getType()).getImage());
        mQuestion_type = v.findViewById(R.id.question_type2);
        mQuestion_type.setText(IETLS_WRITING.fromValue(mQuestion.getType()).getName());
        // The preference is a multiplier applied to pixel sizes. For
        // example, 42px × 1.2 gives 50.4px. Sizes start from layout defaults on each inflate, so
        // the scaling does not compound.
        float size=SharedPreferencesManager.getTextSize(getContext());
        mContentFieldModel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentFieldModel.getTextSize()*size);
        mContentFieldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentFieldText.getTextSize()*size);
        mQuestion_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestion_type.getTextSize()*size);
        return v;
    }

    /**
     * Maps the value to the pager activity for that kind of sample and passes the id under that
     * activity's own extra key; a value matching none of the three leaves intent null and nothing
     * starts. The value also serves as the request code.
     */
    public void viewModel(int category, int id) {
        IETLS_WRITING ietls_category = IETLS_WRITING.fromValue(category);
        Intent intent = null;
        if (ietls_category == IETLS_WRITING.ESSAY) {
            intent = new Intent(getContext(), EssayPagerActivity.class);
            intent.putExtra("essayintent.ESSAY_ID", id);
        } else if (ietls_category == IETLS_WRITING.GRAPH) {
            intent = new Intent(getContext(), GraphPagerActivity.class);
            intent.putExtra("graphintent.GRAPH_ID", id);
        } else if (ietls_category == IETLS_WRITING.LETTER) {
            intent = new Intent(getContext(), LetterPagerActivity.class);
            intent.putExtra("letterintent.LETTER_ID", id);
        }
        if (intent != null) {
            getActivity().startActivityForResult(intent, ietls_category.getValue());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem starMenuItem = menu.findItem(R.id.action_star_question);
        // Runs before the menu is shown, so the icon matches the current flag: filled when
        // starred, outline otherwise.
        if (mQuestion.isStar() == true) {
            starMenuItem.setIcon(R.drawable.ic_star_white_24dp);
        } else {
            starMenuItem.setIcon(R.drawable.ic_star_outline_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_star_question) {
            // Icon and toast describe the new state, chosen from the old flag before it is flipped
            // below.
            if (mQuestion.isStar() == true) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();
            }
            // The flag is flipped in memory before QuestionLab is told, since updateQuestionStar
            // adds or removes the star based on the flag it reads.
            mQuestion.setStar(mQuestion.isStar() == true ? false : true);
            QuestionLab.get(getContext()).updateQuestionStar(mQuestion);
        }
        if (id == R.id.action_share_question) {
            // The HTML is parsed and turned back into a String, so tags are stripped from the
            // shared text; same API split as in onCreateView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Utils.shareData(Html.fromHtml(mQuestion.getQuestion() == null ? "" : mQuestion.getQuestion(), Html.FROM_HTML_MODE_COMPACT).toString(), "IETLS Writing Question", getContext());
            }  else {
                Utils.shareData(Html.fromHtml(mQuestion.getQuestion() == null ? "" : mQuestion.getQuestion()).toString(), "IETLS Writing Question", getContext());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    class ModelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            viewModel(mQuestion.getType(), mQuestion.getModelId());
        }
    }
}
