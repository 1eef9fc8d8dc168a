/*
 * Shows the Completed list as a RecyclerView and handles two row actions: opening the item and
 * removing it from the list. Each row shows the item's HTML content and the name and icon of its
 * module. Tapping the row opens the module's pager activity for that item. Tapping the check icon
 * removes the item, either at once or after a confirm dialog, depending on a stored preference. A
 * removal deletes the database row, drops the entry from CompletedLab, and clears the read flag in
 * the module's lab.
 */
package com.syrovo.ieltswritingsolution.completed;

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
import com.syrovo.ieltswritingsolution.questions.QuestionPagerActivity;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class CompletedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // The list of completed items.
    private List<Completed> mItemList;

    /**
     * Must be an Activity, not just a Context, because goToItem needs startActivityForResult.
     */
    private Activity mContext;

    /**
     * Holds the checkbox from the dialog opened last; the dialog listeners read it when a button
     * is pressed.
     */
    public CheckBox dontShowAgain;

    /**
     * Replaces the list with a copy of models, so later removals here reach CompletedLab only
     * through removeItemCompleted, then redraws every row.
     */
    public void setFilter(List<Completed> models) {
        mItemList = new ArrayList<>(models);
        notifyDataSetChanged();
    }

    public CompletedRecyclerAdapter(List<Completed> itemList, Activity c) {
        mItemList = itemList;
        mContext = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        return CompletedRecyclerItemViewHolder.newInstance(LayoutInflater.from(parentView.getContext()).inflate(R.layout.completed_recycler_item,parentView, false));
    }

    public int getBasicItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CompletedRecyclerItemViewHolder holder = (CompletedRecyclerItemViewHolder) viewHolder;
        // Declared final so the click listeners below can capture this row's item.
        final Completed itemText = mItemList.get(position);

        // API 24 and newer use the flags overload; older releases use the single-argument form. A
        // null content is shown as empty text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setCompletedContent(Html.fromHtml(itemText.getContent() == null ? "" : itemText.getContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.setCompletedContent(Html.fromHtml(itemText.getContent() == null ? "" : itemText.getContent()));
        }
        // The item type maps to a module, and that module's name and icon show the row category.
        holder.setCompletedCategory(Enums.APPLICATION_MODULE.fromValue(itemText.getItemType()).getName());
        holder.setCompletedCategoryImage(Enums.APPLICATION_MODULE.fromValue(itemText.getItemType()).getImage());

        // The listeners are replaced on every bind, so a recycled row always acts on the item it
        // currently shows.
        holder.mCompletedClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToItem(itemText);
            }
        });

        holder.mCompletedisCompletedView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);

                        // Inflated with a null parent because the dialog supplies its own
                        // container through setView.
                        final View checkboxLayout = LayoutInflater.from(mContext).inflate(R.layout.checkbox, null);
                        dontShowAgain = checkboxLayout.findViewById(R.id.skip);
                        adb.setView(checkboxLayout);
                        adb.setTitle("Attention");
                        adb.setMessage(Html.fromHtml("Do you want to remove this item from Completed list?"));
                        adb.setPositiveButton("Ok", new PositiveClickListener());
                        adb.setNegativeButton("Cancel", new NegativeClickListener());

                        // While the preference is true the dialog asks first; once the user ticks
                        // the skip box, later taps remove the item at once.
                        if(SharedPreferencesManager.getConfirmDialogValue(mContext)){
                            adb.show();
                        } else {
                            mItemList.remove(position);
                            // notifyItemRangeChanged rebinds the rows after the removed one, so
                            // their listeners capture their new positions.
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, getItemCount());

                            // The database row and the CompletedLab entry are removed here
                            // directly, so updateModuleCompleted only needs to change the
                            // in-memory read flag.
                            DataBaseHelper.getInstance(mContext).deleteCompleted(itemText.getItemId(), itemText.getItemType());
                            CompletedLab.get(mContext).removeItemCompleted(itemText);
                            updateModuleCompleted(itemText);
                            Toast.makeText(mContext, "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
                        }
                    }

                    class PositiveClickListener implements DialogInterface.OnClickListener {
                        public void onClick(DialogInterface dialog, int which) {
                            // Ticking the skip box turns the confirm dialog off for future
                            // removals, whichever button is pressed.
                            if (dontShowAgain.isChecked()) {
                                SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                            }

                            mItemList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, getItemCount());
                            DataBaseHelper.getInstance(mContext).deleteCompleted(itemText.getItemId(), itemText.getItemType());
                            CompletedLab.get(mContext).removeItemCompleted(itemText);
                            updateModuleCompleted(itemText);

                            Toast.makeText(mContext, "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
                        }
                    }

                    class NegativeClickListener implements DialogInterface.OnClickListener {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel removes nothing, but it still saves the skip choice.
                            if (dontShowAgain.isChecked()) {
                                SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                            }
                        }
                    }

                });
    }

    /**
     * Clears the read flag on the matching lesson, essay, letter or graph object, so those screens
     * show the item as not completed. Any other module type changes nothing here.
     */
    public void updateModuleCompleted(Completed s) {
        Enums.APPLICATION_MODULE am = Enums.APPLICATION_MODULE.fromValue(s.getItemType());
        if (am == Enums.APPLICATION_MODULE.LESSON) {
            LessonLab.get(mContext).getLesson(s.getItemId()).setRead(false);
        }
        if (am == Enums.APPLICATION_MODULE.ESSAY_SAMPLE) {
            EssayLab.get(mContext).getEssay(s.getItemId()).setRead(false);
        }
        if (am == Enums.APPLICATION_MODULE.LETTER_SAMPLE) {
            LetterLab.get(mContext).getLetter(s.getItemId()).setRead(false);
        }
        if (am == Enums.APPLICATION_MODULE.GRAPH_SAMPLE) {
            GraphLab.get(mContext).getGraph(s.getItemId()).setRead(false);
        }
    }

    /**
     * Picks the pager activity and extra key from the item's module; the essay key equals
     * EssayFragment.EXTRA_ESSAY_ID. The module's numeric value is passed as the request code. If
     * the type matches none of the five modules, no Intent is built and nothing is started.
     */
    public void goToItem(Completed s) {
        Intent i = null;
        Enums.APPLICATION_MODULE am = Enums.APPLICATION_MODULE.fromValue(s.getItemType());
        {
            if (am == Enums.APPLICATION_MODULE.LESSON) {
                i = new Intent(mContext, LessonPagerActivity.class);
                i.putExtra("lessonintent.LESSON_ID", s.getItemId());
            } else if (am == Enums.APPLICATION_MODULE.QUESTION) {
                i = new Intent(mContext, QuestionPagerActivity.class);
                i.putExtra("questionintent.QUESTION_ID", s.getItemId());
            } else if (am == Enums.APPLICATION_MODULE.ESSAY_SAMPLE) {
                i = new Intent(mContext, EssayPagerActivity.class);
                i.putExtra("essayintent.ESSAY_ID", s.getItemId());
            } else if (am == Enums.APPLICATION_MODULE.LETTER_SAMPLE) {
                i = new Intent(mContext, LetterPagerActivity.class);
                i.putExtra("letterintent.LETTER_ID", s.getItemId());
            } else if (am == Enums.APPLICATION_MODULE.GRAPH_SAMPLE) {
                i = new Intent(mContext, GraphPagerActivity.class);
                i.putExtra("graphintent.GRAPH_ID", s.getItemId());
            }
            if (i != null) {
                mContext.startActivityForResult(i, am.getValue());
            }
        }
    }
}
