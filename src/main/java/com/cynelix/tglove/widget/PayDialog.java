/*
 * Builds a title-less dialog from dialog_pay and shows it from the constructor. Each of its two
 * buttons dismisses the dialog and then calls the listener; confirm always passes an empty string.
 * Both clicks call the listener directly, so it must not be null.
 */
package com.cynelix.tglove.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.cynelix.tglove.R;

/**
 * The retry prompt after a failed payment (texts in dialog_pay); shows itself.
 */
public class PayDialog extends Dialog {

    public PayDialog(Context context, final OnConfirmClickListener listener) {
        super(context);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay);
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means anything the listener shows appears after this dialog has
                // closed.
                dismiss();
                listener.onConfirm("");
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        show();
    }

    public interface OnConfirmClickListener {
        void onConfirm(String content);

        void onCancel();
    }
}
