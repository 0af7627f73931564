/*
 * Screen for adding or editing one LibBean text entry. If a "libID" extra is present, the matching
 * record is loaded and its name is placed in the text field; otherwise the screen starts in add
 * mode. Tapping the title-bar menu saves the entry, and the back button closes without saving.
 */
package com.zenmeza.ychelpanswer.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenmeza.ychelpanswer.Bean.LibBean;
import com.zenmeza.ychelpanswer.Bean.LibBeanSqlUtil;
import com.zenmeza.ychelpanswer.R;
import com.zenmeza.ychelpanswer.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class EditActivity extends BaseActivity {
    private static final String TAG = "EditActivity";
    private TitleBarView mIdTitleBar;
    private EditText mTvRes;
    /**
     * Null or empty means add mode; saveData checks this field to decide whether to update or
     * create.
     */
    private String mLibID;
    private LibBean mLibBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        initView();
        setTitle();
        // Read after initView so the title bar exists before the title is set for either mode.
        mLibID = getIntent().getStringExtra("libID");
        if (!TextUtils.isEmpty(mLibID)) {
            mIdTitleBar.setTitle("编辑内容");
            mLibBean = LibBeanSqlUtil.getInstance().searchByID(mLibID);
            mTvRes.setText(mLibBean.getLibName());
        } else {
            mIdTitleBar.setTitle("添加内容");
        }
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                saveData();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    /**
     * Rejects blank text with an error toast and keeps the screen open. Otherwise it saves, shows
     * a success toast and finishes.
     */
    private void saveData() {
        String res = mTvRes.getText().toString();
        if (TextUtils.isEmpty(res)) {
            ToastUtil.err("翻译内容不能为空！");
            return;
        }

        if (!TextUtils.isEmpty(mLibID)) {
            mLibBean.setLibName(res);
            // In edit mode the loaded bean, with only its name changed, is passed to the same add
            // method used for new entries.
            LibBeanSqlUtil.getInstance().add(mLibBean);
        } else {
            mIdTitleBar.setTitle("添加内容");
            // A new entry puts the typed text into all four text fields, leaves two fields empty,
            // and takes its last field from a time-based id.
            LibBeanSqlUtil.getInstance().add(new LibBean(null, res, res, res, res, "", "", TimeUtils.createID()));
        }
        ToastUtil.success("保存成功");
        finish();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mTvRes = findViewById(R.id.tv_res);
    }
}
