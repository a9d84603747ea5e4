/*
 * A full-screen dialog with a transparent, dimmed background that shows one drawable resource in a
 * zoomable PhotoView. The constructor applies the window settings and then inflates the layout.
 * The caller sets the image id with setImageRes before showing, and the image is applied when the
 * dialog attaches to its window. Tapping the image or the back icon closes the dialog.
 */
package com.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

public class ImageDialog extends Dialog implements View.OnClickListener {
    private PhotoView photoView;
    private ImageView iv_back;
    /**
     * Holds 0 until setImageRes is called.
     */
    private int resourceId;

    public ImageDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, so the theme is set first.
        setDialogTheme();
        setContentView(onCreateView());
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setDialogTheme() {
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        Window window = getWindow();
        if (window != null) {
            //设置内边距为0
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            //设置长宽
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Fills the screen width, while the height follows the content.
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

    }

    public View onCreateView() {
        //获取视图
        View view = View.inflate(getContext(), R.layout.app_dialog_image, null);
        //绑定点击监听
        photoView = (PhotoView) view.findViewById(R.id.photoView);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        photoView.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Setting the image here lets a chained new ImageDialog(ctx).setImageRes(id).show() work,
        // because the id is in place before attach.
        setUiBeforShow();
    }

    /**
     * 在dialog附加到窗口时设置图片
     */
    public void setUiBeforShow() {
        photoView.setImageResource(resourceId);
    }

    /**
     * 设置图片资源
     */
    public ImageDialog setImageRes(Integer resId){
        this.resourceId=resId;
        // Returns this so the call can be chained.
        return this;
    }
    @Override
    public void onClick(View v) {
        // Both views share this listener and are told apart by id.
        if(v.getId()==R.id.photoView||v.getId()==R.id.iv_back){
            dismiss();//点击图片或返回按钮关闭
        }

    }


}
