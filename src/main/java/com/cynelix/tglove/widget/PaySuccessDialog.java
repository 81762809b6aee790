package com.cynelix.tglove.widget;

import android.content.Context;
import android.widget.TextView;

import com.cynelix.tglove.R;

/**
 * Tells the user the payment (or activation) went through and shows the text; the retry prompt's
 * dialog with its own texts, shown at once.
 */
public class PaySuccessDialog extends PayDialog {

    public PaySuccessDialog(Context context, String text, OnConfirmClickListener listener) {
        // The parent has already shown the dialog, so the texts below change a visible dialog.
        super(context, listener);
        setTitle("支付成功");
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(text);
        setBtn_ConfirmText("复制");
        ((TextView) findViewById(R.id.btn_dialog_cancel)).setText("关闭");
    }

    public void setBtn_ConfirmText(String text) {
        ((TextView) findViewById(R.id.btn_dialog_confirm)).setText(text);
    }

    /**
     * Takes a String and overloads Dialog.setTitle(CharSequence). It writes to the layout's title
     * view, not the window title, which was removed.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
    }

    public interface OnConfirmClickListener extends PayDialog.OnConfirmClickListener {
    }
}
