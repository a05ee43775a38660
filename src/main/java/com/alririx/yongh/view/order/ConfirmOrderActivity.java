/*
 * Collects how the cart is to be consumed, together with the details that mode needs, then creates
 * the order and pays it in two chained server calls. initData reads the cart, shop and fee figures
 * from the launching Intent and builds the type chips from the shop's comma-separated
 * consumePattern. Tapping a chip runs chooseType, which shows or hides the rows and recomputes
 * total(). The pickers fill fields that submitOrder checks against the chosen type. placeOrder
 * then sends only the values whose row is visible, clears the shared cart, and calls orderPay
 * before handing off to OrderListActivity. initListener uses typeAdapter, so initData must run
 * before it.
 */
package com.alririx.yongh.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.AddressBean;
import com.alririx.yongh.bean.DinnerTableBean;
import com.alririx.yongh.bean.PlaceOrderBean;
import com.alririx.yongh.bean.PlaceOrderResult;
import com.alririx.yongh.bean.PlaceProductBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.presenter.OrderPresenter;
import com.alririx.yongh.utils.RxEventBus;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.view.address.AddressListActivity;
import com.alririx.yongh.view.order.dialog.ChooseNumberDialog;
import com.alririx.yongh.view.order.dialog.TabRoomBeanDialog;
import com.alririx.yongh.view.pay.PayChoice;
import com.alririx.yongh.view.personal.CollectionActivity;
import com.alririx.yongh.view.shop.ProductDetailActivity;
import com.alririx.yongh.view.shop.ShopDetailActivity;
import com.qiantai.base.beans.FinishEventBus;
import com.blankj.utilcode.utils.StringUtils;
import com.qiantai.base.widget.AlertDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.feezu.liuli.timeselector.TimeSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: the consume type and the rows it needs, invoice head, remark, the discount returned
 * afterwards and the pay type; places the order and pays it. Fields are set by the ViewBinding.
 */
public class ConfirmOrderActivity extends MvpActivity<OrderPresenter> {
    Button submitOrder;
    RecyclerView typeRecyclerview;
    TextView peopleTitle;
    TextView peopleCount;
    TextView timeTitle;
    TextView time;
    TextView remarkTitle;
    TextView remark;
    TextView billTitle;
    RelativeLayout alipayLayout;
    CheckBox weixinCheck;
    RelativeLayout weixinPayLayout;
    LinearLayout bottomLayout;
    CheckBox walletCheck;
    RelativeLayout walletLayout;
    RelativeLayout billLayout;
    TextView tableTitle;
    TextView table;
    RelativeLayout tableLayout;
    RelativeLayout timeLayout;
    RelativeLayout peopleLayout;
    TextView addressTitle;
    TextView address;
    RelativeLayout addressLayout;
    TextView bill;
    LinearLayout discountMsg;
    TextView discount1;
    TextView discount2;
    RelativeLayout remarkLayout;
    TextView waimaiDes;
    TextView totalPrice;
    TextView walletTitle;
    TextView walletDes;
    TextView totalPriceDes;
    CheckBox alipayCheck;
    TextView btnMore;
    /**
     * Request codes that tell onActivityResult which screen has returned.
     */
    private static final int ADDRESS_CODE = 1, BILL_CODE = 2, REMARK_CODE = 3;
    private ArrayList<ProductBean> ps;
    private ShopBean shopBean;
    /**
     * goodsPrice is the cart sum from the "totalPrice" extra. The fees are added to it only by
     * total(), according to the chosen type.
     */
    private float goodsPrice, packFee, deliveryFee, freeCondition;
    private List<String> types = new ArrayList<>();
    private CommonAdapter<String> typeAdapter;
    /**
     * Each of these stays null until picked, and submitOrder tests null as "not chosen". type null
     * also means no chip is highlighted.
     */
    private String type, tableInfo, arrivalTime;
    /**
     * Holds the position of the chosen entry in mvpPresenter.getPeoples(), not the text shown.
     * null means nothing has been chosen yet.
     */
    private Integer peopleNum;
    /**
     * Set only from the AddressListActivity result. submitOrder requires it for 外卖, and placeOrder
     * reads it whenever the address row is visible.
     */
    private AddressBean addressBean;
    private PayChoice payChoice;

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    protected void initListener() {
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                chooseType(types.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        tableLayout.setOnClickListener(v -> chooseTable());
        peopleLayout.setOnClickListener(v -> choosePeople());
        timeLayout.setOnClickListener(v -> {
            // Each presenter method returns an array whose first two entries become the selector's
            // start and end, so the allowed range depends on whether the type is 预约.
            String[] dates = "预约".equals(type) ? mvpPresenter.getReserveDate() : mvpPresenter.getDate();
            new TimeSelector(mContext, t -> {
                arrivalTime = t;
                time.setText(t);
            }, dates[0], dates[1]).show();
        });
        // The picked address comes back through onActivityResult under ADDRESS_CODE, as the
        // "addressBean" extra.
        addressLayout.setOnClickListener(v -> startActivityForResult(new Intent(mContext, AddressListActivity.class)
                .putExtra("back", true), ADDRESS_CODE));
        // The current text is passed in so RemarkActivity opens with it. The edited text returns
        // as the "value" extra, under BILL_CODE for the invoice head and REMARK_CODE for the
        // remark.
        billLayout.setOnClickListener(v -> startActivityForResult(new Intent(mContext, RemarkActivity.class)
                .putExtra("type", RemarkActivity.BILL).putExtra("value", bill.getText().toString()), BILL_CODE));
        remarkLayout.setOnClickListener(v -> startActivityForResult(new Intent(mContext, RemarkActivity.class)
                .putExtra("value", remark.getText().toString()), REMARK_CODE));
        btnMore.setOnClickListener(v -> showProducts());
        submitOrder.setOnClickListener(v -> submitOrder());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The cast is unchecked. showProducts and placeOrder both iterate ps, so the launching
        // screen must supply "ps".
        ps = (ArrayList<ProductBean>) intent.getSerializableExtra("ps");
        shopBean = (ShopBean) intent.getSerializableExtra("shopBean");
        // A missing float extra reads as 0, so a caller that sends no fees gets fee-free totals.
        goodsPrice = intent.getFloatExtra("totalPrice", 0f);
        packFee = intent.getFloatExtra("packFee", 0f);
        deliveryFee = intent.getFloatExtra("deliveryFee", 0f);
        freeCondition = intent.getFloatExtra("freeCondition", 0f);
        // The string is split on commas, each piece is trimmed, and blank pieces are dropped. For
        // example "店消, 外卖,," gives [店消, 外卖]. A null pattern leaves no chips, and then submitOrder
        // always stops at the type check.
        if (shopBean.consumePattern != null) {
            for (String s : shopBean.consumePattern.split(",")) {
                if (!StringUtils.isEmpty(s.trim())) types.add(s.trim());
            }
        }
        typeAdapter = new CommonAdapter<String>(mContext, R.layout.item_confirm_order_type, types) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.type_name, s);
                // Only the chip equal to type is drawn white on btn_bg. chooseType calls
                // notifyDataSetChanged so the highlight moves.
                holder.setTextColorRes(R.id.type_name, s.equals(type) ? R.color.white : R.color.black);
                holder.setBackgroundRes(R.id.type_name, s.equals(type) ? R.color.btn_bg : R.color.app_bg);
            }
        };
        typeRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        typeRecyclerview.setAdapter(typeAdapter);
        // The invoice row appears only when the shop's invoice flag is exactly "是".
        billLayout.setVisibility("是".equals(shopBean.invoice) ? View.VISIBLE : View.GONE);
        // The message shows only for 0 < discount < 10: 8.5 shows it, while 0 and 10 hide it. The
        // refund figure is display only; total() does not subtract it.
        if (shopBean.discount > 0 && shopBean.discount < 10) {
            discountMsg.setVisibility(View.VISIBLE);
            discount1.setText("本店" + shopBean.discount + "折（先付全额，后返折扣）");
            discount2.setText("预计返还 ￥" + Utils.formatFTwo(mvpPresenter.getDiscountMoney(shopBean.discount, goodsPrice)));
        }
        payChoice = new PayChoice(this);
        // No type is chosen yet, so total() returns goodsPrice alone.
        totalPrice.setText("￥" + Utils.formatFTwo(total()));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("确认订单");
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_confirm_order;
    }

    /** 店消: table and people; 预约: time and people; 外卖: address, time and fees; 打包: pack fee. */
    private void chooseType(String t) {
        boolean dine = "店消".equals(t), book = "预约".equals(t), out = "外卖".equals(t), pack = "打包".equals(t);
        // The time is cleared only when the type actually changes, so a time picked under 预约 does
        // not carry over to 外卖. Tapping the same chip again keeps it.
        if (!t.equals(type)) {
            arrivalTime = null;
            time.setText("");
        }
        type = t;
        typeAdapter.notifyDataSetChanged();
        // These visibility switches decide what placeOrder sends, because it reads the rows'
        // visibility rather than type.
        tableLayout.setVisibility(dine ? View.VISIBLE : View.GONE);
        peopleLayout.setVisibility(dine || book ? View.VISIBLE : View.GONE);
        timeLayout.setVisibility(book || out ? View.VISIBLE : View.GONE);
        timeTitle.setText(book ? "预约时间" : "送达时间");
        addressLayout.setVisibility(out ? View.VISIBLE : View.GONE);
        waimaiDes.setVisibility(out || pack ? View.VISIBLE : View.GONE);
        String packDes = "打包费 ￥" + Utils.formatFTwo(packFee);
        // 外卖 shows the delivery fee, the free-delivery threshold when it is above 0, and the pack
        // fee. 打包 shows the pack fee only. freeCondition only appears in this text; total() never
        // waives the delivery fee.
        waimaiDes.setText(out ? "配送费 ￥" + Utils.formatFTwo(deliveryFee)
                + (freeCondition > 0 ? "（满" + Utils.formatFTwo(freeCondition) + "元免配送费）" : "") + "，" + packDes : packDes);
        totalPrice.setText("￥" + Utils.formatFTwo(total()));
    }

    private float total() {
        // Example: goodsPrice 50, deliveryFee 5, packFee 2 gives 57 for 外卖, 52 for 打包, and 50 for
        // 店消, 预约 or no type.
        return goodsPrice + ("外卖".equals(type) ? deliveryFee + packFee : "打包".equals(type) ? packFee : 0);
    }

    private void chooseTable() {
        // The progress dialog is dismissed in both callbacks before anything else happens.
        showProgressDialog();
        RequestBean bean = new RequestBean();
        bean.shopId = shopBean.shopId;
        mvpPresenter.dinnertableList(bean, new RequestListener<List<DinnerTableBean>>() {
            @Override
            public void onSuccess(List<DinnerTableBean> list) {
                dismissProgressDialog();
                // An empty list only shows a toast, and no dialog opens.
                if (list.isEmpty()) {
                    showToast("商家暂无餐桌");
                    return;
                }
                TabRoomBeanDialog dialog = new TabRoomBeanDialog(mContext, list);
                // The dialog's chosen string is stored and later sent unchanged as tableInfo.
                dialog.setOnFinishListerner(value -> {
                    dialog.dismiss();
                    tableInfo = value;
                    table.setText(value);
                });
                dialog.show();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    private void choosePeople() {
        List<String> peoples = mvpPresenter.getPeoples();
        ChooseNumberDialog dialog = new ChooseNumberDialog(mContext, peoples, "用餐人数");
        // With nothing chosen, the entry at index 1 is preselected; otherwise the previous choice
        // is. getPeoples must therefore return at least two entries.
        dialog.setValue(peoples.get(peopleNum == null ? 1 : peopleNum));
        dialog.setOnFinishListerner(value -> {
            dialog.dismiss();
            peopleNum = peoples.indexOf(value);
            peopleCount.setText(value);
        });
        dialog.show();
    }

    private void showProducts() {
        StringBuilder sb = new StringBuilder();
        for (ProductBean p : ps) {
            // Each line holds the name, the spec in full-width parentheses when present, ×count,
            // and price × count. For example, price 12.5 with count 2 shows 25.
            sb.append(p.productName).append(StringUtils.isEmpty(p.specValue) ? "" : "（" + p.specValue + "）")
                    .append(" ×").append(p.count).append("  ￥").append(Utils.formatFTwo(p.price * p.count)).append("\n");
        }
        // trim drops the trailing newline left by the last line.
        new AlertDialog(mContext).builder().setTitle("商品明细").setMsg(sb.toString().trim())
                .setPositiveButton("确定", null).show();
    }

    private void submitOrder() {
        boolean dine = "店消".equals(type), book = "预约".equals(type), out = "外卖".equals(type);
        // A value of -1 means no pay method is selected. The comparisons above use the literal's
        // equals, so a null type makes each flag false instead of throwing.
        int payType = payChoice.getPayType();
        // The checks run in order and report only the first missing item: type, then table,
        // people, address, time, and pay method.
        if (type == null) {
            showToast("请选择消费方式");
        } else if (dine && tableInfo == null) {
            showToast("请选择餐桌");
        } else if ((dine || book) && peopleNum == null) {
            showToast("请选择用餐人数");
        } else if (out && addressBean == null) {
            showToast("请选择收货地址");
        } else if ((book || out) && arrivalTime == null) {
            showToast("请选择时间");
        } else if (payType == -1) {
            showToast("请选择支付方式");
        } else {
            // The order is created only after PayChoice.pay hands back a payPwd, so nothing is
            // sent if that step never completes.
            PayChoice.pay(this, payType, payPwd -> placeOrder(payType, payPwd));
        }
    }

    private void placeOrder(int payType, String payPwd) {
        PlaceOrderBean bean = new PlaceOrderBean();
        bean.userId = getBaseUserId();
        bean.shopId = shopBean.shopId;
        bean.consumePattern = type;
        // money carries the goods price alone, while actualMoney carries the formatted total with
        // the fees of the chosen type.
        bean.money = goodsPrice;
        bean.actualMoney = Utils.formatFTwo(total());
        bean.products = new ArrayList<>();
        for (ProductBean p : ps) {
            PlaceProductBean line = new PlaceProductBean();
            line.specId = p.specId;
            line.productId = p.productId;
            line.num = p.count;
            line.price = p.price;
            // The line total is price × count, for example 12.5 × 2 = 25.
            line.totalPrice = p.price * p.count;
            bean.products.add(line);
        }
        // Visibility filters out stale picks. A table chosen under 店消 is not sent after switching
        // to 外卖, because its row is hidden by then.
        if (tableLayout.getVisibility() == View.VISIBLE) bean.tableInfo = tableInfo;
        if (peopleLayout.getVisibility() == View.VISIBLE) bean.peopleNum = peopleNum;
        if (timeLayout.getVisibility() == View.VISIBLE) bean.arrivalTime = arrivalTime;
        if (addressLayout.getVisibility() == View.VISIBLE) {
            // The address parts are joined with no separator, skipping null parts.
            bean.distAddr = join(addressBean.province, addressBean.city, addressBean.county, addressBean.detailAddress);
            bean.contacts = addressBean.name;
            bean.contactTel = addressBean.phone;
        }
        // The invoice head and remark are always sent, even when the invoice row is hidden; if
        // left unedited they carry whatever text the views hold.
        bean.invoiceHead = bill.getText().toString();
        bean.message = remark.getText().toString();
        showProgressDialog();
        mvpPresenter.placeOrder(bean, new RequestListener<PlaceOrderResult>() {
            @Override
            public void onSuccess(PlaceOrderResult result) {
                // The products are ordered now, whether or not the payment goes through: the
                // screens that filled the cart close, their rows would show its old counts.
                App.getInstance().getCartProducts().clear();
                App.getInstance().getCartMap().clear();
                for (Class<?> screen : new Class<?>[]{ShopDetailActivity.class, ProductDetailActivity.class, CollectionActivity.class}) {
                    RxEventBus.getDefault().post(new FinishEventBus(screen.getName()));
                }
                // The pay request reuses the pay type and password given before the order was
                // placed, and result.orderNo ties it to the new order. The progress dialog from
                // placeOrder stays up until toOrderList.
                RequestBean payBean = PayChoice.payBean(ConfirmOrderActivity.this, payType, payPwd);
                payBean.orderNo = result.orderNo;
                mvpPresenter.orderPay(payBean, new RequestListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Both outcomes of the payment leave this screen for the order list; only
                        // the toast differs.
                        toOrderList("支付成功");
                    }

                    @Override
                    public void onFail(String msg) {
                        // The order stays unpaid; it can be paid from its detail.
                        toOrderList(msg);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                // Nothing is cleared on this path, so the cart and the screen stay as they were
                // for another attempt.
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    /**
     * Dismisses the dialog that placeOrder opened, then replaces this screen with
     * OrderListActivity.
     */
    private void toOrderList(String msg) {
        dismissProgressDialog();
        showToast(msg);
        startActivity(OrderListActivity.class);
        finish();
    }

    /**
     * Null parts are skipped and nothing is inserted between parts. ("A", null, "B") gives "AB",
     * and all nulls give "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) sb.append(part);
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty return leaves every field unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == ADDRESS_CODE) {
            // The returned extra is dereferenced right away, so AddressListActivity must put a
            // non-null "addressBean".
            addressBean = (AddressBean) data.getSerializableExtra("addressBean");
            address.setText(addressBean.name + " " + addressBean.phone + "\n"
                    + join(addressBean.province, addressBean.city, addressBean.county, addressBean.detailAddress));
        } else if (requestCode == BILL_CODE) {
            bill.setText(data.getStringExtra("value"));
        } else if (requestCode == REMARK_CODE) {
            remark.setText(data.getStringExtra("value"));
        }
    }
}
