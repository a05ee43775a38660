package com.alririx.yongh;

import android.app.Application;

import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.service.LocationService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds what the screens share: the cart, the product to show, the pending reward and the
 * location service.
 */
public class App extends Application {

    private static App instance;

    public LocationService locationService;

    /** Plain products in the cart. */
    private final ArrayList<ProductBean> cartProducts = new ArrayList<>();
    /** Spec variants in the cart, keyed by productId + specValue. */
    private final HashMap<String, ProductBean> cartMap = new HashMap<>();
    private ProductBean productBeanDetail;
    private String rewardOrderNo;
    private Float rewardMoney;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(getApplicationContext());
    }

    public static App getInstance() {
        return instance;
    }

    /** Backend and image host, ending with "/": the system property server_url, else the resource. */
    public static String getServerUrl() {
        String url = System.getProperty("server_url");
        return url != null ? url : instance.getString(R.string.server_url);
    }

    public ArrayList<ProductBean> getCartProducts() {
        return cartProducts;
    }

    public HashMap<String, ProductBean> getCartMap() {
        return cartMap;
    }

    public ProductBean getProductBeanDetail() {
        return productBeanDetail;
    }

    public void setProductBeanDetail(ProductBean productBeanDetail) {
        this.productBeanDetail = productBeanDetail;
    }

    public String getRewardOrderNo() {
        return rewardOrderNo;
    }

    public void setRewardOrderNo(String rewardOrderNo) {
        this.rewardOrderNo = rewardOrderNo;
    }

    public Float getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(Float rewardMoney) {
        this.rewardMoney = rewardMoney;
    }
}
