/*
 * Response listener for the skill feedback POST; it keeps the sending fragment, and its onResult
 * body is empty, so the reply has no effect on the page.
 */
package com.beltavik.miliaoliao.module.publicpage;

import components.net.network.ResponseListener;

class SkillFeedbackCallback implements ResponseListener {

    final SkillFeedbackFragment fragment;

    SkillFeedbackCallback(SkillFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, int requestCode, Object obj) {
    }
}
