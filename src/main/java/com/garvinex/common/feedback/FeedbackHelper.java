/*
 * Starts a mail app with the address and subject taken from string resources. If no app can handle
 * it, the exception is printed and the call returns quietly.
 */
package com.garvinex.common.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Feedback goes out as a mail to the address in the feedback_email string.
 */
public class FeedbackHelper {

    public static void openFeedback(Context context) {
        // ACTION_SENDTO with a mailto URI is answered only by apps that send to that address
        // scheme.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
        // This flag lets a context that is not an activity start the mail app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Printing is the only handling, so the user gets no sign that nothing opened.
            e.printStackTrace();
        }
    }
}
