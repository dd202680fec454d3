/*
 * Checks how DownloadCursor turns a raw "status" column into the public "status" and an added
 * "reason" column. Each case row is added to a one-column MatrixCursor. The wrapped rows are then
 * read back in the same order. For example, raw 404 gives status 16 with reason 404, and raw 488
 * gives 16 with 1009.
 */
package com.drarivo.sdk.download.providers;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadCursorTest {

    @Test
    public void rawStatusesMapToPublicStatusAndReason() {
        // raw status, public status, reason
        long[][] cases = {
                {190, 1, 0}, {192, 2, 0}, {200, 8, 0},
                {193, 4, 4}, {194, 4, 1}, {195, 4, 2}, {196, 4, 3},
                {404, 16, 404}, {500, 16, 500}, {488, 16, 1009}, {489, 16, 1008}, {492, 16, 1001},
                {494, 16, 1002}, {495, 16, 1004}, {497, 16, 1005}, {498, 16, 1006}, {499, 16, 1007},
                {491, 16, 1000}, {201, 16, 1000},
        };
        // The source has no "reason" column, so the lookup of "reason" below succeeds only if the
        // wrapper adds it.
        MatrixCursor rows = new MatrixCursor(new String[]{"status"});
        for (long[] c : cases) {
            rows.addRow(new Object[]{c[0]});
        }
        DownloadCursor cursor = new DownloadCursor(rows, null);
        int status = cursor.getColumnIndexOrThrow("status");
        int reason = cursor.getColumnIndexOrThrow("reason");
        for (long[] c : cases) {
            // Rows come back in insertion order, so each moveToNext lines up with the case being
            // checked.
            cursor.moveToNext();
            assertEquals("status of " + c[0], c[1], cursor.getLong(status));
            assertEquals("reason of " + c[0], c[2], cursor.getLong(reason));
        }
    }
}
