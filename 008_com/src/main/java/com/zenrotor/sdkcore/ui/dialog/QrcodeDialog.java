/*
 * Dialog that shows a title and a QR code image built from codeUrl, with two buttons whose click
 * listeners the caller supplies. Nothing here closes the dialog, so dismissing it is left to those
 * listeners.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.util.QrCodeUtil;

public class QrcodeDialog extends Dialog {
    private String text;
    private String codeUrl;
    private Context context;
    private View.OnClickListener listener;
    private View.OnClickListener cancelListener;
    /**
     * l goes to the finish button and cancelListener to the cancel button.
     */
    public QrcodeDialog(@NonNull Context context, String text, String codeUrl, View.OnClickListener l,
                        View.OnClickListener cancelListener) {
        super(context, R.style.huo_sdk_custom_dialog);
        this.text=text;
        this.codeUrl=codeUrl;
        this.context=context;
        this.listener=l;
        this.cancelListener=cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_dialog_qrcode);

        TextView title= (TextView) findViewById(R.id.qrpay_title);
        ImageView qrcode= (ImageView) findViewById(R.id.qrpay_qrcode);
        Button cancel= (Button) findViewById(R.id.qrpay_cancel);
        Button finish= (Button) findViewById(R.id.qrpay_finish);

        // The listeners are attached as given; a null one leaves that button without a handler.
        cancel.setOnClickListener(cancelListener);
        finish.setOnClickListener(listener);

        title.setText(text);
        // QrCodeUtil.createQRImage is asked for a 340 by 340 image of codeUrl, which is set on the
        // image view as returned.
        int width=340;
        int height=340;
        Bitmap imageBitmap = QrCodeUtil.createQRImage(codeUrl, width,height);
        qrcode.setImageBitmap(imageBitmap);

    }
}
