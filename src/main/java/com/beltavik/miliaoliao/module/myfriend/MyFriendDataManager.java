/*
 * Process-wide data manager for the friend module. getInstance creates it lazily with
 * double-checked locking. createDataStack makes a FriendDataStack only for the type "MyFriend".
 */
package com.beltavik.miliaoliao.module.myfriend;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.myfriend.data.FriendDataStack;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.DataStack;

public class MyFriendDataManager extends BaseDataManager {

    /**
     * Declared volatile so a thread that sees a non-null instance outside the lock also sees it
     * fully constructed.
     */
    private static volatile MyFriendDataManager instance;

    public static MyFriendDataManager getInstance(Context context){
        if(instance == null){
            initInstance(context);
        }
        return instance;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    private synchronized static void initInstance(Context context){
        if(instance == null){
            instance = new MyFriendDataManager(context);
        }
    }

    private MyFriendDataManager(Context context) {
        super(context);
    }

    @Override
    protected DataStack createDataStack(String type) {
        // Returns null for a null, empty or unrecognised type.
        DataStack _obj = null;
        if(!TextUtils.isEmpty(type)){
            if(type.equals("MyFriend")){
                _obj = new FriendDataStack();
            }
        }
        return _obj;
    }

}
