/*
 * Click handler for a call record's avatar that reports action code 1 with the record to the
 * adapter's item listener, but only when the record's user has user type 1; other user types do
 * nothing.
 */
package com.beltavik.miliaoliao.module.callrecords;

import android.view.View;

import com.beltavik.miliaoliao.module.callrecords.data.CallRecordsData;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

class AvatarClickListener implements View.OnClickListener {

    final CallRecordsAdapter adapter;
    final OtherUserData userInfo;
    final CallRecordsData data;

    AvatarClickListener(CallRecordsAdapter adapter, OtherUserData userInfo, CallRecordsData data) {
        this.adapter = adapter;
        this.userInfo = userInfo;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (userInfo.getUserType() == 1) {
            // The fragment's listener treats code 1 as opening this user's homepage.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(1, data);
            }
        }
    }
}
