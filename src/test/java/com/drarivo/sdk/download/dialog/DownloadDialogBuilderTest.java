/*
 * Robolectric test of DownloadDialogBuilder: it builds a dialog with a title, detail text and two
 * buttons, checks that the shown dialog is a DownloadAlertDialog whose text views hold the given
 * strings, then clicks the positive button and checks that only its callback ran and that it
 * received that dialog.
 */
package com.drarivo.sdk.download.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.download.resources.Id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogBuilderTest {

    @Test
    public void showsTheTextsAndPassesTheDialogToTheClickedButtonsCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambdas fill a list and an array, since locals they capture must be effectively
        // final; the array holds the dialog passed to the positive callback.
        final List<String> clicks = new ArrayList<String>();
        final Dialog[] clicked = new Dialog[1];
        new DownloadDialogBuilder(activity)
                .setTitle("Sample")
                .setDetail("Download it now?")
                .setNegativeButton("Later", dialog -> clicks.add("negative"))
                .setPositiveButton("Download", dialog -> {
                    clicks.add("positive");
                    clicked[0] = dialog;
                })
                .show();
        // Runs pending main-looper tasks so show() has taken effect before the dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadAlertDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Sample", text(dialog, Id.download_dialog_title_text));
        assertEquals("Download it now?", text(dialog, Id.download_dialog_detail_text));
        assertEquals("Later", text(dialog, Id.download_dialog_negative_text));
        assertEquals("Download", text(dialog, Id.download_dialog_positive_text));

        dialog.findViewById(Id.download_dialog_positive_text).performClick();
        // A list of just [positive] shows the negative callback did not run.
        assertEquals("[positive]", clicks.toString());
        assertSame(dialog, clicked[0]);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
