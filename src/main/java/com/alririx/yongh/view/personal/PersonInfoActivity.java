/*
 * Shows the signed-in user's profile and sends each row tap to its editor. Every onResume calls
 * refresh, which fetches user info through the presenter and keeps it in loginBean. refresh also
 * fills the text views and the sex radio group, stores several fields in XmlDb and loads the head
 * image with Glide. Sex and birthday are changed in place, and the head image is uploaded from
 * onActivityResult; each reloads the profile afterwards. Nickname, name, mobile, payment password
 * and address open other screens, whose changes appear through the refresh on return.
 */
package com.alririx.yongh.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.base.Result;
import com.alririx.yongh.base.mvp.MvpActivity;
import com.alririx.yongh.base.mvp.RequestListener;
import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.presenter.PersonInfoPresenter;
import com.alririx.yongh.utils.Utils;
import com.alririx.yongh.utils.XmlDb;
import com.alririx.yongh.view.address.AddressListActivity;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * Function:我的账户信息
 */
public class PersonInfoActivity extends MvpActivity<PersonInfoPresenter> {

    @BindView(R.id.login_image)
    ImageView loginImage;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.vip_mage)
    ImageView vipMage;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;
    @BindView(R.id.nick_title)
    TextView nickTitle;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.nick_name_image)
    ImageView nickNameImage;
    @BindView(R.id.nick_name_layout)
    RelativeLayout nickNameLayout;
    @BindView(R.id.mobile_title)
    TextView mobileTitle;
    @BindView(R.id.mobile_layout)
    RelativeLayout mobileLayout;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.name_image)
    ImageView nameImage;
    @BindView(R.id.name_layout)
    RelativeLayout nameLayout;
    @BindView(R.id.sex_title)
    TextView sexTitle;
    @BindView(R.id.sex_image)
    ImageView sexImage;
    @BindView(R.id.birth_title)
    TextView birthTitle;
    @BindView(R.id.sex_boy)
    RadioButton sexBoy;
    @BindView(R.id.sex_girl)
    RadioButton sexGirl;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.birth_image)
    ImageView birthImage;
    @BindView(R.id.birth_layout)
    RelativeLayout birthLayout;
    @BindView(R.id.password_title)
    TextView passwordTitle;
    @BindView(R.id.password_image)
    ImageView passwordImage;
    @BindView(R.id.password_layout)
    RelativeLayout passwordLayout;
    @BindView(R.id.address_title)
    TextView addressTitle;
    @BindView(R.id.address_image)
    TextView addressImage;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    /**
     * Latest user info from refresh; null until the first successful response, which the mobile
     * and payment-password rows check before navigating.
     */
    private LoginBean loginBean;

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // Every row routes to onClick below; ids not matched there fall through to the base class.
        loginLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setRootView() {
        return R.layout.activity_personinfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes changes made on screens started from this one show when
        // the user comes back.
        refresh(true);
    }

    /**
     * progress only decides whether the progress dialog is shown first; each call in this file
     * passes true.
     */
    private void refresh(boolean progress) {
        if (progress) {
            showProgressDialog();
        }
        mvpPresenter.getUserInfo(new RequestListener<Result<LoginBean>>() {
            @Override
            public void onSuccess(Result<LoginBean> bean) {
                // The response replaces loginBean before the views are filled, so later clicks see
                // the newest values.
                loginBean = bean.getData();
                nickName.setText(loginBean.nickName);
                nameTitle.setText(loginBean.userName);
                mobile.setText(loginBean.loginAccount);
                // Any sex value other than exactly "男", null included, checks sex_girl.
                radioGroup.check("男".equals(loginBean.sex) ? R.id.sex_boy : R.id.sex_girl);
                birthTitle.setText(loginBean.birthday);
                userPhone.setText(loginBean.nickName);
                // Key strings here must match the keys used wherever XmlDb is read back.
                XmlDb.saveString(mContext, "Head_Portrait", loginBean.headPortrait);
                XmlDb.saveString(mContext, "loginMobiel", loginBean.loginAccount);
                XmlDb.saveString(mContext, "Head_name", loginBean.userName);
                XmlDb.saveString(mContext, "msg_notify", loginBean.msgSwitch);
                XmlDb.saveString(mContext, "Head_Portrait", loginBean.headPortrait);
                XmlDb.saveString(mContext, "msg_notify", loginBean.msgSwitch);
                // headPortrait is appended to the server address, so it is stored as a path, not
                // a full URL. The placeholder shows until the image loads.
                Glide.with(mContext).load(App.getServerUrl() + loginBean.headPortrait).apply(new RequestOptions().placeholder(R.drawable.icon_logo_nomal)).into(loginImage);
                dismissProgressDialog();
            }

            @Override
            public void onFail(String msg) {
                // On failure the views and loginBean keep their previous values.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()) {
      case R.id.login_layout:// 修改头像
        // FILE_REQUESTCODE is the request code for the storage permission. The head image update
        // starts only when checkPerssion returns true.
        if (checkPerssion(
            FILE_REQUESTCODE,
            "android.permission.WRITE_EXTERNAL_STORAGE")) {
          mvpPresenter.updateHeadImage();
        }
        break;
      case R.id.nick_name_layout:// 修改昵称
        // Nickname and name share UpdateUserInfoActivity; only the title and type extras differ,
        // type being a PersonInfoPresenter constant.
        Intent intentNick = new Intent(mContext, UpdateUserInfoActivity.class);
        intentNick.putExtra("title", "修改昵称");
        intentNick.putExtra("type", PersonInfoPresenter.NICK);
        startActivity(intentNick);
        break;
      case R.id.name_layout:// 修改姓名
        Intent intent = new Intent(mContext, UpdateUserInfoActivity.class);
        intent.putExtra("title", "修改姓名");
        intent.putExtra("type", PersonInfoPresenter.NAME);
        startActivity(intent);
        break;
      case R.id.sex_layout:
        // The presenter's dialog reports back here; success reloads the whole profile rather than
        // touching the sex views alone.
        mvpPresenter.alertSexDialog(new RequestListener<Result<String>>() {
          @Override
          public void onSuccess(Result<String> bean) {
            refresh(true);
          }

          @Override
          public void onFail(String msg) {
            ToastUtils.showShortToast(mContext, msg);
          }
        });
        break;
      case R.id.birth_layout:
        // getBirthdayDate's two strings are the selector's date bounds, passed index 1 first and
        // index 0 second.
        String[] time = Utils.getBirthdayDate();
        TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
          @Override
          public void handle(String birthDay) {
            // birthDay is reformatted by Utils.getDateForFormat, and that same string is both
            // shown and sent.
            String time = Utils.getDateForFormat(birthDay);
            // The chosen date shows before the server answers; success reloads it from the server,
            // while failure leaves the chosen date in place until the next refresh.
            birthTitle.setText(time);
            // The request carries only birthday and userId.
            RequestBean requestBean = new RequestBean();
            requestBean.birthday = time;
            requestBean.userId = getBaseUserId();
            showProgressDialog();
            mvpPresenter.updateUserInfo(requestBean,
                new RequestListener<Result<String>>() {
                  @Override
                  public void onSuccess(Result<String> bean) {
                    dismissProgressDialog();
                    refresh(true);
                  }

                  @Override
                  public void onFail(String msg) {
                      showToast("修改失败");
                    dismissProgressDialog();
                  }
                });
          }
        }, time[1], time[0]);
        timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
        timeSelector.show();
        break;
      case R.id.mobile_layout:// 修改手机号
        // Without loaded user info there is no number to pass, so the tap only starts a refresh
        // and the user must tap again.
        if (loginBean == null) {
            refresh(true);
            return;
        }
        Intent intentMobile = new Intent();
        intentMobile.setClass(mContext, UpdateMobileActivity.class);
        intentMobile.putExtra("mobile", loginBean.loginAccount);
        startActivity(intentMobile);
        break;
        case R.id.password_layout:// 修改支付密码
            if (loginBean==null){
                refresh(true);
                return;
            }
            Intent intentPay = new Intent(mContext, PayPasswordActivity.class);
            // Putting the extra makes PayPasswordActivity skip its own user-info request and use
            // this value.
            intentPay.putExtra("isNotPwdPay",loginBean.isNotPwdPay);
            startActivity(intentPay);
            break;
        case R.id.address_layout:// 修改地址
            startActivity(AddressListActivity.class);
          break;
        default:
            // Only ids not matched above reach the base class handler.
            super.onClick(v);
            break;
      }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate; the @BindView fields stay null until it returns.
        ButterKnife.bind(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Results with any other request code, or not RESULT_OK, are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The returned Intent is turned into a file location, then a Base64 string, then
            // uploaded; success reloads the profile so Glide fetches the new head image.
            mvpPresenter.upLoadFile(
                mvpPresenter.getBase64Image(mvpPresenter.getFileUrl(data)),
                new RequestListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showShortToast(mContext, "上传成功");
                        refresh(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShortToast(mContext, msg);
                    }
                });
        }
    }
}
