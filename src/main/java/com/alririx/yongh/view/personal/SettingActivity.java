/*
 * Shows the account settings screen: a message-notification switch, the app cache size with a
 * clear action, an update check, an agreement page, a contact dialog, a link to the pay-password
 * screen, and logout. The base activity drives the setup through setRootView, createPresenter,
 * initData and initListener, while ButterKnife fills the view fields in onCreate. The notification
 * switch state and the login data live in XmlDb preferences, which the switch handler writes and
 * logout clears. SettingPresenter sends the notification choice to the server. The update check
 * goes through the Pgyer update manager and the nested listener class.
 */
package com.alririx.yongh.view.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import cn.jpush.android.api.JPushInterface;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.alririx.yongh.R;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.presenter.SettingPresenter;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.login.LoginActivity;
import com.alririx.yongh.view.login.XieYiActivcity;
import com.qiantai.base.utils.DataCleanManager;
import com.qiantai.base.widget.AlertDialog;

public class SettingActivity extends MvpActivity<SettingPresenter> {

    @BindView(R.id.wallet_password_setting_layout)
    RelativeLayout walletPasswordSettingLayout;
    @BindView(R.id.login_out)
    Button        loginOut;
    @BindView(R.id.switch_view)
    SwitchView switchView;
    @BindView(R.id.cach)
    TextView cach;
    @BindView(R.id.cach_layout)
    RelativeLayout cachLayout;
    @BindView(R.id.rl_xieyi)
    RelativeLayout rl_xieyi;
    @BindView(R.id.update_version)
    RelativeLayout updateVersion;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.kefu_layout)
    RelativeLayout kefuLayout;

    @Override
    protected int setRootView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field below through SettingActivity_ViewBinding; the click
        // handlers that follow dereference these fields.
        ButterKnife.bind(this);
    }


    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }


    @Override
    protected void initData() {

        // Only the stored value "1" shows the switch opened; any other value, including the ""
        // default for a missing key (as after logout removes it), shows it closed.
        String msg_notify = XmlDb.getString(mContext, "msg_notify", "");
        if ("1".equals(msg_notify)) {
            switchView.setOpened(true);
        } else {
            switchView.setOpened(false);
        }
        version.setText("V2.4.4");


        // The wallet row uses the activity itself as its listener, so its click lands in onClick
        // further down.
        walletPasswordSettingLayout.setOnClickListener(this);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                // The switch state read at click time is treated as the chosen state: the
                // presenter receives its inverse, success keeps it and saves "1" or "0", and
                // failure sets the switch to the opposite. Both paths dismiss the progress dialog.
                final boolean flag = switchView.isOpened();
                mvpPresenter.setMsgOff(!flag, new RequestListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        switchView.setOpened(flag);
                        XmlDb.saveString(mContext, "msg_notify", flag ? "1" : "0");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        switchView.setOpened(!flag);
                        dismissProgressDialog();
                    }
                });
            }
        });

        // Fills the cache-size text once the rest of the screen is set up.
        getCach();
    }

    private void getCach() {

        // If the size cannot be computed, the text keeps whatever it showed before and only a
        // stack trace is printed.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
            cach.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initListener() {

        rl_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, XieYiActivcity.class);
                startActivity(intent);
            }
        });

        updateVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap registers a fresh update check with MyUpdateLitener as the callback;
                // the second argument is passed as null.
                PgyUpdateManager.register(SettingActivity.this,
                    null,
                    new MyUpdateLitener());
            }
        });

        kefuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Informational dialog only; its confirm handler does nothing of its own.
                new AlertDialog(mContext).builder()
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMsg("请关注微信公众号\"示例助手\"")
                    .setCancelable(true)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .show();
            }
        });

        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog(mContext).builder()
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMsg("确定要退出当前账号吗?")
                    .setCancelable(true)

                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // 退出登录，将极光推送 设置的别名置为，空字符串
                            JPushInterface.setAliasAndTags(getApplicationContext(), "", null, null);

                            // The login flag is written false and then removed, followed by the
                            // user id, avatar, mobile, name, nickname and notification keys, so
                            // the next initData finds no "msg_notify" and shows the switch closed.
                            // LoginActivity is started before finish() closes this screen.
                            XmlDb.saveBoolean(mContext, "login_status", false);
                            XmlDb.remove(mContext, "login_status");
                            XmlDb.remove(mContext, "userId");
                            XmlDb.remove(mContext, "Head_Portrait");
                            XmlDb.remove(mContext, "loginMobiel");
                            XmlDb.remove(mContext, "Head_name");
                            XmlDb.remove(mContext,"msg_notify");
                            XmlDb.remove(mContext, "nick_name");
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();

            }
        });

        cachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog(mContext).builder()
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMsg("确定要清除所有缓存吗?")
                    .setCancelable(true)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Clears the cache, then calls getCach again so the shown size is
                            // recomputed after the clear.
                            DataCleanManager.clearAllCache(mContext);
                            getCach();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    /**
     * Only the wallet-password row is handled here; every other id goes to the base class's
     * handler.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_password_setting_layout:
                startActivity(PayPasswordActivity.class);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Receives the result of the Pgyer update check and turns it into UI feedback: a toast when
     * nothing is newer, or a download prompt.
     */
    class MyUpdateLitener extends UpdateManagerListener {
        private MyUpdateLitener() {}

        @Override
        public void onNoUpdateAvailable() {
            // The toast is posted through runOnUiThread, so it runs on the UI thread whichever
            // thread the callback arrives on.
            SettingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("已经是最新版本了");
                }
            });
        }

        @Override
        public void onUpdateAvailable(String s) {
            // 将新版本信息封装到AppBean中
            final AppBean appBean = getAppBeanFromString(s);
            // After a 100 ms delay, the update's version code is parsed and compared with 244. For
            // example, "245" shows the download prompt, while "244" or lower shows nothing at all,
            // not even the up-to-date toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    String code = appBean.getVersionCode();
                    if (Integer.parseInt(code) > 244) {
                        new AlertDialog(mContext).builder()
                            .setCancelable(false)
                            .setTitle("温馨提示")
                            .setMsg("检查到有新版本，是否下载?")
                            .setCancelable(true)

                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    // Sends an ACTION_VIEW intent with the update's download URL,
                                    // so whichever app handles that URI opens it.
                                    Uri content_url = Uri.parse(appBean.getDownloadURL());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    }
                }
            }, 100);
        }
    }
}
