/*
 * Runnable that SecurityUIClr posts to the UI thread; it passes the parsed SecurityData to the
 * controller's fragment through showSecurityData.
 */
package com.beltavik.miliaoliao.module.setting.security;

import com.beltavik.miliaoliao.module.setting.security.data.SecurityData;

/**
 * 返回后设置数据
 */
class UpdateSecurityViewTask implements Runnable {
        final SecurityUIClr presenter;
        final SecurityData data;
        UpdateSecurityViewTask(SecurityUIClr ref, SecurityData data) {
            this.presenter = ref;
            this.data = data;
        }
        @Override
        public void run() {
            presenter.fragment.showSecurityData(data);
        }
    }
