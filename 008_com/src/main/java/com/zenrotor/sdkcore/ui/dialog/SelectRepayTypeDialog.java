/*
 * Shows a dialog for picking a repayment plan for an order. On creation it requests the plan list
 * from NetworkApi with the order id, pay token, gmType and gmId given to the constructor, fills a
 * spinner with the plan names, and shows the two amounts of the picked plan. The id of the current
 * pick is kept in selectId, which the pay button hands to CallBack after closing the dialog. A
 * failed request closes the dialog.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeBean;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeList;

import java.util.List;

public class SelectRepayTypeDialog extends Dialog {
    private Context context;

    private Spinner mSpinner1;
    private Button btn_pay;
    CallBack callBack;
    TextView tv_yh,tv_sx;
    /**
     * Value sent if the list never loads or comes back empty; once the list arrives it is replaced
     * by the first plan's id.
     */
    String selectId = "1";

    private String orderId;
    private String payToken;
    private String gmType;
    private String gmId;

    public SelectRepayTypeDialog(Context context,String orderId, String payToken,String gmType,String gmId, CallBack callBack) {
        super(context, R.style.huo_sdk_customDialog);
        // Sizes the window in the constructor, before onCreate sets the content: full screen
        // width, height following the content.
        Window window = getWindow();
        if (window != null) {
            // Zero decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(lp.width,lp.height);
        }
        this.context = context;
        this.callBack = callBack;
        this.payToken = payToken;
        this.orderId = orderId;
        this.gmType = gmType;
        this.gmId = gmId;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_custom);
        mSpinner1 = (Spinner) findViewById(R.id.spinner);
        tv_yh = (TextView) findViewById(R.id.tv_yh);
        tv_sx = (TextView) findViewById(R.id.tv_sx);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before notifying, so the caller gets selectId after the dialog is gone;
                // with a null callBack the button only closes it.
                dismiss();
                if(callBack!=null){
                    callBack.selectId(selectId);
                }
            }
        });
        // The return icon closes the dialog without calling the callback, so no id is reported.
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //获取列表
        initData();

    }

    /**
     * 获取List
     */
    private void initData() {
        Log.e("TAG","获取分期方式");
        // Asynchronous request, so showSpinner runs after onCreate has bound mSpinner1 and the two
        // text views.
        NetworkApi.getInstance().getRepayTypeList(orderId, payToken, gmType, gmId).enqueue(new BaseServerCallback<CreditRepayTypeList>() {
            @Override
            public void onSuccess(CreditRepayTypeList data, String msg) {
                Log.e("TAG","getRepayTypeList result:"+data.toString());
                final List<CreditRepayTypeBean> list = data.getList();
                // The size check protects list.get(0) in showSpinner; with no plans the spinner
                // stays empty and selectId keeps its earlier value.
                if (list.size()>0){
                    showSpinner(list);
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                dismiss();
            }
        });
    }


    /**
     * 显示Spinner
     */
    final void showSpinner(final List<CreditRepayTypeBean> list) {

        // Names are copied in list order, so spinner position i always matches list.get(i), which
        // onItemSelected relies on.
        String[] strList = new String[list.size()];
        for (int i = 0 ; i < list.size();i++){
            CreditRepayTypeBean creditRepayTypeBean = list.get(i);
            strList[i] = creditRepayTypeBean.getName();
        }
        final ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_spinner_item, strList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner1.setAdapter(aa);
        // Presets the id so that pressing pay without touching the spinner still reports the first
        // plan.
        selectId = list.get(0).getId();
        //选中事件
        mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("TAG", "testSpinner1获取:" + position);
                // position indexes the same list the adapter was built from, e.g. position 2 gives
                // list.get(2) and its id and amounts.
                CreditRepayTypeBean creditRepayTypeBean = list.get(position);
                selectId = creditRepayTypeBean.getId();
                tv_yh.setText(creditRepayTypeBean.getAvg_capital_amount());
                tv_sx.setText(creditRepayTypeBean.getInterest_amount());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public interface CallBack{
        void selectId(String id);
    }

}
