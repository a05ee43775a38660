/*
 * Feeds an endlessly looping image carousel from a list of shop images. It has no placeholder and
 * no scale type of its own. getCount reports a huge virtual length when there are several images.
 * getView folds each position back into the list with a modulo and loads that image with Glide.
 * Item views are recycled through a ViewFlowHolder stored in the view tag. Tapping an image opens
 * BigImageActivity with every image.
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

public class ShopBannerAdapter extends BaseAdapter {
    private List<ShopImageBean> indexBannerBeens;
    private Context context;

    public ShopBannerAdapter(List<ShopImageBean> imageBeens, Context context) {
        this.indexBannerBeens = imageBeens;
        this.context = context;
    }

    @Override
    public int getCount() {
        // For example, 4 images give Integer.MAX_VALUE so the carousel can keep scrolling, a
        // single image gives 1, and an empty list gives 0.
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
        // The raw virtual position is the id, so repeated images get distinct ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewFlowHolder holder = null;
        // A fresh view and holder are built only when the view is not recycled. Recycled views
        // bring their holder back through the tag.
        if (view == null) {
            holder = new ViewFlowHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_index_view_flow, null, false);
            holder.imageView = (ImageView) view.findViewById(R.id.index_view_flow_image_view);
            view.setTag(holder);
        } else {
            holder = (ViewFlowHolder) view.getTag();
        }
        // With 4 images, virtual position 9 maps to index 9 % 4 = 1.
        ShopImageBean bean = indexBannerBeens.get(position % indexBannerBeens.size());

        // The path is appended to the server address. No placeholder or scale type is set here.
        Glide.with(context).load(App.getServerUrl() + bean.img).into(holder.imageView);
        // The listener is set again on each bind. It opens the full list, not the tapped image's
        // index.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, BigImageActivity.class);
                ArrayList<ImagesBean> beans = new ArrayList<>();
                // Each entry is rebuilt as an ImagesBean that holds only the img path, which is
                // what the "images" extra carries.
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
