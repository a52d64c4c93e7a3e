/*
 * Key listener that consumes the back key by dismissing popWindow's PopupWindow and returns false
 * for other keys so they pass on; popWindow must be set first.
 */
package com.example.zhouwei.library;

import android.view.KeyEvent;
import android.view.View;

class BackKeyDismissListener implements View.OnKeyListener{
    CustomPopWindow popWindow;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK){
            return false;
        }
        //销毁弹出框     KeyEvent.KEYCODE_BACK视为返回键
        popWindow.mPopupWindow.dismiss();
        return true;
    }
}
