/*
 * Fills the feature menu with a fixed ten cards. Each position is turned into an
 * Enums.APPLICATION_MODULE value, whose name and image fill the card. The module's case then picks
 * a description string and a click action. Most clicks replace the current screen with a list
 * fragment through Utils.replaceFragment. The exam card starts WritingExamActivity, the speaking
 * card hands a package name to Utils.goToApp, and modules without a case get the vocabulary text
 * and no action. The activity passed in serves both for string lookups and as the source of the
 * support fragment manager.
 */
package com.syrovo.ieltswritingsolution.main;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.Utils;
import com.syrovo.ieltswritingsolution.essays.EssayListFragment;
import com.syrovo.ieltswritingsolution.exam.WritingExamActivity;
import com.syrovo.ieltswritingsolution.faq.FAQFragment;
import com.syrovo.ieltswritingsolution.graph.GraphListFragment;
import com.syrovo.ieltswritingsolution.lessons.LessonListFragment;
import com.syrovo.ieltswritingsolution.letter.LetterListFragment;
import com.syrovo.ieltswritingsolution.links.LinkFragment;
import com.syrovo.ieltswritingsolution.questions.QuestionListFragment;

public class FeatureRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Typed as FragmentActivity rather than Context because the click handlers need
     * getSupportFragmentManager.
     */
    private FragmentActivity mContext;

    public FeatureRecyclerAdapter(FragmentActivity c) {
        mContext = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself;
        // newInstance then finds the card's child views once.
        return FeatureRecyclerItemViewHolder.newInstance(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.features_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions are offset by ESSAY_SAMPLE's value, 13, so positions 0 to 9 ask for module
        // values 13 to 22. This offset and getItemCount must stay in step with the module values.
        final Enums.APPLICATION_MODULE ap = Enums.APPLICATION_MODULE.fromValue(position + Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());
        //get the viewHolder to change the itemView according to position.
        FeatureRecyclerItemViewHolder holder = (FeatureRecyclerItemViewHolder) viewHolder;
        holder.setFeatureName(ap.getName());
        holder.setmFeatureItemCategory(ap.getImage());
        // Nine module values have their own description; any module value not named here falls to
        // the vocabulary text.
        switch (ap) {
            case ESSAY_SAMPLE:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_essay));
                break;
            case GRAPH_SAMPLE:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_graph));
                break;
            case LETTER_SAMPLE:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_letter));
                break;
            case LESSON:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_lesson));
                break;
            case QUESTION:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_question));
                break;
            case EXAM:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_exam));
                break;
            case LINK:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_link));
                break;
            case FAQ:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_faq));
                break;
            case SPEAKING:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_speaking));
                break;
            default:
                holder.setFeatureItemContent(mContext.getString(R.string.feature_vocabulary));
                break;
        }

        // The listener is set again on every bind because holders are recycled, so each click acts
        // on the module of the position now shown; ap is final so the anonymous class can capture
        // it.
        holder.mFeatureClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (ap) {
                    case ESSAY_SAMPLE:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new EssayListFragment());
                        break;
                    case GRAPH_SAMPLE:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new GraphListFragment());
                        break;
                    case LETTER_SAMPLE:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new LetterListFragment());
                        break;
                    case LESSON:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new LessonListFragment());
                        break;
                    case QUESTION:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new QuestionListFragment());
                        break;
                    case EXAM:
                        // The exam opens as a separate activity rather than replacing a fragment
                        // inside this one.
                        mContext.startActivity(new Intent(mContext, WritingExamActivity.class));
                        break;
                    case LINK:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new LinkFragment());
                        break;
                    case FAQ:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new FAQFragment());
                        break;
                    case SPEAKING:
                        // This module passes a package name to Utils.goToApp instead of replacing
                        // a fragment.
                        Utils.goToApp(mContext, "com.syrovo.ieltsspeakingsolution");
                        break;
                    // Modules without a case here do nothing when tapped.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The card count is fixed at ten, independent of how many constants the module enum has.
        return 10;
    }

}
