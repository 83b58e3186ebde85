/*
 * Keeps the region city list: it loads a city config JSON, builds an in-memory list plus a map
 * from area code to name, and writes each city as JSON into a disk LRU cache. The config file
 * comes from baseDir first, with a bundled asset as fallback. On construction it also sends the
 * loaded version to the server; the registered event handler compares the reply and calls
 * startDownload. The download callback checks the archive, unzips it and reloads. The version
 * field is shared by all these steps and also serves as the cache's app version.
 */
package com.beltavik.miliaoliao.publicmodule.fileSetting.region;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.jakewharton.disklrucache.DiskLruCache;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEventSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import tools.download.AppDownloadCallback;
import tools.download.AppDownloadManager;
import tools.download.DownloadTask;
import tools.utils.FileUtils;
import tools.utils.JsonUtils;
import tools.utils.StringUtils;
import tools.utils.ZipUtils;

public class RegionSettingLru implements AppDownloadCallback {


    private Context context;
    //地区城市信息
    private List<RegionCityData> cityList = null;
    private SparseArray<String> areaNames = null;
    private DiskLruCache diskCache = null;
    private int maxSize = 100;
    /**
     * Version of the last parsed config, left at 0 until a config parses; package-private so
     * RegionSettingEventHandler can compare it with the server's version.
     */
    int version;
    private String baseDir;
    private VolleyEventSubscriber volleyHandler;
    private AppDownloadManager downloadManager;

    public RegionSettingLru(Context context, String baseDir) {
        this.baseDir = baseDir;
        this.context = context;
        // With an empty baseDir or a null context it returns before registering or loading, so
        // cityList stays null and no version request is sent.
        if (TextUtils.isEmpty(this.baseDir) || (this.context == null)) {
            return;
        }


        // The handler is registered before requestRemoteVersion so it is listening when the reply
        // comes, and loadConfig runs before the request so the request carries the loaded version.
        volleyHandler = new RegionSettingEventHandler(this);
        volleyHandler.register();
        //加载配置
        loadConfig();
        Log.d("xxx - RegionSettingLru", "RegionSettingLru init finished");
        requestRemoteVersion();
    }



    private void loadConfig() {

        String json = null;
        try {

            // The copy in baseDir wins; the asset copy is read only when that file gives empty
            // text.
            json = FileUtils.readFile(baseDir, "cityconfig.json");

            if (TextUtils.isEmpty(json)) {
                json = StringUtils.readStream(context.getAssets().open("config/cityconfig.json"));
                if (TextUtils.isEmpty(json)) {
                    return;
                }
            }

            RegionData data = JsonUtils.parseObject(json, RegionData.class);
            if (data != null) {
                // version is set before buildCityCache because it is passed there as the cache's
                // app version.
                version = data.getVersion();
            }
            buildCityCache(data);
            downloadManager = AppDownloadManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void buildCityCache(RegionData data) {

        try {
            File folder = new File(FileUtils.getCachePath(context, "regionLru"));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The previous cache is closed first so that reload can reopen the same folder.
            if (diskCache != null) {
                try {
                    diskCache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                diskCache = null;
            }
            // DiskLruCache discards existing entries when opened with a different app version, so
            // a new config version gives an empty cache and triggers the rebuild below; the size
            // limit is 1 MiB.
            diskCache = DiskLruCache.open(folder, version, 1, 1048576L);


            boolean needRebuild = (diskCache.size() <= 0) || (diskCache == null);

            List<RegionCityData> dataList = data.getDataList();

            areaNames = new SparseArray<String>();
            cityList = new ArrayList<RegionCityData>();
            RegionCityData current;
            // Each city goes into cityList with only area, name, initial and spell copied, while
            // the full object goes to the cache; a repeated area code overwrites the map entry and
            // cache key but adds a second list item.
            for (int i = 0; i < dataList.size(); i++) {
                current = dataList.get(i);
                //写入键值
                areaNames.put(current.getArea(), current.getAreaName());
                RegionCityData city = new RegionCityData();
                city.setArea(current.getArea());
                city.setAreaName(current.getAreaName());
                city.setInitial(current.getInitial());
                city.setSpell(current.getSpell());
                cityList.add(city);
                if (needRebuild) {
                    // Cache entries are keyed by the area code as a string, with the full city
                    // JSON as the single value at index 0.
                    DiskLruCache.Editor editer = diskCache.edit(String.valueOf(current.getArea()));
                    editer.set(0, JsonUtils.toJson(current));
                    editer.commit();
                }
            }

            // The journal is flushed once after all entries are committed rather than once per
            // entry.
            if (needRebuild) {
                diskCache.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current list, which is null until a config loads; each reload replaces it with a
     * new list rather than changing this one.
     */
    public List<RegionCityData> getCityList() {
        return cityList;
    }


    /**
     * Re-reads the config and rebuilds the list, map and cache from scratch.
     */
    public void reload() {
        loadConfig();
    }

    private void requestRemoteVersion() {
        try {
            VolleyAction request = VolleyAction.create2(this.context);
            // Sends the current version under key 1001 with tag "group_region";
            // RegionSettingEventHandler handles the reply.
            request.setTag("group_region").sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.castAreaUpgradeUrl), 1001,
                    JsonUtils.toJsonFromPairs("version", version));
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    void startDownload(String url) {
        // Sets the manager's static autoInstall flag to false, which applies to the whole manager,
        // before this package is queued.
        AppDownloadManager.autoInstall = false;

        DownloadTask.Config params = new DownloadTask.Config();

        params.downloadType = AppDownloadManager.DownLoadType.DLT_PACKAGE;

        // savePath and fileName together must match the zippedPath rebuilt in onDownloadEvent,
        // which is the app directory plus "/temp/cityconfig.zip".
        params.fileName = "cityconfig.zip";
        // This object receives onDownloadEvent for the transfer.
        params.callback = this;

        params.showNotification = false;

        params.url = url;
        params.savePath = FileUtils.getAppDirectory(context) + "/temp";

        downloadManager.download(params);
    }

    @Override
    public void onDownloadEvent(AppDownloadManager.DownloadResult state) {
        Log.d("DownLoadFinished","DownLoadFinished-start");
        // Only a finished download is processed; other result codes just log.
        if (state.resultCode == AppDownloadManager.DownLoadResultCode.DRC_FINISH) {


            String zippedPath = FileUtils.getAppDirectory(context) + "/temp/cityconfig.zip";

            try {
                File zipped = new File(zippedPath);
                String destDir = FileUtils.getAppDirectory(context) + "/config";
                // The archive is unzipped into the app's config directory only when every entry
                // resolves inside it; otherwise nothing is extracted.
                if (entriesStayInside(zipped, destDir)) {
                    ZipUtils.unzip(zipped, destDir);
                } else {
                    Log.d("DownLoadFinished", "DownLoadFinished-invalid entry");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // reload runs even when the check or the unzip fails, so the config is re-read from
            // whatever is already on disk.
            reload();
        }
        Log.d("DownLoadFinished","DownLoadFinished-end");
    }

    /**
     * Resolves each entry name against destDir to a canonical path and requires it to equal
     * destDir or start with destDir plus a separator. With destDir "/app/config", "city/a.json"
     * becomes "/app/config/city/a.json" and passes, while "../a.json" becomes "/app/a.json" and
     * returns false.
     */
    private static boolean entriesStayInside(File zipped, String destDir) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        // The trailing separator stops a sibling path such as "/app/configX" from passing the
        // prefix test.
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        ZipFile zipFile = new ZipFile(zipped);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
        } finally {
            // Closing in finally releases the zip even after an early false return or an IO error.
            zipFile.close();
        }
        return true;
    }
}
