/*
 * Builds the dialog's title, optional input and two buttons in the constructor. The positive
 * button hands the listener the trimmed input text, or an empty string when there is no field. The
 * negative button calls onCancel. With a null listener, both buttons just close the dialog.
 */
package com.cynelix.tglove.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.cynelix.tglove.R;

/**
 * 确认弹窗，构造时即显示；hint不为空时带一个输入框（id et_confirm_input）。
 */
public class ConfirmDialog extends AlertDialog {
    private EditText mInput;

    public interface OnConfirmClickListener {
        void onConfirm(String input);

        void onCancel();
    }

    public ConfirmDialog(Context context, String title, final OnConfirmClickListener listener, String hint) {
        super(context);
        setTitle(title);
        // A null or empty hint leaves mInput null, which the confirm handler checks.
        if (!TextUtils.isEmpty(hint)) {
            mInput = new EditText(context);
            // The fixed id lets the field be found with findViewById.
            mInput.setId(R.id.et_confirm_input);
            mInput.setHint(hint);
            setView(mInput);
        }
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // AlertDialog dismisses itself after each button's handler, so the listener
                    // runs while the dialog is still showing.
                    listener.onConfirm(mInput == null ? "" : mInput.getText().toString().trim());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Showing from the constructor means the Context must be an Activity with a live window.
        show();
    }
}
