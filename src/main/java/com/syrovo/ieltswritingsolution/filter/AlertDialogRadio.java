package com.syrovo.ieltswritingsolution.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Single choice filter dialog.
 * 1) onCreateDialog: Creates the alert dialog with single choice list
 * 2) PositiveClickListener: A click listener for the OK button
 * 3) AlertPositiveListener: Interface for passing the click event back to the parent fragment
 */
public class AlertDialogRadio extends DialogFragment {

    /**
     * Created with the fragment, so the same listener is attached to every dialog this fragment
     * builds.
     */
    DialogInterface.OnClickListener positiveListener = new PositiveClickListener();
    AlertPositiveListener alertPositiveListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This makes sure that the parent fragment has implemented the callback interface.
        // If not, it throws an exception
        try {
            // Only a parent fragment is checked, so the dialog must be shown through that
            // fragment's child fragment manager, as GraphListFragment does.
            alertPositiveListener = (AlertPositiveListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    /**
     * Creates the Dialog box with list and set listener
     * <p>
     * Takes arguments from bundle and set int position and String[] listItems
     *
     * @param savedInstanceState bundle instance
     * @return the filter dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        Bundle bundle = this.getArguments();
        // This is the index checked when the dialog opens. getInt gives 0 if the key is missing,
        // and -1 leaves every item unchecked.
        int pos = bundle.getInt("position");
        CharSequence[] listItems = bundle.getStringArray("arrays");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Filter by");
        // A null item listener means tapping an item only moves the check. The dialog stays open
        // until OK or Cancel is pressed.
        builder.setSingleChoiceItems(listItems, pos, null);
        builder.setPositiveButton("OK", positiveListener);
        builder.setNegativeButton("Cancel", null);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    // Passes the checked item back to the parent fragment
    class PositiveClickListener implements DialogInterface.OnClickListener {
        /**
         * Reads the checked row from the dialog's list at the moment OK is pressed. If nothing is
         * checked, ListView.INVALID_POSITION (-1) is passed on unchanged.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // get the position of the checked list item
            int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
            alertPositiveListener.onPositiveClick(pos);
        }
    }

    /**
     * Interface callback method that passes positive button click event to parent fragment
     */
    public interface AlertPositiveListener {
        void onPositiveClick(int position);
    }


}
