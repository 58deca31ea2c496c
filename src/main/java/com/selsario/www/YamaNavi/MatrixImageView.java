/*
 * An ImageView with no added behavior; its three constructors pass straight to ImageView's, so the
 * view can be made in code or inflated from layout XML with attributes and a style.
 */
package com.selsario.www.YamaNavi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * オフライン地図の画像ビュー（レイアウト map / runningmap の Img_Offmap）
 */
public class MatrixImageView extends ImageView {

    public MatrixImageView(Context context) {
        super(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
