/*
 * Shows a shop's comments as a paged load-more list, each row with a rating, the comment text, a
 * time or operator line and a horizontal strip of photos. initView reads shopId, builds the
 * comment adapter over the comments list, wraps it in a LoadMoreWrapper and requests page 1.
 * initListener then hooks the wrapper's load-more callback, so it relies on initView having
 * created the wrapper. getData reads the page counter shared with that callback; its result either
 * appends to comments or shows the error and steps page back.
 */
package com.alririx.yongh.view.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpFagment;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.CommentBean;
import com.alririx.yongh.bean.ImagesBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.ShopPresenter;
import com.alririx.yongh.view.shop.BigImageActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class EvaluateFragment extends MvpFagment<ShopPresenter> {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The adapter holds this same list, so getData clears and appends to it in place; it is
     * assigned only in initView.
     */
    private List<CommentBean> comments;
    private CommonAdapter<CommentBean> adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * page is the page number sent next and starts at 1; pageSize asks for 10 comments per
     * request.
     */
    private int page = 1, pageSize = 10;
    /**
     * Read from the "shopId" argument; Bundle.getInt yields 0 when that key is absent.
     */
    private Integer shopId;

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(mActivity);
    }

    @Override
    protected void initListener() {
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request rolls it back, so the
                // next load asks for the same page.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        shopId = getArguments().getInt("shopId");
        comments = new ArrayList<>();
        // convert runs on every bind of a comment row and gives the row's photo strip a fresh
        // layout manager and adapter built from item.images each time.
        adapter = new CommonAdapter<CommentBean>(mActivity, R.layout.item_evaluate, comments) {
            @Override
            protected void convert(ViewHolder holder, CommentBean item, int position) {
                RatingBar ratingBar = holder.getView(R.id.rating_bar);
                ratingBar.setRating(item.score);
                holder.setText(R.id.content, item.comment);
                // Rows are recycled, so handler_id and create_time are made visible again on every
                // bind.
                holder.setVisible(R.id.handler_id,true);
                holder.setVisible(R.id.create_time,true);
                // With an operator name, create_time shows the time and handler_id shows a label
                // plus the name. Without one, create_time is hidden and handler_id shows the time
                // instead. For example, a null empName leaves the time in handler_id only.
                if (!StringUtils.isEmpty(item.empName)) {
                    holder.setText(R.id.create_time, item.createTime);
                    holder.setText(R.id.handler_id, "操作人：" + item.empName);
                } else {
                    holder.setVisible(R.id.create_time, false);
                    holder.setText(R.id.handler_id, item.createTime);
                }
                RecyclerView itemRecyclerview = holder.getView(R.id.item_recyclerview);
                itemRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                CommonAdapter<ImagesBean> imagesBeanCommonAdapter = new CommonAdapter<ImagesBean>(mActivity, R.layout.item_evaluate_image, item.images) {
                    @Override
                    protected void convert(ViewHolder holder, ImagesBean itemImage, int position) {
                        // Image paths are relative, so the server base URL is put in front before
                        // Glide loads them into the row's ImageView.
                        Glide.with(mActivity).load(App.getServerUrl() + itemImage.img).into((ImageView) holder.getView(R.id.evaluate_image));
                    }
                };
                imagesBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int imagePosition) {
                        Intent intent = new Intent(mActivity, BigImageActivity.class);
                        // The captured outer position picks the comment. The gallery gets all of
                        // its images, and the clicked index imagePosition is not passed.
                        intent.putExtra("images", comments.get(position).images);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int imagePosition) {
                        return false;
                    }
                });
                itemRecyclerview.setAdapter(imagesBeanCommonAdapter);
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The wrapper, not adapter, is what the RecyclerView sees, so refreshes in getData are
        // sent to the wrapper.
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        recyclerview.setAdapter(loadMoreWrapper);
        getData();
    }

    private void getData() {
        RequestBean request = new RequestBean();
        request.shopId = shopId;
        request.page = page;
        request.pagesize = pageSize;
        mvpPresenter.selectShopComment(request, new RequestListener<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> data) {
                // Page 1 replaces the list and later pages append. For example, successful pages 1
                // and 2 of 10 each leave 20 comments.
                if (page == 1) comments.clear();
                comments.addAll(data);
                loadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                // If the very first load fails, page drops to 0. The next load-more raises it back
                // to 1, and that page's success then clears the list.
                page--;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Assigns the @BindView field recyclerview from the view returned by the base class.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected int setRootView() {
        return R.layout.fragment_evaluate_list;
    }
}
