/*
 * Shows a three-page swipe guide and sends the user to ShopActivity after they tap a start button
 * on the last page. initData reads the int under "last_Version_Key" from the default XmlDb file.
 * If it already equals 244, the guide is skipped; otherwise a coarse-location permission check is
 * made. initView builds one image view and one indicator dot per entry of welcomeImg, then hides
 * the start button. It then hands the pager to MyAdapter and MyPageChangeListener, which share the
 * view list, the dot map and the button. Tapping start saves 244, so later launches skip the
 * guide.
 */
package com.alririx.yongh.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.shop.ShopActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类用于欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

    private ViewPager mViewPager;
    private FrameLayout mADLayout;
    private ImageView mWecomeImageView;
    /**
     * The length of this array sets the page count, the loop in initView and the last-page test in
     * the listener.
     */
    private final int welcomeImg[] = {R.mipmap.page1, R.mipmap.page2, R.mipmap.page3};
    /**
     * Index 0 is the unselected dot, index 1 the selected one.
     */
    private final int mADFocusBg[] = {R.drawable.point_normal, R.drawable.point_select};
    private ArrayList<ImageView> mListsViews = new ArrayList<ImageView>();
    private Button btn_start;
    /**
     * Keyed by page index, so onPageSelected can swap exactly two dots without scanning all of
     * them.
     */
    private Map<Integer, ImageView> mADFocusIV = new HashMap<Integer, ImageView>();

    @Override
    protected void initData() {
        //隐藏掉标题栏
        hideToolbar();
        // A stored version code equal to this app's means the guide was seen: go straight home.
        if (XmlDb.getInt(mContext, "last_Version_Key", 0) == 244) {
            startActivity(ShopActivity.class);
            finish();
            // Returning here skips the permission check when the activity is leaving at once.
            return;
        }
        checkPerssion(LOACATION__REQUESTCODE, "android.permission.ACCESS_COARSE_LOCATION");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.vp);
        //滑动图片，显示三张页面的布局组件
        mADLayout = (FrameLayout) findViewById(R.id.act_merchant_main_ad);
        // Every page view shares this one LayoutParams object, so each page is sized like the ad
        // container.
        ViewGroup.LayoutParams layoutParams = mADLayout.getLayoutParams();
        btn_start = (Button) findViewById(R.id.welcome_btn_start);
        //用于显示三张页面的小红点
        LinearLayout mADFocusBox = (LinearLayout) findViewById(R.id.act_merchant_main_ad_focus_box);

        for (int i = 0; i < welcomeImg.length; i++) {
            // After the loop this field still points at the last page's view, which
            // instantiateItem later sets as the container's tag.
            mWecomeImageView = new ImageView(mContext);
            mWecomeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mWecomeImageView.setLayoutParams(layoutParams);
            //加载三页面启动页图片
            Glide.with(this).load(Integer.valueOf(welcomeImg[i])).into(mWecomeImageView);
            //放到自定义的容器中
            mListsViews.add(mWecomeImageView);

            //放到要显示的容器中
            ImageView imageFocus = new ImageView(mContext);
            // Page 0 starts selected, matching the listener's initial oldPosition of 0.
            imageFocus.setImageResource(i == 0 ? mADFocusBg[1] : mADFocusBg[0]);
            imageFocus.setPadding(8, 0, 8, 0);
            mADFocusBox.addView(imageFocus);

            //控件放到map中，为了控制当前圆形选中状态
            mADFocusIV.put(i, imageFocus);
        }

        btn_start.setOnClickListener(view -> {
            // Saved before leaving, so the next initData goes straight to ShopActivity.
            XmlDb.saveInt(WelcomeActivity.this, "last_Version_Key", 244);
            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, ShopActivity.class);
            startActivity(intent);
            finish();
        });
        //先让隐藏掉
        setStartState(false);
        mViewPager.setAdapter(new MyAdapter());
        //页面滑动监听，用于控制当前固定轮转图的第几个位置
        MyPageChangeListener pageChangeListener = new MyPageChangeListener();
        mViewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_welcome;
    }

    private void setStartState(boolean isShow) {
        btn_start.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 定义一个适配器，用于显示已经创建好的页面
     **/
    private class MyAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View container, int position, Object object) {
            if (welcomeImg.length > 0) {
                ((ViewPager) container).removeView((View) object);
            }
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {
            return welcomeImg.length;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            container.setTag(mWecomeImageView);
            ((ViewPager) container).addView(mListsViews.get(position));

            // Returning the view itself as the page key lets isViewFromObject match pages by
            // identity.
            return mListsViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are rebuilt.
            return POSITION_NONE;
        }
    }

    /**
     * 页面滑动监听，用于设置当前小红点位置
     **/
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0 because initView marks page 0's dot as selected.
         */
        private int oldPosition = 0;

        /**
         * 页面选中时
         **/
        @Override
        public void onPageSelected(int position) {
            if (welcomeImg.length > 0) {
                // Hiding first means that swiping back from the last page hides the button again.
                btn_start.setVisibility(View.GONE);
                mADFocusIV.get(oldPosition).setImageResource(mADFocusBg[0]);
                mADFocusIV.get(position).setImageResource(mADFocusBg[1]);
                oldPosition = position;
            }
            //如果到最后一个页面，则显示启动按钮
            if (position >= welcomeImg.length - 1) {
                btn_start.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 滑动的时候
         **/
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * 滑动状态改变的时候
         **/
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }
}
