package com.syrovo.ieltswritingsolution.lessons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the lesson list. Tapping a row opens LessonPagerActivity for a result; tapping the
 * star toggles it and saves the change.
 */
public class LessonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Lesson> mItemList;
    private Activity mContext;

    public LessonRecyclerAdapter(List<Lesson> itemList, Activity c) {
        mItemList = itemList;
        mContext = c;
    }

    // Replace the shown items with the given list
    public void setFilter(List<Lesson> models) {
        // This copies models, so later changes to the caller's list do not change the rows until
        // setFilter is called again.
        mItemList = new ArrayList<>(models);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //custom class for every item
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View lessonView = inflater.inflate(R.layout.lesson_recycler_item, parent, false);
        return LessonRecyclerItemViewHolder.newInstance(context, lessonView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //display correct item depending on position in list
        final LessonRecyclerItemViewHolder h = (LessonRecyclerItemViewHolder) holder;

        final Lesson itemText = mItemList.get(position);

        //Set the text form Character sequencs from html of it is possible
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Null content is shown as empty text. FROM_HTML_MODE_COMPACT only exists from API
            // level N.
            h.setmLessonContent(Html.fromHtml((itemText.getContent() == null ? "" : itemText.getContent()),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            h.setmLessonContent(Html.fromHtml((itemText.getContent() == null ? "" : itemText.getContent())));
        }
        //Set the new title depending on position in arraylist
        h.setmLessonTitle("Lesson " + (position + 1) + ": " + itemText.getTitle());

        //set the category image and text depending on the contest dcategory
        h.setmLessonType(Enums.IETLS_WRITING.fromValue(itemText.getType()).getName());
        h.setLessonTypeImage(Enums.IETLS_WRITING.fromValue(itemText.getType()).getImage());

        //show the item completed if needed
        h.setmLessonRead(itemText.isRead());

        //shaw/hide an item as the star item
        h.setmLessonStar(itemText.isStar());

        //handle the onclick event
        h.mLessonClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lesson is read from mItemList when the row is clicked, using the position
                // the row was bound with.
                Lesson l = mItemList.get(position);
                Intent i = new Intent(mContext, LessonPagerActivity.class);
                i.putExtra("lessonintent.LESSON_ID", l.getId());
                // The LESSON module value is the request code, so the host activity can tell this
                // result apart.
                mContext.startActivityForResult(i, Enums.APPLICATION_MODULE.LESSON.getValue());
            }
        });

        //Handle the onclick event of start image
        h.mLessonisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemText.isStar()) {
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Star list", Toast.LENGTH_SHORT).show();
                }
                // Both lines negate the old flag, so the view and the item get the same new value.
                // The database update below must come after setStar, because it saves the new
                // flag.
                h.setmLessonStar(!itemText.isStar()); //show start list
                itemText.setStar(!itemText.isStar()); //update the item
                //update the database
                LessonLab.get(mContext).updateLessonStar(itemText);
            }
        });
    }

    public int getBasicItemCount() {
        // A null list counts as zero rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }
}
