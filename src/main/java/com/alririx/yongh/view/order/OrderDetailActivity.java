/*
 * Loads one order by its "orderId" extra and renders it; show also decides which action buttons
 * appear from the order state. Pay, cancel, refund and line refund all finish through
 * changeListener, which shows a toast, marks the result RESULT_OK and reloads. Evaluation screens
 * reload through onActivityResult instead. The detail, state and cancel/refund actions go through
 * OrderListPresenter, while payment goes through a separate OrderPresenter. Handlers that read
 * detail depend on show having stored a loaded order first.
 */
package com.alririx.yongh.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.OrderDetailBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.OrderListPresenter;
import com.alririx.yongh.presenter.OrderPresenter;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.view.evaluate.EvaluateActivity;
import com.alririx.yongh.view.order.dialog.EvaluateShopDialog;
import com.alririx.yongh.view.order.dialog.PayDialog;
import com.alririx.yongh.view.pay.PayChoice;
import com.alririx.yongh.view.shop.ComplainActivity;
import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.qiantai.base.widget.AlertDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情: pay or cancel an unpaid order; refund, evaluate or complain about a paid one, and
 * evaluate or refund its lines. Returns RESULT_OK once anything may have changed.
 */
public class OrderDetailActivity extends MvpActivity<OrderListPresenter> {
    /**
     * One request code serves both evaluation screens, because any return from them triggers a
     * reload.
     */
    private static final int CHANGE_CODE = 1;
    /**
     * Reads as 0 when the extra is missing, and that 0 is then requested as is.
     */
    private int orderId;
    private OrderDetailBean detail;
    /**
     * This is the adapter's backing list. show refills this same object, so the adapter never
     * needs a new list.
     */
    private List<ProductBean> lines = new ArrayList<>();
    private CommonAdapter<ProductBean> adapter;
    /**
     * A second presenter is needed because orderPay lives on OrderPresenter, not on the screen's
     * OrderListPresenter.
     */
    private OrderPresenter orderPresenter;
    private ImageView shopLogo;
    private TextView shopName, orderState, orderInfo;
    private View payBtn, cancelBtn, refundBtn, evaluateBtn, complainBtn;

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("订单详情");
        shopLogo = (ImageView) findViewById(R.id.shop_logo);
        shopName = (TextView) findViewById(R.id.shop_name);
        orderState = (TextView) findViewById(R.id.order_state);
        orderInfo = (TextView) findViewById(R.id.order_info);
        payBtn = findViewById(R.id.pay_btn);
        cancelBtn = findViewById(R.id.cancel_btn);
        refundBtn = findViewById(R.id.refund_btn);
        evaluateBtn = findViewById(R.id.evaluate_btn);
        complainBtn = findViewById(R.id.complain_btn);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getIntExtra("orderId", 0);
        orderPresenter = new OrderPresenter(this);
        adapter = new CommonAdapter<ProductBean>(mContext, R.layout.item_order_detail_product, lines) {
            @Override
            protected void convert(ViewHolder holder, ProductBean p, int position) {
                holder.setText(R.id.line_name, p.productName + (StringUtils.isEmpty(p.specValue) ? "" : "（" + p.specValue + "）"));
                holder.setText(R.id.line_count, "×" + p.count);
                holder.setText(R.id.line_price, "￥" + Utils.formatFTwo(p.price));
                holder.setText(R.id.line_emp, p.empName == null ? "" : "服务人员：" + p.empName);
                holder.setText(R.id.line_state, p.opstate);
                // A line counts as paid only when opstate is "已支付". Its evaluate button also needs
                // isComment false, while its refund button shows for every paid line.
                boolean paid = "已支付".equals(p.opstate);
                holder.setVisible(R.id.line_evaluate, paid && !p.isComment);
                holder.setVisible(R.id.line_back, paid);
                holder.setOnClickListener(R.id.line_evaluate, v -> startActivityForResult(new Intent(mContext, EvaluateActivity.class)
                        .putExtra("empId", p.empId).putExtra("opId", p.opId), CHANGE_CODE));
                holder.setOnClickListener(R.id.line_back, v -> confirm("确定要退该产品吗?", () -> {
                    RequestBean bean = new RequestBean();
                    bean.opId = p.opId;
                    showProgressDialog();
                    // changeListener reloads the detail afterwards, so the line's new state and
                    // buttons come from the server.
                    mvpPresenter.userBackProduct(bean, changeListener("退菜成功"));
                }));
            }
        };
        RecyclerView products = (RecyclerView) findViewById(R.id.products);
        products.setLayoutManager(new LinearLayoutManager(mContext));
        products.setNestedScrollingEnabled(false);
        products.setAdapter(adapter);
        // This runs last in initData because show fills lines and notifies the adapter, which must
        // already exist.
        getData();
    }

    @Override
    protected void initListener() {
        payBtn.setOnClickListener(v -> pay());
        cancelBtn.setOnClickListener(v -> confirm("确定要取消订单吗?", this::backOrder));
        // Cancel and refund call the same backOrder; only the confirm text and the result toast
        // differ.
        refundBtn.setOnClickListener(v -> confirm("确定要退单吗?", this::backOrder));
        evaluateBtn.setOnClickListener(v -> startActivityForResult(new Intent(mContext, EvaluateShopDialog.class)
                .putExtra("orderId", orderId), CHANGE_CODE));
        complainBtn.setOnClickListener(v -> startActivity(new Intent(mContext, ComplainActivity.class)
                .putExtra("shopId", (Integer) detail.shopId)));
    }

    private void getData() {
        showProgressDialog();
        RequestBean bean = new RequestBean();
        bean.orderId = orderId;
        mvpPresenter.selectUserOrderDetail(bean, new RequestListener<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean d) {
                dismissProgressDialog();
                show(d);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    private void show(OrderDetailBean d) {
        detail = d;
        // The logo field is a path appended to App.getServerUrl().
        Glide.with(mContext).load(App.getServerUrl() + d.shopLogo).into(shopLogo);
        shopName.setText(d.shopName);
        orderState.setText(d.orderState);
        // Rows whose value is null or empty are left out. For example, peopleNum 0 maps to null,
        // and null contacts drop the contact row.
        StringBuilder info = new StringBuilder();
        line(info, "订单号", d.orderNo);
        line(info, "下单时间", d.createTime);
        line(info, "消费方式", d.consumePattern);
        line(info, "餐桌", d.tableInfo);
        // For example, 4 shows as "4位".
        line(info, "用餐人数", d.peopleNum > 0 ? d.peopleNum + "位" : null);
        line(info, "时间", d.arrivalTime);
        line(info, "收货地址", d.distAddr);
        line(info, "联系人", d.contacts == null ? null : d.contacts + " " + d.contactTel);
        line(info, "发票抬头", d.invoiceHead);
        line(info, "备注", d.message);
        line(info, "订单金额", "￥" + Utils.formatFTwo(d.money));
        line(info, "实付金额", "￥" + Utils.formatFTwo((float) d.actualMoney));
        line(info, "支付方式", d.payType);
        orderInfo.setText(info.toString().trim());
        // Clearing and refilling the same list keeps the adapter's reference valid across reloads.
        lines.clear();
        lines.addAll(d.products);
        adapter.notifyDataSetChanged();
        boolean unpaid = "未支付".equals(d.orderState);
        // "进行中" counts as paid for the order-level buttons, whereas the line buttons test only
        // "已支付".
        boolean paid = "已支付".equals(d.orderState) || "进行中".equals(d.orderState);
        payBtn.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        refundBtn.setVisibility(paid ? View.VISIBLE : View.GONE);
        // Once the order has been commented, the evaluate button stays hidden even though refund
        // and complain remain.
        evaluateBtn.setVisibility(paid && !d.isComment ? View.VISIBLE : View.GONE);
        complainBtn.setVisibility(paid ? View.VISIBLE : View.GONE);
    }

    private static void line(StringBuilder info, String title, String value) {
        // Appends title, a full-width colon, the value and a newline, and only when the value is
        // non-empty.
        if (!StringUtils.isEmpty(value)) info.append(title).append("：").append(value).append("\n");
    }

    private void confirm(String msg, Runnable action) {
        // The action runs only on 确定; 取消 just closes the dialog.
        new AlertDialog(mContext).builder().setTitle("温馨提示").setMsg(msg)
                .setPositiveButton("确定", v -> action.run()).setNegativeButton("取消", null).show();
    }

    private void backOrder() {
        RequestBean bean = new RequestBean();
        bean.orderId = orderId;
        showProgressDialog();
        // The toast is chosen from the state at tap time: "取消成功" for an unpaid order, "退单成功"
        // otherwise.
        mvpPresenter.userBackOrder(bean, changeListener("未支付".equals(detail.orderState) ? "取消成功" : "退单成功"));
    }

    /** Wallet text first, then PayDialog; the chosen type pays as on the confirm screen. */
    private void pay() {
        showProgressDialog();
        // The wallet text is fetched first and handed to PayDialog through its arguments.
        PayChoice.balance(this, new RequestListener<String>() {
            @Override
            public void onSuccess(String wallet) {
                dismissProgressDialog();
                PayDialog dialog = new PayDialog();
                Bundle bundle = new Bundle();
                bundle.putString("wallet", wallet);
                dialog.setArguments(bundle);
                dialog.setOnSelectPayTypeListener(type -> {
                    dialog.dismiss();
                    PayChoice.pay(OrderDetailActivity.this, type, payPwd -> {
                        RequestBean bean = PayChoice.payBean(OrderDetailActivity.this, type, payPwd);
                        bean.orderNo = detail.orderNo;
                        showProgressDialog();
                        // Payment uses orderPresenter. changeListener then sets RESULT_OK and
                        // reloads, so the buttons change to the paid set.
                        orderPresenter.orderPay(bean, changeListener("支付成功"));
                    });
                });
                dialog.show(getFragmentManager(), "PayDialog");
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * Generic so one helper serves any response type; the response body is ignored. setResult runs
     * before the reload, so the caller refreshes even if the reload then fails.
     */
    private <T> RequestListener<T> changeListener(String done) {
        return new RequestListener<T>() {
            @Override
            public void onSuccess(T t) {
                dismissProgressDialog();
                showToast(done);
                setResult(RESULT_OK);
                getData();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EvaluateShopDialog finishes without a result, so every return reloads.
        if (requestCode == CHANGE_CODE) {
            setResult(RESULT_OK);
            getData();
        }
    }
}
