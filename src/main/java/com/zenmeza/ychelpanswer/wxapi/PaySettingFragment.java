/*
 * Builds the settings tab from fragment_setting, pads its top row below the status bar and labels
 * the membership row from YYPaySDK.getVip. A tap on that row calls YYPaySDK.checkVIP, which shows
 * the membership dialog. Everything here uses mContext, which only the one-argument constructor
 * sets.
 */
package com.zenmeza.ychelpanswer.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenmeza.ychelpanswer.R;
import com.zenmeza.ychelpanswer.Util.StateBarUtil;

/**
 * Settings tab: shows whether membership is active; tapping the row opens the membership prompt.
 */
public class PaySettingFragment extends Fragment {
    /**
     * Set by the one-argument constructor and used for the padding, the membership state and the
     * dialog.
     */
    private Context mContext;

    /**
     * The empty constructor the system uses when it recreates a fragment; it leaves mContext
     * unset.
     */
    public PaySettingFragment() {
    }

    public PaySettingFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        LinearLayout idTopRemain = view.findViewById(R.id.id_top_remain);
        TextView idVip = view.findViewById(R.id.id_vip);
        // setPadding adds the bar height to the existing top padding, so this runs once for each
        // newly inflated view.
        StateBarUtil.setPadding(mContext, idTopRemain);
        // The label is set only when the view is created and is not updated while the view stays
        // on screen.
        idVip.setText(YYPaySDK.getVip(mContext) ? "会员状态：已开通" : "会员状态：未开通");
        idVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYPaySDK.checkVIP(mContext, "开通会员后可无限次使用答题功能！");
            }
        });
        return view;
    }
}
