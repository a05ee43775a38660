/*
 * Base for screens: it installs a shared layout with a title bar and a frame, inflates each
 * subclass's layout into that frame, binds ButterKnife, then runs the subclass hooks initView,
 * initData and initListener in that order. A bus subscription made at the end of creation closes
 * the screen on a matching finish event and is cancelled in onDestroy. It also supplies a lazily
 * created progress dialog, toasts, activity-launch shortcuts, login and user-id lookups from
 * XmlDb, a share board, and permission checks whose results EasyPermissions routes back to this
 * class.
 */
package com.alririx.yongh.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.utils.RxEventBus;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.login.LoginActivity;
import com.qiantai.base.beans.FinishEventBus;
import com.qiantai.base.widget.AlertDialog;
import com.qiantai.base.widget.LoadingProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request codes for checkPerssion; onPermissionsDenied matches them to pick a settings prompt
     * and hands the same code to that prompt.
     */
    public static final int FILE_REQUESTCODE = 1102;
    public static final int CALL_REQUESTCODE = 1103;
    /**
     * Set first in onCreate, so every later step and subclass hook can use it for dialogs and
     * XmlDb reads.
     */
    public BaseActivity mContext;
    protected final int CAMARA_REQUESTCODE = 1001;
    protected final int LOACATION__REQUESTCODE = 1002;
    protected TextView mTitle;
    protected RelativeLayout mToolbar;
    protected TextView mTv_Right;
    protected ImageButton mBack;
    protected ImageButton mImage_right;
    protected FrameLayout mFrameLayout;
    /**
     * Built on the first showProgressDialog call and reused afterwards.
     */
    protected LoadingProgressDialog progressDialog;//全局进度圈
    protected TextView dialogShowMsg;
    /**
     * Kept so onDestroy can cancel it and the bus stops finishing a destroyed activity.
     */
    private Subscription subscription;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Public share defaults; text is built once from url when the instance is created, so changing
     * url later leaves text unchanged.
     */
    public String url = "http://www.frontdesk-app.example/";
    public String text = "前台号" + url;
    public String title = "前台号";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because this class overrides setContentView to add into
        // the frame, and the frame exists only once this base layout is installed.
        super.setContentView(R.layout.activity_base);//公用的布局在base
        // Must follow the base layout so the findViewById lookups succeed, and must precede the
        // next call, which drops the subclass layout if mFrameLayout is null.
        initTopView();//初始化Title
        initToolBar();
        setContentView(setRootView());//获取子布局设置到contentView上
        // Runs after the child layout sits in the frame, so ButterKnife can find the subclass's
        // views; binding earlier would leave them unbound.
        ButterKnife.bind(this);//绑定ButterKnife,不理解的可以查阅
        this.initView(savedInstanceState);//初始化布局控件
        this.initData();//处理数据
        this.initListener();//监听事件
        this.initFinish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    protected abstract void initListener();//初始化监听和

    protected abstract void initData();//初始化子布局需要用到的数据

    protected abstract void initView(Bundle savedInstanceState);//初始化子布局里的控件和工具类

    protected abstract int setRootView();//跟布局

    protected void initToolBar() {
    }

    protected void initFinish() {
        // Events are delivered on the main thread, where finish runs. A screen closes when TAG
        // equals its fully qualified class name, for example a posted TAG of
        // com.alririx.yongh.view.login.LoginActivity closes only that screen, or when TAG is
        // empty, which closes every subscribed screen.
        subscription = RxEventBus.getDefault().toObservable(FinishEventBus.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.TAG.equals(this.getClass().getName())) {
                        finish();
                    } else if (StringUtils.isEmpty(event.TAG)) {
                        finish();
                    }
                });
    }

    @Override
    public void setContentView(int layoutResID) {
        // -1 means no child layout, leaving only the title bar and an empty frame. The child is
        // inflated with a null parent, then added to the frame.
        if (layoutResID != -1) {
            View contentView = getLayoutInflater().inflate(layoutResID, null);
            if (mFrameLayout != null) {
                mFrameLayout.addView(contentView);
            }
        }

    }

    private void initTopView() {
        mToolbar = (RelativeLayout) findViewById(R.id.ll_basetitle);
        mBack = (ImageButton) findViewById(R.id.image_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mImage_right = (ImageButton) findViewById(R.id.image_right);
        mTv_Right = (TextView) findViewById(R.id.tv_right_title);
        mFrameLayout = (FrameLayout) findViewById(R.id.framglayout);

        // getTitle is the activity's label; a non-empty one is copied into the custom title bar.
        // Only the back button and right text get click listeners here.
        if (getTitle() != null && !"".equals(getTitle())) {
            mTitle.setText(getTitle());
        }
        mBack.setOnClickListener(this);
        mTv_Right.setOnClickListener(this);
    }

    protected void onRight() {
    }

    protected void onBack() {
        finish();
    }

    protected void onError() {
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id to overridable hooks; tv_error reaches onError only if a view with
        // that id uses this activity as its click listener.
        switch (view.getId()) {
            case R.id.image_back:
                onBack();
                break;
            case R.id.tv_error:
                onError();
                break;
            case R.id.tv_right_title:
                onRight();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no finish event reaches the activity while it is
        // torn down.
        subscription.unsubscribe();
        super.onDestroy();
    }


    public void showProgressDialog() {
        // The message is set only when the dialog is created, so the first overload to run fixes
        // the text: after showProgressDialog(), a later showProgressDialog("x") still shows the
        // default message.
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog(mContext);
            progressDialog.setMessage("请稍后...");
        }
        progressDialog.show();
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog(mContext);
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    //公开的方法区
    public void hideToolbar() {
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * The int overload replaces Activity's version; both write only to the custom title bar.
     */
    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setTitle(int id) {
        mTitle.setText(getString(id));
    }

    public void hideBack() {
        mBack.setVisibility(View.GONE);
    }

    /**
     * 用于子类，设置标题栏右边文字
     */
    protected void setRightText(@Nullable String text, @Nullable int id) {
        mTv_Right.setVisibility(View.VISIBLE);

        // A non-null text wins; otherwise id is looked up as a string resource.
        if (text != null) {
            mTv_Right.setText(text);
        } else {
            mTv_Right.setText(getString(id));
        }

    }


    public final void showToast(@NonNull String content) {
        ToastUtils.showShortToast(getApplicationContext(), content);
    }

    public final void showToast(@NonNull int id) {
        ToastUtils.showShortToast(getApplicationContext(), id);
    }

    public final void startActivity(@NonNull Class<?> targetActivity) {
        startActivity(new Intent(this, targetActivity));
    }

    public final void startActivityForResult(@NonNull Class<?> targetActivity, int requestCode) {
        startActivityForResult(new Intent(this, targetActivity), requestCode);
    }

    protected final void startActivity(int flag, @NonNull Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity).setFlags(flag);
        startActivity(intent);
    }

    /**
     * Stores the whole bundle under one key, so the receiver reads it with getBundleExtra(key);
     * the next overload instead merges the bundle's entries into the intent's extras.
     */
    protected final void startActivity(@NonNull Bundle extra, @NonNull String key, @NonNull Class<?> targetActivity) {
        Intent intent = new Intent();
        intent.putExtra(key, extra);
        intent.setClass(this, targetActivity);
        startActivity(intent);
    }

    protected final void startActivity(@NonNull Bundle extra, @NonNull Class<?> targetActivity) {
        Intent intent = new Intent();
        intent.putExtras(extra);
        intent.setClass(this, targetActivity);
        startActivity(intent);
    }

    public final void startActivity(@NonNull String key, @NonNull String value, @NonNull Class<?> targetActivity) {

        // A null or whitespace-only key throws; the value is not checked.
        if (StringUtils.isSpace(key)) {
            throw new NullPointerException("传递的值的键名称为null或空");
        }
        Intent intent = new Intent(getApplicationContext(), targetActivity);
        intent.putExtra(key, value);
        startActivity(intent);
    }



    //判空
    protected boolean isEmpty(String content) {
        return TextUtils.isEmpty(content) ? true : false;
    }

    //判断是否登录
    public boolean isLogin() {
        // Reads the stored login flag, false when absent; on false it also starts LoginActivity,
        // so callers get false after the login screen has been launched.
        boolean isLogin = XmlDb.getBoolean(mContext, "login_status", false);
        if (!isLogin) {
            startActivity(LoginActivity.class);
            return false;
        } else {
            return isLogin;
        }
    }

    //获取userId
    public int getBaseUserId() {
        // -1 when no user id has been stored.
        return XmlDb.getInt(mContext, "userId", -1);
    }


    public void showWarningDialog(String warn) {
        // Shows warn with confirm and cancel buttons; neither button does any extra work here.
        new AlertDialog(mContext)
                .builder()
                .setCancelable(false)
                .setTitle("温馨提示").setMsg(warn)
                .setCancelable(true)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setNegativeButton("取消", null).show();

    }

    protected void share(File file) {
        // The board is dropped once opened, so the next call of either share method builds it
        // again with that call's content.
        if (mShareAction == null) {
            mShareListener = new CustomShareListener(this);

            // The board lists five platforms; picking one runs the callback, which builds a
            // separate ShareAction for that platform carrying the file as both image and
            // thumbnail, reporting to mShareListener.
            mShareAction = new ShareAction(BaseActivity.this)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        UMImage image = new UMImage(mContext, file);//本地文件
                        UMImage thumb = new UMImage(mContext, file);
                        image.setThumb(thumb);

                        ShareAction action = new ShareAction(BaseActivity.this).withMedia(image)
                                .setPlatform(share_media)
                                .setCallback(mShareListener);

                        action.share();
                    });

        }
        mShareAction.open();
        mShareAction = null;
        //分享内容

    }

    public void share(String title, String desc, String shURL) {
        //分享
        if (mShareAction == null) {
            mShareListener = new CustomShareListener(this);

            // Same board as the file variant, but the picked platform gets a web link with this
            // call's title and desc captured by the lambda.
            mShareAction = new ShareAction(BaseActivity.this)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        UMWeb web = new UMWeb(shURL);
                        web.setTitle(title);
                        web.setDescription(desc);
                        new ShareAction(BaseActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    });
        }
        mShareAction.open();
        mShareAction = null;
        //分享内容

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void setCheck() {

    }

    /**
     * Empty by default; subclasses override it to continue after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Only a permanent denial under one of the four known codes opens a settings prompt; an
     * ordinary denial or any other code does nothing, e.g. CALL_REQUESTCODE denied while the
     * system can still ask again shows nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //请求权限
        if (requestCode == CAMARA_REQUESTCODE &&
                EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "请开启拍照权限,不然无法正常使用~")
                    .setTitle("拍照权限设置")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", null /* click listener */)
                    .setRequestCode(CAMARA_REQUESTCODE)
                    .build()
                    .show();
        } else if (LOACATION__REQUESTCODE == requestCode &&
                EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "请开启定位权限,不然无法正常使用~")
                    .setTitle("定位权限设置")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", null /* click listener */)
                    .setRequestCode(LOACATION__REQUESTCODE)
                    .build()
                    .show();
        } else if (FILE_REQUESTCODE == requestCode &&
                EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "请开启图库权限,不然无法正常使用~")
                    .setTitle("图库权限设置")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", null /* click listener */)
                    .setRequestCode(FILE_REQUESTCODE)
                    .build()
                    .show();
        } else if (CALL_REQUESTCODE == requestCode &&
                EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "请开启拨号权限,不然无法正常使用~")
                    .setTitle("拨号设置")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", null /* click listener */)
                    .setRequestCode(CALL_REQUESTCODE)
                    .build()
                    .show();
        }
    }

    public boolean checkPerssion(int code, String... permissions) {
        // True only when every listed permission is already held; otherwise a request starts under
        // code and false is returned, with the outcome arriving later through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            return true;
        } else {
            EasyPermissions.requestPermissions
                    (this, "必要的权限", code, permissions);
            return false;
        }
    }

    /**
     * Holds the activity weakly so a pending share does not keep a finished activity in memory.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WeChat favorites get their own message; other platforms get a success toast unless
            // they are in the listed set, such as SMS or EMAIL.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Same exclusion set as onResult; other platforms get a failure toast, and the error
            // message is logged when a throwable is given.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is reported for every platform, naming it.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

}
