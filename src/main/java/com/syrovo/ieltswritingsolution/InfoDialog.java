/*
 * Shows a cancelable alert whose title and HTML-formatted message come from the fragment's
 * argument bundle. The values are read once in onCreate and applied when the dialog is built.
 */
package com.syrovo.ieltswritingsolution;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;

public class InfoDialog extends DialogFragment {

    private String content = "";
    private String title = "";


    /**
     * The framework recreates the fragment through this no-argument constructor, so data must
     * arrive through setArguments.
     */
    public InfoDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. A missing key yields null, and the
        // message path below replaces a null message with an empty string.
        content = this.getArguments().getString(Cons.CONTENT);
        title = this.getArguments().getString(Cons.PROMPT_TITLE_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(true);
        dialog.setTitle(title);

        // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.setMessage(Html.fromHtml(content != null ? content : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            dialog.setMessage(Html.fromHtml(content != null ? content : ""));
        }
        return dialog;
    }

}
