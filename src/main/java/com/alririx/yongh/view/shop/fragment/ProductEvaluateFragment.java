/*
 * Shows a product's comments as a paged load-more list, where each photo also carries a praise
 * icon that a logged-in user can toggle. initView reads productId and the stored login flag,
 * builds the comment adapter over the comments list, wraps it in a LoadMoreWrapper and fetches
 * page 1. initListener then attaches the load-more callback to that wrapper. getData sends
 * productId, the user id, page and pageSize, and appends results or steps page back on failure. A
 * tap on a praise icon calls addPoint, which flips that image's isPraise flag only after the
 * request succeeds and then refreshes the list.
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
import butterknife.Unbinder;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpFagment;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.CommentBean;
import com.alririx.yongh.bean.ImagesBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.ProductPresenter;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.shop.BigImageActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class ProductEvaluateFragment extends MvpFagment<ProductPresenter> {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * view fields are cleared along with the view.
     */
    Unbinder unbinder;
    private List<CommentBean> comments;
    private CommonAdapter<CommentBean> adapter;
    private LoadMoreWrapper loadMoreWrapper;
    private Integer productId;
    private int page = 1, pageSize = 10;
    /**
     * Read once in initView from the stored "login_status" flag, defaulting to false. It decides
     * whether praise icons are shown and is not read again in this class.
     */
    private boolean isLogin;

    @Override
    protected void initListener() {
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request; onFail in getData rolls it back, so the same page
                // is asked for next time.
                page++;
                getData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        productId = getArguments().getInt("productId");
        comments = new ArrayList<>();
        isLogin = XmlDb.getBoolean(mActivity, "login_status", false);
        adapter = new CommonAdapter<CommentBean>(mActivity, R.layout.item_evaluate, comments) {
            @Override
            protected void convert(ViewHolder holder, CommentBean item, int position) {
                RatingBar ratingBar = holder.getView(R.id.rating_bar);
                ratingBar.setRating(item.score);
                holder.setText(R.id.content, item.comment);
                // Rows are recycled, so handler_id is set on every bind, either to a label plus
                // the operator name or to empty text, and never keeps the previous row's value.
                if (!StringUtils.isEmpty(item.empName)) {
                    holder.setText(R.id.handler_id, "操作人：" + item.empName);
                } else {
                    holder.setText(R.id.handler_id, "");
                }

                // Unlike the shop list, the time always goes in create_time, whatever empName
                // holds.
                holder.setText(R.id.create_time, item.createTime);
                RecyclerView itemRecyclerview = holder.getView(R.id.item_recyclerview);
                itemRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                CommonAdapter<ImagesBean> imagesBeanCommonAdapter = new CommonAdapter<ImagesBean>(mActivity, R.layout.item_evaluate_image, item.images) {
                    @Override
                    protected void convert(ViewHolder holder, final ImagesBean itemImage, int position) {
                        Glide.with(mActivity).load(App.getServerUrl() + itemImage.img).into((ImageView) holder.getView(R.id.evaluate_image));
                        // The icon follows the local isPraise flag, red when it is set and gray
                        // otherwise. The refresh in addPoint rebinds it after a toggle.
                        if (itemImage.isPraise) {
                            Glide.with(mActivity).load(R.drawable.icon_praise_red).into((ImageView) holder.getView(R.id.point_image));
                        } else {
                            Glide.with(mActivity).load(R.drawable.icon_praise_gray).into((ImageView) holder.getView(R.id.point_image));

                        }
                        // When isLogin is false the icon is hidden, so its click listener, and
                        // with it addPoint, cannot be reached.
                        holder.setVisible(R.id.point_image, isLogin);
                        holder.setOnClickListener(R.id.point_image, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // itemImage is final so the listener can change this exact
                                // ImagesBean after the request returns.
                                addPoint(itemImage);
                            }
                        });

                    }
                };
                imagesBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int imagePosition) {
                        Intent intent = new Intent(mActivity, BigImageActivity.class);
                        // position is the outer comment's index captured by this bind, so the
                        // whole image list of that comment is passed, not just the tapped image.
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
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        recyclerview.setAdapter(loadMoreWrapper);
        getData();
    }

    private void getData() {
        RequestBean requestBean = new RequestBean();
        requestBean.productId = productId;
        requestBean.userId = getUserId();
        requestBean.pagesize = pageSize;
        requestBean.page = page;
        mvpPresenter.selectProductCommentList(requestBean, new RequestListener<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> data) {
                // Page 1 clears the list before appending, so a reload from page 1 replaces the
                // list; later pages only append.
                if (page == 1) comments.clear();
                comments.addAll(data);
                loadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                // If page 1 fails, page becomes 0, and the next load-more asks for page 1 again,
                // whose success then clears the list.
                page--;
            }
        });
    }

    @Override
    protected ProductPresenter createPresenter() {
        return new ProductPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setRootView() {
        return R.layout.view_recycler_view;
    }

    private void addPoint(final ImagesBean imagesBean) {
        showProgressDialog("正在操作...");
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getUserId();
        // The request carries only the user and the image; nothing here says whether the praise is
        // added or removed.
        requestBean.imgId = imagesBean.imgId;
        mvpPresenter.addOrClean(requestBean, new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The new state comes from flipping the local flag, not from data. For example,
                // false becomes true and the toast reports a successful praise.
                imagesBean.isPraise = !imagesBean.isPraise;
                if (imagesBean.isPraise) {
                    showToast("点赞成功");
                } else {
                    showToast("取消点赞成功");
                }
                // Refreshing the wrapper rebinds the visible comment rows, and each rebind builds
                // a new photo adapter, so the icon is redrawn from the changed flag.
                loadMoreWrapper.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFail(String msg) {
                // On failure isPraise is left as it was, so the icon keeps its old color.
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
