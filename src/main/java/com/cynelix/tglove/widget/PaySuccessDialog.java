package com.cynelix.tglove.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cynelix.tglove.R;

/**
 * Tells the user the payment (or activation) went through and shows the text; shows itself.
 */
public class PaySuccessDialog extends Dialog {

    private TextView tvTitle, btnConfirm;

    public PaySuccessDialog(Context context, String text, final OnConfirmClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay);
        tvTitle = findViewById(R.id.tv_dialog_title);
        btnConfirm = findViewById(R.id.btn_dialog_confirm);
        tvTitle.setText("支付成功");
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(text);
        btnConfirm.setText("复制");
        ((TextView) findViewById(R.id.btn_dialog_cancel)).setText("关闭");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void setBtn_ConfirmText(String text) {
        btnConfirm.setText(text);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public interface OnConfirmClickListener {
        void onConfirm(String content);

        void onCancel();
    }
}
