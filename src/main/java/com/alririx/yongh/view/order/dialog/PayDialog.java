/*
 * A bottom-anchored, full-width dialog fragment that offers three payment rows and reports the
 * tapped row as an integer code: 0 for the wallet row, 1 for the weixin row, 2 for the alipay row.
 * onCreateDialog inflates the layout, binds the views and places the window. onActivityCreated
 * reapplies gravity and width, wires the row clicks and fills the wallet description from the
 * "wallet" argument. onDestroyView releases the bindings. The caller must set the listener and an
 * arguments bundle before showing, because the clicks call the listener without a null check and
 * getArguments is read directly.
 */
package com.alririx.yongh.view.order.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.utils.ScreenUtils;
import com.alririx.yongh.R;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;

public class PayDialog extends DialogFragment {
    @BindView(R.id.wallet_layout)
    RelativeLayout walletLayout;
    @BindView(R.id.weixin_pay_layout)
    RelativeLayout weixinPayLayout;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    Unbinder unbinder;
    @BindView(R.id.wallet_check)
    CheckBox walletCheck;
    @BindView(R.id.wallet_title)
    TextView walletTitle;
    @BindView(R.id.wallet_des)
    TextView walletDes;
    @BindView(R.id.weixin_check)
    CheckBox weixinCheck;
    @BindView(R.id.alipay_check)
    CheckBox alipayCheck;

    private OnSelectPayTypeListener onSelectPayTypeListener;

    public void setOnSelectPayTypeListener(OnSelectPayTypeListener onSelectPayTypeListener) {
        this.onSelectPayTypeListener = onSelectPayTypeListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_detail_pay, null);
        // Views are bound to this inflated layout because it becomes the AlertDialog's content;
        // the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        //为AlertDialog.Builder设置布局的View对象
        builder.setView(view);
        //创建一个AlertDialog对象
        AlertDialog dialog = builder.create();
        //点击外部时取消dialog
        dialog.setCanceledOnTouchOutside(true);

        //获取dialog所在的window对象
        Window window = dialog.getWindow();
        //去除window默认的padding属性，不然布局不能填充满指定的宽和高
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获取设置到dialog所在窗体的 所有的 属性
        WindowManager.LayoutParams windowParams = window.getAttributes();
        //设置dialog的位置，这里设置底部
        windowParams.gravity = Gravity.BOTTOM;
        // The width here comes from the time-selector library's ScreenUtil; onActivityCreated
        // later overwrites it with the width from ScreenUtils.
        windowParams.width = ScreenUtil.getInstance(getActivity()).getScreenWidth();
        //将属性设置给窗体
        window.setAttributes(windowParams);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog already exists because onCreateDialog has run, so its window can be adjusted
        // again here.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
        window.setAttributes(layoutParams);

        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The codes are fixed per row: 2 for alipay here, 1 for weixin and 0 for the
                // wallet below. The dialog is not dismissed, so the listener has to close it.
                onSelectPayTypeListener.selectType(2);
            }
        });
        weixinPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectPayTypeListener.selectType(1);
            }
        });
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectPayTypeListener.selectType(0);
            }
        });

        // Throws if no arguments bundle was set; a missing "wallet" key leaves the description
        // empty.
        walletDes.setText(getArguments().getString("wallet"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the dialog's view is gone; the click listeners set earlier
        // still refer to this fragment.
        unbinder.unbind();
    }

    public interface OnSelectPayTypeListener {
        void selectType(int type);
    }
}
