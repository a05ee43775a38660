/*
 * User profile fields as public members; extending BaseBean makes the class Serializable, and most
 * fields are strings.
 */
package com.alririx.yongh.bean;

/**
 * 登录成功后返回的 用户信息
 */
public class LoginBean extends BaseBean {
    public Integer userId;
    public String headPortrait;
    public String userName;
    public String userState;
    public String loginAccount;
    public String regTime;
    public String lastLoginTime;
    public String loginCount;
    public String nickName;
    public String birthday;
    public String sex;
    public String msgSwitch;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean isNotPwdPay;
    public float money;

    public String cityId;//城市编号
    public String city;

}
