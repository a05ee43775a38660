/*
 * Feeds a looping image carousel from a list of shop images. Each image is loaded with Glide and
 * shows an optional placeholder while it loads. When there is more than one image, getCount
 * reports a huge virtual length. getItem and getView then fold every position back into the list
 * with a modulo, so the carousel can keep scrolling. Item views are recycled through a
 * ViewFlowHolder kept in the view tag. Tapping any image opens BigImageActivity with the whole
 * image list.
 */
package com.alririx.yongh.view.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.bean.ImagesBean;
import com.alririx.yongh.bean.ShopImageBean;
import com.alririx.yongh.view.shop.BigImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 轮播条的适配器
 */

public class ProductBannerAdapter extends BaseAdapter {
    private List<ShopImageBean> indexBannerBeens;
    private Context context;

    public int getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    /**
     * This is a drawable resource id passed to Glide as the placeholder. It stays 0 until
     * setDefaultImage is called, and getView reads it on every bind, so set it before the carousel
     * binds views.
     */
    private int defaultImage;
    public ProductBannerAdapter(List<ShopImageBean> imageBeens, Context context) {
        this.indexBannerBeens = imageBeens;
        this.context = context;
    }

    @Override
    public int getCount() {
        // With 3 images the count is Integer.MAX_VALUE, which gives effectively endless scrolling.
        // With 1 image the count is 1, so nothing loops. With 0 images the count is 0.
        if (indexBannerBeens.size() > 1)
            return Integer.MAX_VALUE;
        else
            return indexBannerBeens.size();
    }

    @Override
    public Object getItem(int position) {
        // positions run past the list size when looping, so wrap them like getView does
        return indexBannerBeens.get(position % indexBannerBeens.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the virtual position, so the same image shown at positions 1 and 4 gets two
        // different ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewFlowHolder holder = null;
        // A new item view is inflated only when no recycled view is passed in. Otherwise the
        // holder cached in its tag is reused.
        if (view == null) {
            holder = new ViewFlowHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_index_view_flow, null, false);
            holder.imageView = (ImageView) view.findViewById(R.id.index_view_flow_image_view);
            // CENTER_CROP fills the whole frame and crops whatever overflows. It is set once, at
            // inflation, because recycled views keep it.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(holder);
        } else {
            holder = (ViewFlowHolder) view.getTag();
        }
        // The modulo turns a virtual position into a list index. With 3 images, position 7 maps to
        // 7 % 3 = 1.
        ShopImageBean bean = indexBannerBeens.get(position % indexBannerBeens.size());
        // Each image path is appended to the server address. defaultImage is shown until the load
        // finishes.
        Glide.with(context).load(App.getServerUrl() + bean.img)
                .apply(new RequestOptions().placeholder(defaultImage))
                .into(holder.imageView);
        // The listener is replaced on every bind, so a recycled view never keeps an old one. The
        // click ignores position: it always sends the full list and no starting index.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, BigImageActivity.class);
                ArrayList<ImagesBean> beans = new ArrayList<>();
                // Only the img path of each ShopImageBean is copied, into ImagesBean objects,
                // because the "images" extra carries ImagesBean elements.
                for (ShopImageBean shopImageBean:indexBannerBeens){
                    ImagesBean bean = new ImagesBean();
                    bean.img = shopImageBean.img;
                    beans.add(bean);
                }
                intent.putExtra("images",beans);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewFlowHolder {
        ImageView imageView;
    }
}
