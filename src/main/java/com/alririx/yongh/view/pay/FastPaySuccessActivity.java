/*
 * Shows the outcome of a fast payment. The amount, shop icon path and shop name are read back from
 * XmlDb under the FAST_* keys and put into the bound views. Tapping the finish view closes the
 * screen. ButterKnife binds the views in onCreate, and Glide loads the shop image from the server.
 */
package com.alririx.yongh.view.pay;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.utils.XmlDb;

public class FastPaySuccessActivity extends BaseActivity {
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.shop_image)
    ImageView shopImage;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.choose_finish)
    TextView chooseFinish;
    /**
     * These keys are what initData reads from XmlDb, so whatever stores the payment details must
     * use the same three keys.
     */
    public static String FAST_MONEY = "fast_money";
    public static String FAST_ICON = "fast_icon";
    public static String FAST_NAME = "fast_name";
    @Override
    protected int setRootView() {
        return R.layout.activity_fast_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields from this activity's view tree through the generated
        // FastPaySuccessActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        hideToolbar();
        // If a key was never stored, the default "" applies and the amount and name labels show
        // empty text.
        String fastMoney = XmlDb.getString(mContext, FAST_MONEY, "");
        String fastIcon = XmlDb.getString(mContext, FAST_ICON, "");
        String fastName = XmlDb.getString(mContext, FAST_NAME, "");
        money.setText(fastMoney);
        // centerCrop scales the icon to cover the whole ImageView and cuts off whatever overflows.
        RequestOptions options = new RequestOptions().centerCrop();
        // The stored icon value is appended to the server address; with the "" default the
        // request goes to the bare server address.
        Glide.with(mContext).load(App.getServerUrl() + fastIcon).apply(options).into(shopImage);
        shopName.setText(fastName);
    }

    @Override
    protected void initListener() {
        // Finishing is the only action here, and it returns to the activity beneath this one on
        // the back stack.
        chooseFinish.setOnClickListener(view -> {
            finish();

        });
    }
}
