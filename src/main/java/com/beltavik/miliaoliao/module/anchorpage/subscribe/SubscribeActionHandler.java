/*
 * Turns row actions from AnchorSubscribeAdapter into navigation for AnchorSubscribeListFragment,
 * using the fragment's activity and page navigator. Chat opens a private chat with the entry's
 * user, the avatar opens that user's homepage, and the voice and video buttons start an
 * AvChatChecker for the user id with mode 1 or 2. Null entries are ignored.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleUiController;
import com.beltavik.miliaoliao.module.homepage.HomepageController;

/**
 * 预约列表按钮点击
 *
 */
class SubscribeActionHandler implements AnchorSubscribeAdapter.OnItemActionListener {
    final AnchorSubscribeListFragment fragment;
    SubscribeActionHandler(AnchorSubscribeListFragment fragment){
        this.fragment = fragment;
    }

    /**
     * 聊天
     */
    @Override
    public void onChatClick(int position, AnchorSubscribeData item) {
        if(item != null){
            //进入私聊聊天页
            ChatSingleUiController.startChat(fragment.activity,item.getUserId(),item.getNickName(),item.getPhoto(),-1,fragment.pageNavigator);
        }
    }

    /**
     * 头像点击，查看详情
     */
    @Override
    public void onAvatarClick(int position, AnchorSubscribeData item) {
        //进入顾问详情
        if (item != null){
            HomepageController.openHomepageById(fragment.activity,fragment.pageNavigator,item.getUserId());
        }
    }

    /**
     * 视频聊天
     */
    @Override
    public void onVideoClick(int position, AnchorSubscribeData item) {
        if (item != null){
            // The mode passed matches the btnAction value that selected this callback: 2 for
            // video, 1 for voice.
            new AvChatChecker(fragment.activity,String.valueOf(item.getUserId()),2).start();
        }
    }

    /**
     * 音频聊天
     */
    @Override
    public void onVoiceClick(int position, AnchorSubscribeData item) {
        if (item != null){
            new AvChatChecker(fragment.activity,String.valueOf(item.getUserId()),1).start();
        }
    }
}
