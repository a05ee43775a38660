/*
 * Lists the user's saved addresses beneath an "add" header row and works in two modes set by the
 * "back" extra. In picker mode, tapping an address returns it to the caller as the result;
 * otherwise the tap opens AddAddressActivity to edit it. A long press asks for confirmation and
 * then deletes the address through the presenter. The list is fetched again on every onResume and
 * after each delete, and every fetch replaces addressBeanList and rebuilds the adapter and the
 * header wrapper around it.
 */
package com.alririx.yongh.view.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.AddressBean;
import com.alririx.yongh.presenter.AddressPresenter;
import com.qiantai.base.widget.AlertDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends MvpActivity<AddressPresenter> {
    /**
     * Inflated in initView with no parent; each new wrapper in initAdapter places it as the
     * header, and its clicks go to onClick.
     */
    private View headerView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private CommonAdapter<AddressBean> adapter;
    /**
     * True when the caller wants a tapped address returned as the result instead of opened for
     * editing.
     */
    boolean back;


    @Override
    protected int setRootView() {
        return R.layout.activity_address_list;
    }

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        back = getIntent().getBooleanExtra("back", false);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        headerView.setOnClickListener(this);
        // Starts with an empty list so the header shows before the first fetch returns;
        // addressBeanList stays null until that fetch succeeds.
        initAdapter(new ArrayList<AddressBean>());
    }

    /**
     * Builds a new adapter on each call instead of updating the old one; the click handlers read
     * items from addressBeanList, so that field must hold the list passed in here.
     */
    private void initAdapter(List<AddressBean> list) {
        adapter = new CommonAdapter<AddressBean>(mContext, R.layout.item_address_list, list) {
            @Override
            protected void convert(ViewHolder holder, AddressBean bean, int position) {
                holder.setText(R.id.name, bean.getName());
                holder.setText(R.id.mobile, bean.getPhone());
                holder.setText(R.id.address, bean.getDetailAddress());
                CheckBox checkBox = holder.getView(R.id.check);
                // The checkbox only mirrors isDefault; no listener is attached here, so tapping it
                // changes nothing stored.
                checkBox.setChecked(bean.isDefault());
            }
        };
        // The wrapper puts headerView at row 0, ahead of the adapter's items.
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        headerAndFooterWrapper.addHeaderView(headerView);
        recyclerview.setAdapter(headerAndFooterWrapper);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Both branches index addressBeanList at position - 1, treating row 0 as the
                // header; for example, position 1 maps to the first address.
                if (back) {
                    Intent intent = new Intent();
                    intent.putExtra("addressBean",
                            addressBeanList.get(position - 1));
                    // The whole AddressBean goes back under "addressBean", and the screen closes
                    // so the caller receives it.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AddAddressActivity.class);
                    // Passing the id opens AddAddressActivity in edit mode; the onResume refetch
                    // shows any changes after returning.
                    intent.putExtra("addressId", (addressBeanList.get(position - 1).getAddressId()));
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                new AlertDialog(mContext).builder()
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMsg("确定要删除改地址吗?")
                        .setCancelable(true)
                        .setPositiveButton("确定", (View v) -> {
                            // Uses the position captured from the long press, and reads the
                            // record's id only when confirm is tapped.
                            mvpPresenter.deleteAddress(addressBeanList.get(position - 1).
                                    getAddressId(), new RequestListener<String>() {

                                @Override
                                public void onSuccess(String mes) {
                                    // After a delete the whole list is fetched again instead of
                                    // removing the row locally.
                                    getData();
                                }

                                @Override
                                public void onFail(String msg) {
                                    ToastUtils.showShortToast(mContext, msg);
                                }
                            });
                        })
                        .setNegativeButton("取消", null).show();

                // Reports the long press as handled.
                return true;
            }
        });

    }

    /**
     * Holds the last fetched list; the click handlers read it by position, and it is null until
     * the first successful fetch.
     */
    List<AddressBean> addressBeanList;

    /**
     * A failed fetch only shows a toast and keeps the previous list and adapter.
     */
    final void getData() {
        mvpPresenter.getAddressList(new RequestListener<ArrayList<AddressBean>>() {
            @Override
            public void onSuccess(ArrayList<AddressBean> result) {
                addressBeanList = result;
                initAdapter(addressBeanList);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShortToast(mContext, msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, including the first showing, so addresses added or edited in
        // AddAddressActivity appear on return.
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_address_list_add, null, false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_header:
                // Opens the form without an addressId, so it starts in create mode.
                startActivity(AddAddressActivity.class);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
