/*
 * Describes the three answering modes (local image, camera, typed text) as enum constants. Each
 * carries a display name, a description, a drawable resource id, a flag and a class reference.
 * Enum constants are single shared instances, so any setter call changes what every user of that
 * constant sees for the rest of the process.
 */
package com.zenmeza.ychelpanswer.FloatTool;

import com.zenmeza.ychelpanswer.R;

public enum ToolTypeEnum {
    /**
     * Only Image sets neeChosePng to true. All three constants pass null for cls, so getCls
     * returns null until setCls is called.
     */
    Image("图片答题", "选择本地图片进行答题", R.drawable.tool_photo, true,null),
    Camera("拍照答题", "打开相机拍照进行答题", R.drawable.tool_camera, false,null),
    Edit("输入答题", "用户输入文字进行答题", R.drawable.tool_edit, false,null);

    private String name;
    private String detail;
    private int img;
    private boolean neeChosePng;
    private Class<?> cls;

    ToolTypeEnum( String name, String detail, int img, boolean neeChosePng, Class<?> cls) {
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.neeChosePng = neeChosePng;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isNeeChosePng() {
        return neeChosePng;
    }

    public void setNeeChosePng(boolean neeChosePng) {
        this.neeChosePng = neeChosePng;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }


}
