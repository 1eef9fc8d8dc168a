package com.syrovo.ieltswritingsolution;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Random;

public class Utils {

    private static final Random RANDOM = new Random();

    /**
     * Puts the fragment in BaseFragmentActivity's container; Back brings the previous one again.
     */
    public static void replaceFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the installed app, or its store page when it is not installed.
     */
    public static void goToApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            openStorePage(context, packageName);
        }
    }

    public static void rateApp(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /**
     * The store app opens this address where it is installed, the browser elsewhere.
     */
    private static void openStorePage(Context context, String packageName) {
        openWebURL(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openWebURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareData(String text, String subject, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Word count: runs of characters between white space.
     */
    public static int wc(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int randInt(int min, int max) {
        return RANDOM.nextInt(max - min + 1) + min;
    }
}
