/*
 * Presents rows of the internal downloads table under the public column set defined in
 * DownloadDataStore. Every column lookup and getter works on publicColumns, so callers only ever
 * see public indexes and names. Each getter turns an index into a public name, and then
 * stringColumn or longColumn maps that name to an internal column read by name from the wrapped
 * cursor. The numeric status is folded into a small set of values, and a reason value is computed
 * from the same raw status.
 */
package com.drarivo.sdk.download.providers;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import com.drarivo.sdk.download.providers.downloads.DownloadUris;

import java.io.File;
import java.util.Arrays;

class DownloadCursor extends CursorWrapper {
    public DownloadCursor(Cursor cursor, Uri cursorUri) {
        super(cursor);
    }

    /**
     * Blob reads are refused for every column.
     */
    @Override
    public byte[] getBlob(int columnIndex) {
        throw new UnsupportedOperationException();
    }

    /**
     * Reports the public column count, not the wrapped cursor's.
     */
    @Override
    public int getColumnCount() {
        return DownloadDataStore.publicColumns.length;
    }

    @Override
    public int getColumnIndex(String columnName) {
        // Returns -1 for any name outside publicColumns, including internal names such as
        // total_bytes.
        return Arrays.asList(DownloadDataStore.publicColumns).indexOf(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        int index = getColumnIndex(columnName);
        if (index == -1) {
            throw new IllegalArgumentException("No such column: " + columnName);
        }
        return index;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // The range check runs against publicColumns, so getters reject indexes that are valid
        // only for the wrapped cursor.
        int numColumns = DownloadDataStore.publicColumns.length;
        if (columnIndex < 0 || columnIndex >= numColumns) {
            throw new IllegalArgumentException("Invalid column index "
                    + columnIndex + ", " + numColumns + " columns exist");
        }
        return DownloadDataStore.publicColumns[columnIndex];
    }

    @Override
    public String[] getColumnNames() {
        // Returns a copy, so callers cannot change the shared publicColumns array.
        String[] columnNames = new String[DownloadDataStore.publicColumns.length];
        System.arraycopy(DownloadDataStore.publicColumns, 0, columnNames, 0, columnNames.length);
        return columnNames;
    }

    /**
     * Floating getters go through getLong, so a string column is parsed as a long; a title of
     * "abc", for example, throws NumberFormatException.
     */
    @Override
    public double getDouble(int columnIndex) {
        return getLong(columnIndex);
    }

    @Override
    public float getFloat(int columnIndex) {
        return (float) getDouble(columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        // The narrowing cast keeps the low 32 bits, so a value beyond int range comes back
        // wrapped.
        return (int) getLong(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        return longColumn(getColumnName(columnIndex));
    }

    @Override
    public short getShort(int columnIndex) {
        return (short) getLong(columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        return stringColumn(getColumnName(columnIndex));
    }

    /**
     * Long columns are exactly those listed in aggregateColumns; every other public column is
     * served as a string.
     */
    private boolean isLongColumn(String columnName) {
        return DownloadDataStore.aggregateColumns.contains(columnName);
    }

    /**
     * Maps a public name to the internal column it is read from. Long columns are computed by
     * longColumn and printed in decimal, so status, for example, gives "4". Most names read the
     * internal column of the same name, while media_type reads mimetype.
     */
    private String stringColumn(String column) {
        if (isLongColumn(column)) {
            return Long.toString(longColumn(column));
        }
        if (column.equals("title")) {
            return this.readString("title");
        }
        if (column.equals("description")) {
            return this.readString("description");
        }
        if (column.equals("uri")) {
            return this.readString("uri");
        }
        if (column.equals("primary_key")) {
            return this.readString("primary_key");
        }
        if (column.equals("download_url")) {
            return this.readString("download_url");
        }
        if (column.equals("other_key")) {
            return this.readString("other_key");
        }
        if (column.equals("is_need_post_data")) {
            return this.readString("is_need_post_data");
        }
        if (column.equals("apk_package_name")) {
            return this.readString("apk_package_name");
        }
        if (column.equals("media_type")) {
            return this.readString("mimetype");
        }

        // Among the public string columns, only local_uri is still unhandled once the checks above
        // fail.
        assert column.equals("local_uri");
        return this.localUri();
    }

    /**
     * Return a file: URI for the local file of the download, or null if it has none.
     */
    private String localUri() {
        String path = this.readString("_data");
        if (path == null) {
            return null;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    /**
     * Goes straight to the wrapped cursor by internal name, bypassing this class's overrides,
     * which know only public names.
     */
    private String readString(String columnName) {
        return super.getString(super.getColumnIndex(columnName));
    }

    /**
     * Folds raw status codes into the public values 1, 2, 4, 8 and 16. For example, 190 gives 1,
     * both 193 and 196 give 4, 200 gives 8, and any unlisted code such as 404 gives 16.
     */
    private int statusCode(int status) {
        switch (status) {
            case 190:
                return 1;

            case 192:
                return 2;

            case 193:
            case 194:
            case 195:
            case 196:
                return 4;

            case 200:
                return 8;

            default:
                // 16 is returned even when assertions are disabled.
                assert DownloadUris.isStatusError(status);
                return 16;
        }
    }

    /**
     * A non-long name is read as a string and parsed, so non-numeric or null text throws
     * NumberFormatException. total_size and bytes_so_far are read from total_bytes and
     * current_bytes.
     */
    private long longColumn(String column) {
        if (!isLongColumn(column)) {
            return Long.valueOf(stringColumn(column));
        }
        if (column.equals("_id")) {
            return readLong("_id");
        }
        if (column.equals("total_size")) {
            return readLong("total_bytes");
        }
        if (column.equals("status")) {
            // status and reason both come from the raw status column, so they always agree; raw
            // 195, for example, gives status 4 and reason 2.
            return statusCode((int) readLong("status"));
        }
        if (column.equals("reason")) {
            return reasonOf((int) readLong("status"));
        }
        if (column.equals("bytes_so_far")) {
            return readLong("current_bytes");
        }

        // last_modified_timestamp is the only long name left here, and it is read from lastmod.
        assert column.equals("last_modified_timestamp");
        return readLong("lastmod");
    }

    private long readLong(String columnName) {
        return super.getLong(super.getColumnIndex(columnName));
    }

    /**
     * Only public status 4 or 16 gives a nonzero reason. For example, raw 200 gives 0, raw 404
     * gives 404, and raw 488 gives 1009.
     */
    private long reasonOf(int status) {
        switch (statusCode(status)) {
            case 4:
                return pausedReason(status);

            case 16:
                return httpErrorCode(status);
        }
        return 0;
    }

    /**
     * Only reached with raw 193 to 196; 193 is the one that falls to the default and gives 4.
     */
    private long pausedReason(int status) {
        switch (status) {
            case 194:
                return 1;

            case 195:
                return 2;

            case 196:
                return 3;

            default:
                return 4;
        }
    }

    /**
     * Codes 400 to 487 and 500 to 599 pass through unchanged; 404, for example, returns 404.
     */
    private long httpErrorCode(int status) {
        if (400 <= status && status < 488) {
            return status;
        }
        if (500 <= status && status < 600) {
            return status;
        }

        // The remaining codes map to values of 1000 or more. 493 and 494 share 1002, and any
        // unlisted code such as 490 or 600 gives 1000.
        switch (status) {
            case 488:
                return 1009;

            case 489:
                return 1008;

            case 492:
                return 1001;

            case 493:
            case 494:
                return 1002;

            case 495:
                return 1004;

            case 497:
                return 1005;

            case 498:
                return 1006;

            case 499:
                return 1007;

            default:
                return 1000;
        }
    }
}
