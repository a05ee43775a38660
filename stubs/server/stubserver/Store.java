// Stub backend: stands in for the app's server, which cannot be had (see README).
package stubserver;

import com.alririx.yongh.bean.AddressBean;
import com.alririx.yongh.bean.CommentBean;
import com.alririx.yongh.bean.CommentBeforeBean;
import com.alririx.yongh.bean.ConllectionShopBean;
import com.alririx.yongh.bean.DinnerTableBean;
import com.alririx.yongh.bean.EmpCommentBean;
import com.alririx.yongh.bean.EmployeeBean;
import com.alririx.yongh.bean.EmployeeTypeBean;
import com.alririx.yongh.bean.EvaluateImageBean;
import com.alririx.yongh.bean.FastOrderBean;
import com.alririx.yongh.bean.ImagesBean;
import com.alririx.yongh.bean.IntroduceBean;
import com.alririx.yongh.bean.IntroduceDetail;
import com.alririx.yongh.bean.LoginBean;
import com.alririx.yongh.bean.MsgBean;
import com.alririx.yongh.bean.OrderDetailBean;
import com.alririx.yongh.bean.PlaceOrderBean;
import com.alririx.yongh.bean.PlaceOrderResult;
import com.alririx.yongh.bean.PlaceProductBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RechargeOrderBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.RewardBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.bean.ShopDetailBean;
import com.alririx.yongh.bean.ShopTypeBean;
import com.alririx.yongh.bean.SpecBean;
import com.alririx.yongh.bean.UserWalletBean;
import com.alririx.yongh.bean.WalletBillBean;
import com.alririx.yongh.presenter.CommissionBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * In-memory state of the stub backend. Every public one-argument method answers the Wbm method of
 * the same name and returns the "data" of the reply; a Fail becomes code "1" with its message.
 */
public class Store {
    static final long DAY = 24 * 60 * 60 * 1000L;

    static class Fail extends RuntimeException {
        Fail(String desc) {
            super(desc);
        }
    }

    static class User extends LoginBean {
        transient String payPwd;
        transient double balance;
    }

    static class Shop extends ShopDetailBean {
        transient float packFee, deliveryFee, freeCondition;
        transient String takeoutCondition, invoice;
        transient int typeId;
    }

    static class Emp extends EmployeeBean {
        transient int shopId;
        transient String signature;
    }

    static class Bill extends WalletBillBean {
        String orderNo, shopName, shopAccount, shopLogo;
        transient long time;
    }

    static class Msg extends MsgBean {
        transient int userId;
    }

    static class Referral extends IntroduceBean {
        transient long time;
    }

    final Gson gson = new Gson();
    final Random random = new Random();
    /** Added to the clock, so a test can move time on (e.g. past the 24 h of a referral). */
    public long timeShift;
    int seq = 1000;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
    final List<Map<String, Object>> basicCity = new ArrayList<>(), hotCity = new ArrayList<>();
    final List<ShopTypeBean> types = new ArrayList<>();
    final Map<Integer, Shop> shops = new LinkedHashMap<>();
    final Map<Integer, ProductBean> products = new LinkedHashMap<>();
    final Map<Integer, Emp> emps = new LinkedHashMap<>();
    final Map<Integer, List<DinnerTableBean>> tables = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    /** The SMS code last sent to each "phone/type". */
    public final Map<String, String> codes = new HashMap<>();
    /** Each address with the userId of its owner, in the order saved. */
    final Map<AddressBean, Integer> addresses = new LinkedHashMap<>();
    final Set<List<Integer>> collections = new LinkedHashSet<>();
    final List<OrderDetailBean> orders = new ArrayList<>();
    final List<CommentBean> shopComments = new ArrayList<>();
    final List<EmpCommentBean> empComments = new ArrayList<>();
    final Map<Integer, ImagesBean> images = new HashMap<>();
    final Set<String> likes = new HashSet<>();
    final List<RewardBean> rewards = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Referral> referrals = new ArrayList<>();
    final List<RequestBean> complaints = new ArrayList<>(), withdrawals = new ArrayList<>(), recommendedShops = new ArrayList<>();

    Store() {
        Seed.seed(this);
    }

    // ---------------------------------------------------------------- helpers

    long ms() {
        return System.currentTimeMillis() + timeShift;
    }

    String now() {
        return fmt("yyyy-MM-dd HH:mm:ss", ms());
    }

    static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    String no(String prefix) {
        return prefix + fmt("yyyyMMddHHmmss", ms()) + (++seq);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean phone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static double amount(String s, String error) {
        try {
            double v = r2(Double.parseDouble(s.trim()));
            if (v > 0) return v;
        } catch (RuntimeException e) {
            // falls through to the failure
        }
        throw new Fail(error);
    }

    static <T> List<T> page(List<T> list, Integer page, Integer size) {
        if (size == null || size <= 0) return list;
        int from = Math.max(0, ((page == null ? 1 : page) - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Registers a seed picture under pics/seed/NAME.png and returns its path. */
    String img(String name, int rgb) {
        String path = "pics/seed/" + name + ".png";
        files.put(path, Seed.png(64, 64, rgb));
        return path;
    }

    /** Decodes an uploaded Base64 picture and serves it under pics/upload/. */
    String upload(String base64) {
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式错误");
        }
        String path = "pics/upload/" + (++seq) + (b.length > 3 && b[1] == 'P' && b[2] == 'N' ? ".png" : ".jpg");
        files.put(path, b);
        return path;
    }

    ArrayList<ImagesBean> store(List<EvaluateImageBean> in, String code, int businessId) {
        ArrayList<ImagesBean> l = new ArrayList<>();
        if (in != null) for (EvaluateImageBean e : in) {
            if (!empty(e.img)) l.add(Seed.image(this, upload(e.img), code, businessId));
        }
        return l;
    }

    /** Copies of the images with isPraise for the asking user. */
    ArrayList<ImagesBean> praised(List<ImagesBean> in, Integer userId) {
        ArrayList<ImagesBean> l = new ArrayList<>();
        for (ImagesBean i : in) {
            ImagesBean c = gson.fromJson(gson.toJson(i), ImagesBean.class);
            c.isPraise = likes.contains(userId + "/" + i.imgId);
            l.add(c);
        }
        return l;
    }

    User user(Integer id) {
        User u = id == null ? null : users.get(id);
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.loginAccount.equals(phone)) return u;
        return null;
    }

    User out(User u) {
        u.money = (float) u.balance;
        return u;
    }

    Shop shop(Integer id) {
        Shop s = id == null ? null : shops.get(id);
        if (s == null) throw new Fail("商家不存在");
        return s;
    }

    Emp emp(Integer id) {
        Emp e = id == null ? null : emps.get(id);
        if (e == null) throw new Fail("员工不存在");
        return e;
    }

    ProductBean product(Integer id) {
        ProductBean p = id == null ? null : products.get(id);
        if (p == null) throw new Fail("产品不存在");
        return p;
    }

    OrderDetailBean order(Integer orderId) {
        for (OrderDetailBean o : orders) if (orderId != null && o.orderId == orderId && !o.isDel) return o;
        throw new Fail("订单不存在");
    }

    OrderDetailBean orderOfLine(Integer opId) {
        for (OrderDetailBean o : orders) if (line(o, opId) != null) return o;
        throw new Fail("订单产品不存在");
    }

    static ProductBean line(OrderDetailBean o, Integer opId) {
        for (ProductBean l : o.products) if (l.opId.equals(opId)) return l;
        return null;
    }

    User newUser(int id, String phone) {
        User u = new User();
        u.userId = id;
        u.loginAccount = phone;
        u.nickName = "用户" + phone.substring(7);
        u.userName = u.headPortrait = u.sex = u.birthday = "";
        u.msgSwitch = "1";
        u.isNotPwdPay = false;
        u.loginCount = "0";
        u.userState = "正常";
        u.regTime = now();
        users.put(id, u);
        msg(u, "pics/seed/logo.png", "系统消息", "欢迎使用，祝您消费愉快", "welcome", null);
        return u;
    }

    void msg(User u, String logo, String name, String content, String code, Integer businessId) {
        Msg m = new Msg();
        m.msgId = ++seq;
        m.userId = u.userId;
        m.logo = logo;
        m.name = name;
        m.msgContent = content;
        m.msgState = false;
        m.createTime = now();
        m.businessCode = code;
        m.businessId = businessId == null ? null : businessId.toString();
        msgs.add(m);
    }

    void bill(User u, String symbol, double money, String flowType, String payType, String remark, Shop s, String orderNo, int businessId) {
        Bill b = new Bill();
        b.flowId = ++seq;
        b.userId = u.userId;
        b.symbol = symbol;
        b.money = r2(money);
        b.flowType = flowType;
        b.payType = payType;
        b.remark = remark;
        b.businessId = businessId;
        b.orderNo = orderNo;
        b.time = ms();
        b.createTime = now();
        String[] d = fmt("yyyy-M-d", b.time).split("-");
        b.year = Integer.parseInt(d[0]);
        b.month = Integer.parseInt(d[1]);
        b.day = Integer.parseInt(d[2]);
        b.timeExt1 = fmt("HH:mm", b.time);
        b.img = s == null ? "pics/seed/wallet.png" : s.logo;
        if (s != null) {
            b.shopName = s.shopName;
            b.shopAccount = s.loginAccount;
            b.shopLogo = s.logo;
        }
        bills.add(b);
    }

    /** Pays from the wallet (payType 0); weixin (1) and alipay (2) are a billing service that answers unpaid. */
    void pay(User u, RequestBean r, double money, String flowType, Shop s, String orderNo, int businessId) {
        if (r.payType != null && (r.payType == 1 || r.payType == 2)) throw new Fail("第三方支付暂不可用");
        if (r.payType == null || r.payType != 0) throw new Fail("请选择支付方式");
        if (!Boolean.TRUE.equals(u.isNotPwdPay)) {
            if (u.payPwd == null) throw new Fail("请先设置支付密码");
            if (!u.payPwd.equals(r.payPwd)) throw new Fail("支付密码错误");
        }
        if (u.balance < money) throw new Fail("余额不足");
        u.balance = r2(u.balance - money);
        bill(u, "-", money, flowType, "余额支付", flowType + (s == null ? "" : "-" + s.shopName), s, orderNo, businessId);
    }

    void refund(OrderDetailBean o, double money, String what) {
        User u = users.get(o.userId);
        u.balance = r2(u.balance + money);
        o.refundMoney = r2(refunded(o) + money);
        bill(u, "+", money, "退款", "余额", what + "-" + o.shopName, shops.get(o.shopId), o.orderNo, o.orderId);
        msg(u, o.shopLogo, o.shopName, "订单" + o.orderNo + "已退款￥" + r2(money) + "，已退回钱包", "refund", o.orderId);
    }

    static double refunded(OrderDetailBean o) {
        return o.refundMoney == null ? 0 : ((Number) o.refundMoney).doubleValue();
    }

    void checkCode(String phone, String type, String code) {
        String c = codes.get(phone + "/" + type);
        if (c == null) throw new Fail("请先获取验证码");
        if (!c.equals(code)) throw new Fail("验证码错误");
        codes.remove(phone + "/" + type);
    }

    static double km(ShopDetailBean s, Double lng, Double lat) {
        if (lng == null || lat == null || (lng == 0 && lat == 0)) return 0;
        double dLat = Math.toRadians(s.lat - lat), dLng = Math.toRadians(s.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.asin(Math.sqrt(a))) / 1000.0;
    }

    ShopBean brief(Shop s, Double lng, Double lat) {
        ShopBean b = new ShopBean();
        b.shopId = s.shopId;
        b.logo = s.logo;
        b.shopName = s.shopName;
        b.avgConsume = String.valueOf(Math.round(s.avgConsume));
        b.consumePattern = s.consumePattern;
        b.score = s.score;
        b.distance = (float) km(s, lng, lat);
        b.deliveryFee = s.deliveryFee;
        b.takeoutCondition = s.takeoutCondition;
        b.freeCondition = s.freeCondition;
        b.packFee = s.packFee;
        b.discount = s.discount;
        b.labels = s.labels;
        b.invoice = s.invoice;
        b.loginAccount = s.loginAccount;
        return b;
    }

    static float avg(List<Float> scores, float otherwise) {
        if (scores.isEmpty()) return otherwise;
        float sum = 0;
        for (float f : scores) sum += f;
        return Math.round(sum / scores.size() * 10) / 10f;
    }

    /** Shop, employee and product scores are the averages of their comments. */
    void rescore() {
        for (Shop s : shops.values()) {
            List<Float> l = new ArrayList<>();
            for (CommentBean c : shopComments) if (c.shopId == s.shopId) l.add(c.score);
            s.score = avg(l, s.score);
        }
        for (Emp e : emps.values()) {
            List<Float> l = new ArrayList<>();
            for (EmpCommentBean c : empComments) if (c.empId == e.empId) l.add(c.score);
            e.score = avg(l, (float) e.score);
        }
        for (ProductBean p : products.values()) {
            List<Float> l = new ArrayList<>();
            for (EmpCommentBean c : empComments) if (c.productId == p.productId) l.add(c.score);
            p.score = avg(l, p.score);
        }
    }

    // ---------------------------------------------------------------- login and profile

    /** Sends a code by SMS: it is printed and kept in codes, and the answer does not carry it. */
    public String getSmsCode(RequestBean r) {
        if (!phone(r.phone)) throw new Fail("请输入正确的手机号码");
        if (empty(r.type)) throw new Fail("验证码类型错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(r.phone + "/" + r.type, code);
        System.out.println("SMS to " + r.phone + ": " + code);
        return null;
    }

    public LoginBean toLogin(RequestBean r) {
        if (!phone(r.loginAccount)) throw new Fail("请输入正确的手机号码");
        checkCode(r.loginAccount, "1", r.smsCode);
        User u = byPhone(r.loginAccount);
        if (u == null) {
            u = newUser(++seq, r.loginAccount);
            for (Referral f : referrals) {
                if (f.loginAccount.equals(u.loginAccount) && state(f) == 0) {
                    f.isActive = 1;
                    f.userId = u.userId;
                    f.activeTime = now();
                }
            }
        }
        u.loginCount = String.valueOf(Integer.parseInt(u.loginCount) + 1);
        u.lastLoginTime = now();
        return out(u);
    }

    public LoginBean getUserInfo(RequestBean r) {
        return out(user(r.userId));
    }

    public String updateUserInfo(RequestBean r) {
        User u = user(r.userId);
        if (r.payPwd != null) {
            if (empty(r.payPwd)) throw new Fail("请输入支付密码");
            if (u.payPwd == null) u.payPwd = r.payPwd;
            else if (!u.payPwd.equals(r.payPwd)) throw new Fail("支付密码错误");
            if (r.isNotPwdPay != null) u.isNotPwdPay = r.isNotPwdPay;
        }
        if (r.nickName != null) u.nickName = r.nickName;
        if (r.userName != null) u.userName = r.userName;
        if (r.sex != null) u.sex = r.sex;
        if (r.birthday != null) u.birthday = r.birthday;
        return null;
    }

    public String uploadHeadPortrait(RequestBean r) {
        User u = user(r.userId);
        if (empty(r.headPortrait)) throw new Fail("请选择头像");
        u.headPortrait = upload(r.headPortrait);
        return u.headPortrait;
    }

    public String setMsgOff(RequestBean r) {
        User u = user(r.userId);
        if (r.msgSwitch == null) throw new Fail("参数错误");
        u.msgSwitch = r.msgSwitch.toString();
        return null;
    }

    /** The code (type "2") was sent to the new number, which must be free. */
    public String updateLoginAccount(RequestBean r) {
        User u = user(r.userId);
        if (!phone(r.loginAccount)) throw new Fail("请输入正确的手机号码");
        User other = byPhone(r.loginAccount);
        if (other != null && other != u) throw new Fail("该手机号已被使用");
        checkCode(r.loginAccount, "2", r.smsCode);
        u.loginAccount = r.loginAccount;
        return null;
    }

    /** The code (type "3") was sent to the current number. */
    public String resetPayPwd(RequestBean r) {
        User u = user(r.userId);
        if (empty(r.payPwd)) throw new Fail("请输入新的支付密码");
        checkCode(u.loginAccount, "3", r.smsCode);
        u.payPwd = r.payPwd;
        return null;
    }

    // ---------------------------------------------------------------- addresses and cities

    public List<AddressBean> getAddressList(RequestBean r) {
        user(r.userId);
        List<AddressBean> l = new ArrayList<>();
        for (AddressBean a : addresses.keySet()) if (r.userId.equals(addresses.get(a))) l.add(a);
        return l;
    }

    AddressBean fill(AddressBean a, RequestBean r) {
        if (empty(r.name) || empty(r.phone) || empty(r.detailAddress)) throw new Fail("请填写完整的地址信息");
        a.name = r.name;
        a.sex = r.sex;
        a.phone = r.phone;
        a.provinceId = r.provinceId;
        a.province = r.province;
        a.cityId = r.cityId;
        a.city = r.city;
        a.countyId = r.countyId;
        a.county = r.county;
        a.detailAddress = r.detailAddress;
        return a;
    }

    AddressBean address(Integer id) {
        for (AddressBean a : addresses.keySet()) if (a.addressId.equals(id)) return a;
        throw new Fail("地址不存在");
    }

    public String saveAddress(RequestBean r) {
        AddressBean a = fill(new AddressBean(), r);
        a.isDefault = getAddressList(r).isEmpty();
        a.addressId = ++seq;
        addresses.put(a, r.userId);
        return null;
    }

    public String modifyAddress(RequestBean r) {
        fill(address(r.addressId), r);
        return null;
    }

    public AddressBean getAddressInfo(RequestBean r) {
        return address(r.addressId);
    }

    public String deleteAddress(RequestBean r) {
        AddressBean a = address(r.addressId);
        Integer owner = addresses.remove(a);
        for (AddressBean b : addresses.keySet()) {
            if (a.isDefault && owner.equals(addresses.get(b))) {
                b.isDefault = true;
                break;
            }
        }
        return null;
    }

    public Map<String, Object> cityList(RequestBean r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hotCity", hotCity);
        m.put("basicCity", basicCity);
        return m;
    }

    /** Finds an area by its name or short name ("杭州市" or "杭州"), sent as city, name or keyword. */
    public Map<String, Object> selectAreaByName(RequestBean r) {
        String n = !empty(r.city) ? r.city : !empty(r.name) ? r.name : r.keyword;
        for (Map<String, Object> a : areas.values()) {
            if (!empty(n) && (n.equals(a.get("name")) || n.equals(a.get("shortName")))) return a;
        }
        throw new Fail("没有找到该地区");
    }

    // ---------------------------------------------------------------- shops

    public List<ShopTypeBean> getShopType(RequestBean r) {
        return types;
    }

    /**
     * Keyword (name, labels or type), areaId (province, city or county), locationCity (the city of
     * the nearest shop within 50 km of lng/lat), shopTypeId (a parent matches its children), a
     * radius in km; sortMode 1 distance, 2 score, 3 average price, sortPattern asc/desc; pages from 1.
     */
    public List<ShopBean> searchShop(RequestBean r) {
        boolean located = r.lng != null && r.lat != null && (r.lng != 0 || r.lat != 0);
        Integer city = null;
        if (empty(r.keyword) && Boolean.TRUE.equals(r.locationCity) && located) {
            double best = 50;
            for (Shop s : shops.values()) {
                double d = km(s, r.lng, r.lat);
                if (d < best) {
                    best = d;
                    city = s.cityId;
                }
            }
        }
        String key = empty(r.keyword) ? null : r.keyword.trim();
        List<ShopBean> l = new ArrayList<>();
        for (Shop s : shops.values()) {
            ShopBean b = brief(s, r.lng, r.lat);
            if (key != null && !s.shopName.contains(key) && !s.labels.contains(key) && !s.shopTypeNames.contains(key)) continue;
            if (!empty(r.areaId) && !Arrays.asList(s.provinceId + "", s.cityId + "", s.countyId + "").contains(r.areaId)) continue;
            if (city != null && !city.equals(s.cityId)) continue;
            if (!empty(r.shopTypeId) && !r.shopTypeId.equals(s.typeId + "") && !r.shopTypeId.equals(s.typeId / 10 + "")) continue;
            if (r.distance != null && r.distance > 0 && located && b.distance > r.distance) continue;
            l.add(b);
        }
        int mode = r.sortMode == null ? 1 : r.sortMode;
        Comparator<ShopBean> c = mode == 2 ? Comparator.comparingDouble((ShopBean b) -> b.score)
                : mode == 3 ? Comparator.comparingDouble((ShopBean b) -> Double.parseDouble(b.avgConsume))
                : Comparator.comparingDouble((ShopBean b) -> b.distance);
        l.sort("desc".equals(r.sortPattern) ? c.reversed() : c);
        return page(l, r.page, r.pagesize);
    }

    public ShopDetailBean shopDetail(RequestBean r) {
        return shop(r.shopId);
    }

    public ShopBean getSimpleShopInfo(RequestBean r) {
        return brief(shop(r.shopId), null, null);
    }

    public ProductBean getProductDetail(RequestBean r) {
        return product(r.productId);
    }

    public List<EmployeeTypeBean> selectEmployeeToUser(RequestBean r) {
        shop(r.shopId);
        Map<Integer, EmployeeTypeBean> jobs = new LinkedHashMap<>();
        for (Emp e : emps.values()) {
            if (e.shopId != r.shopId) continue;
            EmployeeTypeBean t = jobs.get(e.jobId);
            if (t == null) {
                t = new EmployeeTypeBean();
                t.jobId = e.jobId;
                t.jobName = e.jobName;
                t.emps = new ArrayList<>();
                jobs.put(e.jobId, t);
            }
            t.emps.add(e);
            t.empCount = t.emps.size();
        }
        return new ArrayList<>(jobs.values());
    }

    public List<DinnerTableBean> dinnertableList(RequestBean r) {
        shop(r.shopId);
        List<DinnerTableBean> l = tables.get(r.shopId);
        return l == null ? new ArrayList<>() : l;
    }

    /** collectType 0 a shop, 1 a product; collecting twice keeps one entry. */
    public String addCollection(RequestBean r) {
        user(r.userId);
        if (r.collectType != null && r.collectType == 1) collections.add(Arrays.asList(r.userId, 1, product(r.productId).productId));
        else collections.add(Arrays.asList(r.userId, 0, shop(r.shopId).shopId));
        return null;
    }

    public List<ShopBean> selectCollectShop(RequestBean r) {
        user(r.userId);
        List<ShopBean> l = new ArrayList<>();
        for (List<Integer> c : collections) {
            if (c.get(0).equals(r.userId) && c.get(1) == 0) l.add(brief(shops.get(c.get(2)), r.lng, r.lat));
        }
        return page(l, r.page, r.pagesize);
    }

    public List<ConllectionShopBean> selectCollectProduct(RequestBean r) {
        user(r.userId);
        Map<Integer, ConllectionShopBean> byShop = new LinkedHashMap<>();
        for (List<Integer> c : collections) {
            if (!c.get(0).equals(r.userId) || c.get(1) != 1) continue;
            ProductBean p = products.get(c.get(2));
            ConllectionShopBean b = byShop.get(p.shopId);
            if (b == null) {
                Shop s = shops.get(p.shopId);
                b = new ConllectionShopBean();
                b.shopId = s.shopId;
                b.shopName = s.shopName;
                b.shopLogo = s.logo;
                b.products = new ArrayList<>();
                byShop.put(p.shopId, b);
            }
            b.products.add(p);
        }
        return new ArrayList<>(byShop.values());
    }

    // ---------------------------------------------------------------- orders and payment

    OrderDetailBean newOrder(User u, Shop s, String consumePattern) {
        OrderDetailBean o = new OrderDetailBean();
        o.orderId = ++seq;
        o.orderNo = no("D");
        o.userId = u.userId;
        o.userLoginAccount = u.loginAccount;
        o.nickName = u.nickName;
        o.shopId = s.shopId;
        o.shopName = s.shopName;
        o.shopLogo = s.logo;
        o.shopLoginAccount = s.loginAccount;
        o.consumePattern = consumePattern;
        o.discount = r2(s.discount);
        o.orderState = "未支付";
        o.createTime = now();
        o.products = new ArrayList<>();
        for (OrderDetailBean x : orders) if (x.shopId == s.shopId) o.seqNo++;
        o.seqNo++;
        orders.add(o);
        return o;
    }

    /**
     * Lines take the shop's price (a spec line the price of the combination its specId names) and
     * a member of staff; stock (-1 = unlimited) is checked, then taken when the order is placed.
     */
    public PlaceOrderResult createOrder(PlaceOrderBean p) {
        User u = user(p.userId);
        Shop s = shop(p.shopId);
        if (p.products == null || p.products.isEmpty()) throw new Fail("请选择商品");
        List<ProductBean> lines = new ArrayList<>();
        List<Runnable> take = new ArrayList<>();
        List<Emp> staff = new ArrayList<>();
        for (Emp e : emps.values()) if (e.shopId == s.shopId) staff.add(e);
        double money = 0;
        for (PlaceProductBean pp : p.products) {
            ProductBean pr = products.get(pp.productId);
            if (pr == null || !pr.shopId.equals(s.shopId)) throw new Fail("产品不存在");
            int num = pp.num == null || pp.num < 1 ? 1 : pp.num;
            ProductBean l = new ProductBean();
            if (empty(pr.productSpec)) {
                if (pr.inventory != -1 && pr.inventory < num) throw new Fail("商家库存不足");
                l.price = pr.price;
                take.add(() -> pr.inventory = pr.inventory == -1 ? -1 : pr.inventory - num);
            } else {
                SpecBean spec = gson.fromJson(pr.productSpec, SpecBean.class);
                SpecBean.ValueListBean v = null;
                Set<String> ids = new HashSet<>(Arrays.asList(String.valueOf(pp.specId).split(",")));
                for (SpecBean.ValueListBean x : spec.valueList) {
                    Set<String> xs = new HashSet<>();
                    for (SpecBean.ValueListBean.ItemArrayBean i : x.itemArray) xs.add(i.specId);
                    if (xs.equals(ids)) v = x;
                }
                if (v == null) throw new Fail("请选择规格");
                if (v.inventory != -1 && v.inventory < num) throw new Fail("商家库存不足");
                List<String> names = new ArrayList<>();
                for (SpecBean.ValueListBean.ItemArrayBean i : v.itemArray) names.add(i.specName);
                l.price = v.price;
                l.specId = pp.specId;
                l.specValue = l.specName = String.join(",", names);
                SpecBean.ValueListBean chosen = v;
                take.add(() -> {
                    if (chosen.inventory != -1) chosen.inventory -= num;
                    pr.productSpec = gson.toJson(spec);
                });
            }
            l.opId = ++seq;
            l.productId = pr.productId;
            l.productName = pr.productName;
            l.productPic = pr.productPic;
            l.productCode = pr.productCode;
            l.shopId = s.shopId;
            l.count = num;
            l.num = String.valueOf(num);
            l.opstate = "未支付";
            l.imgList = new ArrayList<>();
            if (!staff.isEmpty()) {
                Emp e = staff.get(lines.size() % staff.size());
                l.empId = e.empId;
                l.empName = e.empName;
            }
            money += l.price * num;
            lines.add(l);
        }
        for (Runnable t : take) t.run();
        OrderDetailBean o = newOrder(u, s, empty(p.consumePattern) ? "店消" : p.consumePattern);
        o.products.addAll(lines);
        o.money = (float) r2(money);
        o.actualMoney = o.money;
        try {
            o.actualMoney = amount(p.actualMoney, "");
        } catch (RuntimeException e) {
            // no usable actualMoney: the order costs its money
        }
        o.tableInfo = p.tableInfo;
        o.peopleNum = p.peopleNum == null ? 0 : p.peopleNum;
        o.arrivalTime = p.arrivalTime;
        o.distAddr = p.distAddr;
        o.contacts = p.contacts;
        o.contactTel = p.contactTel;
        o.invoiceHead = p.invoiceHead;
        o.message = p.message;
        PlaceOrderResult res = new PlaceOrderResult();
        res.orderNo = o.orderNo;
        return res;
    }

    /** Quick pay: the shop's discount applies at once (discount 10 = none). */
    public FastOrderBean createFastPayOrder(RequestBean r) {
        User u = user(r.userId);
        Shop s = shop(r.shopId);
        double money = amount(r.money, "请输入付款金额");
        OrderDetailBean o = newOrder(u, s, "闪付");
        o.money = (float) money;
        o.actualMoney = r2(money * s.discount / 10);
        FastOrderBean f = new FastOrderBean();
        f.orderNo = o.orderNo;
        return f;
    }

    public String orderPay(RequestBean r) {
        User u = user(r.userId);
        OrderDetailBean o = null;
        for (OrderDetailBean x : orders) if (x.orderNo.equals(r.orderNo) && x.userId == u.userId && !x.isDel) o = x;
        if (o == null) throw new Fail("订单不存在");
        if (!"未支付".equals(o.orderState)) throw new Fail("该订单已支付");
        pay(u, r, o.actualMoney, "消费", shops.get(o.shopId), o.orderNo, o.orderId);
        o.orderState = "已支付";
        o.payType = "余额支付";
        for (ProductBean l : o.products) l.opstate = "已支付";
        msg(u, o.shopLogo, o.shopName, "订单" + o.orderNo + "支付成功，金额￥" + o.actualMoney, "order", o.orderId);
        return null;
    }

    public List<OrderDetailBean> selectOrderList(RequestBean r) {
        User u = user(r.userId);
        List<OrderDetailBean> l = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            OrderDetailBean o = orders.get(i);
            if (o.userId == u.userId && !o.isDel) l.add(o);
        }
        return page(l, r.page, r.pagesize);
    }

    public OrderDetailBean selectUserOrderDetail(RequestBean r) {
        return order(r.orderId);
    }

    public Object deleteOreder(RequestBean r) {
        order(r.orderId).isDel = true;
        return null;
    }

    /** Cancels an unpaid order, or refunds what is left of a paid one to the wallet. */
    public Object userBackOrder(RequestBean r) {
        OrderDetailBean o = order(r.orderId);
        String state = "未支付".equals(o.orderState) ? "已取消" : "已支付".equals(o.orderState) ? "已退款" : null;
        if (state == null) throw new Fail("该订单不能退单");
        if ("已退款".equals(state)) refund(o, Math.max(0, r2(o.actualMoney - refunded(o))), "退单");
        o.orderState = state;
        for (ProductBean l : o.products) {
            if (!"已退款".equals(l.opstate)) {
                l.opstate = state;
                l.cancelUserType = "用户";
                l.completeTime = now();
            }
        }
        return null;
    }

    /** Refunds one line of a paid order, its share of what was paid. */
    public Object userBackProduct(RequestBean r) {
        OrderDetailBean o = orderOfLine(r.opId);
        ProductBean l = line(o, r.opId);
        if (o.isDel || !"已支付".equals(o.orderState) || "已退款".equals(l.opstate)) throw new Fail("该产品不能退");
        refund(o, o.money == 0 ? 0 : r2(l.price * l.count * o.actualMoney / o.money), "退" + l.productName);
        l.opstate = "已退款";
        l.cancelUserType = "用户";
        l.completeTime = now();
        boolean all = true;
        for (ProductBean x : o.products) all &= "已退款".equals(x.opstate);
        if (all) o.orderState = "已退款";
        return null;
    }

    public String complaintSave(RequestBean r) {
        user(r.userId);
        shop(r.shopId);
        if (empty(r.content)) throw new Fail("请输入投诉内容");
        complaints.add(r);
        return null;
    }

    // ---------------------------------------------------------------- comments

    public String orderCommentSave(RequestBean r) {
        User u = user(r.userId);
        OrderDetailBean o = order(r.orderId);
        if (o.userId != u.userId) throw new Fail("订单不存在");
        if (o.isComment) throw new Fail("该订单已评价");
        if (empty(r.comment)) throw new Fail("请输入评价");
        CommentBean c = new CommentBean();
        c.commentId = ++seq;
        c.userId = u.userId;
        c.orderId = o.orderId;
        c.shopId = o.shopId;
        c.comment = r.comment;
        c.score = r.score == null ? 5 : r.score;
        c.createTime = now();
        c.images = store(r.images, "orderComment", c.commentId);
        shopComments.add(c);
        o.isComment = true;
        o.score = c.score;
        rescore();
        return null;
    }

    /** A comment on a member of staff, and on the product of the order line opId when one is sent. */
    public String productCommentAdd(RequestBean r) {
        User u = user(r.userId);
        Emp e = emp(r.empId);
        if (empty(r.comment)) throw new Fail("请输入评价");
        EmpCommentBean c = new EmpCommentBean();
        c.commentId = ++seq;
        c.userId = u.userId;
        c.empId = e.empId;
        c.empName = e.empName;
        c.shopId = e.shopId;
        c.comment = r.comment;
        c.score = r.score == null ? 5 : r.score;
        c.createTime = now();
        if (r.opId != null && r.opId != 0) {
            ProductBean l = line(orderOfLine(r.opId), r.opId);
            c.opId = l.opId;
            c.productId = l.productId;
            l.isComment = true;
        }
        for (RewardBean w : rewards) {
            if (w.rewardOrderNo.equals(r.rewardOrderNo) && w.userId == u.userId && "已支付".equals(w.payState)) {
                c.rewardOrderNo = w.rewardOrderNo;
                c.rewardMoney = w.money;
            }
        }
        c.images = store(r.images, "productComment", c.commentId);
        empComments.add(c);
        rescore();
        return null;
    }

    public List<CommentBean> selectShopComment(RequestBean r) {
        List<CommentBean> l = new ArrayList<>();
        for (int i = shopComments.size() - 1; i >= 0; i--) {
            CommentBean c = shopComments.get(i);
            if (r.shopId == null || c.shopId != r.shopId) continue;
            CommentBean copy = gson.fromJson(gson.toJson(c), CommentBean.class);
            copy.images = praised(c.images, r.userId);
            l.add(copy);
        }
        return page(l, r.page, r.pagesize);
    }

    public List<CommentBean> selectProductCommentList(RequestBean r) {
        List<CommentBean> l = new ArrayList<>();
        for (int i = empComments.size() - 1; i >= 0; i--) {
            EmpCommentBean e = empComments.get(i);
            if (r.productId == null || e.productId != r.productId) continue;
            CommentBean c = new CommentBean();
            c.commentId = e.commentId;
            c.userId = e.userId;
            c.shopId = e.shopId;
            c.comment = e.comment;
            c.score = e.score;
            c.createTime = e.createTime;
            c.empName = e.empName;
            c.images = praised(e.images, r.userId);
            l.add(c);
        }
        return page(l, r.page, r.pagesize);
    }

    public List<EmpCommentBean> selectEmpCommentList(RequestBean r) {
        int empId = emp(r.empId).empId;
        List<EmpCommentBean> l = new ArrayList<>();
        for (int i = empComments.size() - 1; i >= 0; i--) {
            if (empComments.get(i).empId == empId) l.add(empComments.get(i));
        }
        return page(l, r.page, r.pagesize);
    }

    public CommentBeforeBean selectCommentBeforeInfo(RequestBean r) {
        Emp e = emp(r.empId);
        CommentBeforeBean b = new CommentBeforeBean();
        b.opId = r.opId;
        b.empId = e.empId;
        b.empName = e.empName;
        b.jobId = e.jobId;
        b.jobName = e.jobName;
        b.signature = e.signature;
        b.synopsis = e.jobName + " " + e.jobNumber;
        b.score = (float) e.score;
        b.isSupportReward = true;
        b.images = e.images;
        return b;
    }

    /** Likes a comment picture, or takes the like back; answers whether it is now liked. */
    public Object addOrClean(RequestBean r) {
        user(r.userId);
        if (r.imgId == null || !images.containsKey(r.imgId)) throw new Fail("图片不存在");
        String k = r.userId + "/" + r.imgId;
        boolean on = likes.add(k);
        if (!on) likes.remove(k);
        return on;
    }

    // ---------------------------------------------------------------- rewards and wallet

    public RewardBean rewardCreateOrder(RequestBean r) {
        User u = user(r.userId);
        Emp e = emp(r.empId);
        RewardBean w = new RewardBean();
        w.money = (float) amount(r.money, "请输入打赏金额");
        w.rewardId = String.valueOf(++seq);
        w.rewardOrderNo = no("R");
        w.userId = u.userId;
        w.userAccount = u.loginAccount;
        w.empId = e.empId;
        w.payState = "未支付";
        w.createTime = now();
        rewards.add(w);
        return w;
    }

    public String rewardPayOrder(RequestBean r) {
        User u = user(r.userId);
        RewardBean w = null;
        for (RewardBean x : rewards) if (x.rewardOrderNo.equals(r.rewardOrderNo) && x.userId == u.userId) w = x;
        if (w == null) throw new Fail("打赏订单不存在");
        if (!"未支付".equals(w.payState)) throw new Fail("该打赏已支付");
        pay(u, r, w.money, "打赏", shops.get(emps.get(w.empId).shopId), w.rewardOrderNo, Integer.parseInt(w.rewardId));
        w.payState = "已支付";
        w.payType = "余额支付";
        return null;
    }

    /** Weixin and alipay are a billing service that answers unpaid, so a recharge credits nothing. */
    public RechargeOrderBean rechargeCreateOrder(RequestBean r) {
        user(r.userId);
        RechargeOrderBean c = new RechargeOrderBean();
        c.money = (float) amount(r.money, "请输入充值金额");
        c.rechargeOrderNo = no("C");
        return c;
    }

    public String withdrawApply(RequestBean r) {
        User u = user(r.userId);
        double money = amount(r.money, "请输入提现金额");
        if (empty(r.name) || empty(r.accounts)) throw new Fail("请填写提现账户");
        if (money > u.balance) throw new Fail("余额不足");
        u.balance = r2(u.balance - money);
        withdrawals.add(r);
        bill(u, "-", money, "提现", r.withdrawType, "提现到" + r.withdrawType + " " + r.accounts, null, null, 0);
        return null;
    }

    public UserWalletBean walletBillList(RequestBean r) {
        User u = user(r.userId);
        String today = fmt("yyyy-MM-dd", ms()), yesterday = fmt("yyyy-MM-dd", ms() - DAY);
        List<WalletBillBean> l = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill b = bills.get(i);
            if (b.userId != u.userId || b.isDel) continue;
            String d = fmt("yyyy-MM-dd", b.time);
            b.timeExt = d.equals(today) ? "今天" : d.equals(yesterday) ? "昨天" : fmt("MM-dd", b.time);
            l.add(b);
        }
        UserWalletBean w = new UserWalletBean();
        w.money = u.balance;
        w.billList = page(l, r.page, r.pagesize);
        return w;
    }

    Bill bill(Integer flowId) {
        for (Bill b : bills) if (flowId != null && b.flowId == flowId && !b.isDel) return b;
        throw new Fail("账单不存在");
    }

    public Bill walletBillDetail(RequestBean r) {
        return bill(r.flowId);
    }

    public String deleteBill(RequestBean r) {
        bill(r.flowId).isDel = true;
        return null;
    }

    // ---------------------------------------------------------------- messages

    public List<MsgBean> getMsgList(RequestBean r) {
        User u = user(r.userId);
        List<MsgBean> l = new ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0; i--) if (msgs.get(i).userId == u.userId) l.add(msgs.get(i));
        return page(l, r.page, r.pagesize);
    }

    public String updateMsg(RequestBean r) {
        for (Msg m : msgs) {
            if (m.msgId.equals(r.msgId)) {
                m.msgState = true;
                return null;
            }
        }
        throw new Fail("消息不存在");
    }

    /** msgIds is one id or a comma list. */
    public String deleteMsg(RequestBean r) {
        List<String> ids = Arrays.asList(String.valueOf(r.msgIds).split("\\s*,\\s*"));
        if (!msgs.removeIf(m -> ids.contains(m.msgId.toString()))) throw new Fail("消息不存在");
        return null;
    }

    // ---------------------------------------------------------------- referrals and recommended shops

    /** 0 waiting, 1 active, 2 invalid (not activated within 24 h). */
    int state(Referral f) {
        return f.isActive == 1 ? 1 : ms() - f.time > DAY ? 2 : 0;
    }

    Object recommend(Integer userId, String phone) {
        User u = user(userId);
        if (!phone(phone)) throw new Fail("手机号码错误");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        for (Referral f : referrals) if (f.loginAccount.equals(phone) && state(f) == 0) throw new Fail("该手机号已被推荐");
        Referral f = new Referral();
        f.flowId = ++seq;
        f.recommendUserId = u.userId;
        f.loginAccount = phone;
        f.time = ms();
        f.createTime = now();
        referrals.add(f);
        return null;
    }

    public Object userRecommendSave(RequestBean r) {
        return recommend(r.userId, r.recommendLoginAccount);
    }

    public Object saveRecommendInfo(RequestBean r) {
        return recommend(r.userId, r.loginAccount);
    }

    /** isActive "1" the activated numbers, "0" those still waiting. */
    public List<IntroduceBean> userRecommendQueryList(RequestBean r) {
        User u = user(r.userId);
        List<IntroduceBean> l = new ArrayList<>();
        for (int i = referrals.size() - 1; i >= 0; i--) {
            Referral f = referrals.get(i);
            if (f.recommendUserId == u.userId && String.valueOf(state(f)).equals(r.isActive)) l.add(f);
        }
        return page(l, r.page, r.pagesize);
    }

    public IntroduceDetail userRecommendStatistics(RequestBean r) {
        User u = user(r.userId);
        int[] n = new int[3];
        double money = 0;
        for (Referral f : referrals) {
            if (f.recommendUserId != u.userId) continue;
            n[state(f)]++;
            money += f.money;
        }
        IntroduceDetail d = new IntroduceDetail();
        d.totalCount = String.valueOf(n[0] + n[1] + n[2]);
        d.unactiveCount = String.valueOf(n[0]);
        d.activeCount = String.valueOf(n[1]);
        d.invalidCount = String.valueOf(n[2]);
        d.totalMoney = String.valueOf(r2(money));
        return d;
    }

    public Boolean userRecommendCheck(RequestBean r) {
        User u = user(r.userId);
        for (Referral f : referrals) if (f.recommendUserId == u.userId) return true;
        return false;
    }

    /** A recommended shop: the region alone, or with name, phone and address. */
    public String recShop(RequestBean r) {
        User u = user(r.userId);
        if (empty(r.provinceId) && empty(r.shopName)) throw new Fail("请选择地区");
        recommendedShops.add(r);
        String what = empty(r.shopName) ? r.province + r.city + r.county + "的商家" : r.shopName;
        msg(u, "pics/seed/logo.png", "系统消息", "感谢您推荐" + what + "，我们会尽快联系", "recShop", null);
        return null;
    }

    /** The user's recommended shops; none has earned a commission yet. */
    public CommissionBean commissionList(RequestBean r) {
        User u = user(r.userId);
        CommissionBean c = new CommissionBean();
        c.list = new ArrayList<>();
        for (RequestBean s : recommendedShops) {
            if (!s.userId.equals(u.userId)) continue;
            CommissionBean.CommissionListBean b = new CommissionBean.CommissionListBean();
            b.shopName = empty(s.shopName) ? s.province + s.city + s.county : s.shopName;
            b.loginAccount = s.tel;
            b.detailAddress = s.detailAddress;
            b.logo = "pics/seed/logo.png";
            c.list.add(b);
        }
        return c;
    }
}
