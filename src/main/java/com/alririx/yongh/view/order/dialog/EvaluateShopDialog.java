/*
 * An activity laid out as a centered dialog lets the user rate an order with stars, write a
 * comment, pick photos, and submit them in one request. initData reads the order id from the
 * launching intent, wires the photo-pick and submit buttons, and sets up a horizontal thumbnail
 * row backed by selectList. Picking photos opens PictureSelector; its result arrives in
 * onActivityResult, which replaces selectList and refreshes the thumbnails. Submitting encodes
 * each compressed photo as Base64, builds a RequestBean and sends it through EvaluatePresenter,
 * then closes the screen on either outcome.
 */
package com.alririx.yongh.view.order.dialog;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.EvaluateImageBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.EvaluatePresenter;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.alririx.yongh.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EvaluateShopDialog extends MvpActivity<PersonInfoPresenter> {

    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.evaluate_et)
    EditText evaluateEt;
    @BindView(R.id.image_recycler_view)
    RecyclerView imageRecyclerView;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.ok_btn)
    Button okBtn;

    private PersonInfoPresenter personInfoPresenter;
    private CommonAdapter<LocalMedia> uriCommonAdapter;
    /**
     * The current photo selection. The thumbnail adapter holds this same list and the picker
     * receives it as the preselection, so it must be changed in place and never reassigned.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rebuilt from selectList on every submit and sent as the request's images.
     */
    private ArrayList<EvaluateImageBean> base64Image = new ArrayList<>();
    private EvaluatePresenter evaluatePresenter;
    /**
     * Comes from the "orderId" intent extra, or 0 when the extra is absent.
     */
    private Integer orderId;
    private EvaluateSuccessListener evaluateSuccessListener;

    @Override
    protected int setRootView() {
        return R.layout.dialog_evaluate_shop;
    }

    @Override
    protected void initListener() {

    }

    public void setEvaluateSuccessListener(EvaluateSuccessListener evaluateSuccessListener) {
        this.evaluateSuccessListener = evaluateSuccessListener;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }


    /**
     * Opens the gallery in multi-select mode for 1 to 9 images, with a camera option. Picks are
     * compressed unless under 100 KB. The result comes back to onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void selectImage() {
        PictureSelector.create(EvaluateShopDialog.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式的风格
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)//  是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高
                .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK and leaves the current selection
        // untouched.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker result replaces the whole selection. Clearing and refilling the
                    // same list keeps the adapter, which shares it, in step before
                    // notifyDataSetChanged.
                    selectList.clear();
                    List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(resultList);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    uriCommonAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    protected void initData() {
        // Sizes the activity window like a dialog: full width, content height, centered.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        personInfoPresenter = new PersonInfoPresenter(this);
        evaluatePresenter = new EvaluatePresenter();
        orderId = getIntent().getIntExtra("orderId", 0);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that a blank or whitespace-only comment shows a toast and sends
                // nothing.
                String evaluateString = evaluateEt.getText().toString().trim();
                if (StringUtils.isEmpty(evaluateString)) {
                    ToastUtils.showShortToast(mContext, "请输入评价");
                    return;
                }
                // Cleared first so that each submit sends only the images in the current
                // selection.
                base64Image.clear();
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                    EvaluateImageBean imageBean = new EvaluateImageBean();
                    // Reads the compressed file, which exists because selectImage enables
                    // compression. Each bitmap is fully decoded in memory before it is encoded.
                    imageBean.img = Utils.getBase64EncodeString(BitmapFactory.decodeFile(media.getCompressPath()));
                    base64Image.add(imageBean);
                }
                RequestBean requestBean = new RequestBean();
                requestBean.userId = getBaseUserId();
                requestBean.orderId = orderId;
                // The bar's float rating is passed through unchanged, so a rating of 3.5 is sent
                // as 3.5.
                requestBean.score = ratingBar.getRating();
                requestBean.comment = evaluateString;
                requestBean.images = base64Image;
                // The progress dialog stays up until the request calls back; onSuccess dismisses
                // it before finishing.
                showProgressDialog();
                evaluatePresenter.evaluateOrder(requestBean, new RequestListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShortToast(mContext, "评价成功");
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.showShortToast(mContext, error);
                        // Failure also closes the screen after toasting the error, so retrying
                        // means opening the screen again.
                        finish();
                    }
                });
            }
        });

        // Each row loads the photo's compressed file with Glide into the evaluate_image view.
        uriCommonAdapter = new CommonAdapter<LocalMedia>(mContext, R.layout.item_evaluate_submit_image, selectList) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia localMedia, int position) {
                Glide.with(mContext).load(localMedia.getCompressPath()).into((ImageView) holder.getView(R.id.evaluate_image));
            }
        };

        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerView.setAdapter(uriCommonAdapter);
        uriCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 预览图片
                PictureSelector.create(mContext).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    public interface EvaluateSuccessListener {
        void success();
    }

}
