/*
 * Main shop-list screen: it gets one location fix, requests a page of nearby shops from the
 * presenter and shows them in a pull-to-refresh list, with a side drawer of account entries, a QR
 * scanner and three filter popups. The filter state lives in fields (page,
 * locationLon/locationLat, shopTypeId, sortBean, distance and the typed keyword). getData(boolean)
 * reads these fields to build each request. A fresh load goes through getData(loading, isMore),
 * which waits for a location fix before it sends the request. Load-more skips relocation and
 * reuses the last stored coordinates. Each popup writes its field and then starts a fresh load
 * from page 1.
 */
package com.alririx.yongh.view.shop;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.DistanceBean;
import com.alririx.yongh.bean.MsgBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.ShopTypeBean;
import com.alririx.yongh.bean.SortBean;
import com.alririx.yongh.bean.UserWalletBean;
import com.alririx.yongh.presenter.MsgPresenter;
import com.alririx.yongh.presenter.ShopPresenter;
import com.alririx.yongh.presenter.WalletPresenter;
import com.alririx.yongh.utils.LocationUtil;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.address.CityActivity;
import com.alririx.yongh.view.msg.MsgActivity;
import com.alririx.yongh.view.order.OrderListActivity;
import com.alririx.yongh.view.personal.CollectionActivity;
import com.alririx.yongh.view.personal.PersonInfoActivity;
import com.alririx.yongh.view.personal.SettingActivity;
import com.alririx.yongh.view.personal.WalletActivity;
import com.alririx.yongh.view.shop.popup.CityPopup;
import com.alririx.yongh.view.shop.popup.DistancePopup;
import com.alririx.yongh.view.shop.popup.ShopTypePopup;
import com.qiantai.base.utils.BaseUtils;
import com.qiantai.base.widget.AlertDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ShopActivity extends MvpActivity<ShopPresenter> {


    @BindView(R.id.personal_image)
    ImageView personalImage;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.scan_image)
    ImageView scanImage;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.shop_type_layout)
    LinearLayout shopTypeLayout;
    @BindView(R.id.shop_city)
    TextView shopCity;
    @BindView(R.id.shop_city_layout)
    LinearLayout shopCityLayout;
    @BindView(R.id.shop_distance)
    TextView shopDistance;
    @BindView(R.id.shop_distance_layout)
    LinearLayout shopDistanceLayout;
    @BindView(R.id.type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.login_image)
    ImageView loginImage;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.vip_mage)
    ImageView vipMage;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;
    @BindView(R.id.wallet_image)
    ImageView walletImage;
    @BindView(R.id.wallet_title)
    TextView walletTitle;
    @BindView(R.id.wallet)
    TextView wallet;
    @BindView(R.id.wallet_end_image)
    ImageView walletEndImage;
    @BindView(R.id.wallet_layout)
    RelativeLayout walletLayout;
    @BindView(R.id.order_image)
    ImageView orderImage;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_end_image)
    ImageView orderEndImage;
    @BindView(R.id.order_layout)
    RelativeLayout orderLayout;
    @BindView(R.id.collection_image)
    ImageView collectionImage;
    @BindView(R.id.collection_title)
    TextView collectionTitle;
    @BindView(R.id.collection_end_image)
    ImageView collectionEndImage;
    @BindView(R.id.collection_layout)
    RelativeLayout collectionLayout;
    @BindView(R.id.city_image)
    ImageView cityImage;
    @BindView(R.id.city_title)
    TextView cityTitle;
    @BindView(R.id.city_right)
    TextView cityRight;
    @BindView(R.id.city_layout)
    RelativeLayout cityLayout;
    @BindView(R.id.shop_image)
    ImageView shopImage;
    @BindView(R.id.shop_title)
    TextView shopTitle;
    @BindView(R.id.shop_end_image)
    ImageView shopEndImage;
    @BindView(R.id.shop_layout)
    RelativeLayout shopLayout;
    @BindView(R.id.msg_image)
    ImageView msgImage;
    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.msg_end_image)
    ImageView msgEndImage;
    @BindView(R.id.msg_layout)
    RelativeLayout msgLayout;
    @BindView(R.id.setting_image)
    ImageView settingImage;
    @BindView(R.id.setting_title)
    TextView settingTitle;
    @BindView(R.id.setting_end_image)
    ImageView settingEndImage;
    @BindView(R.id.setting_layout)
    RelativeLayout settingLayout;
    @BindView(R.id.person_end_image)
    ImageView personEndImage;
    @BindView(R.id.introduce_image)
    ImageView introduceImage;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.introduce_end_image)
    ImageView introduceEndImage;
    @BindView(R.id.introduce_layout)
    RelativeLayout introduceLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.recommend_shop)
    Button recommendShop;
    @BindView(R.id.recommend_shop_layout)
    LinearLayout recommendShopLayout;
    @BindView(R.id.msg_count)
    TextView msgCount;

    /**
     * Supplies the presenter reached through mvpPresenter. It is used below for shop lists, shop
     * types, the distance list, sort options and the recommend check.
     */
    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this);
    }

    /**
     * Binds the rows of shopBeanList. Reloads clear and refill that same list and then call
     * notifyDataSetChanged, rather than assigning a new list.
     */
    private CommonAdapter<ShopBean> adapter;
    /**
     * Handed to mvpPresenter.getDistance in initData. While it is empty the area popup does not
     * open; each entry supplies a distance value and a label.
     */
    private ArrayList<DistanceBean> distanceBeanList = new ArrayList<>();
    private List<ShopBean> shopBeanList = new ArrayList<>();
    /**
     * One-based page number sent with every shop request. It is reset to 1 on fresh loads,
     * incremented by load-more, and decremented again when a load-more request fails.
     */
    private int page = 1;
    /**
     * A first page with fewer results than this marks the list as fully loaded.
     */
    private int pageSize = 10;
    /**
     * Created on the first tap that finds distanceBeanList non-empty, and reused after that.
     */
    private CityPopup cityPopup;
    private DistancePopup distancePopup;

    /**
     * Setup order matters: the location helper must exist before getData(true, false) calls
     * startLocation. The sort list must be loaded before getData(boolean) reads sortBean. The shop
     * request itself is sent only after the location callback fires.
     */
    @Override
    protected void initData() {
        // Registers the update check; MyUpdateLitener below decides whether to show the download
        // dialog.
        PgyUpdateManager.register(ShopActivity.this, null, new MyUpdateLitener());//蒲公英内测

        JPushInterface.init(getApplicationContext());
        // 开启定位
        locationUtil = new LocationUtil(this);
        // These views all route to onClick below, which switches on the view id.
        personalImage.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        shopCityLayout.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        adapter = new CommonAdapter<ShopBean>(mContext, R.layout.item_shop, shopBeanList) {
            // Fills one row: logo, name, star score, average spend, discount badge, tags,
            // formatted distance, and the four consume-mode icons.
            @Override
            protected void convert(ViewHolder holder, ShopBean shopBean, int i) {

                //图片logo
                Glide.with(mContext).load(App.getServerUrl() + shopBean.logo).into((ImageView) holder.getView(R.id.shop_item_logo));

                holder.setText(R.id.shop_item_shopName,shopBean.shopName);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.cate_detail_item_starLevel);
                // The shop score is used directly as the number of stars.
                ratingBar.setRating(shopBean.score);
                holder.setText(R.id.flagPrice,"人均￥"+shopBean.avgConsume);
                // A discount of exactly 10 hides the badge; any other value shows it with 折
                // appended.
                if (shopBean.discount == 10) {
                    holder.setVisible(R.id.shop_item_discount, false);
                } else {
                    holder.setVisible(R.id.shop_item_discount, true);
                    holder.setText(R.id.shop_item_discount, shopBean.discount + "折");
                }
                holder.setText(R.id.shop_item_discount, shopBean.discount + "折");
                holder.setText(R.id.shop_item_tag, shopBean.labels);
                // The distance is in kilometres. Below 1 it is shown as whole metres, for example
                // 0.4567 becomes (int)456.7, which is "456m". From 1 up it is formatted by
                // BaseUtils.formatDouble2 with a "km" suffix.
                if (shopBean.distance < 1) {
                    holder.setText(R.id.shop_item_distance, (int) (shopBean.distance * 1000) + "m");
                } else {
                    holder.setText(R.id.shop_item_distance, BaseUtils.formatDouble2(shopBean.distance) + "km");
                }
                // Each of the four icons is shown when consumePattern contains its keyword. One
                // pattern can turn on several icons, and a null pattern hides all four.
                if (shopBean.consumePattern != null && shopBean.consumePattern.contains("预约")){
                    holder.setVisible(R.id.type_image_yu, true);
                }else {
                    holder.setVisible(R.id.type_image_yu, false);
                }
                if (shopBean.consumePattern != null && shopBean.consumePattern.contains("店消")){
                    holder.setVisible(R.id.type_image_dian, true);
                }else {
                    holder.setVisible(R.id.type_image_dian, false);
                }
                if (shopBean.consumePattern != null && shopBean.consumePattern.contains("外卖")){
                    holder.setVisible(R.id.type_image_war, true);
                }else {
                    holder.setVisible(R.id.type_image_war, false);
                }
                if (shopBean.consumePattern != null && shopBean.consumePattern.contains("打包")){
                    holder.setVisible(R.id.type_image_da, true);
                }else {
                    holder.setVisible(R.id.type_image_da, false);
                }

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks that no longer map to an adapter position are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                // The position is shifted down by one before indexing shopBeanList, so position 1
                // opens the first shop. The shop is passed under the "shopBean" key, the same key
                // the scan handler uses.
                intent.putExtra("shopBean", shopBeanList.get((position - 1)));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        // The placeholder logo shows while the avatar loads. The avatar URL is the server URL plus
        // the stored "Head_Portrait" path, applied to both the drawer and the toolbar image.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_logo_nomal);
        Glide.with(mContext).load(App.getServerUrl() + XmlDb.getString(mContext, "Head_Portrait", "")).apply(options).into(loginImage);
        Glide.with(mContext).load(App.getServerUrl() + XmlDb.getString(mContext, "Head_Portrait", "")).apply(options).into(personalImage);
        // Shows the stored nickname, or 立即登录 when none is saved.
        userPhone.setText(XmlDb.getString(mContext, "nick_name", "立即登录"));
        sortBeans = mvpPresenter.getSortData();
        // The last sort option is the default. The distance popup's fallback to index 0 applies
        // only if sortBeans is still null when it is built.
        sortBean = sortBeans.get(sortBeans.size() - 1);

        // This is a fresh load with the progress dialog: page resets to 1 and the request waits
        // for the location fix.
        getData(true,false);
        getShopTypes();
        getWallet();
        // The area popup later reads this list; it refuses to open while the list is still empty.
        mvpPresenter.getDistance(distanceBeanList);

    }

    /**
     * When an existing instance receives a new intent, the avatar and name line are reloaded from
     * local storage, and the balance from the backend.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_logo_nomal);
        Glide.with(mContext).load(App.getServerUrl() + XmlDb.getString(mContext, "Head_Portrait", "")).apply(options).into(loginImage);
        Glide.with(mContext).load(App.getServerUrl() + XmlDb.getString(mContext, "Head_Portrait", "")).apply(options).into(personalImage);
        userPhone.setText(XmlDb.getString(mContext, "nick_name", "立即登录"));
        getWallet();
    }

    // 开启定位并且获取数据
    private void getData(boolean loading,boolean isMore) {
        // Only a fresh load resets the page. Here isMore is only forwarded to getData(boolean)
        // once a location fix arrives.
        if (!isMore) {
            page = 1;
        }
        searchLayout.setFocusableInTouchMode(true);
        searchLayout.setFocusable(true);
        if (loading) {
            // With loading false (pull-to-refresh), no dialog is shown because the list's own
            // refresh indicator is already visible.
            showProgressDialog();
        }
        locationUtil.startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is ignored and location keeps running, so the request waits for a
                // later callback.
                if (null == location) {
                    return;
                }
                cityName = location.getCity();
                // Location is stopped after the first usable fix, so each fresh load uses exactly
                // one fix.
                locationUtil.stopLocation();
                Logger.d("定位成功：" + location.getLatitude());
                locationLon = location.getLongitude();
                locationLat = location.getLatitude();
                // The stored coordinates are what load-more reuses later without relocating.
                getData(isMore);
                // The drawer title is changed through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       // The located city is shown only when the user has not picked an area;
                       // onResume shows the picked areaName instead.
                       if(StringUtils.isEmpty(XmlDb.getString(mContext, "areaName",""))){
                           cityTitle.setText(cityName);
                       }
                    }
                });

            }
        });
    }

    /**
     * pagesize 10000 fetches all messages in one page, so the unread count covers them all. An
     * empty list leaves the badge as it was; otherwise it shows only an unread count above 0.
     */
    private void getMsg() {
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        requestBean.page = 1;
        requestBean.pagesize = 10000;
        msgPresenter.getMsgList(requestBean, new RequestListener<List<MsgBean>>() {
            @Override
            public void onSuccess(List<MsgBean> data) {
                if(data.size()!=0) {
                    int count = 0;
                    for (MsgBean msgBean : data) {
                        // Only messages whose msgState is false are counted as unread. For
                        // example, states true, false, false give a badge of 2.
                        if (!msgBean.msgState) {
                            count++;
                        }
                    }
                    msgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    msgCount.setText(count + "");
                }
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Separate presenters for messages and the wallet, created with the activity and independent
     * of mvpPresenter.
     */
    private MsgPresenter msgPresenter = new MsgPresenter();
    private WalletPresenter walletPresenter = new WalletPresenter(this);

    /**
     * Builds the two-level list the type popup shows. Each parent gets a first child named 全部 plus
     * its name, carrying the parent's id, so choosing it filters by the whole parent. A synthetic
     * first parent 全部类型 is inserted with one child of the same name, and no shopTypeId is assigned
     * to either. Every parent's children list must be non-null and must accept add.
     */
    private void getShopTypes() {
        mvpPresenter.getShopType(new RequestListener<List<ShopTypeBean>>() {
            @Override
            public void onSuccess(List<ShopTypeBean> data) {
                // shopTypeBeanList and data are the same list object, so the insert at the end
                // also changes what the popup reads. Until this succeeds the field stays null and
                // the type popup will not open.
                shopTypeBeanList = data;
                for (int i = 0; i < shopTypeBeanList.size(); i++) {
                    ShopTypeBean parentBean = shopTypeBeanList.get(i);
                    ShopTypeBean allOfParentBean = new ShopTypeBean();
                    allOfParentBean.shopTypeId = parentBean.shopTypeId;
                    allOfParentBean.typeName = "全部" + parentBean.typeName;
                    parentBean.children.add(0, allOfParentBean);
                }
                ShopTypeBean all = new ShopTypeBean();
                all.typeName = "全部类型";
                List<ShopTypeBean> children = new ArrayList<>();
                ShopTypeBean child = new ShopTypeBean();
                child.typeName = "全部类型";
                children.add(child);
                all.children = children;
                data.add(0, all);
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Builds the shop request from the filter fields and replaces or extends shopBeanList. It is
     * called after a location fix on fresh loads, and directly by load-more with the last stored
     * coordinates.
     */
    final void getData(boolean isMore) {
        RequestBean requestBean = new RequestBean();
        requestBean.setLng(locationLon);
        requestBean.setLat(locationLat);
        requestBean.setPage(page);
        requestBean.setPagesize(pageSize);
        String keyword = searchEdit.getText().toString().trim();
        // A non-empty keyword overrides every other filter. Only coordinates, page, page size and
        // the keyword are sent.
        if (!StringUtils.isEmpty(keyword)) {
            requestBean.keyword = keyword;
        }else{
            // A stored "areaId" selects that area and turns off locationCity. Without one, the
            // request asks for the located city instead.
            String areaCode = XmlDb.getString(mContext, "areaId","");
            if (!StringUtils.isEmpty(areaCode)) {
                requestBean.areaId = areaCode;
                requestBean.setLocationCity(false);
            }else {
                requestBean.setLocationCity(true);
            }
            if (shopTypeId != null) {
                // A null shopTypeId means no type filter; otherwise it is sent as a string.
                requestBean.shopTypeId = shopTypeId + "";
            }
            if (sortBean != null) {
                requestBean.sortMode = sortBean.selectedSort;
                requestBean.sortPattern = sortBean.sortType;
            }
            // A distance of 0 (the field's default) sends no distance limit.
            if(distance!=0){
                requestBean.distance = distance;
            }
        }
        mvpPresenter.getShopList(requestBean, new RequestListener<List<ShopBean>>() {
            @Override
            public void onSuccess(List<ShopBean> data) {
                // Both indicators are ended because the same callback serves pull-to-refresh and
                // load-more.
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                if (!isMore) {
                    shopBeanList.clear();
                    // Only a fresh load can mark the list as fully loaded. For example, 7 results
                    // with pageSize 10 stop further load-more.
                    if (data.size() < pageSize) {
                        recyclerview.noMoreLoading();
                    }
                }
                shopBeanList.addAll(data);
                dismissProgressDialog();
                // An empty result shows the recommend-a-shop layout in place of the list; the
                // adapter is notified only when there are rows.
                if (shopBeanList.size() == 0) {
                    recommendShopLayout.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                } else {
                    recommendShopLayout.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                showToast(msg);
                dismissProgressDialog();
                // Rolling the page back makes the next load-more ask for the same page again.
                if (isMore) {
                    page--;
                }
            }
        });
    }

    /**
     * Requests the wallet with page size 1 and shows only its money field. A failure leaves the
     * previous text unchanged.
     */
    private void getWallet() {
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        requestBean.pagesize = 1;
        requestBean.page = 1;
        walletPresenter.walletBillList(requestBean, new RequestListener<UserWalletBean>() {
            @Override
            public void onSuccess(UserWalletBean data) {
                wallet.setText("￥：" + data.money);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    protected void initListener() {
        recommendShop.setOnClickListener(v -> {
            startActivity(SaveShopActivity.class);
        });
        // Enter runs a fresh search with the typed keyword; other keys fall through to the
        // EditText.
        searchEdit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                getData(true,false);
                return true;
            }
            return false;
        });
        shopCityLayout.setOnClickListener(v -> {
            // Nothing opens until the distance list has entries.
            if(distanceBeanList.size()==0){
                return;
            }
            if (cityPopup == null) {
                // The popup is built once with the first entry preselected. A selection stores
                // that entry's distance and label and then reloads from page 1.
                cityPopup = new CityPopup(mContext, distanceBeanList);
                cityPopup.setRightSelectIndex(0);
                cityPopup.setOnselectListner(position -> {
                    distance = distanceBeanList.get(position).distance;
                    shopCity.setText(distanceBeanList.get(position).name);
                    getData(true,false);
                });
            }
            cityPopup.openPopWindow(typeLayout, 0, 0);
        });
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh relocates and reloads page 1 without the progress dialog.
                page = 1;
                //刷新商家数据
                getData(false,false);

            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page and skips relocation, so it uses the coordinates of
                // the last fix.
                page++;
                getData(true);
            }
        });
        shopTypeLayout.setOnClickListener(v -> {

            // The popup waits until getShopTypes has succeeded.
            if (shopTypeBeanList == null) {
                return;
            }
            if (shopTypePopup == null) {
                shopTypePopup = new ShopTypePopup(mContext);
                shopTypePopup.setOnSelectFinishListener((parentPosition, childPosition) -> {
                     // The chosen child supplies both the filter id and the label. For the
                     // synthetic 全部类型 entry, the id is whatever ShopTypeBean leaves unassigned.
                     shopTypeId = shopTypeBeanList.get(parentPosition).children.get(childPosition).shopTypeId;
                    typeTv.setText(shopTypeBeanList.get(parentPosition).children.get(childPosition).typeName);
                    shopTypePopup.dismiss();
                    getData(true,false);
                });
            }
            shopTypePopup.openPopWindow(typeLayout, 0, 0);
            //获取从服务器拿到数据之后，调用这个方法传递已经加载好的数据
            shopTypePopup.setData(shopTypeBeanList);
        });
        shopDistanceLayout.setOnClickListener(v -> {
            if(distancePopup==null){
                // This fallback picks the first option only when initData has not loaded sortBeans
                // yet.
                if(sortBeans == null) {
                    sortBeans = mvpPresenter.getSortData();
                    sortBean = sortBeans.get(0);
                }
                distancePopup = new DistancePopup(mContext,sortBeans);
                // The popup reopens with the current sortBean highlighted, found by its index in
                // sortBeans.
                distancePopup.setRightSelectIndex(sortBeans.indexOf(sortBean));
                distancePopup.setOnselectListner(position -> {
                    sortBean = sortBeans.get(position);
                    distancePopup.dismiss();
                    // The label is taken from a fresh getSortData call by the same index. That
                    // call must return entries in the same order every time.
                    shopDistance.setText(mvpPresenter.getSortData().get(position).name);
                    getData(true,false);
                });
            }
            //设置距离popupwindow
            distancePopup.openPopWindow(typeLayout, 0, 0);

        });
    }

    /**
     * Null until the shop types load; getShopTypes then adds the 全部 entries to it.
     */
    private List<ShopTypeBean> shopTypeBeanList ;
    private ShopTypePopup shopTypePopup ;
    private SortBean sortBean;
    /**
     * Null means no type filter is sent.
     */
    private Integer shopTypeId;
    /**
     * Set from each location fix and from the stored area name in onResume.
     */
    String cityName;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_image:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.login_layout:
                if (isLogin()) {
                    startActivity(PersonInfoActivity.class);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.wallet_layout:
                if (isLogin()) {
                    startActivity(WalletActivity.class);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.order_layout:
                if (isLogin()) {
                    startActivity(OrderListActivity.class);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.collection_layout:
                if (isLogin()) {
                    startActivity(CollectionActivity.class);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.city_layout:
                if (checkPerssion(LOACATION__REQUESTCODE, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startActivityForResult(CityActivity.class, 101);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.shop_layout:
                if (isLogin()) {
                    startActivity(RecommendShopActivity.class);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.setting_layout:
                if (isLogin()) {
                    startActivity(SettingActivity.class);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.msg_layout:
                if (isLogin()) {
                    startActivity(MsgActivity.class);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.introduce_layout:
                if (isLogin()) {
                    startActivity(SmallMoneyActivity.class);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.search_layout:
                break;
            case R.id.scan_image://扫一扫
                // Scanning needs camera permission.
                if (checkPerssion(CAMARA_REQUESTCODE, Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    startActivityForResult(intent, CAPTURE_CODE);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String areaName = XmlDb.getString(mContext, "areaName","");
        if(!TextUtils.isEmpty(areaName)){
            cityTitle.setText(areaName);
            cityName = areaName;
        }
        if(isLogin()){
            getMsg();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolbar();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are null until this bind call runs.
        ButterKnife.bind(this);
    }

    //定位工具
    LocationUtil locationUtil;
    /**
     * These stay 0.0 until the first fix arrives.
     */
    double locationLon ;
    double locationLat ;
    /**
     * Kept distinct from the 101 used for the area picker, so the two results can be told apart.
     */
    private final int CAPTURE_CODE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_CODE) {
            if (data == null) {
                return;
            }
            //处理扫描结果
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                Map<String, String> map = Utils.toMap(result);
                if (map == null) {
                    return;
                }
                if (map.containsKey("productId")) {
                    // The cart is cleared before the scanned product becomes the app-wide detail
                    // product.
                    App.getInstance().getCartProducts().clear();
                    App.getInstance().getCartMap().clear();
                    String productId = map.get("productId");
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    ProductBean productBean = new ProductBean();
                    productBean.productId = Integer.parseInt(productId);
                    App.getInstance().setProductBeanDetail(productBean);
                    startActivity(intent);
                } else if (map.containsKey("businessId")) {
                    String businessId = map.get("businessId");
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    ShopBean shopBean = new ShopBean();
                    // The shop carries only its id when it is handed to the detail screen.
                    shopBean.shopId = Integer.parseInt(businessId);
                    intent.putExtra("shopBean",shopBean);
                    startActivity(intent);
                }

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(ShopActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }

        }else if(resultCode == RESULT_OK) {
            // Returning from the area picker with RESULT_OK reloads page 1, so the new "areaId"
            // takes effect.
            if (requestCode == 101) {
                getData(true,false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();//调用双击退出函数
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出函数
     */
    private boolean isExit;

    /**
     * The first press arms isExit and a timer clears it after 2000 ms. A second press inside that
     * window ends the process with killProcess and System.exit instead of finishing the activity.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后取消退出状态
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Opens SmallMoneyActivity on any success without inspecting the returned Boolean. A failure
     * only shows the message.
     */
    private void userRecommendCheck() {
        showProgressDialog();
        RequestBean requestBean = new RequestBean();
        requestBean.userId= getBaseUserId();
        mvpPresenter.userRecommendCheck(requestBean, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                dismissProgressDialog();
                startActivity(SmallMoneyActivity.class);
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }
    @Override
    protected int setRootView() {
        return R.layout.activity_shop;
    }

    /**
     * Zero means no distance limit; it is set from the area popup's chosen entry.
     */
    private float distance;
    /**
     * Loaded in initData, or lazily when the sort popup is first built.
     */
    private List<SortBean> sortBeans;

    class MyUpdateLitener extends UpdateManagerListener {

        private MyUpdateLitener() {
        }

        @Override
        public void onUpdateAvailable(final String updateInfo) {
            // 将新版本信息封装到AppBean中
            final AppBean appBean = getAppBeanFromString(updateInfo);
            if (Integer.parseInt(appBean.getVersionCode()) > 244) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog(mContext).builder().setCancelable(false).setTitle("温馨提示")
                                .setMsg("检查到有新版本，是否下载?").setCancelable(true).setPositiveButton("确定", v -> {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(appBean.getDownloadURL()));
                            startActivity(intent);
                        }).setNegativeButton("取消", null).show();
                    }
                },100);
            }

        }

        @Override
        public void onNoUpdateAvailable() {

        }
    }
}
