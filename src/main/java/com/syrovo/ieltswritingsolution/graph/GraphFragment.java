/*
 * Shows one graph sample in detail. newInstance packs the sample id into the arguments, onCreate
 * looks the Sample up through GraphLab, and onCreateView fills the question, model answer,
 * comment, image, type and category views from it. Stored HTML is rendered with Html.fromHtml, and
 * every text size is scaled by the user's size setting. The options menu shows and toggles the
 * sample's completed and star flags, hands each change to GraphLab to persist, and can share the
 * model answer as plain text. The question image is shown or hidden as the question text expands
 * or collapses.
 */
package com.syrovo.ieltswritingsolution.graph;

import android.annotation.SuppressLint;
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

public class GraphFragment extends Fragment{
    /**
     * Set in onCreate, and read by every view and menu handler below, so those run only after the
     * lookup has happened.
     */
    private Sample mGraph;
    private ExpandableTextView mQuestionField;
    private ExpandableTextView mContentText;
    private ExpandableTextView mCommentField;
    private TextView mCommentFieldLabel;
    private TextView mAnswerFieldLabel;
    private TextView mQuestionFieldLabel;
    private ImageView mQuestionImage;
    /**
     * Argument key under which newInstance stores the sample id and onCreate reads it back.
     */
    public static final String EXTRA_GRAPH_ID = "graphintent.GRAPH_ID";
    private TextView mContentCategory;
    private TextView mContentType;
    private ImageView mContentCategoryImage;

    /**
     * The id goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static GraphFragment newInstance(int graphId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_GRAPH_ID, graphId);
        GraphFragment fragment = new GraphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id was stored with putSerializable, so it comes back as a boxed Integer; getGraph
        // returns null when no sample has that id.
        Integer graphId = (Integer)getArguments().getSerializable(EXTRA_GRAPH_ID);
        mGraph = GraphLab.get(getActivity()).getGraph(graphId);
        // Makes the host ask this fragment for menu items, which is what routes calls into
        // onPrepareOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v;
        // In night mode the inflater is cloned onto a context wrapped with the dark style, so
        // theme attributes in the layout resolve from that style while the shared inflater is left
        // unchanged.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            LayoutInflater localInflater = inflater.cloneInContext(ctw);
            v = localInflater.inflate(R.layout.fragment_graph, parent, false);
        } else {
            v = inflater.inflate(R.layout.fragment_graph, parent, false);
        }

        mQuestionField = v.findViewById(R.id.graph_question);
        // From API 24 the two-argument fromHtml with legacy mode is used, and older releases get
        // the one-argument form; a null field is rendered as an empty string, and the same pattern
        // repeats for each HTML field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mQuestionField.setText(Html.fromHtml(mGraph.getQuestionText() == null ? "" : mGraph.getQuestionText(),
                    Html.FROM_HTML_MODE_LEGACY));
        } else {
            mQuestionField.setText(Html.fromHtml(mGraph.getQuestionText() == null ? "" : mGraph.getQuestionText()));
        }
        // Only the question field gets this listener, so only its expand state drives the image
        // visibility.
        mQuestionField.setOnExpandStateChangeListener(new ExpandStateListener());

        mContentText = v.findViewById(R.id.graph_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentText.setText(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText(),
                    Html.FROM_HTML_MODE_LEGACY));
        } else {
            mContentText.setText(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText()));
        }


        mCommentField = v.findViewById(R.id.graph_comment);
        mCommentFieldLabel = v.findViewById(R.id.graph_comment_label);
        mAnswerFieldLabel = v.findViewById(R.id.graph_answer_label);
        mQuestionFieldLabel = v.findViewById(R.id.graph_question_label);
        // Only the label is hidden for a missing comment; the comment view itself still receives
        // an empty text below.
        if (mGraph.getComment() == null || mGraph.getComment().isEmpty()) {
            mCommentFieldLabel.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCommentField.setText(Html.fromHtml(mGraph.getComment() == null ? "" : mGraph.getComment(),
                    Html.FROM_HTML_MODE_LEGACY));
        } else {
            mCommentField.setText(Html.fromHtml(mGraph.getComment() == null ? "" : mGraph.getComment()));
        }

        mQuestionImage = v.findViewById(R.id.graph_questionImage);
        if (mGraph.getQuestionImage() == null || mGraph.getQuestionImage().isEmpty()) {
            mQuestionImage.setVisibility(View.GONE);
        } else {
            // The drawable is found at run time by the name stored in the sample, joined onto this
            // package's drawable prefix.
            mQuestionImage.setImageResource(getResources().getIdentifier
                    ("com.syrovo.ieltswritingsolution:drawable/" + mGraph.getQuestionImage(), null, null));
        }

        // Content type and category sections
        mContentType = v.findViewById(R.id.graph_type2);
        mContentCategory = v.findViewById(R.id.graph_category_text2);
        mContentType.setText(mGraph.getType());
        // The category is stored as a value, and the enum maps it to both the display name here
        // and the image resource below.
        mContentCategory.setText(Enums.CATEGORY.fromValue(mGraph.getCategory()).getName());
        mContentCategoryImage = v.findViewById(R.id.graph_category_image2);
        mContentCategoryImage.setBackgroundResource(Enums.CATEGORY.fromValue(mGraph.getCategory()).getImage());

        // getTextSize returns pixels, so each size is set back in COMPLEX_UNIT_PX; a 42px label
        // with a factor of 1.5 becomes 63px, whereas the default sp unit would apply density
        // scaling a second time.
        float textSize = SharedPreferencesManager.getTextSize(getContext());
        mCommentFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldLabel.getTextSize() * textSize);
        mQuestionFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldLabel.getTextSize() * textSize);
        mAnswerFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerFieldLabel.getTextSize() * textSize);
        mContentCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentCategory.getTextSize() * textSize);
        mContentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentType.getTextSize() * textSize);
        // Each ExpandableTextView keeps its text in a child with id expandable_text, so that child
        // is resized rather than the container.
        TextView tv = mCommentField.findViewById(R.id.expandable_text);
        TextView qt = mQuestionField.findViewById(R.id.expandable_text);
        TextView ct = mContentText.findViewById(R.id.expandable_text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * textSize);
        qt.setTextSize(TypedValue.COMPLEX_UNIT_PX, qt.getTextSize() * textSize);
        ct.setTextSize(TypedValue.COMPLEX_UNIT_PX, ct.getTextSize() * textSize);

        return v;
    }

    /**
     * Runs each time the menu is prepared, so both icons follow the current read and star flags.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem miC = menu.findItem(R.id.action_completed_graph);
        MenuItem miS = menu.findItem(R.id.action_star_graph);

        if (mGraph.isRead()) {
            miC.setIcon(R.drawable.ic_check_circle_white_24dp);
        } else {
            miC.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        }
        if (mGraph.isStar()) {
            miS.setIcon(R.drawable.ic_star_white_24dp);
        } else {
            miS.setIcon(R.drawable.ic_star_outline_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The icon and toast are picked from the old flag, then the flag is flipped; GraphLab
        // reads the new flag to choose between adding and removing, so the flip has to come before
        // the update call.
        if (id == R.id.action_completed_graph) {
            if (mGraph.isRead()) {
                item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.ic_check_circle_white_24dp);
            }
            mGraph.setRead(!mGraph.isRead());
            GraphLab.get(getContext()).updateGraphCompleted(mGraph);
        }
        if (id == R.id.action_star_graph) {
            if (mGraph.isStar()) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();
            }
            mGraph.setStar(!mGraph.isStar());
            GraphLab.get(getContext()).updateGraphStar(mGraph);
        }
        // Shares the model answer with the markup stripped, by turning the rendered text into a
        // String, and passes the sample type alongside.
        if (id == R.id.action_share_graph) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Utils.shareData(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText(), Html.FROM_HTML_MODE_LEGACY).toString(), mGraph.getType(), getContext());
            } else {
                Utils.shareData(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText()).toString(), mGraph.getType(), getContext());
            }

        }
        // Returns the superclass result rather than true, even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The image visibility set in onCreateView holds until the first expand state change, after
     * which it tracks expanded as visible and collapsed as gone.
     */
    class ExpandStateListener implements ExpandableTextView.OnExpandStateChangeListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onExpandStateChanged(TextView textView, boolean isExpanded) {
            if(isExpanded) {
                mQuestionImage.setVisibility(View.VISIBLE);
            } else {
                mQuestionImage.setVisibility(View.GONE);
            }
        }
    }
}
