/*
 * ImageView used as a check box: the checked flag picks between two drawable resources, and each
 * state change is reported to an optional listener.
 */
package com.cy.privatespace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyCheckView extends ImageView {
    private int normalRes;
    private int selectRes;
    private boolean checked;
    private OnCheckChangeListener checkListener;

    public void switchCheckState() {
        setCheckedBo(!checked);
    }

    /**
     * Updates the image and notifies the listener on every call, even when state equals the
     * current value. Set normalRes and selectRes first, because they are 0 until set.
     */
    public void setCheckedBo(boolean state) {
        checked = state;
        setImageResource(checked ? selectRes : normalRes);
        if (checkListener != null) {
            checkListener.onCheckChanged(checked);
        }
    }

    public MyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getCheckBoxState() {
        return this.checked;
    }

    public int getNomalRes() {
        return this.normalRes;
    }

    public OnCheckChangeListener getOnCheckChangeListener() {
        return this.checkListener;
    }

    public int getSelectRes() {
        return this.selectRes;
    }


    public void setNomalRes(int res) {
        this.normalRes = res;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkListener = listener;
    }

    public void setSelectRes(int res) {
        this.selectRes = res;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean isChecked);
    }

}
