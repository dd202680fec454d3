/*
 * Binds a list of recommended apps to card rows and acts on the row button. Each row shows a
 * title, a brief, an optional detail line, a cover and an icon, with the two images loaded through
 * the shared Universal Image Loader singleton. The constructor sizes the cover to the screen width
 * and builds the display options. If no one has configured the loader yet, the constructor
 * configures it with the primary cache directory, falling back to the secondary one. Every bind
 * rebuilds the button label and click listener from the install state. A click goes to
 * handleAppClick, which either launches the installed app or picks an action from the model's
 * download type: Google Play, a store from the fragment's static appStores list, a direct download
 * through DownloadDataStore, or a link. The apps list is the caller's own instance, so the caller
 * changes it and then calls notifyDataSetChanged.
 */
package com.garvinex.common.recommendation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.drarivo.sdk.download.providers.DownloadDataStore;
import com.drarivo.sdk.download.providers.DownloadRequest;
import com.garvinex.stats.app.AppDownloadStats;
import com.garvinex.stats.app.model.DownloadChannel;
import com.garvinex.suite.utils.app.LaunchUtils;
import com.garvinex.suite.utils.app.PackageUtils;
import com.garvinex.suite.utils.log.Logger;
import com.garvinex.suite.utils.storage.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Main Adapter
 */
public class RecommendationAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list object the caller passed in, not a copy, so rows reflect whatever the fragment
     * puts in it.
     */
    private ArrayList<RecommendedAppModel> apps;
    /**
     * Both are computed once, in the constructor, from the display width at that moment.
     */
    private int cardWidth, cardHeight;
    /**
     * Queues the requests made by startDirectDownload.
     */
    private DownloadDataStore downloadProvider;
    private ImageLoader imageLoader;
    /**
     * adImageOptions is used for covers and iconImageOptions for icons; they differ only in their
     * placeholder drawable.
     */
    private DisplayImageOptions adImageOptions, iconImageOptions;

    public RecommendationAdapter(Context context, ArrayList<RecommendedAppModel> apps) {
        this.context = context;
        this.apps = apps;

        downloadProvider = new DownloadDataStore(context, context.getContentResolver(), context.getPackageName());

        // The card spans the screen minus one margin on each side; for example, a 1080 px screen
        // with a 16 px margin gives 1080 - 32 = 1048.
        this.cardWidth = context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(R.dimen.lib_recommendation_card_view_margin) * 2;
        // Height is kept at 16:9 of the width: 1048 / 16 * 9 = 589.5, which the cast truncates to
        // 589.
        this.cardHeight = (int) (this.cardWidth / 16f * 9f);

        // Any exception here is printed and swallowed, so the adapter is still built; getView
        // skips image loading only when imageLoader is null.
        try {
            imageLoader = ImageLoader.getInstance();

            adImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.lib_recommendation_pic_ad)
                    .showImageOnFail(R.drawable.lib_recommendation_pic_ad)
                    .showImageOnLoading(R.drawable.lib_recommendation_pic_ad)
                    .build();

            // cloneFrom carries over the memory and disk caching flags, so only the three
            // placeholder images change.
            iconImageOptions = new DisplayImageOptions.Builder()
                    .cloneFrom(adImageOptions)
                    .showImageForEmptyUri(R.drawable.lib_recommendation_pic_icon)
                    .showImageOnFail(R.drawable.lib_recommendation_pic_icon)
                    .showImageOnLoading(R.drawable.lib_recommendation_pic_icon)
                    .build();

            // The loader is a process-wide singleton, so an existing configuration made elsewhere
            // is kept rather than replaced.
            if (!imageLoader.isInited()) {
                initImageCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the primary cache directory first and the secondary only on IOException; if both fail,
     * the loader stays uninitialised and imageLoader is cleared.
     */
    private void initImageCache() {

        /*
        如果在调用UniversalImageLoader实例时没有对cache进行初始化，则对其进行初始化
         */

        try {

            String rootDir = StorageUtils.getRootDir(context);
            File cacheDir = new File(rootDir + File.separator + ImageCacheDirs.PRIMARY);
            initImageLoader(context, cacheDir);

        } catch (IOException e) {

            Logger.log("cache can't be initialized when instantiating UniversalImageLoader instance");

            //主缓存目录初始化失败时改用备用目录
            String rootDir = StorageUtils.getRootDir(context);
            File cacheDir = new File(rootDir + File.separator + ImageCacheDirs.SECONDARY);
            try {
                initImageLoader(context, cacheDir);
            } catch (IOException e1) {
                e1.printStackTrace();
                // With imageLoader null, getView leaves both image views untouched instead of
                // calling displayImage.
                imageLoader = null;
            }

        }
    }

    /**
     * Both cache directories go through here. The IOException that makes initImageCache try the
     * secondary directory is declared by this method and comes from building the disk cache.
     */
    private void initImageLoader(Context context, File pictureCacheDir) throws IOException {

        DisplayImageOptions options =  new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // The disk cache holds up to 50 * 1024 * 1024 = 52,428,800 bytes, named by MD5. LIFO makes
        // the most recently requested images, the rows just scrolled into view, load first. Three
        // worker threads run below normal priority.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .diskCache(new LruDiskCache(pictureCacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPoolSize(3)
                .build();
        // This configures the singleton itself; the imageLoader field already points to the same
        // instance through getInstance.
        ImageLoader.getInstance().init(config);

    }

    /**
     * 当用户点击一个app，则执行以下操作
     */
    private void handleAppClick(RecommendedAppModel app) {

        // The install check comes first, so the download type is ignored for apps already on the
        // device.
        if (PackageUtils.isInstalled(context, app.getPackageName())) {
            //检测应用是否已安装，如果已安装则直接启动应用

            Intent intent = PackageUtils.getLaunchIntent(context, app.getPackageName());
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {

            //如果没有安装，则执行相应的操作，下载或者打开网页等
            switch (app.getDownloadType()) {

                // The Google Play case passes the download URL, while the app store case below
                // works from the package name alone.
                case "googleplay_download":
                    LaunchUtils.openGooglePlay(context, app.getDownloadUrl());
                    break;

                case "appstore_download":

                    openInMarket(app.getPackageName());

                    break;

                case "direct_download":

                    //直接下载
                    startDirectDownload(app.getTitle(), app.getDownloadUrl(), app.getId() + "");
                    break;

                case "link_open":
                    LaunchUtils.openUrl(context, app.getLinkUrl());
                    break;
                // Unknown download types behave exactly like link_open.
                default:
                    LaunchUtils.openUrl(context, app.getLinkUrl());

            }


        }

    }

    /**
     * Stores are tried in appStores order until one opens; the generic market is the fallback.
     * The list is copied so that changes to the static list cannot disturb the loop.
     */
    private void openInMarket(String packageName) {
        ArrayList<AppStore> stores = new ArrayList<AppStore>(RecommendationListFragment.appStores);
        for (int i = 0; i < stores.size(); i ++ ) {
            if (LaunchUtils.openInStore(
                    context, packageName, stores.get(i).getPackageName())) {
                return;
            }
        }
        LaunchUtils.openInMarket(
                context, packageName);
    }

    /**
     * The description parameter carries the app id. It is shown with the download and reported to
     * AppDownloadStats right after the request is enqueued.
     */
    private void startDirectDownload(String title, String url, String description) {

        Uri uri = Uri.parse(url);

        DownloadRequest request = new DownloadRequest(uri);
        request.setShowRunningNotification(true);
        request.setTitle(title);
        request.setDescription(description);
        request.setAllowedNetworkTypes(3);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
        request.setVisibleInDownloadsUi(true);
        downloadProvider.enqueue(context, request);

        //统计，分析下载应用的渠道
        AppDownloadStats.reportDownload(context, description, DownloadChannel.direct);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A view holder is created only when a row is inflated, so the findViewById lookups run
        // once per row view and recycled views reuse them through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.recommendation_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.brief = (TextView) convertView.findViewById(R.id.txt_brief);
            holder.detail = (TextView) convertView.findViewById(R.id.txt_detail);

            holder.cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);

            holder.downloadButton = (Button) convertView.findViewById(R.id.btn_download);

            // The cover size is set only at inflation; recycled rows keep it because cardWidth and
            // cardHeight never change after construction.
            ViewGroup.LayoutParams layoutParamsAdImage = holder.cover.getLayoutParams();
            layoutParamsAdImage.width = cardWidth;
            layoutParamsAdImage.height = cardHeight;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RecommendedAppModel app = apps.get(position);

        holder.title.setText(app.getTitle());
        holder.brief.setText(app.getBrief());
        holder.detail.setText(app.getDetail());
        // The detail line is hidden when its text is null or empty, and shown again otherwise,
        // because recycled rows may carry the previous state.
        holder.detail.setVisibility(TextUtils.isEmpty(app.getDetail()) ? View.GONE : View.VISIBLE);

        // Only the visibility depends on URL validity; the cover image request below is still made
        // with whatever URL the model holds.
        holder.cover.setVisibility(URLUtil.isValidUrl(app.getCoverUrl()) ? View.VISIBLE : View.GONE);

        // The label is recomputed on every bind, so a row shows the install state from the moment
        // it was bound.
        int id = PackageUtils.isInstalled(context, app.getPackageName()) ? ResourceIds.lib_recommendation_open
                : ResourceIds.lib_recommendation_download;
        holder.downloadButton.setText(id);

        // A new listener is attached on each bind so that it holds this position's app; a recycled
        // view never keeps the app of its previous row.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAppClick(app);
            }
        });

        if (imageLoader != null) {
            imageLoader.displayImage(app.getIconUrl(), holder.icon, iconImageOptions);
            imageLoader.displayImage(app.getCoverUrl(), holder.cover, adImageOptions);
        }

        return convertView;
    }
}
