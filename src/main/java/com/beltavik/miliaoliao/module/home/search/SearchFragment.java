/*
 * Shows the search screen: an input box, a cancel button, an empty-state view and a result list.
 * The screen state lives in SearchUICtrl. initView binds the list and adapter to the controller's
 * cached results, restores the last keyword and scroll position, and then attaches the text and
 * tap listeners. Each text change goes to the controller as a request. When the response arrives,
 * the controller posts event 1071, and onActionMessage rebinds the list.
 */
package com.beltavik.miliaoliao.module.home.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener {

    EditText searchEdit;
    private View cancelView;
    View emptyView;
    ListView listView;
    SearchAdapter adapter;

    SearchUICtrl uiCtrl;

    @Override
    public BaseUIClr createUiModel() {
        return new SearchUICtrl(activity);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        // The cast relies on uiModel being the SearchUICtrl returned by createUiModel.
        uiCtrl = (SearchUICtrl) uiModel;
        pageName = "SearchFragment";
        rootView = inflater.inflate(R.layout.search_fragment, container, false);

        searchEdit = rootView.findViewById(R.id.et_id_edit);
        cancelView = rootView.findViewById(R.id.tv_id_cancel);
        cancelView.setOnClickListener(this);
        emptyView = rootView.findViewById(R.id.id_text);
        listView = rootView.findViewById(R.id.plv_id_def_list);
        adapter = new SearchAdapter(activity);
        listView.setAdapter(adapter);
        // Binding with bindState true restores the saved scroll position and writes the cached
        // keyword back into the edit box. This happens before the text watcher is attached below,
        // so restoring the keyword does not start a new search.
        uiCtrl.bindSearchView(listView, adapter, searchEdit, emptyView, true);

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        adapter.setItemClickListener(new SearchUserClickListener(this));
    }

    @Override
    public void onIdle() {
        if (uiCtrl != null) {
            // When the screen becomes idle, the default anchor list is fetched only if none is
            // cached yet.
            uiCtrl.loadAnchorsIfEmpty();
        }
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_id_cancel: {
                pageNavigator.goBack();
            }
            break;
        }
    }

    @Override
    public boolean shouldRefresh() {
        if (uiCtrl != null) {
            // Cancels pending requests and clears cached search data. Returning false still
            // reports that no refresh is needed.
            uiCtrl.resetSearchState();
        }
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> list = new ArrayList<>();
        // Subscribes to the same key that SearchUICtrl uses for its request and for the event it
        // reposts after handling the response.
        list.add(1071);
        return list;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        if (message.getActionKey() == 1071 && uiCtrl != null) {
            // The edit box is passed as null so that the user's current typing is not overwritten.
            // bindState false scrolls a non-empty list to the top.
            uiCtrl.bindSearchView(listView, adapter, null, emptyView, false);
        }
    }
}
