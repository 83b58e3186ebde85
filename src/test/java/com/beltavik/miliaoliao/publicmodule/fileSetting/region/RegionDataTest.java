/*
 * Checks the city list update. A zip holding cityconfig.json, with version 2 and two cities, is
 * placed on the server, and cast/area/upgrade offers it. After the home start, the settings config
 * must hold both cities. The city picker must then list two rows.
 */
package com.beltavik.miliaoliao.publicmodule.fileSetting.region;

import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.module.account.selectcity.SelectCityController;
import com.beltavik.miliaoliao.publicmodule.fileSetting.SettingsManager;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

/** K5: a newer city list offered by the server is downloaded at start and shown by the city picker. */
public class RegionDataTest extends LoggedInPageTest {

    @Test
    public void newerCityListIsDownloaded() throws Exception {
        File zip = new File(server.getDataDir(), "files/cityconfig.zip");
        zip.getParentFile().mkdirs();
        // The archive holds a single entry named cityconfig.json; try-with-resources closes it, so
        // the file is complete before the app fetches it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("cityconfig.json"));
            out.write(("{\"version\":2,\"dataList\":[{\"area\":110000,\"areaName\":\"北京\",\"initial\":\"B\","
                    + "\"spell\":\"beijing\"},{\"area\":310000,\"areaName\":\"上海\",\"initial\":\"S\",\"spell\":\"shanghai\"}]}")
                    .getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        reply("cast/area/upgrade", "{\"version\":2,\"url\":\"" + server.getBaseUrl() + "/files/cityconfig.zip\"}");
        startHome();
        // The first upgrade request carries version 0, below the offered 2.
        assertEquals(0, sent("cast/area/upgrade").getIntValue("version"));
        waitFor("new city list", () -> SettingsManager.getInstance(app).getConfig().getCityList().size() == 2);

        SelectCityController.openSelectCity(activity, 0, activity.pageManager);
        ListView cities = (ListView) openedPage(FragmentTag.SELECT_CITY_FRAGMENT).findViewById(R.id.select_city_listview);
        // Rows are counted by polling, since the list fills after the page opens.
        waitFor("cities shown", () -> rows(cities) == 2);
    }
}
