package com.garvinex.suite.swift.utils;

import android.content.Context;

import com.garvinex.suite.swift.sys.service.ZUISwiftService;
import com.garvinex.suite.utils.log.Logger;

import java.io.IOException;

/**
 * Keeps the service coming back: a shell process outlives the app's process and starts
 * ZUISwiftService again once that process has gone.
 */
public class DmUtil {

    private static final String TAG = "DmUtil";

    /**
     * The watcher this process started; only this process can start one for its own pid.
     */
    private static Process watcher;

    /**
     * True while the watcher started by runCommand has not ended.
     */
    public static synchronized boolean checkDmProcess() {
        if (watcher == null) {
            return false;
        }
        try {
            watcher.exitValue();
            return false;
        } catch (IllegalThreadStateException e) {
            return true;
        }
    }

    /**
     * Starts the watcher. It checks once a second whether this process still lives, then runs
     * am startservice once and ends; it never starts itself again.
     */
    public static synchronized void runCommand(Context context) {
        String component = context.getPackageName() + "/" + ZUISwiftService.class.getName();
        String script = "while [ -d /proc/" + android.os.Process.myPid() + " ]; do sleep 1; done; "
                + "am startservice -n " + component + " >/dev/null 2>&1";
        try {
            watcher = new ProcessBuilder("sh", "-c", script).redirectErrorStream(true).start();
            watcher.getOutputStream().close();
        } catch (IOException e) {
            Logger.info(TAG, "watcher not started: " + e.getMessage());
        }
    }
}
