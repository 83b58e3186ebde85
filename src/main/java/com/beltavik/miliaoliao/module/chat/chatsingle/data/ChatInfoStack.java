/*
 * Keeps a last-in, first-out stack of ChatInfo entries for single chats. addUser puts a new entry
 * on top, and peek and pop read and remove that top entry. The stack is created on the first
 * accepted addUser, and release clears it and drops it.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle.data;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import frame.dataFrame.BaseDataModel;

import java.util.Stack;

public class ChatInfoStack extends BaseDataModel {


    private Stack<ChatInfo> chatStack; //聊天片


    /**
     * Returns false and adds nothing when userId is zero or negative. Otherwise the stack is
     * created lazily, so a call after release starts a fresh one. The new entry carries only the
     * id, nickname and photo.
     */
    public boolean addUser(long userId, String name, String headUrl, int headIndex){
        boolean isAdd = false;
        if(userId <= 0 ){

        }else{
            if(chatStack == null){
                chatStack = new Stack<>();
            }

            OtherUserData otherUserData = new OtherUserData();
            otherUserData.setUserId(userId);
            otherUserData.setNickName(name);
            otherUserData.setPhoto(headUrl);

            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setUserInfo(otherUserData);

            // Stack.add appends at the end, which is the top used by peek and pop, so this acts as
            // a push.
            chatStack.add(chatInfo);
            isAdd = true;
        }

        return isAdd;
    }



    /**
     * Returns null on an empty or absent stack instead of the EmptyStackException that Stack.peek
     * would throw.
     */
    public ChatInfo peek(){
        ChatInfo chatInfo = null;
        if(chatStack != null && chatStack.size() >= 1){
            chatInfo = chatStack.peek();
        }

        return chatInfo;
    }

    /**
     * Does nothing when the stack is empty or absent.
     */
    public void pop(){
        if(chatStack != null && chatStack.size() >= 1){
            chatStack.pop();
        }
    }

    @Override
    public void release() {
        if(chatStack != null){
            chatStack.clear();
            chatStack = null;
        }
    }

    @Override
    public void initData() {

    }
}
