package com.fennolin.updatelib;

/**
 * 按钮点击监听
 */
public interface UpdateDialogListener {
  void confirmClick();

  void cancelClick();

  void onDismiss();
}
