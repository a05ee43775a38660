/*
 * Full-screen image pager. initView finds the pager and the counter. initData reads the image list
 * and installs an adapter that makes one ImageView per page, loaded by Glide from the server URL
 * joined with each item's img path. The page listener keeps the counter text in step, and tapping
 * any image closes the activity.
 */
package com.alririx.yongh.view.shop;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.bean.ImagesBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-screen images from the "images" extra, swiped in a ViewPager with a "position/count" text;
 * a tap closes it.
 */
public class BigImageActivity extends BaseActivity {
    private List<ImagesBean> images;
    private ViewPager pager;
    private TextView index;

    @Override
    protected void initListener() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based: the third of five pages shows "3/5".
                index.setText((position + 1) + "/" + images.size());
            }
        });
    }

    @Override
    protected void initData() {
        // The extra must hold a serialized List<ImagesBean>; the cast is unchecked.
        images = (List<ImagesBean>) getIntent().getSerializableExtra("images");
        // onPageSelected does not run for the first page, so the counter starts at "1/n", or "0/0"
        // for an empty list.
        index.setText((images.isEmpty() ? 0 : 1) + "/" + images.size());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the view itself, because instantiateItem returns the ImageView
                // it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made for each page. Pages leaving the pager's window are
                // removed in destroyItem.
                ImageView image = new ImageView(mContext);
                image.setOnClickListener(v -> finish());
                Glide.with(mContext).load(App.getServerUrl() + images.get(position).img).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolbar();
        pager = (ViewPager) findViewById(R.id.big_image_pager);
        index = (TextView) findViewById(R.id.big_image_index);
    }

    @Override
    protected int setRootView() {
        return R.layout.activity_big_image;
    }
}
