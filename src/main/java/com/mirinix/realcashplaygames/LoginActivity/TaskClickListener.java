/*
 * Opens the screen for one tile of the home grid, chosen by the tile's position.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valnoren.tnoapp.HowtouseActivity;
import com.valnoren.tnoapp.LuckySpin;
import com.valnoren.tnoapp.MainActivity;
import com.valnoren.tnoapp.ProfileActivity;
import com.valnoren.tnoapp.ReferCodeActivity;
import com.valnoren.tnoapp.ReferCollectActivity;
import com.valnoren.tnoapp.ScratchActivity;
import com.valnoren.tnoapp.ShyriActivity;
import com.valnoren.tnoapp.SpecialVideo;
import com.valnoren.tnoapp.SpinWheel;
import com.valnoren.tnoapp.TaskActivity;
import com.valnoren.tnoapp.Transaction;
import com.valnoren.tnoapp.Withdraw;

/**
 * A tile of the home grid: opens its screen, in the order of CoinDisplay.taskNames.
 */
public class TaskClickListener implements View.OnClickListener {
    /**
     * Index-aligned with CoinDisplay.taskNames and taskImages: position 3 ("Super Offer") opens
     * TaskActivity, and position 11 ("How to Use") opens HowtouseActivity. All 12 entries must
     * stay in the same order as those arrays.
     */
    public static final Class<?>[] screens = {SpinWheel.class, LuckySpin.class, ScratchActivity.class,
            TaskActivity.class, SpecialVideo.class, ShyriActivity.class, ProfileActivity.class,
            ReferCodeActivity.class, ReferCollectActivity.class, Transaction.class, Withdraw.class,
            HowtouseActivity.class};

    public final MainActivity.TaskAdapter adapter;
    public final int position;

    public TaskClickListener(MainActivity.TaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Uses the clicked view's context, so no activity reference is needed. A position outside
        // 0 to 11 throws ArrayIndexOutOfBoundsException.
        Context context = v.getContext();
        context.startActivity(new Intent(context, screens[position]));
    }
}
