/*
 * Lets the user pick a city, which is then written into the account's anchor-auth data. onIdle
 * shows a waiting dialog and starts a thread that reads the city list from settings. The handler
 * then calls onClose on its own thread to sort the cities, build the letter-to-index map, attach
 * the adapter, side bar and search watcher, and the dialog is dismissed. Package-private fields
 * (cities, letterPositions, cityListView) are shared with the helper listeners. Tapping a row
 * records the city in the anchor-auth data, marks it modified and goes back.
 */
package com.beltavik.miliaoliao.module.account.selectcity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.account.AccountDataManager;
import com.beltavik.miliaoliao.module.account.anchorauth.AnchorAuthData;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.fileSetting.SettingsManager;
import com.beltavik.miliaoliao.publicmodule.fileSetting.region.RegionCityData;
import com.beltavik.miliaoliao.publicmodule.fileSetting.region.RegionSettingLru;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tools.utils.ViewUtils;

import widget.WaitingDialog.WaitingDialog;
import widget.citysortlistview.CharacterParser;
import widget.citysortlistview.CityComparator;
import widget.citysortlistview.SideBar;

public class SelectCityFragment extends BaseFragment {
    /**
     * Built in onClose from the sorted full list; the adapter and the side bar listener read the
     * same map instance.
     */
    Map<String, Integer> letterPositions;
    private Handler handler = new CityHandler(this);
    /**
     * Written by the loader thread and read after its message is handled; stays null if the
     * settings config is missing.
     */
    List<RegionCityData> cities;
    ListView cityListView;
    /**
     * These are static, so the last chosen name and id belong to the class rather than to one
     * fragment instance.
     */
    private  static String selectedCityName;
    private static int  selectedCityId;
    /**
     * Looked up in initView under "anchor_auth"; when it is null, row selections are ignored.
     */
    private AnchorAuthData anchorAuth;
    private EditText searchEdit;
    private CityListAdapter adapter;
    private SideBar sideBar;
    private TextView dialogText;
    private CharacterParser cityCharacterParser;
    private CityComparator cityComparator;

    @Override
    public BaseUIClr createUiModel() {
        return new SelectCityController(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }
    @Override
    public void initView(ViewGroup container) {
        rootView = inflater.inflate(R.layout.select_city_layout, container, false);
        anchorAuth = (AnchorAuthData) AccountDataManager.getInstance(activity).getData("anchor_auth");
        // Cancelling this dialog runs DialogCancelListener, which also cancels any pending
        // controller request.
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0,
                null, null, null);
        loadingDialog.setCancelListener(new DialogCancelListener(this));
    }
    /**
     * 城市数据加载完成后初始化界面
     */
    final void onClose() {
        cityCharacterParser =  CharacterParser.getInstance();
        ((LinearLayout) rootView.findViewById(R.id.titlebar_left_btn)).setOnClickListener(new BackClickListener(this));
        ((TextView) rootView.findViewById(R.id.titlebar_title)).setText(R.string.select_city_title);
        // 根据输入框输入值的改变来过滤搜索
        searchEdit = (EditText) rootView.findViewById(R.id.select_city_edt);

        // 根据a-z进行排序源数据
        cityComparator =  new CityComparator();

        sideBar = (SideBar) rootView.findViewById(R.id.select_city_sidrbar);
        dialogText = (TextView) rootView.findViewById(R.id.select_city_dialog);
        sideBar.setTextView(dialogText);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
        cityListView = (ListView) rootView.findViewById(R.id.select_city_listview);
        // The adapter is created only here, so without cities the list stays empty and the adapter
        // field stays null.
        if (cities != null) {
            // 根据a-z进行排序源数据
            Collections.sort(cities, cityComparator);
            // Records the first index of each initial in the sorted list. For example, initials a,
            // a, b, c, c give {"A":0,"B":2,"C":3}. Neighbours are compared by first character
            // only, but each key is the whole uppercased initial.
            letterPositions = new ConcurrentHashMap<>();
            if (cities != null && cities.size() > 0) {
                for (int i = 0; i < cities.size(); i++) {
                    if (i == 0) {
                        letterPositions.put(cities.get(i).getInitial().toUpperCase(), i);
                    } else {
                        if (cities.get(i).getInitial().toUpperCase().charAt(0) !=
                                cities.get(i - 1).getInitial().toUpperCase().charAt(0)) {
                            letterPositions.put(cities.get(i).getInitial().toUpperCase(), i);
                        }
                    }
                }
            }

            // The adapter receives the map before any row is bound, and the selection listener is
            // set last.
            adapter = new CityListAdapter(activity, letterPositions);
            cityListView.setAdapter(adapter);
            adapter.replaceItems(cities);
            adapter.setItemUpdateListener(new ItemSelectListener());
        }
        searchEdit.addTextChangedListener(new CityTextWatcher(this));
    }
    /**
     * 城市列表界面点击不同位置会调用
     */
    class ItemSelectListener implements com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter.ItemUpdateListener {
        @Override
        public void onItemUpdate(int value, int key, Object object) {
            // A selection needs a city object, a controller and anchor-auth data; if any is
            // missing the tap has no effect.
            if (object != null && uiModel != null && anchorAuth != null && object != null) {
                selectedCityId = ((RegionCityData) object).getArea();
                selectedCityName = ((RegionCityData) object).getAreaName();
                // Existing user data is reused so its other fields are kept; a new object is made
                // only when none exists, and the city id is stored as a string.
                OtherUserData otherUserData = anchorAuth.getUserData();
                if (otherUserData == null) {
                    otherUserData = new OtherUserData();
                }
                otherUserData.setCityId(((RegionCityData) object).getArea() + "");
                otherUserData.setCityName(((RegionCityData) object).getAreaName());
                anchorAuth.setUserData(otherUserData);
                anchorAuth.modified = true;
                goBack();
            }
        }
    }
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr 要过滤的字给你
     */
    final void filterCities(String filterStr) {
        List<RegionCityData> mSortList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            mSortList = cities;
        } else {
            mSortList.clear();
            // With no cities loaded, a non-empty filter returns and leaves the list as it is.
            if (cities == null || cities.size() < 1) {
                return;
            }
            for (RegionCityData sortModel : cities) {
                if (sortModel == null) {
                    continue;
                }
                String name = sortModel.getAreaName();
                if (name.indexOf(filterStr.toString()) != -1 || cityCharacterParser.toPinyin(name).toUpperCase().startsWith
                        (filterStr.toString().toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        if (mSortList == null) {
            return;
        }
        Collections.sort(mSortList, cityComparator);
        adapter.replaceItems(mSortList);
    }
    /**
     * Reads the city list off the main thread and always posts message 0, even when the config is
     * missing, so the handler can dismiss the dialog.
     */
    class CityDataLoader extends Thread {
        @Override
        public void run() {
            RegionSettingLru configManager = SettingsManager.getInstance(activity).getConfig();
            if (configManager != null) {
                cities = configManager.getCityList();
            }
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Each call shows the dialog and starts a new loader thread.
     */
    @Override
    public void onIdle() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        new CityDataLoader().start();
    }
    @Override
    public void onShow() {

    }
    @Override
    public void onHide() {

    }

    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public void onNetworkConnected() {

    }

    @Override
    public boolean shouldRefresh() {
        // Closes any waiting dialog and reports that no refresh is needed.
        ViewUtils.dismissDialog(loadingDialog);
        return false;
    }

    @Override
    public void release() {
        // The dialog is dismissed before the base class releases the fragment.
        ViewUtils.dismissDialog(loadingDialog);
        super.release();
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> list = new ArrayList<>();
        list.add(1207);
        return list;
    }

    /**
     * The dialog always closes; the page goes back only when the helper reports success, and on
     * failure the user stays on the page.
     */
    @Override
    protected void onActionMessage(EActionMessage message) {
        ViewUtils.dismissDialog(loadingDialog);
        if (com.beltavik.miliaoliao.tools.ActionMessageHelper.isSuccess(message, activity)) {
            goBack();
        }
    }
    private void goBack() {
        pageNavigator.back();
    }
}
