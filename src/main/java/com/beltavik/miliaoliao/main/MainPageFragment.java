/*
 * An empty subclass of FragmentHost, used as the activity's page manager.
 */
package com.beltavik.miliaoliao.main;

import frame.activityFrame.FragmentHost;

public class MainPageFragment extends FragmentHost {

}
