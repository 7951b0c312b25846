/*
 * Shows a payment QR code for one order and polls the backend until the order is reported paid or
 * the polling window runs out. The order number, QR content and pay type must be set before show,
 * because the show listener registered in initView reads them to pick the title, draw the code and
 * start polling. A successful query ends in the listener's ok, a failed 20th query ends in cancel,
 * and dismiss always stops the polling, whoever closes the dialog.
 */
package com.galnolix.lib.channel.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.lib.hezi.LayoutUtils;
import com.galnolix.lib.hezi.windows.BaseDialog;
import com.galnolix.lib.listener.Wan91DialogListener;
import com.galnolix.lib.net.JsonCallback;
import com.galnolix.lib.utils.QRCodeUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 *描述：扫码支付弹窗
 */
public class PayQrCodeDialog extends BaseDialog {

    /**
     * Gets ok when the order is paid or cancel on timeout; when null, the dialog just closes.
     */
    private Wan91DialogListener callBack;
    private String order_sn; // 支付订单号
    private String payUrl;   // 支付参数
    private int payType;     // 支付类型
    private ImageView ivQrCode;
    /**
     * Handle of the running poll, null until the dialog is first shown.
     */
    private Disposable subscribe;

    public PayQrCodeDialog(Context context, Wan91DialogListener callBack){
        super(context);
        this.callBack = callBack;
    }

    /**
     * 打开扫码支付界面
     * @param activity
     * @param order_sn 支付订单ID 用于轮询付款状态
     * @param payMap 支付参数： 生成二维码的链接
     */
    public static void showPayQRcode(Activity activity, String order_sn, String payMap, int payType, Wan91DialogListener callBack){
        PayQrCodeDialog qrCodeDialog = new PayQrCodeDialog(activity, callBack);
        qrCodeDialog.setOrderSn(order_sn);
        qrCodeDialog.setPayMap(payMap);
        qrCodeDialog.setPayType(payType);
        qrCodeDialog.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing stops further ticks, but queries already sent can still answer, which is why
        // their callbacks check isShowing.
        stopInterval();
    }

    @Override
    public int getLayout() {
        return LayoutUtils.getLayout(mContext, "sdk_007_host_pay_qrcode");
    }

    @Override
    public void initView(View view) {
        view.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_back_title")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView mTitleTv = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_btn_tv_back"));
        ivQrCode = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_iv_pay_QrCode"));

        setOnShowListener(new OnShowListener() {
            //在dialog show后生成二维码展示
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Any type other than 1 or 2 keeps the layout's default title.
                if(payType == 1){
                    mTitleTv.setText("支付宝扫码支付");
                }else if(payType == 2){
                    mTitleTv.setText("微信扫码支付");
                }
                showQRImage();
                startInterval(); //启动轮询订单状态
            }
        });
    }

    public void setOrderSn(String order_sn){
        this.order_sn = order_sn;
    }
    public void setPayMap(String payMap){
        this.payUrl = payMap;
    }
    public void setPayType(int payType){
        this.payType = payType;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * If encoding payUrl throws, the stack trace is printed and the image view is left as the
     * layout set it, while polling still starts.
     */
    public void showQRImage(){
        Bitmap bitmap;
        try {
            bitmap = QRCodeUtil.generateQrCodeBitmap(mContext, payUrl, null);
            ivQrCode.setVisibility(View.VISIBLE);
            ivQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启轮询，查询支付结果
     */
    void startInterval(){
        // 每隔1500ms 查询支付状态
        subscribe = Observable.intervalRange(0, 20, 1500, 1500, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    // intervalRange(0, 20, 1500, 1500) emits 0 to 19, the first 1.5 s after show
                    // and then every 1.5 s; adding one turns them into counts 1 to 20, so the last
                    // query goes out 20 × 1500 = 30000 ms after show. Ticks arrive on RxJava's
                    // computation scheduler by default.
                    @Override
                    public Long apply(Long time) throws Throwable {
                        return ++time;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Throwable {
                        // 查询是否支付，支付了就关闭弹窗
                        PayPresenter.queryOrder(order_sn, new JsonCallback<String>() {

                            @Override
                            public void onError(Exception error) {
                                // Answers of queries still running when the dialog closed are
                                // dropped, so the result is reported once.
                                if (!isShowing()) {
                                    return;
                                }
                                // Failures before the 20th tick are ignored, so a passing network
                                // error just waits for the next tick.
                                if(count == 20){ // 第20次仍未支付就关闭窗口
                                    dismiss();
                                    if(callBack != null) {
                                        callBack.cancel("时间超时");
                                    }
                                }
                            }

                            @Override
                            public void onResponse(String orderStatus) {
                                // Any successful reply counts as paid, whatever orderStatus holds;
                                // an order keeps polling only while queries end in onError.
                                if (!isShowing()) {
                                    return;
                                }
                                // 支付成功
                                dismiss();
                                if(callBack != null) {
                                    callBack.ok();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 关闭轮询接口
     */
    void stopInterval(){
        // Null when the dialog is dismissed before it was ever shown.
        if(subscribe != null){
            subscribe.dispose();
        }
    }

}
