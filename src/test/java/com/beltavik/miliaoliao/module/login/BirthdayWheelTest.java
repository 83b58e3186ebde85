package com.beltavik.miliaoliao.module.login;

import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import widget.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B9: the birthday wheels of the profile page after a new user's phone login. */
public class BirthdayWheelTest extends AccountTestBase {

    private static final FragmentTag PROFILE = FragmentTag.INPUTPROFILE_FRAGMENT;

    /**
     * Birthday wheels turned from an earlier year to this year keep this month and a day up to
     * today, and bring a later day back to today at most.
     */
    @Test
    public void birthdayTurnedToThisYearKeepsMonthAndDay() throws Exception {
        openProfilePage();
        tap(PROFILE, R.id.ll_birthday);
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView year = wheels.findViewById(R.id.year), month = wheels.findViewById(R.id.month), day = wheels.findViewById(R.id.day);
        Calendar today = Calendar.getInstance();
        String thisMonth = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月";
        int thisYear = year.getAdapter().getItemsCount() - 1;
        // A finger's scroll of a wheel ends in setCurrentItem.
        month.setCurrentItem(today.get(Calendar.MONTH));
        day.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        year.setCurrentItem(thisYear);
        wheels.findViewById(R.id.button_sure).performClick();
        assertEquals(thisMonth + today.get(Calendar.DAY_OF_MONTH) + "日", birthdayShown());

        tap(PROFILE, R.id.ll_birthday);
        year.setCurrentItem(thisYear - 1);
        day.setCurrentItem(day.getAdapter().getItemsCount() - 1);
        year.setCurrentItem(thisYear);
        wheels.findViewById(R.id.button_sure).performClick();
        String shown = birthdayShown();
        assertTrue(shown, shown.startsWith(thisMonth));
        assertTrue(shown, Integer.parseInt(shown.substring(thisMonth.length(), shown.length() - 1)) <= today.get(Calendar.DAY_OF_MONTH));
    }

    private static String birthdayShown() {
        return ((TextView) view(PROFILE, R.id.tv_birthday)).getText().toString();
    }
}
