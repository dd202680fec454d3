/*
 * Sets up process-wide state when the app process starts. It stores itself for getInstance and
 * gives the application context to the analytics, settings and app-switching helpers. It then asks
 * for the background service to start and configures the shared image loader last. Images are
 * cached in memory and on disk by default, and the disk cache lives under the storage root.
 */
package com.garvinex.suite.swift.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garvinex.suite.swift.constant.ImageStorage;
import com.garvinex.suite.swift.core.AppSwitcher;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.sys.service.ZUISwiftService;
import com.garvinex.suite.swift.utils.AnalyticsUtil;
import com.garvinex.suite.utils.storage.StorageUtils;

import java.io.File;
import java.io.IOException;

public class ZUITouchApplication extends Application {

    /**
     * Returns null until onCreate has run, because instance is assigned only there.
     */
    public static ZUITouchApplication getInstance() {
        return instance;
    }

    private static ZUITouchApplication instance;

    /**
     * Builds one configuration and installs it on the ImageLoader singleton. If creating the LRU
     * disk cache throws IOException, init is never reached.
     */
    private void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        String storagePath = StorageUtils.getRootDir(context);
        // Resolves to the storage root plus ImageStorage.imageDir, for example
        // root/zui_swift/images with Android's '/' separator.
        File cacheDir = new File(storagePath + File.separator + ImageStorage.imageDir);

        try {
            // Loads run on three threads at NORM_PRIORITY - 2, which is 3, and the newest request
            // is served first. Memory keeps only one size per image in a weak cache. The disk
            // cache is capped at 50L * 1024 * 1024 = 52,428,800 bytes and names each file by the
            // MD5 of its URI.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .defaultDisplayImageOptions(defaultOptions)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new WeakMemoryCache())
                    .diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(),
                            50L * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .threadPoolSize(3)
                    .build();
            ImageLoader.getInstance().init(configuration);
        } catch (IOException e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the rest of onCreate and anything it triggers already see a non-null
        // instance.
        instance = this;

        AnalyticsUtil.init(getApplicationContext());
        SwiftSettings.setContext(getApplicationContext());
        AppSwitcher.setContext(getApplicationContext());

        getApplicationContext().startService(new Intent(this, ZUISwiftService.class));

        initImageLoader(getApplicationContext());
    }
}
