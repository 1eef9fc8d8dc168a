/*
 * Binds starred items to rows and handles two actions on each row. Tapping the row opens the item
 * in its module's pager activity. Tapping the star removes the item from the adapter's list, the
 * database, StarLab's list and the module item's star flag, behind a confirm dialog unless a
 * preference turns that off. The list starts as the one passed in and is replaced by a copy on
 * each setFilter call. Enums.APPLICATION_MODULE maps each item type to its label, icon, flag
 * update and target screen.
 */
package com.syrovo.ieltswritingsolution.star;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.database.DataBaseHelper;
import com.syrovo.ieltswritingsolution.essays.EssayLab;
import com.syrovo.ieltswritingsolution.essays.EssayPagerActivity;
import com.syrovo.ieltswritingsolution.graph.GraphLab;
import com.syrovo.ieltswritingsolution.graph.GraphPagerActivity;
import com.syrovo.ieltswritingsolution.lessons.LessonLab;
import com.syrovo.ieltswritingsolution.lessons.LessonPagerActivity;
import com.syrovo.ieltswritingsolution.letter.LetterLab;
import com.syrovo.ieltswritingsolution.letter.LetterPagerActivity;
import com.syrovo.ieltswritingsolution.questions.QuestionLab;
import com.syrovo.ieltswritingsolution.questions.QuestionPagerActivity;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class StarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Star> mItemList;
    private Activity mContext;
    /**
     * Points at the checkbox of the most recently built dialog, and both dialog listeners read it
     * when a button is pressed.
     */
    public CheckBox dontShowAgain;

    /**
     * Keeps the given list by reference, so removals made before any setFilter also change the
     * caller's list.
     */
    public StarRecyclerAdapter(List<Star> itemList, Activity c){
        mItemList = itemList;
        mContext = c;

    }

    /**
     * Copies, so removals here reach StarLab only through removeItemStar.
     */
    public void setFilter(List<Star> models) {
        mItemList = new ArrayList<>(models);
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.star_recycler_item, parent, false);

        return StarRecyclerItemViewHolder.newInstance(view);
    }

    public int getBasicItemCount(){
        // Treats a null list as empty.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {

        return getBasicItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder always builds a StarRecyclerItemViewHolder.
        StarRecyclerItemViewHolder holder = (StarRecyclerItemViewHolder)viewHolder;

        final Star itemText = mItemList.get(position);


        // From Android N, fromHtml takes a mode flag, and compact mode splits block elements with
        // single line breaks. Null content renders as empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setStarContent(Html.fromHtml(
                    itemText.getContent() == null ? "" : itemText.getContent(),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {

            holder.setStarContent(Html.fromHtml(itemText.getContent() == null ? "" : itemText.getContent()));

        }



        // Label and icon come from the module matching the item type.
        holder.setStarCategory(Enums.APPLICATION_MODULE.fromValue(itemText.getItemType()).getName());
        holder.setStarCategoryImage(Enums.APPLICATION_MODULE.fromValue(itemText.getItemType()).getImage());

        holder.mStarClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToItem(itemText);
            }
        });

        holder.mStarisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a new dialog on every tap, using the Activity context that AlertDialog
                // needs for its window.
                AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Inflated with no parent, since the dialog supplies the container through
                // setView.
                View checkboxLayout = inflater.inflate(R.layout.checkbox, null);
                dontShowAgain = checkboxLayout.findViewById(R.id.skip);

                adb.setView(checkboxLayout);
                adb.setTitle("Attention");
                adb.setMessage(Html.fromHtml("Do you want to remove this item from Star list?"));
                adb.setPositiveButton("Ok", new ConfirmRemoveListener());
                adb.setNegativeButton("Cancel",new CancelRemoveListener());

                // When the confirm preference is off, the item is removed at once with the same
                // steps as the OK button.
                if(SharedPreferencesManager.getConfirmDialogValue(mContext)) {
                    adb.show();
                }else{

                    // Order: drop from the shown list, notify the RecyclerView, delete the
                    // database row and the StarLab entry, then clear the flag on the module's
                    // in-memory item.
                    mItemList.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds the rows after the removed one, so their click listeners capture
                    // their new positions.
                    notifyItemRangeChanged(position, getItemCount());
                    // Deletes by item id and type, so a Star with no row id still matches its
                    // stored row.
                    DataBaseHelper.getInstance(mContext).deleteStar(itemText.getItemId(), itemText.getItemType());
                    StarLab.get(mContext).removeItemStar(itemText);
                    updateModuleStar(itemText);
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();

                }
            }

            // OK stores the opt-out if the box is ticked, then runs the same removal steps as the
            // path without the dialog.
            class ConfirmRemoveListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if((dontShowAgain.isChecked())){
                        // Turns the confirm preference off, so later star taps remove items
                        // without asking.
                        SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                    }

                    mItemList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount());
                    DataBaseHelper.getInstance(mContext).deleteStar(itemText.getItemId(), itemText.getItemType());
                    StarLab.get(mContext).removeItemStar(itemText);
                    updateModuleStar(itemText);
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();

                }
            }

            // Cancel keeps the item but still honours the checkbox, so later taps remove without a
            // dialog.
            class CancelRemoveListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    if((dontShowAgain.isChecked())){
                        SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                    }
                }


            }
        });

    }

    /**
     * Clears the star flag on the matching in-memory lesson, question, essay, letter or graph. Any
     * other module type changes nothing, and each branch needs the module lab to return an item
     * for this id.
     */
    public void updateModuleStar(Star s){
        Enums.APPLICATION_MODULE am = Enums.APPLICATION_MODULE.fromValue(s.getItemType());
        if (am == Enums.APPLICATION_MODULE.LESSON) {
            LessonLab.get(mContext).getLesson(s.getItemId()).setStar(false);
        }else if (am == Enums.APPLICATION_MODULE.QUESTION) {
            QuestionLab.get(mContext).getQuestion(s.getItemId()).setStar(false);
        }else if (am == Enums.APPLICATION_MODULE.ESSAY_SAMPLE) {
            EssayLab.get(mContext).getEssay(s.getItemId()).setStar(false);
        }else if (am == Enums.APPLICATION_MODULE.LETTER_SAMPLE) {
            LetterLab.get(mContext).getLetter(s.getItemId()).setStar(false);
        }else if (am == Enums.APPLICATION_MODULE.GRAPH_SAMPLE) {
            GraphLab.get(mContext).getGraph(s.getItemId()).setStar(false);
        }
    }

    /**
     * Picks the pager activity and the extra key for the item's module and passes the item id. If
     * no branch matches, i stays null and nothing is started.
     */
    public void goToItem(Star s){
        Intent i = null;

        Enums.APPLICATION_MODULE am = Enums.APPLICATION_MODULE.fromValue(s.getItemType());
            if (am == Enums.APPLICATION_MODULE.LESSON) {
                i = new Intent(mContext, LessonPagerActivity.class);
                i.putExtra("lessonintent.LESSON_ID", s.getItemId());
            }else if (am == Enums.APPLICATION_MODULE.QUESTION) {
                i = new Intent(mContext, QuestionPagerActivity.class);
                i.putExtra("questionintent.QUESTION_ID", s.getItemId());
            }else if (am == Enums.APPLICATION_MODULE.ESSAY_SAMPLE) {
                i = new Intent(mContext, EssayPagerActivity.class);
                i.putExtra("essayintent.ESSAY_ID", s.getItemId());
            }else if (am == Enums.APPLICATION_MODULE.LETTER_SAMPLE) {
                i = new Intent(mContext, LetterPagerActivity.class);
                i.putExtra("letterintent.LETTER_ID", s.getItemId());
            }else if (am == Enums.APPLICATION_MODULE.GRAPH_SAMPLE) {
                i = new Intent(mContext, GraphPagerActivity.class);
                i.putExtra("graphintent.GRAPH_ID", s.getItemId());
            }

        if (i != null) {
            // Uses the module's value as the request code, so the hosting Activity's
            // onActivityResult can tell which module returned.
            mContext.startActivityForResult(i, am.getValue());
        }
    }

}
