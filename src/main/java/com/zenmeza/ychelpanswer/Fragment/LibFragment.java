/*
 * Shows a list of stored LibBean text entries and fills it from typed input, plain text files,
 * Word documents and PDF pages run through OCR. Each import asks for a permission through
 * YYPerUtils, lets the user pick a file and turns its contents into one string for addToLib.
 * addToLib stores one LibBean per line through LibBeanSqlUtil and calls showListView, which
 * rebuilds mLibBeanList and a new LibAdapter from the database. The search view filters
 * mLibBeanList into the adapter, and each row highlights mSearchName and offers copy, delete and
 * opening EditActivity.
 */
package com.zenmeza.ychelpanswer.Fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenmeza.ychelpanswer.AD.MyApp;
import com.zenmeza.ychelpanswer.Activity.EditActivity;
import com.zenmeza.ychelpanswer.Activity.MainActivity;
import com.zenmeza.ychelpanswer.Bean.LibBean;
import com.zenmeza.ychelpanswer.Bean.LibBeanSqlUtil;
import com.zenmeza.ychelpanswer.R;
import com.zenmeza.ychelpanswer.Util.FileUtils;
import com.zenmeza.ychelpanswer.Util.LayoutDialogUtil;
import com.zenmeza.ychelpanswer.Util.LogUtil;
import com.zenmeza.ychelpanswer.Util.StateBarUtil;
import com.zenmeza.ychelpanswer.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yymlocrlibrary.SDK.OCRSDK;
import com.youyi.yymlocrlibrary.SDK.OnOcrListener;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

@SuppressLint("ValidFragment")
public class LibFragment extends Fragment implements View.OnClickListener {

    /**
     * Used only as the LogUtil tag in the OCR result callback.
     */
    private static final String TAG = "LibFragment";
    private Context mContext;
    private LinearLayout mIdEmptyLayout;
    private MySearchView mIdMySearchView;
    private ListView mIdListview;
    private LinearLayout mIdTopRemain;
    private TitleBarView mIdTitleBar;
    private LinearLayout mBtEdit;
    private LinearLayout mBtTxt;
    private LinearLayout mBtWord;
    private LinearLayout mTtPdf;
    /**
     * Full list from the last showListView call, in reversed searchAll order; the search filter
     * builds its results from this list.
     */
    private List<LibBean> mLibBeanList;
    /**
     * Replaced by a new instance on every showListView call; the search listener calls setData on
     * whichever instance is current.
     */
    private LibAdapter mLibAdapter;
    /**
     * Last text from the search view; getView also reads it to decide whether to highlight.
     */
    private String mSearchName;

    public LibFragment() {
    }

    /**
     * Stores the context at once so it is set before onAttach, which then overwrites it with the
     * attached context.
     */
    @SuppressLint("ValidFragment")
    public LibFragment(Context activity) {
        mContext = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Also sets mContext when the system recreates this fragment through the no-argument
        // constructor.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_lib, null);
        mIdTopRemain = view.findViewById(R.id.id_top_remain);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mBtEdit = view.findViewById(R.id.bt_edit);
        mBtTxt = view.findViewById(R.id.bt_txt);
        mBtWord = view.findViewById(R.id.bt_word);
        mTtPdf = view.findViewById(R.id.tt_pdf);
        mIdEmptyLayout = view.findViewById(R.id.id_empty_layout);
        mIdMySearchView = view.findViewById(R.id.id_my_search_view);
        mIdListview = view.findViewById(R.id.id_listview);

        mBtEdit.setOnClickListener(this);
        mBtTxt.setOnClickListener(this);
        mBtWord.setOnClickListener(this);
        mTtPdf.setOnClickListener(this);
        StateBarUtil.setPadding(mContext, mIdTopRemain);
        setSearchView();
        // Only the menu button acts; back and title clicks are ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The popup has a single entry, so position 0 is the only selection handled.
                String[] typeNameList = new String[]{"清空词库历史"};
                YYSDK.getInstance().showPopup(mContext, typeNameList, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要清空历史记录么？",
                                    true, true, "取消", "确定删除",
                                    new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSuccess) {
                                            if (isSuccess) {
                                                // Deletes every stored entry, then reloads so the
                                                // list and empty layout reflect the database.
                                                LibBeanSqlUtil.getInstance().delAll();
                                                showListView();
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });
        return view;
    }


    /**
     * 名称查询
     */
    private void setSearchView() {
        // onclick is left empty; filtering runs on every text change instead.
        mIdMySearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void onclick(String text) {

            }

            @Override
            public void change(String text) {
                // Saved before filtering so that getView, triggered by setData, highlights the
                // same text.
                mSearchName = text;
                if (TextUtils.isEmpty(mSearchName)) {
                    mLibAdapter.setData(mLibBeanList);
                } else {
                    // Filters from mLibBeanList each time rather than from the adapter's current
                    // data, so deleting characters widens the result again. Example: with entries
                    // "Apple" and "pear", typing "AP" keeps only "Apple", because "apple" contains
                    // "ap".
                    List<LibBean> searchRecordInfoList = new ArrayList<>();
                    for (LibBean recordInfo : mLibBeanList) {
                        String name = recordInfo.getLibName();
                        name = name.toLowerCase();
                        // The name and the search text are compared in lower case. An empty
                        // search restores the full list.
                        if (name.equals(mSearchName.toLowerCase()) || name.contains(mSearchName.toLowerCase())) {
                            searchRecordInfoList.add(recordInfo);
                        }
                    }
                    mLibAdapter.setData(searchRecordInfoList);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made while another screen was in front appear on
        // return.
        showListView();
    }

    private void showListView() {
        // Replaces the list with a fresh read; an empty result shows the empty layout instead.
        mLibBeanList = LibBeanSqlUtil.getInstance().searchAll();
        int size = mLibBeanList.size();
        if (size > 0) {
            // Reverses the order returned by searchAll; rows are shown in this reversed order.
            Collections.reverse(mLibBeanList);
            mIdEmptyLayout.setVisibility(View.GONE);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter always shows the full list even if search text is still entered;
        // mSearchName is kept, so rows still highlight it.
        mLibAdapter = new LibAdapter(mLibBeanList);
        mIdListview.setAdapter(mLibAdapter);
    }

    @Override
    public void onClick(View v) {
        // Each import button runs its own permission and picker flow; bt_edit opens EditActivity
        // with no libID extra, while a row click passes one.
        switch (v.getId()) {
            case R.id.bt_edit:
                Intent intent = new Intent(mContext, EditActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.bt_txt:
                textMethod();
                break;
            case R.id.bt_word:
                wordMethod();
                break;
            case R.id.tt_pdf:
                pdfMethod();
                break;
        }
    }

    /**
     * 相机方法
     */
    private void cameraMethod() {
        // Asks for camera permission, then passes the path of the first captured photo to
        // MyApp.cutAndOcrPath; a cancelled capture does nothing.
        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> mAlbumFiles, boolean isOriginal) {
                            MyApp.getInstance().cutAndOcrPath(mContext, mAlbumFiles.get(0).path);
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
     * PDF文档
     */
    private void pdfMethod() {
        YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    // Picks a single pdf file; only the first path in selList is used.
                    YYPickSDK.getInstance(mContext).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, List<String> selList) {
                            if (isSuccess) {
                                pdfToPng(mContext, selList.get(0));
                            }
                        }
                    });
                }
            }
        });
    }

    private void pdfToPng(final Context context, final String pdfPath) {
        // Rendering and submitting pages to OCR run on a background thread; on failure
        // ToastUtil.err is called from that thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<Bitmap> bitmapList = pdfToBitmaps(pdfPath);
                    if (bitmapList == null || bitmapList.size() == 0) {
                        ToastUtil.err("识别失败");
                        return;
                    }
                    // mBf and mOcrNum are shared by every page callback and are reset here for
                    // each document before any page is submitted.
                    mBf = new StringBuffer();
                    mOcrNum = 0;
                    for (int i = 0; i < bitmapList.size(); i++) {
                        Bitmap bitmap = bitmapList.get(i);
                        // One OCR request per page; results are appended in the order their
                        // callbacks arrive.
                        OCRSDK.getInstance().ocrByText(bitmap, new OnOcrListener() {
                            @Override
                            public void result(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    mBf.append(result);
                                    mBf.append("\n");
                                }
                                // Failed pages are counted but add no text, so the count still
                                // reaches the page total. Example: for 3 pages where page 2 fails,
                                // the text is page 1, newline, page 3, newline, and addToLib runs
                                // after the third callback.
                                mOcrNum++;
                                LogUtil.d(TAG, "识别结果：" + mOcrNum + ":" + bitmapList.size() + ":" + result);
                                // all pages recognized
                                if (mOcrNum == bitmapList.size()) {
                                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // addToLib updates views, so it is posted to the UI
                                            // thread; the cast above requires mContext to be a
                                            // MainActivity.
                                            addToLib(mBf.toString());
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("识别失败");
                }
            }
        });
    }

    /**
     * Accumulated OCR text and the number of finished OCR callbacks for the PDF in progress,
     * written by those callbacks and read once the count equals the page count.
     */
    private StringBuffer mBf;
    private int mOcrNum;

    /**
     * 将 pdf 文档转为 bitmaps
     */
    public List<Bitmap> pdfToBitmaps(String path) {
        // Every page is held in memory as a full ARGB_8888 bitmap until OCR is submitted, so
        // memory use grows with the page count.
        List<Bitmap> bitmaps = new ArrayList<>();
        PdfRenderer renderer = null;
        PdfRenderer.Page page = null;
        try {
            // The file is opened read-only. The renderer is closed once every page has been
            // rendered, or, with the open page, when a page fails.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
            final int pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                page = renderer.openPage(i);
                // Each bitmap is twice MyApp.mWidth wide and keeps the page's aspect ratio.
                // Example: with mWidth 1080 and a 612 by 792 page, scale is about 1.294, width
                // 2160 and height 2795.
                float scale = (float) page.getHeight() / page.getWidth();
                int height = (int) (MyApp.mWidth * 2 * scale);
                int width = MyApp.mWidth * 2;
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // With no clip and no transform, the whole page is scaled to fill the bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                bitmaps.add(bitmap);
                page.close();
                // Cleared so that the catch block does not close a page that is already closed.
                page = null;
            }
            renderer.close();

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            if (page != null) page.close();
            if (renderer != null) renderer.close();
            // Any failure, running out of memory on a long document too, returns null rather than
            // a partial list. pdfToPng treats null the same as an empty list and shows a failure
            // toast.
            return null;
        }
        return bitmaps;
    }

    /**
     * 识别word
     */
    private void wordMethod() {
        // Permission is requested once before and once after the confirmation dialog; the dialog's
        // text limits imports to 2003 Word files, while the picker below offers both doc and docx.
        YYPerUtils.sdThree(mContext, "权限申请目的：\n用于读取本地txt文件、pdf文件、wrod文件", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "目前仅支持导入2003版本word，请确认版本一样再导入哦！",
                            true, true, "取消", "确定",
                            new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isSuccess) {
                                    if (isSuccess) {
                                        YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                                            @Override
                                            public void result(boolean isSuccess, String msg) {
                                                if (isSuccess) {
                                                    // Picks one file, limited to the doc and docx
                                                    // extensions passed after the listener.
                                                    YYPickSDK.getInstance(mContext).choseFileList(1, false, new YYPickSDK.OnPickListener() {
                                                        @Override
                                                        public void result(boolean isSuccess, String msg, List<String> selList) {
                                                            if (isSuccess) {
                                                                String path = selList.get(0);
                                                                BackgroundExecutor.execute(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            File file = new File(path);
                                                                            String name = file.getName();
                                                                            // The suffix is the text after the last dot and is
                                                                            // compared case-sensitively. Example: "notes.doc"
                                                                            // gives "doc" and uses doc2String; "notes.docx",
                                                                            // "NOTES.DOC" or a name with no dot (the whole name,
                                                                            // since lastIndexOf gives -1) use docx2String.
                                                                            String houzhui = name.substring(name.lastIndexOf(".") + 1);
                                                                            // The result goes through the field mDoc2String so
                                                                            // the UI-thread runnable below can read it.
                                                                            mDoc2String = "";
                                                                            if (houzhui.equals("doc")) {
                                                                                mDoc2String = doc2String(file);
                                                                            } else {
                                                                                mDoc2String = docx2String(file);
                                                                            }
                                                                            ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    addToLib(mDoc2String);
                                                                                }
                                                                            });
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                            ToastUtil.err("识别失败");
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }, "doc", "docx");
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Extracted Word text handed from the background thread to the UI-thread runnable in
     * wordMethod.
     */
    private String mDoc2String;

    /**
     * doc转txt
     */
    public static String doc2String(File file) {
        try {
            // 用于存放解析结果
            StringBuffer resultSb = new StringBuffer();
            WordExtractor ex = null;
            String str;
            try {
                ex = new WordExtractor(new POIFSFileSystem(new FileInputStream(file)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 要解析的段落
            String[] array = ex.getParagraphText();
            // Paragraph strings are joined as they are, with nothing inserted between them, so
            // splitByParagraph later splits only on line breaks already present in that text.
            for (int i = 0; i < array.length; i++) {
                // 解析每一行，并添加至结果字符串变量里
                str = array[i];
                resultSb.append(str);
            }
            return resultSb.toString();
        } catch (Exception e) {
            // On failure this throws, so the caller shows its failure toast and stores nothing.
            throw new IllegalStateException("识别错误", e);
        }
    }

    /**
     * docx转txt
     */
    public static String docx2String(File file) throws IOException {
        InputStream is = null;
        String text = "";
        try {
            is = new FileInputStream(file.getAbsolutePath());
            // XWPFDocument parses the docx package from the stream, and getText returns the
            // document text as one string.
            XWPFDocument doc = new XWPFDocument(is);
            XWPFWordExtractor ex = new XWPFWordExtractor(doc);
            text = ex.getText();
        } catch (Exception e) {
            // On failure the stream is closed and, as in doc2String, the error reaches the caller.
            if (is != null) is.close();
            throw e;
        }
        // After a successful read the stream is closed separately; a failure to close is only
        // logged and the text is still returned.
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 识别文本
     */
    private void textMethod() {
        // Reads the chosen txt file on the thread that delivers the pick callback, not on
        // BackgroundExecutor as the PDF and Word imports do.
        YYPerUtils.sdThree(mContext, "权限申请目的：\n用于读取本地txt文件、pdf文件、wrod文件", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYPickSDK.getInstance(mContext).choseFile("txt", 1, false, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, List<String> selList) {
                            if (isSuccess) {
                                String path = selList.get(0);
                                // The whole file becomes one string; addToLib then splits it into
                                // lines.
                                String s = FileUtils.readFileToString(new File(path));
                                addToLib(s);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 添加到词库
     */
    private void addToLib(String s) {
        // Each line becomes its own entry, with the line text in four LibBean fields and a new id
        // from TimeUtils.createID. Example: "a\r\nb\n\nc" stores a, b, an empty line and c; null
        // or blank input stores nothing.
        List<String> strings = splitByParagraph(s);
        if (strings != null) {
            for (String string : strings) {
                LibBeanSqlUtil.getInstance().add(new LibBean(null, string, string, string, string,
                        "", "", TimeUtils.createID()));
            }
        } else {
            // Reached only when splitting threw, in which case the whole text is stored as one
            // entry.
            LibBeanSqlUtil.getInstance().add(new LibBean(null, s, s, s, s,
                    "", "", TimeUtils.createID()));
        }
        // Reloads from the database so the new entries appear, reversed with the rest.
        showListView();
    }

    /**
     * 按段落分割
     */
    public List<String> splitByParagraph(String text) {
        try {
            // Only the text as a whole is trimmed; each line keeps its own leading and trailing
            // spaces. Null or blank text returns an empty fixed-size list, not null.
            if (text == null || text.trim().isEmpty()) {
                return Arrays.asList(); // 返回空列表
            }
            // Splits on LF and CRLF; a lone CR is not treated as a break.
            return Arrays.asList(text.trim().split("\\r?\\n"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rows come from mList; setData swaps in the filtered list, and delete removes from whichever
     * list is current.
     */
    private class LibAdapter extends BaseAdapter {
        List<LibBean> mList;

        public LibAdapter(List<LibBean> recordInfoList) {
            mList = recordInfoList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * Returns null; getView reads each bean from mList directly.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.item_lib, null);
            final TextView textView = view.findViewById(R.id.tv_name);
            ImageView ivCopy = view.findViewById(R.id.bt_copy);
            ImageView ivDel = view.findViewById(R.id.bt_del);
            final LibBean libBean = mList.get(position);
            String l = libBean.getLibName();
            if (TextUtils.isEmpty(mSearchName)) {
                textView.setText(l);
            } else {
                // Each exact, case-sensitive occurrence of the search text is wrapped in a red
                // font tag and the result is rendered as HTML. Example: searching "AB" matches the
                // entry "ab" through the lower-case filter, but "ab" contains no "AB", so it is
                // shown without highlight.
                String result = l.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>");
                textView.setText(Html.fromHtml(result));
            }

            ivCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The success toast is shown in every case, since setCopyText only logs its
                    // own failures.
                    setCopyText(mContext, libBean.getLibName());
                    ToastUtil.success("已复制到剪切板");
                }
            });

            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要删除该记录么？",
                            true, true, "取消", "确定删除",
                            new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isSuccess) {
                                    if (isSuccess) {
                                        // Deletes by id, then removes by the position captured
                                        // when this row was bound; the list may be the filtered
                                        // one or mLibBeanList itself.
                                        LibBeanSqlUtil.getInstance().delByID(libBean.getLibID());
                                        mList.remove(position);
                                        // When the last row goes, showListView reloads from the
                                        // database and shows the empty layout if nothing remains.
                                        if (mList.size() > 0) {
                                            notifyDataSetChanged();
                                        } else {
                                            showListView();
                                        }
                                    }
                                }
                            });
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, EditActivity.class);
                    // Passes the entry id to EditActivity; the bt_edit button starts it without
                    // this extra.
                    intent.putExtra("libID", libBean.getLibID());
                    mContext.startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Swaps in another list, such as the search result, without copying it.
         */
        public void setData(List<LibBean> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置复制
     */
    public void setCopyText(Context mContext, String content) {
        // Puts content on the system clipboard as plain text; any exception is caught and only
        // logged.
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", content);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
