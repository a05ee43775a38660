/*
 * Shows a letter-indexed list of cities fetched through CityPresenter and either stores the one
 * the user picks or returns it to the caller. initData reads the "type" extra and requests the
 * list. On success it flattens the list in initCity, builds the CityListAdapter (which fills the
 * shared letterIndex) and adds the letter overlay window. After that the letter bar scrolls the
 * list through that map. When a type extra is given, picking a city that has children swaps the
 * list for a second-level RecyclerView of those children, and onBack swaps it back. A city or
 * county pick returns its ids and names in the result intent.
 */
package com.alririx.yongh.view.address;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.CityBean;
import com.alririx.yongh.bean.CityTempBean;
import com.alririx.yongh.presenter.CityPresenter;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.address.adapter.CityListAdapter;
import com.alririx.yongh.widget.LetterListView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 城市列表
 */

public class CityActivity extends MvpActivity<CityPresenter> implements LetterListView.OnTouchingLetterChangedListener {

    @BindView(R.id.city_container)
    ListView cityContainer;
    @BindView(R.id.letter_container)
    LetterListView letterContainer;
    @BindView(R.id.city_container_child)
    RecyclerView cityContainerChild;
    /**
     * Value of the "type" extra that returns province, city and county through the result intent.
     * CityListAdapter tests it to drop the location row and the hot-city grid.
     */
    public static final int ADD_ADDRESS = 0x00;

    private List<CityBean> allCities = new ArrayList<>();      //全部市级列表
    private List<CityBean> hotCities = new ArrayList<>();      //热门市列表
    private List<CityBean> citiesData = new ArrayList<>();    //基本市级列表
    private List<CityBean> childData = new ArrayList<>();     //区县列表
    /**
     * Maps an index-bar key to the first list position of that key's group. It stays empty until
     * the CityListAdapter constructor fills it, so the letter bar does nothing before the list has
     * loaded.
     */
    private Map<String, Integer> letterIndex = new HashMap<>();
    private Handler handler;
    private OverlayThread overlayThread;
    private TextView letterOverlay;
    private CityListAdapter cityListAdapter;
    /**
     * -1 means the caller passed no "type" extra: picks are saved as the home area and children
     * are never opened. Any other value opens children, but only ADD_ADDRESS acts on a county tap.
     */
    private int type = -1;
    private CommonAdapter<CityBean> childAdapter;
    /**
     * Holds the allCities position of the city whose children are on screen; the county tap reads
     * that city back through it.
     */
    private int secondIndex = -1;       //点击的位置

    @Override
    protected int setRootView() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected CityPresenter createPresenter() {
        return new CityPresenter(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", -1);
        handler = new Handler();
        showProgressDialog();
        // Everything that needs the data runs inside onSuccess. On failure the list stays empty
        // and no overlay window is added, which is why onDestroy tests letterOverlay for null.
        mvpPresenter.getCityList(new RequestListener<CityTempBean>() {
            @Override
            public void onSuccess(CityTempBean cityTempBean) {
                hotCities = cityTempBean.getHotCity();
                //处理基本城市
                initCity(cityTempBean.getBasicCity());
                // setupView must come after initCity, because the adapter keeps the allCities
                // reference and builds its letter index only once, in its constructor. initOverlay
                // runs right after it in the same callback, before any letter touch can need
                // letterOverlay.
                setupView();
                initOverlay();
                dismissProgressDialog();
            }

            @Override
            public void onFail(String errorInfo) {
                ToastUtils.showShortToast(mContext, errorInfo);
                dismissProgressDialog();
            }
        });

        // The listener is set at once, before the data arrives; until then allCities is empty and
        // the list shows no rows.
        cityContainer.setOnItemClickListener((parent, view, position, id) -> {
            secondIndex = position;
            CityBean bean = allCities.get(position);
            // Children open only when a type extra was given. With type -1, even a city that has
            // counties is picked directly.
            if (bean.getChildren() != null && bean.getChildren().size() != 0 && type != -1) {
                initCityChild(bean.getChildren());
            } else {
                //点击之后，将该城市保存。
                // Only the home pick (no type extra) changes the home area.
                if (type == -1) {
                    XmlDb.saveString(mContext, "areaId", bean.getAreaId());
                    XmlDb.saveString(mContext, "areaName", bean.getName());
                }
                // A region picker (type 0) gets this city as the region: a top-level city is its own
                // province, and there is no county.
                setResult(RESULT_OK, new Intent().putExtra("provinceId", bean.getPpid() == null ? bean.getAreaId() : bean.getPpid())
                        .putExtra("province", bean.getPpid() == null ? bean.getName() : bean.getPpName())
                        .putExtra("cityId", bean.getAreaId()).putExtra("city", bean.getName()).putExtra("county", ""));
                finish();
            }
        });
    }

    /**
     * childData is refilled in place so that the adapter created on the first call keeps reading
     * the same list; later calls only notify it. While the RecyclerView is shown, the index bar
     * and the main list are GONE.
     */
    private void initCityChild(List<CityBean> children) {
        letterContainer.setVisibility(View.GONE);
        cityContainer.setVisibility(View.GONE);
        cityContainerChild.setVisibility(View.VISIBLE);
        childData.clear();
        childData.addAll(children);
        if (childAdapter == null) {
            cityContainerChild.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            childAdapter = new CommonAdapter<CityBean>(mContext, R.layout.item_city_child, childData) {
                @Override
                protected void convert(ViewHolder holder, CityBean cityBean, int position) {
                    holder.setText(R.id.name, cityBean.getShortName());
                }
            };
            childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    //点击之后，将该城市保存。  去添加收货地址
                    if (type == ADD_ADDRESS) {
                        // The county is read from allCities through secondIndex rather than from
                        // childData. Both give the same bean for a position, because childData was
                        // copied in order from this city's getChildren().
                        CityBean beanCity = allCities.get(secondIndex);
                        CityBean beanCounty = beanCity.getChildren().get(position);
                        Intent intent = new Intent();
                        intent.putExtra("provinceId", beanCity.getPpid());
                        intent.putExtra("province", beanCity.getPpName());
                        intent.putExtra("cityId", beanCity.getAreaId());
                        intent.putExtra("city", beanCity.getName());
                        intent.putExtra("countyId", beanCounty.getAreaId());
                        intent.putExtra("county", beanCounty.getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            cityContainerChild.setAdapter(childAdapter);
        } else {
            childAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 对citiesData 的处理  区县处理
     */
    private void initCity(List<CityBean> citiesData) {
        // 单独处理区县城市
        List<CityBean> rawCity = new ArrayList<>();
        List<CityBean> city = new ArrayList<>();
        // Walks backwards so that removing an entry does not shift the entries still to visit.
        // Each entry with children is replaced by those children, which take the entry's id and
        // name as ppid and ppName. For example, province P with cities A and B, plus a childless
        // city C, leaves A and B (ppid = P's id) as well as C.
        for (int i = citiesData.size() - 1; i >= 0; i--) {
            CityBean bean = citiesData.get(i);
            if (bean.getChildren() != null && bean.getChildren().size() != 0) {
                for (int j = 0; j < bean.getChildren().size(); j++) {
                    bean.getChildren().get(j).setPpid(bean.getAreaId());
                    bean.getChildren().get(j).setPpName(bean.getName());
                }
                citiesData.remove(bean);
                city.addAll(bean.getChildren());
            }
        }
        rawCity.addAll(city);
        allCities.addAll(rawCity);
        // The two marker rows go in only outside ADD_ADDRESS. The adapter draws position 0 as the
        // location row and position 1 as the hot-city grid, whatever beans sort into those places.
        if (type != ADD_ADDRESS) {
            CityBean locationRow = new CityBean("定位", "0");
            allCities.add(locationRow);
            CityBean hotRow = new CityBean("热门", "2");
            allCities.add(hotRow);
        }
        // The list passed in has had its parent entries removed above, and it is now kept as
        // this.citiesData.
        this.citiesData = citiesData;
        allCities.addAll(this.citiesData);
        // Sorts by getFirst with String.compareTo, which compares UTF-16 chars in order. Digit
        // keys therefore sort before uppercase ASCII letters, and those before lowercase ones.
        Collections.sort(allCities, comparator);
    }

    @Override
    protected void initListener() {

    }

    private void setupView() {
        letterContainer.setOnTouchingLetterChangedListener(this);
        cityListAdapter = new CityListAdapter(this, allCities, hotCities, letterIndex, type);
        cityContainer.setAdapter(cityListAdapter);
    }

    /**
     * The overlay is its own 65 dp square window of type TYPE_APPLICATION. Because it is neither
     * focusable nor touchable, it never takes input from the list beneath it. It starts INVISIBLE,
     * onTouchingLetterChanged shows it, and onDestroy removes it from the WindowManager.
     */
    private void initOverlay() {
        overlayThread = new OverlayThread();
        LayoutInflater inflater = LayoutInflater.from(this);
        letterOverlay = (TextView) inflater.inflate(R.layout.v_letter_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        int width = Utils.dp2px(this, 65);
        int height = Utils.dp2px(this, 65);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind resolves cityContainer, letterContainer and cityContainerChild by id;
        // the Unbinder it returns is not kept.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The overlay window, a pending hide and a location request still waiting go with the
        // screen.
        if (letterOverlay != null) {
            // The pending hide is removed first so that it does not run after the window is gone.
            handler.removeCallbacks(overlayThread);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(letterOverlay);
        }
        if (cityListAdapter != null)
            cityListAdapter.release();
        super.onDestroy();
    }

    @Override
    protected void onBack() {
        //点击返回的是，如果是第二级的点击，那么显示第一级，否则就finish
        if (cityContainerChild.getVisibility() == View.VISIBLE) {
            letterContainer.setVisibility(View.VISIBLE);
            cityContainer.setVisibility(View.VISIBLE);
            cityContainerChild.setVisibility(View.GONE);
        } else {
            super.onBack();
        }
    }

    /**
     * Keys missing from letterIndex, such as a letter that no city starts with, are ignored.
     * Letter keys are drawn at 40 sp and the longer Chinese labels at 20 sp. Removing the pending
     * hide before posting a new one restarts the one-second timer, so while the user drags along
     * the bar the overlay stays up until a second after the last change.
     */
    @Override
    public void onTouchingLetterChanged(String str) {
        int index = -1;
        if (letterIndex.get(str) != null) {
            index = letterIndex.get(str);
            cityContainer.setSelection(index);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(str).matches()) {
                letterOverlay.setTextSize(40);
            } else {
                letterOverlay.setTextSize(20);
            }
            letterOverlay.setText(str);
            letterOverlay.setVisibility(View.VISIBLE);

            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
    }

    /**
     * A Runnable posted on handler that hides the overlay. Reusing the single instance lets
     * removeCallbacks cancel a pending hide.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * A null getFirst on either bean makes compare throw NullPointerException.
     */
    Comparator comparator = new Comparator<CityBean>() {
        @Override
        public int compare(CityBean o1, CityBean o2) {
            return o1.getFirst().compareTo(o2.getFirst());
        }
    };
}
