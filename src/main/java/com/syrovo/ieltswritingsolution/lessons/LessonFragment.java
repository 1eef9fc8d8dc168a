/*
 * Shows one lesson. onCreate looks the lesson up by id in the shared LessonLab cache, and
 * onCreateView renders its title, HTML content, source and type using the saved theme and text
 * scale. The options menu toggles the completed and star flags or shares the lesson. The Lesson is
 * the same instance held in LessonLab's list, so flag changes show on the list and pager screens,
 * and LessonLab also records them through DataBaseHelper.
 */
package com.syrovo.ieltswritingsolution.lessons;

import android.annotation.TargetApi;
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

import com.syrovo.ieltswritingsolution.Enums;
import com.syrovo.ieltswritingsolution.R;
import com.syrovo.ieltswritingsolution.Utils;
import com.syrovo.ieltswritingsolution.settings.SharedPreferencesManager;

/**
 * The lesson fragment displays the lesson contents.
 */

public class LessonFragment extends Fragment {
    public static final String EXTRA_LESSON_ID = "lessonintent.LESSON_ID";
    private Lesson mLesson;
    private TextView mTitleField;
    private TextView mAuthorText;
    private TextView mContentText;
    private TextView mContentType;
    private ImageView mContentTypeImage;

    public static LessonFragment newInstance(int lessonId) {
        // pass the id to the new fragment lesson
        Bundle args = new Bundle();
        // putSerializable autoboxes the id into an Integer, which onCreate casts back.
        args.putSerializable(EXTRA_LESSON_ID, lessonId);
        // construct a new fragment lesson with bundle
        LessonFragment fragment = new LessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = (int) getArguments().getSerializable(EXTRA_LESSON_ID);
        // getLesson scans the cached list and returns the first lesson with this id.
        mLesson = LessonLab.get(getActivity()).getLesson(id);
        // Needed so this fragment receives onPrepareOptionsMenu and onOptionsItemSelected for the
        // host's menu.
        setHasOptionsMenu(true);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v;
        // In night mode the inflater is cloned onto a dark-themed context, so the layout resolves
        // its attributes from AppThemeDark instead of the host's theme. The pager recreates its
        // pages after a toggle, so this branch is chosen again.
        if(SharedPreferencesManager.getNightModeValue(getContext()))
        {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            v = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fragment_lesson, parent, false);
        }
        else
            v = inflater.inflate(R.layout.fragment_lesson, parent, false);

        mTitleField = v.findViewById(R.id.lesson_title);
        mTitleField.setText(mLesson.getTitle());

        mContentText = v.findViewById(R.id.lesson_content);
        // API 24 and later use the overload with flags, and older versions use the single-argument
        // form; null content renders as an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mContentText.setText(Html.fromHtml(mLesson.getContent() == null? "":mLesson.getContent(), Html.FROM_HTML_MODE_COMPACT));
        else
            mContentText.setText(Html.fromHtml(mLesson.getContent() == null? "":mLesson.getContent()));

        mAuthorText = v.findViewById(R.id.lesson_author);
        mAuthorText.setText(mLesson.getSource());


        mContentType = v.findViewById(R.id.lesson_type2);
        mContentType.setText(Enums.IETLS_WRITING.fromValue(mLesson.getType()).getName());

        mContentTypeImage = v.findViewById(R.id.lesson_type_image2);
        mContentTypeImage.setBackgroundResource(Enums.IETLS_WRITING.fromValue(mLesson.getType()).getImage());

        // Each view's layout size in pixels is multiplied by the stored factor, for example 40px
        // with a factor of 1.5 becomes 60px. The views are freshly inflated, so the scaling does
        // not build up across recreations.
        float textSize = SharedPreferencesManager.getTextSize(getContext());
        mContentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentType.getTextSize()*textSize);
        mTitleField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleField.getTextSize()*textSize);
        mAuthorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAuthorText.getTextSize()*textSize);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentText.getTextSize()*textSize);



        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Icons reflect the current flags: filled when set, outline when not.
        MenuItem miC = menu.findItem(R.id.action_completed_lesson);
        MenuItem miS = menu.findItem(R.id.action_star_lesson);

        if (mLesson.isRead()) {
            miC.setIcon(R.drawable.ic_check_circle_white_24dp);
        } else {
            miC.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        }

        if (mLesson.isStar()) {
            miS.setIcon(R.drawable.ic_star_white_24dp);
        } else {
            miS.setIcon(R.drawable.ic_star_outline_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The icon and toast are chosen from the state before the flip. The flag is then inverted,
        // and LessonLab adds or removes the completed record by reading the new value, so the flip
        // must come before the update.
        if (id == R.id.action_completed_lesson) {
            if (mLesson.isRead()) {
                item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_check_circle_white_24dp);
                Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_SHORT).show();
            }
            mLesson.setRead(mLesson.isRead()? false:true);
            LessonLab.get(getContext()).updateLessonCompleted(mLesson);
        }

        // Same order for the star flag: LessonLab reads isStar() after the flip to choose between
        // insert and delete.
        if (id == R.id.action_star_lesson) {
            if (mLesson.isStar()) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();
            }
            mLesson.setStar(mLesson.isStar()? false:true);
            LessonLab.get(getContext()).updateLessonStar(mLesson);
        }

        if (id == R.id.action_share_lesson) {
            // fromHtml(...).toString() strips the markup, so plain text is shared along with the
            // title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Utils.shareData(Html.fromHtml(mLesson.getContent() == null ? "" : mLesson.getContent(), Html.FROM_HTML_MODE_COMPACT).toString(), mLesson.getTitle(), getContext());
            else
                Utils.shareData(Html.fromHtml(mLesson.getContent() == null ? "" : mLesson.getContent()).toString(), mLesson.getTitle(), getContext());

        }
        // Handled items still fall through here, so the returned value is always the base
        // implementation's.
        return super.onOptionsItemSelected(item);
    }
}
