// Stand-in for the vendor's view SDK (com.youyi.yyviewsdklibrary): a row with a name
// (android:text), a detail line (android:hint) and a Switch.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {

    private Switch mSwitch;
    private boolean mSettingChecked;
    private onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean checked);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sorted by attribute id: text (0x0101014f) before hint (0x01010150).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence name = a.getText(0);
        CharSequence detail = a.getText(1);
        a.recycle();

        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView nameView = new TextView(context);
        nameView.setText(name);
        nameView.setTextSize(16);
        texts.addView(nameView);
        TextView detailView = new TextView(context);
        detailView.setText(detail);
        detailView.setTextSize(12);
        detailView.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
        texts.addView(detailView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSwitch = new Switch(context);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a flip by the user is reported, not a call to setChecked.
                if (!mSettingChecked && mOnItemClickListener != null) {
                    mOnItemClickListener.onChecked(isChecked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        mSettingChecked = true;
        mSwitch.setChecked(checked);
        mSettingChecked = false;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
