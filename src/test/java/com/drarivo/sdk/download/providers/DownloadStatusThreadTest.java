/*
 * Checks what enqueue and enqueueAsync do when the URL already has a row. Depending on the row's
 * status, they start an install activity, call the adapter's retry, show a toast, or bring the row
 * back to status 8. The Adapter and the callbacks append their names to the calls list.
 * enqueueAndWait waits until that list reaches a given size.
 */
package com.drarivo.sdk.download.providers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.download.resources.Strings;
import com.drarivo.sdk.download.providers.downloads.callbacks.DownloadCallback;
import com.drarivo.sdk.download.providers.downloads.callbacks.DownloadCallbackAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Enqueueing a URL that already has a row acts on the row instead of inserting another.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStatusThreadTest extends DownloadTestBase {

    /**
     * Shared by the Adapter, the anonymous callback and the assertions; each test starts with a
     * new instance.
     */
    private final List<String> calls = new ArrayList<String>();

    @Test
    public void aFinishedDownloadIsInstalledRetriedOrReported() throws Exception {
        download("sample-app.apk", 8);
        final Intent[] started = new Intent[1];
        // The file already has a finished row, and the adapter declines a retry. Only onStart is
        // recorded, and a view activity for the APK mime type is started.
        store.enqueueAsync(app, request("sample-app.apk"), new Adapter(false), null);
        // The assignment inside the condition keeps the started intent, since the lambda cannot
        // write a local variable.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("[start]", calls.toString());
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        // The mask checks only NEW_TASK, so other flags on the intent do not affect the result.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        calls.clear();
        // With shouldRetry true, onRetry follows onStart and no activity is started, as the next
        // assertion checks.
        enqueueAndWait(new Adapter(true), null, 2);
        assertEquals("[start, retry]", calls.toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        download("icon.png", 8);
        store.enqueue(app, request("icon.png"));
        // No toast was shown earlier in this test, so a count of 1 means this enqueue showed the
        // "already downloaded" toast.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertToast(Strings.drarivo_sdk_downloaded_already);
    }

    @Test
    public void aPendingOrRunningRowIsReportedAsDownloading() throws Exception {
        long id = download("sample-app.apk", 8);
        // Writes raw 192 straight into the provider; DownloadCursorTest maps it to public status
        // 2.
        setRaw(id, "status", 192);
        store.enqueue(app, request("sample-app.apk"));
        await(() -> ShadowToast.shownToastCount() == 1);
        assertToast(Strings.drarivo_sdk_download_ing);

        // The adapter is null and this sink's onStart records nothing, so a count of 1 means
        // onDownloading was called once; the toast count stays at 1.
        enqueueAndWait(null, new DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDownloading() {
                calls.add("downloading");
            }
        }, 1);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pausedRowsResumeAndFailedRowsRestart() throws Exception {
        final long id = download("sample-app.apk", 8);
        int[] raw = {194, 500};
        for (int i = 0; i < raw.length; i++) {
            // Toasts accumulate across iterations, so the first pass waits for 1 toast and the
            // second for 2.
            final int toasts = i + 1;
            setRaw(id, "status", raw[i]);
            store.enqueue(app, request("sample-app.apk"));
            await(() -> ShadowToast.shownToastCount() == toasts && status(id) == 8);
            assertToast(Strings.drarivo_sdk_downloaded_begin);
            // The existing row is reused rather than another inserted, so the count stays at 1.
            assertEquals(1, rowCount());
        }
    }

    private void enqueueAndWait(DownloadCallbackAdapter adapter, DownloadCallback sink, final int count)
            throws Exception {
        store.enqueueAsync(app, request("sample-app.apk"), adapter, sink);
        await(() -> calls.size() == count);
    }

    private void assertToast(int resId) {
        assertEquals(app.getString(resId), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The retry flag is what shouldRetry returns, which decides between onRetry and the install
     * activity in the test above.
     */
    private class Adapter extends DownloadCallbackAdapter {
        final boolean retry;

        Adapter(boolean retry) {
            this.retry = retry;
        }

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public boolean shouldRetry() {
            return retry;
        }

        @Override
        public void onRetry() {
            calls.add("retry");
        }
    }
}
