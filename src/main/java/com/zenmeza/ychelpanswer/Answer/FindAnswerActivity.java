/*
 * Takes a question, asks a Qianfan chat model for an answer and an explanation as JSON, shows
 * them, and saves each shown result to history. onCreate fills the input from DataUtil.strFrom,
 * then either parses a stored reply from DataUtil.strTo or starts a new search. search runs the
 * request on a background thread and hands the reply to getJson on the UI thread. getJson cuts out
 * the braced part with extractJson and parses it into an AnswerBean for showResult. On any failure
 * it shows a red message and passes the question to the app's baiDuMethod.
 */
package com.zenmeza.ychelpanswer.Answer;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidubce.qianfan.Qianfan;
import com.baidubce.qianfan.model.chat.ChatResponse;
import com.google.gson.Gson;
import com.zenmeza.ychelpanswer.AD.MyApp;
import com.zenmeza.ychelpanswer.Activity.BaseActivity;
import com.zenmeza.ychelpanswer.Bean.HistoryBean;
import com.zenmeza.ychelpanswer.Bean.HistoryBeanSqlUtil;
import com.zenmeza.ychelpanswer.R;
import com.zenmeza.ychelpanswer.Util.DataUtil;
import com.zenmeza.ychelpanswer.Util.LogUtil;
import com.zenmeza.ychelpanswer.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindAnswerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FindAnswerActivity";
    private TitleBarView mIdTitleBar;
    private ImageView mCopyRes;
    private EditText mTvRes;
    private ImageView mCopyResult;
    private EditText mTvResult;
    private TextView mIdStart;

    private Intent mIntent;
    private Qianfan mQianfan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_answer);
        initView();
        setTitle();
        // If strFrom is empty, the screen waits for the start button. strTo is parsed with plain
        // Gson and skips extractJson, so it must hold the bare JSON object. showResult also saves
        // a new history row on this path.
        if (!TextUtils.isEmpty(DataUtil.strFrom))
        {
            mTvRes.setText(DataUtil.strFrom);
            if(!TextUtils.isEmpty(DataUtil.strTo)){
                Gson gson=new Gson();
                AnswerBean bean=gson.fromJson(DataUtil.strTo, AnswerBean.class);
                showResult(DataUtil.strFrom,bean);
            }else{
                search(DataUtil.strFrom);
            }
        }
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mCopyRes = findViewById(R.id.copy_res);
        mTvRes = findViewById(R.id.tv_res);
        mCopyResult = findViewById(R.id.copy_result);
        mTvResult = findViewById(R.id.tv_result);
        mIdStart = findViewById(R.id.id_start);

        mCopyRes.setOnClickListener(this);
        mCopyResult.setOnClickListener(this);
        mIdStart.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_res:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is trimmed before it is copied.
                cm.setText(mTvRes.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                break;
            case R.id.copy_result:
                ClipboardManager cm1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm1.setText(mTvResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                break;
            case R.id.id_start:
                // The input is not trimmed here, so text made only of spaces passes the empty
                // check and is searched.
                String input = mTvRes.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "翻译内容不能为空！");
                } else {
                    search(input);
                }
                break;
        }
    }

    private void search(final String input) {
        LoadingDialog.show(FindAnswerActivity.this, LoadingDialog.DialogType.CENTER, true, "正在检测中...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The client is created on the first search and reused on later ones.
                if (mQianfan == null) {
                    mQianfan = new Qianfan("OAuth", "YOUR_QIANFAN_ACCESS_KEY", "YOUR_QIANFAN_SECRET_KEY");
                }
                // The prompt asks for exactly two fields, answer and analysis, which showResult
                // later reads from the bean.
                String message = "查询以下问题答案，结果用json返回（只包含两个字段：answer表示答案，analysis表示解析）。要检查的内容如下：" + input;
                LogUtil.d(TAG, "自动检测，开始：" + message);
                ChatResponse result;
                try {
                    result = mQianfan.chatCompletion()
                            .model("ERNIE-Speed-128K")
                            .addMessage("user", message)
                            .temperature(0.7).execute();
                } catch (Exception e) {
                    // A network or service failure ends like a reply that can't be read.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                            // Passing "" sends a failed request down the same path as bad output:
                            // extractJson("") finds no braces and returns null, so the red message
                            // and baiDuMethod follow.
                            getJson(input, "");
                        }
                    });
                    return;
                }
                String resultStr = result.getResult();
                LogUtil.d(TAG, "自动检测，结果：" + resultStr);
                // An empty reply only hides the dialog and shows a toast. Unlike getJson's failure
                // cases, the result text is left as it was and baiDuMethod is not called.
                if (TextUtils.isEmpty(resultStr)) {
                    ToastUtil.warning("暂时没发现错误！");
                    runOnUiThread(LoadingDialog::hidden);
                    return;
                } else {
                    // The view changes are posted to the UI thread because this Runnable runs on
                    // the background executor.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                            getJson(input, resultStr);
                        }
                    });
                }
            }
        });
    }

    /**
     * No braces, a parse exception and a null bean all lead to the same red message, and the
     * question is passed to baiDuMethod.
     */
    private void getJson(String question, String responseContent) {
        // For example, a reply of "Sure: {\"answer\":\"B\",\"analysis\":\"x\"}" becomes just the
        // object text, while a reply with no braces becomes null.
        responseContent = extractJson(responseContent);
        LogUtil.d(TAG, "自动检测,json：" + responseContent);
        if (!TextUtils.isEmpty(responseContent)) {
            try {
                ArrayGson gson = new ArrayGson();
                AnswerBean bean = gson.fromJson(responseContent, AnswerBean.class);
                if (bean != null) {
                    showResult(question, bean);
                } else {
                    mTvResult.setTextColor(Color.RED);
                    mTvResult.setText("抱歉，暂时无法识别此问题答案");
                    MyApp.getInstance().baiDuMethod(FindAnswerActivity.this, question);
                }
            } catch (Exception e) {
                mTvResult.setTextColor(Color.RED);
                mTvResult.setText("抱歉，暂时无法识别此问题答案");
                MyApp.getInstance().baiDuMethod(FindAnswerActivity.this, question);
            }
        } else {
            mTvResult.setTextColor(Color.RED);
            mTvResult.setText("抱歉，暂时无法识别此问题答案");
            MyApp.getInstance().baiDuMethod(FindAnswerActivity.this, question);
        }

    }

    private void showResult(String question, AnswerBean bean) {
        mTvResult.setTextColor(getResources().getColor(R.color.successColor));
        mTvResult.setText("答案：" + bean.getAnswer() + "\n\n\n解析：" + bean.getAnalysis());
        // Each call stores a new history row holding a fresh id from createID, two empty strings,
        // the question, the bean serialized again with Gson, and the current time.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,
                TimeUtils.createID(),
                "",
                "",
                question,
                new Gson().toJson(bean),
                TimeUtils.getCurrentTime()));
    }


    /**
     * 通过正则表达式提取大括号中的JSON字符串
     *
     * @return 提取到的JSON字符串，如果没有找到则返回null
     */
    public static String extractJson(String responseJson) {
        // 正则表达式匹配从第一个 "{" 到最后一个 "}" 之间的所有内容
        String regex = "\\{[\\s\\S]*\\}";

        // The match is greedy, so it ends at the last "}". For example, "ok {\"answer\":\"B\"}
        // end" gives {"answer":"B"}, and a nested object or a "}" inside the answer text stays
        // whole. A null input throws.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(responseJson);

        if (matcher.find()) {
            return matcher.group();
        }

        // A null result means no "{" comes before a "}". For example, "no answer" and "} then {"
        // both return null.
        return null;
    }
}
