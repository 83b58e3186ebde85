/*
 * Single shared data manager for personal pages that builds its data modules by name. Only the
 * name "PersonalList" gives a module, a PersonalListNavStack; any other or empty name gives null.
 */
package com.beltavik.miliaoliao.module.personalpage;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.personalpage.personallist.PersonalListNavStack;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.BaseDataModule;

public class PersonalPageDataManager extends BaseDataManager {
    private static volatile PersonalPageDataManager instance;

    /**
     * Double-checked locking: the volatile field makes a finished instance visible without
     * locking, and initInstance checks again under the class lock, so two threads never build two
     * instances.
     */
    public static PersonalPageDataManager getInstance(Context context) {
        if(instance == null) {
            initInstance(context);
        }

        return instance;
    }

    private static synchronized void initInstance(Context context) {
        if(instance == null) {
            instance = new PersonalPageDataManager(context);
        }

    }

    private PersonalPageDataManager(Context context) {
        super(context);
    }

    @Override
    protected BaseDataModule createDataModule(String name) {
        BaseDataModule module = null;
        if(!TextUtils.isEmpty(name) && name.equals("PersonalList")) {
            module = new PersonalListNavStack();
        }

        return module;
    }
}
