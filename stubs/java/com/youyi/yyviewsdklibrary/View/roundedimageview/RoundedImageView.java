// Stand-in for the vendor's view SDK (com.youyi.yyviewsdklibrary): the rounded image view,
// here a plain ImageView without corner clipping.
package com.youyi.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
