/*
 * Shows the answering home screen: a grid of past question and answer rows read from
 * HistoryBeanSqlUtil, a start button that runs a bundled demo image through the recognition path,
 * and a menu offering camera, gallery or typed input. The camera and gallery flows first request a
 * permission through YYPerUtils, then hand the image file path to MyApp.cutAndOcrPath. The float
 * switch stores its state through DataUtil and asks MyApp to show or hide the float. A
 * ChangeFloatBean event re-reads that stored state to keep the switch in step. EventBus
 * registration is paired between onCreateView and onDestroyView, and the history grid is rebuilt
 * on every onResume.
 */
package com.zenmeza.ychelpanswer.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zenmeza.ychelpanswer.AD.MyApp;
import com.zenmeza.ychelpanswer.Answer.AnswerBean;
import com.zenmeza.ychelpanswer.Answer.FindAnswerActivity;
import com.zenmeza.ychelpanswer.Bean.ChangeFloatBean;
import com.zenmeza.ychelpanswer.Bean.HistoryBean;
import com.zenmeza.ychelpanswer.Bean.HistoryBeanSqlUtil;
import com.zenmeza.ychelpanswer.R;
import com.zenmeza.ychelpanswer.Util.DataUtil;
import com.zenmeza.ychelpanswer.Util.ImgUtil;
import com.zenmeza.ychelpanswer.Util.LayoutDialogUtil;
import com.zenmeza.ychelpanswer.Util.StateBarUtil;
import com.zenmeza.ychelpanswer.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerFragment extends Fragment implements View.OnClickListener {

    private LinearLayout mIdEmpty;
    /**
     * Rows from the last showListView call, kept in the reverse of the order searchAll returned
     * them; the adapter holds this same list object.
     */
    private List<HistoryBean> mHistoryList;
    private HistoryAdapter mHistoryAdapter;
    private GridView mIdGridview;
    private Context mContext;
    private Intent mIntent;
    private LinearLayout mIdTopRemain;
    private TextView mBtStart;
    private RoundedImageView mIdImg;
    private MyNameDetailView mIdPower;
    private TitleBarView mIdTitleBar;

    public AnswerFragment() {

    }

    /**
     * mContext is set here and again in onAttach, so a fragment that the system recreates through
     * the no-argument constructor has it too.
     */
    public AnswerFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdTopRemain = view.findViewById(R.id.id_top_remain);
        mIdImg = view.findViewById(R.id.id_img);
        mBtStart = view.findViewById(R.id.bt_start);
        mIdPower = view.findViewById(R.id.id_power);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);

        mBtStart.setOnClickListener(this);
        // onCreateView can run again on the same instance after onDestroyView, and EventBus throws
        // if one subscriber is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StateBarUtil.setPadding(mContext,mIdTopRemain);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                String[] chose = {"清空搜索历史"};
                YYSDK.getInstance().showPopup(mContext, chose, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String key) {
                        // The popup has a single entry, so position 0 is the clear-history action,
                        // and it only runs after the user confirms in the dialog.
                        if (position == 0) {
                            LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要清空历史记录么？", true,
                                    true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean result) {
                                            if (result) {
                                                HistoryBeanSqlUtil.getInstance().delAll();
                                                // Re-querying after delAll leaves the list empty,
                                                // which makes the empty view visible.
                                                showListView();
                                            }
                                        }
                                    });
                        }
                    }
                });
            }

        });

        mIdPower.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                String[] data = {"拍摄题目", "选择图片", "输入文字"};
                YYSDK.getInstance().showBottomListMenu(mContext, "请选择一个操作", data, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String key) {
                        // Positions follow the order of the data array: 0 is camera, 1 is gallery,
                        // 2 opens FindAnswerActivity with no extras for typed input.
                        switch (position) {
                            case 0://拍摄题目
                                cameraMethod();
                                break;
                            case 1://选择图片
                                photoMethod();
                                break;
                            case 2://输入文字
                                Intent intent = new Intent(mContext, FindAnswerActivity.class);
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                });


            }

            @Override
            public void onChecked(boolean checked) {
                // The state is stored before the float is toggled, because onMessageEvent later
                // reads this same stored value to set the switch.
                DataUtil.setFloatRecord(MyApp.getContext(), checked);
                MyApp.getInstance().showFloat(checked);
            }
        });
        return view;
    }

    /**
     * 从图片选择中获取图片进行答题
     */
    private void photoMethod() {
        YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean isAllow, String key) {
                if (isAllow) {//权限申请成功
                    // Only the path of the first returned photo is used; cancelling the picker
                    // leaves the screen unchanged.
                    YYChoseSDK.getInstance(mContext).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> list, boolean flag) {
                            MyApp.getInstance().cutAndOcrPath(mContext,list.get(0).path);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * 拍摄图片进行答题
     */
    private void cameraMethod() {
        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean granted, String message) {
                if (granted) {
                    // Same hand-off as the gallery flow: the first captured photo's path goes to
                    // cutAndOcrPath, and cancel does nothing.
                    YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> list, boolean flag) {
                            MyApp.getInstance().cutAndOcrPath(mContext,list.get(0).path);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeFloatBean bean) {
        // The bean's contents are not read; the event only triggers a re-read of the stored float
        // record, which then sets the switch.
        if (DataUtil.getFloatRecord(MyApp.getContext())) {
            mIdPower.setChecked(true);
        } else {
            mIdPower.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here means rows added or removed on other screens appear whenever the
        // fragment comes back to the foreground.
        showListView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_start:
                // The start button runs the bundled demo01 drawable through the same recognition
                // path as a real photo.
                demoMethod(R.drawable.demo01);
                break;
        }
    }

    private void demoMethod(int id) {
        // The resource is decoded, saved as a JPG under an id from TimeUtils.createID, and only
        // then passed on, because cutAndOcrPath takes a file path rather than a Bitmap.
        Bitmap src = BitmapFactory.decodeResource(getResources(), id);
        String path = ImgUtil.saveBitmpToAPPFileJPG(src, TimeUtils.createID());
        MyApp.getInstance().cutAndOcrPath(mContext,path);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view stops onMessageEvent from reaching mIdPower after
        // its view has been destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void showListView() {
        mHistoryList = HistoryBeanSqlUtil.getInstance().searchAll();
        // Visibility is decided before the reverse. Reversing does not change the size, so the
        // result is the same either way.
        if (mHistoryList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        // The reverse is done in place, so row 0 of the grid is the last row searchAll returned. A
        // new adapter is created on every call, replacing the old one.
        Collections.reverse(mHistoryList);
        mHistoryAdapter = new HistoryAdapter(mHistoryList);
        mIdGridview.setAdapter(mHistoryAdapter);
    }


    /**
     * mList is the same object as mHistoryList, not a copy, so removals made here also change the
     * fragment's list.
     */
    private class HistoryAdapter extends BaseAdapter {

        private List<HistoryBean> mList;

        public HistoryAdapter(List<HistoryBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.item_history, null);
            ImageView btDel = view.findViewById(R.id.bt_del);
            TextView tvFrom = view.findViewById(R.id.tv_from);
            TextView tvTo = view.findViewById(R.id.tv_to);
            final HistoryBean historyBean = mList.get(position);
            tvFrom.setText(historyBean.getFrom());
            Gson gson = new Gson();
            // The to field holds an AnswerBean as JSON. Gson yields null for a null or empty
            // string, and in that case tvTo keeps the text from the layout.
            AnswerBean answerBean = gson.fromJson(historyBean.getTo(), AnswerBean.class);
            if (answerBean != null) {
                tvTo.setText("答案：" + answerBean.getAnswer());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row passes its stored question text to MyApp.baiDuMethod.
                    MyApp.getInstance().baiDuMethod(mContext,historyBean.getFrom());
                }
            });
            btDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后不可恢复，您是否要删除该记录？", true,
                            true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean result) {
                                    if (result) {
                                        // The database row is deleted by id first. Then the
                                        // in-memory row at the position bound when this view was
                                        // built is removed.
                                        HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistoryID());
                                        mList.remove(position);
                                        // With three rows, deleting one leaves two and only the
                                        // grid is redrawn. Deleting the last row re-queries
                                        // through showListView so the empty view appears.
                                        if (mList.size() == 0) {
                                            showListView();
                                        } else {
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                }
            });
            return view;
        }
    }
}
