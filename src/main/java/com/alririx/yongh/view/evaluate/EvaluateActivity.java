/*
 * Runs a screen where a user rates an employee, writes a comment and may attach photos, above a
 * card about that employee with a reward button and the employee's past comments. A single
 * RecyclerView holds two placeholder rows. Row 0 binds the rating, comment and photo picker, and
 * row 1 binds the employee card, tab bar and nested history list. initData wires both rows and
 * then starts two presenter requests. One fills commentBeforeBean and rebinds the rows, and the
 * other appends pages of past comments to empCommentBeanList. Picked photos return through
 * onActivityResult into selectList, which submitEvaluate Base64-encodes before sending.
 */
package com.alririx.yongh.view.evaluate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.CommentBeforeBean;
import com.alririx.yongh.bean.EmpCommentBean;
import com.alririx.yongh.bean.EvaluateImageBean;
import com.alririx.yongh.bean.ImagesBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.EvaluatePresenter;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.view.pay.RewardActivity;
import com.alririx.yongh.view.shop.BigImageActivity;
import com.qiantai.base.widget.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价界面 包含员工历史评论
 */


public class EvaluateActivity extends MvpActivity<EvaluatePresenter> {

    private String[] titles = {"产品", "评价"};
    /**
     * Two empty strings that only give the outer adapter two rows; the delegates pick their row by
     * position, not by these values.
     */
    private List<Object> objects;
    private RecyclerView recyclerview;
    private MultiItemTypeAdapter multiItemTypeAdapter;
    /**
     * Created lazily by getEmpAdapter on the first footer bind and null until then.
     */
    private CommonAdapter<EmpCommentBean> empAdapter;
    /**
     * Built once on the first header bind and reused on rebinds, so the notifyDataSetChanged call
     * in onActivityResult reaches the adapter that is on screen.
     */
    CommonAdapter<LocalMedia> uriCommonAdapter;
    private Integer opId;
    Integer empId;
    private PersonInfoPresenter personInfoPresenter;
    /**
     * Backing list of empAdapter: getEvaluateHistory appends to it, and the image click handler
     * indexes into it.
     */
    private ArrayList<EmpCommentBean> empCommentBeanList = new ArrayList<>();
    /**
     * Reused buffer of encoded images, cleared at the start of each submit so a retry does not
     * send duplicates.
     */
    private ArrayList<EvaluateImageBean> base64Image = new ArrayList<>();
    /**
     * One-based page number sent with history requests; load-more raises it and a failed request
     * lowers it again.
     */
    private Integer page = 1;
    private Integer size = 100;
    /**
     * Set when the history adapter is first attached. The history response can arrive before the
     * footer is bound, so callers null-check it before loadMoreComplete.
     */
    private XRecyclerView empRecyclerView;
    /**
     * Null until selectCommentBeforeInfo succeeds; the footer skips the employee card fields while
     * it is null.
     */
    CommentBeforeBean commentBeforeBean;

    @Override
    protected EvaluatePresenter createPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    protected void initData() {
        // Clearing this means submitEvaluate attaches reward money only if an order number is
        // recorded after this screen opens.
        App.getInstance().setRewardOrderNo("");
        // Both extras default to 0 when absent; submitEvaluate treats an opId of 0 as no operation
        // id and leaves it off the request.
        empId = getIntent().getIntExtra("empId", 0);
        opId = getIntent().getIntExtra("opId", 0);
        personInfoPresenter = new PersonInfoPresenter(this);
        objects = new ArrayList<>();
        objects.add("");
        objects.add("");
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        multiItemTypeAdapter = new MultiItemTypeAdapter(mContext, objects);
        //头
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.evaluate_header;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                // The header is always row 0.
                return position == 0;
            }

            @Override
            public void convert(ViewHolder holder, Object object, int position) {
                RatingBar ratingBar = holder.getView(R.id.rating_bar);
                EditText editText = holder.getView(R.id.evaluate_text);
                RecyclerView recyclerView = holder.getView(R.id.image_recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                //选择图片 压缩
                holder.setOnClickListener(R.id.operation_image, v -> {
                    // The picker opens only when checkPerssion returns true for the camera
                    // permission.
                    if (checkPerssion(CAMARA_REQUESTCODE, Manifest.permission.CAMERA)) {
                        selectImage();
                    }
                });
                if (uriCommonAdapter == null) {
                    uriCommonAdapter = new CommonAdapter<LocalMedia>(mContext, R.layout.item_evaluate_submit_image, selectList) {
                        @Override
                        protected void convert(ViewHolder holder, LocalMedia localMedia, int position) {
                            // Shows the compressed file, because selectImage asks the picker to
                            // compress.
                            Glide.with(mContext).load(localMedia.getCompressPath()).into((ImageView) holder.getView(R.id.evaluate_image));
                        }
                    };
                }
                recyclerView.setAdapter(uriCommonAdapter);
                holder.setOnClickListener(R.id.ok_btn, v -> {
                    String comment = editText.getText().toString().trim();
                    // The comment is trimmed first, so input made only of whitespace is rejected
                    // as well.
                    if (StringUtils.isEmpty(comment)) {
                        showToast("请输入评价");
                        return;
                    }
                    submitEvaluate(ratingBar.getRating(), comment);
                });
            }
        });
        //尾
        multiItemTypeAdapter.addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.evaluate_footer;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                // The footer is always row 1, the last of the two placeholder rows.
                return position == 1;
            }

            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                // Before the info response arrives, the card fields keep their layout defaults,
                // but the reward button, tabs and history list are still set up.
                if (commentBeforeBean != null) {
                    RatingBar ratingBar = holder.getView(R.id.emp_rating_bar);
                    ratingBar.setRating(commentBeforeBean.score);
                    ImageView headImage = holder.getView(R.id.emp_image);
                    String face = "";
                    // The employee's first image serves as the avatar; with no images, face stays
                    // empty.
                    if (commentBeforeBean.images != null && commentBeforeBean.images.size() != 0) {
                        face = commentBeforeBean.images.get(0).img;
                    }
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.background_header_nomal);
                    Glide.with(mContext).load(App.getServerUrl() + face).apply(options).into(headImage);
                    holder.setText(R.id.name, commentBeforeBean.empName);
                    // The id is concatenated to an empty string so that setText receives text
                    // rather than an int.
                    holder.setText(R.id.no, "" + commentBeforeBean.empId);
                    holder.setText(R.id.job, commentBeforeBean.jobName);
                    holder.setText(R.id.autograph, commentBeforeBean.signature);
                }
                holder.setOnClickListener(R.id.reward_btn, v -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, RewardActivity.class);
                    intent.putExtra("empId", empId);
                    startActivity(intent);
                });
                View rewardLayout = holder.getView(R.id.reward_layout);
                XRecyclerView xRecyclerView = holder.getView(R.id.recyclerview_emp);
                // Pull-to-refresh is turned off, and onRefresh is empty; only load-more paging
                // stays active.
                xRecyclerView.setPullRefreshEnabled(false);
                xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                getEmpAdapter(xRecyclerView);
                initTablayout(holder, position, rewardLayout, xRecyclerView);
            }
        });
        recyclerview.setAdapter(multiItemTypeAdapter);
        getData();
        getEvaluateHistory();
    }

    List<LocalMedia> selectList = new ArrayList<>();

    /**
     * 选择图片
     */
    final void selectImage() {
        // Lets the user pick between 1 and 9 images. The current selectList is passed in so those
        // images open already checked, and the result comes back to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 PictureConfig.MULTIPLE or 单选 PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .selectionMedia(selectList)// 是否传入已选图片
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    final void initTablayout(ViewHolder holder, int position, View reward_layout, RecyclerView recyclerview_emp) {
        TabLayout tabLayout = holder.getView(R.id.toolbar_tab);
        // The tag marks this TabLayout as already set up, so rebinding the footer does not add
        // duplicate tabs or listeners.
        if (tabLayout.getTag() == null) {
            tabLayout.setTag(new Object());
            tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
            tabLayout.addTab(tabLayout.newTab().setText(titles[1]));

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab 0 shows the reward layout and hides the comment list. This footer is
                    // bound only at row 1, so the else branch runs for any other tab.
                    if (tab.getPosition() == 0) {
                        reward_layout.setVisibility(View.VISIBLE);
                        recyclerview_emp.setVisibility(View.GONE);
                    } else if (position == 1) {
                        reward_layout.setVisibility(View.GONE);
                        recyclerview_emp.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * 历史评论
     */
    final void getEmpAdapter(XRecyclerView xRecyclerView) {
        // Built only once and attached to the first XRecyclerView passed in; later calls do
        // nothing.
        if (empAdapter == null) {
            empAdapter = new CommonAdapter<EmpCommentBean>(mContext, R.layout.item_evaluate_emp, empCommentBeanList) {
                @Override
                protected void convert(ViewHolder holder, EmpCommentBean empCommentBean, int position) {
                    RatingBar ratingBar = holder.getView(R.id.rating_bar);
                    ratingBar.setRating(empCommentBean.score);
                    holder.setText(R.id.content, empCommentBean.comment);
                    holder.setText(R.id.create_time, empCommentBean.createTime);
                    RecyclerView recyclerView = holder.getView(R.id.item_recyclerview);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    // Each comment row gets a fresh horizontal adapter over that comment's own
                    // image list.
                    CommonAdapter<ImagesBean> childCommonAdapter = new CommonAdapter<ImagesBean>(mContext, R.layout.item_evaluate_image, empCommentBean.images) {
                        @Override
                        protected void convert(ViewHolder holder, ImagesBean imagesBean, int position) {
                            Glide.with(mContext).load(App.getServerUrl() + imagesBean.img).into((ImageView) holder.getView(R.id.evaluate_image));
                        }
                    };
                    childCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder imageHolder, int imagePosition) {
                            // position 含 XRecyclerView 头部，需减一
                            Intent intent = new Intent(mContext, BigImageActivity.class);
                            // Passes the whole image list of the tapped comment to the viewer, not
                            // just the tapped image.
                            intent.putExtra("images", empCommentBeanList.get(position - 1).images);
                            startActivity(intent);
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder imageHolder, int imagePosition) {
                            return false;
                        }
                    });
                    recyclerView.setAdapter(childCommonAdapter);
                }
            };
            xRecyclerView.setAdapter(empAdapter);
            // Kept so the history callbacks can end the load-more spinner.
            empRecyclerView = xRecyclerView;
            xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                    // Moves to the next page before requesting it; for example, page 1 becomes 2
                    // and getEvaluateHistory asks for page 2 with up to 100 items.
                    page++;
                    getEvaluateHistory();
                }
            });
        }
    }

    private void getData() {
        // The dialog is dismissed in both callbacks, so it never outlives the request.
        showProgressDialog();
        RequestBean bean = new RequestBean();
        bean.empId = empId;
        if (opId != null)
            bean.opId = opId;
        mvpPresenter.selectCommentBeforeInfo(bean, new RequestListener<CommentBeforeBean>() {
            @Override
            public void onSuccess(CommentBeforeBean commentBeforeBean) {
                EvaluateActivity.this.commentBeforeBean = commentBeforeBean;
                // Rebinding both rows lets the footer read the newly stored commentBeforeBean.
                multiItemTypeAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
            }
        });
    }

    private void getEvaluateHistory() {
        // Requests one page of the employee's past comments, using the current page and size.
        RequestBean bean = new RequestBean();
        bean.empId = empId;
        bean.page = page;
        bean.pagesize = size;
        mvpPresenter.selectEmpCommentList(bean, new RequestListener<List<EmpCommentBean>>() {
            @Override
            public void onSuccess(List<EmpCommentBean> empCommentBeans) {
                // Appends rather than replaces, so each loaded page adds to the rows already
                // shown.
                empCommentBeanList.addAll(empCommentBeans);
                empAdapter.notifyDataSetChanged();
                if (empRecyclerView != null)
                    empRecyclerView.loadMoreComplete();
            }

            @Override
            public void onFail(String s) {
                // the page raised by load-more is asked for again next time
                page--;
                showToast(s);
                if (empRecyclerView != null)
                    empRecyclerView.loadMoreComplete();
            }
        });
    }

    final void submitEvaluate(float rating, String text) {
        // Builds the submit request from the user id, employee, score, comment, encoded photos and
        // any pending reward, then sends it.
        showProgressDialog();
        RequestBean requestBean = new RequestBean();
        requestBean.userId = getBaseUserId();
        requestBean.empId = empId;
        // opId is included only when non-zero, matching the 0 default from the intent.
        if (opId != 0) requestBean.opId = opId;
        requestBean.score = rating;
        requestBean.comment = text;
        base64Image.clear();
        // Each selected image is decoded from its compressed path and Base64-encoded, so three
        // picked photos give three entries in the request.
        for (LocalMedia localMedia : selectList) {
            EvaluateImageBean evaluateImageBean = new EvaluateImageBean();
            evaluateImageBean.img = Utils.getBase64EncodeString(BitmapFactory.decodeFile(localMedia.getCompressPath()));
            base64Image.add(evaluateImageBean);
        }
        requestBean.images = base64Image;
        // Reward money and order number go out only when a non-null, non-empty order number is
        // stored on App.
        if (App.getInstance().getRewardOrderNo() != null && !"".equals(App.getInstance().getRewardOrderNo())) {
            requestBean.rewardMoney = App.getInstance().getRewardMoney();
            requestBean.rewardOrderNo = App.getInstance().getRewardOrderNo();
        }
        mvpPresenter.productCommentAdd(requestBean, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                showToast("评价成功");
                dismissProgressDialog();
                // Returns RESULT_OK to the caller, then closes this screen.
                EvaluateActivity.this.setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String s) {
                // On failure the screen stays open with its input, so the user can submit again.
                showToast("评价失败");
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setRootView() {
        return R.layout.view_recycler_view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, which leaves selectList unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList.clear();
                    // The list is replaced, not appended to, because the picker was given the
                    // current selection and returns the full set.
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(localMediaList);
                    uriCommonAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
