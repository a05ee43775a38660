// Stub backend: stands in for the app's server, which cannot be had (see README).
package stubserver;

import com.alririx.yongh.bean.CommentBean;
import com.alririx.yongh.bean.DinnerTableBean;
import com.alririx.yongh.bean.EmpCommentBean;
import com.alririx.yongh.bean.ImagesBean;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.ProductTypeBean;
import com.alririx.yongh.bean.RoomBean;
import com.alririx.yongh.bean.ShopImageBean;
import com.alririx.yongh.bean.ShopTypeBean;
import com.alririx.yongh.bean.SpecBean;
import com.alririx.yongh.bean.WordTimeBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Seed data of the stub backend: cities, shop types, five shops in three cities with products
 * (and eleven plain ones on one street of Ningbo, more than a page of the list),
 * staff, tables and comments, one user with money, and solid-colour PNGs for every picture.
 */
class Seed {
    static final int[] COLORS = {0xE53935, 0xFB8C00, 0x6D4C41, 0x8E24AA, 0x1E88E5, 0x43A047, 0x00ACC1,
            0xFDD835, 0x5E35B1, 0xD81B60, 0x3949AB, 0x7CB342};

    // areaId|pid|name|shortName|first letter; 北京市 is a top-level municipality without children
    static final String CITIES = "110000|0|北京市|北京|B;330000|0|浙江省|浙江|Z;330100|330000|杭州市|杭州|H;"
            + "330102|330100|上城区|上城|S;330106|330100|西湖区|西湖|X;330200|330000|宁波市|宁波|N;330203|330200|海曙区|海曙|H;"
            + "320000|0|江苏省|江苏|J;320100|320000|南京市|南京|N;320102|320100|玄武区|玄武|X;320106|320100|鼓楼区|鼓楼|G;"
            + "440000|0|广东省|广东|G;440100|440000|广州市|广州|G;440106|440100|天河区|天河|T;440300|440000|深圳市|深圳|S;"
            + "440305|440300|南山区|南山|N";
    static final String HOT = "110000,330100,320100,440100";
    // shopTypeId|name|parent id (0 = top level); a child id / 10 is its parent id
    static final String TYPES = "1|美食|0;11|火锅|1;12|快餐|1;13|咖啡甜点|1;2|休闲娱乐|0;21|KTV|2;22|足疗按摩|2;3|丽人|0;31|美发|3";
    // id|name|type|province|city|county|lng|lat|score|avg|discount|consumePattern|labels|address|phone|
    // photos|licences|packFee|deliveryFee|freeCondition|invoice|hours
    static final String[] SHOPS = {
            "1|西湖小厨|11|330000|330100|330106|120.1300|30.2590|4.5|68|8.8|预约,店消,外卖,打包|杭帮菜 湖景|北山街12号|0571-87000001|2|2|1|5|50|是|09:00-21:00",
            "2|江南快餐|12|330000|330100|330102|120.1690|30.2420|3.8|25|10|店消,外卖,打包|快餐 实惠|解放路88号|0571-87000002|1|0|0.5|3|30|否|07:00-20:00",
            "3|金陵咖啡|13|320000|320100|320102|118.7970|32.0590|4.8|45|9.5|店消,外卖|咖啡 甜点|中山路1号|025-84000003|0|0|0|4|40|是|08:00-22:00",
            "4|欢唱KTV|21|320000|320100|320106|118.7690|32.0660|4.1|120|7.5|预约,店消|KTV 包厢|湖南路16号|025-84000004|1|1|0|0|0|是|12:00-02:00",
            "5|京城发艺|31|110000|110000|0|116.4040|39.9150|4.3|88|9|预约,店消|美发 造型|王府井大街20号|010-65000005|2|1|0|0|0|否|10:00-21:00"};
    // eleven foot-massage shops 6-16 along one street of 宁波 海曙区 (more than a page of ten), about 100 m apart
    static final List<String> STREET = new ArrayList<>();

    static {
        for (int i = 1; i <= 11; i++) {
            STREET.add((5 + i) + "|海曙足道" + i + "号店|22|330000|330200|330203|" + (121.55 + i / 1000.0) + "|29.8700|"
                    + (3 + i % 3) + "|" + (50 + i) + "|9|店消|足疗|开明街" + i + "号|0574-8700000" + i + "|0|0|0|0|0|否|10:00-23:00");
        }
    }
    // id|shop|type name|name|price|inventory (-1 unlimited)|openFigure|spec "group:a,b;group:c,d=price:inventory,..."
    static final String[] PRODUCTS = {
            "101|1|招牌菜|西湖醋鱼|58|-1|1|", "102|1|招牌菜|东坡肉|38|5|0|",
            "103|1|饮品|桂花奶茶|0|-1|0|杯型:大杯,中杯,小杯;温度:冷饮,热饮=14:-1,15:3,12:-1,13:0",
            "104|2|套餐|鸡腿饭|18|20|0|", "105|2|套餐|牛肉面|0|-1|0|份量:大份,小份=22:10,16:10",
            "106|3|咖啡|美式咖啡|22|-1|1|", "107|3|咖啡|拿铁|0|-1|0|杯型:大杯,中杯=32:-1,28:-1",
            "108|4|包厢|小包三小时|198|-1|0|", "109|4|酒水|果盘|48|10|0|",
            "110|5|服务|洗剪吹|68|-1|0|", "111|5|服务|烫发|0|-1|0|长度:短发,长发=288:-1,388:5"};
    // id|shop|jobId|jobName|name|score|signature
    static final String[] EMPS = {"201|1|1|服务员|小王|4.8|用心服务每一位客人", "202|1|1|服务员|小李|4.5|微笑是最好的名片",
            "203|1|2|厨师|张师傅|4.9|二十年杭帮菜手艺", "204|2|1|服务员|小赵|4.2|上菜快", "205|3|3|咖啡师|阿杰|4.7|每一杯都认真对待",
            "206|4|1|服务员|小周|4.0|唱得开心", "207|5|4|发型师|阿豪|4.6|懂你想要的造型", "208|5|4|发型师|小美|4.4|细节决定美"};
    // shop|table type|table:seats,...
    static final String[] TABLES = {"1|大厅|A1:4,A2:4,A3:2", "1|包厢|牡丹厅:10,荷花厅:8", "2|大厅|1号桌:4,2号桌:4",
            "3|靠窗|W1:2,W2:2", "4|包厢|小包:6,大包:12", "5|座位|1号位:1,2号位:1"};
    // shop|score|text|images
    static final String[] SHOP_COMMENTS = {"1|5|环境很好，醋鱼地道|2", "1|4|上菜有点慢，味道不错|0", "3|5|拿铁很香|1", "4|4|音响效果好|1"};
    // emp|product|score|text|images
    static final String[] EMP_COMMENTS = {"201|101|5|小王推荐的醋鱼很好吃|2", "203|102|4|东坡肉肥而不腻|1",
            "205|107|5|拉花漂亮|1", "207|110|4|剪得不错|0"};

    static void seed(Store s) {
        s.img("logo", 0x1565C0);
        s.img("wallet", 0x26A69A);
        for (String c : CITIES.split(";")) {
            String[] f = c.split("\\|");
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("areaId", f[0]);
            a.put("pid", f[1]);
            a.put("name", f[2]);
            a.put("shortName", f[3]);
            a.put("first", f[4]);
            a.put("children", new ArrayList<>());
            s.areas.put(f[0], a);
            if ("0".equals(f[1])) s.basicCity.add(a);
            else children(s.areas.get(f[1])).add(a);
        }
        for (String id : HOT.split(",")) s.hotCity.add(s.areas.get(id));

        Map<Integer, ShopTypeBean> types = new HashMap<>();
        for (String t : TYPES.split(";")) {
            String[] f = t.split("\\|");
            ShopTypeBean b = new ShopTypeBean();
            b.shopTypeId = Integer.valueOf(f[0]);
            b.typeName = f[1];
            b.pid = Integer.valueOf(f[2]);
            b.children = new ArrayList<>();
            types.put(b.shopTypeId, b);
            if (b.pid == 0) s.types.add(b);
            else types.get(b.pid).children.add(b);
        }

        List<String> shops = new ArrayList<>(Arrays.asList(SHOPS));
        shops.addAll(STREET);
        for (String line : shops) {
            String[] f = line.split("\\|");
            Store.Shop p = new Store.Shop();
            int id = Integer.parseInt(f[0]);
            p.shopId = id;
            p.shopName = f[1];
            p.typeId = Integer.parseInt(f[2]);
            p.shopTypeIds = f[2];
            p.shopTypeNames = types.get(p.typeId).typeName;
            p.provinceId = Integer.valueOf(f[3]);
            p.cityId = Integer.valueOf(f[4]);
            p.countyId = "0".equals(f[5]) ? null : Integer.valueOf(f[5]);
            p.province = name(s, f[3]);
            p.city = name(s, f[4]);
            p.county = "0".equals(f[5]) ? "" : name(s, f[5]);
            p.lng = Float.parseFloat(f[6]);
            p.lat = Float.parseFloat(f[7]);
            p.score = Float.parseFloat(f[8]);
            p.avgConsume = Float.parseFloat(f[9]);
            p.discount = Float.parseFloat(f[10]);
            p.consumePattern = f[11];
            p.labels = f[12];
            p.detailAddress = f[13];
            p.mobilePhone = p.businessTel = f[14];
            p.packFee = Float.parseFloat(f[17]);
            p.deliveryFee = Float.parseFloat(f[18]);
            p.freeCondition = Float.parseFloat(f[19]);
            p.takeoutCondition = p.deliveryFee > 0 ? "满" + f[19] + "元免配送费" : null;
            p.invoice = f[20];
            p.loginAccount = "SH1000" + id;
            p.logo = s.img("shop" + id, COLORS[id % COLORS.length]);
            p.shopIntroduce = p.shopName + "，位于" + p.city + p.county + p.detailAddress + "，欢迎光临。";
            p.businessAreaName = p.county;
            p.contacts = "店长";
            p.shopState = 1;
            p.msgSwitch = 1;
            p.shopImages = new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(f[15]); i++) {
                ShopImageBean b = new ShopImageBean();
                b.img = s.img("shop" + id + "_photo" + i, COLORS[id + i + 5]);
                p.shopImages.add(b);
            }
            p.licenseImages = new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(f[16]); i++) {
                p.licenseImages.add(image(s, s.img("shop" + id + "_licence" + i, 0xECEFF1), "licence", id));
            }
            p.serviceTimes = new ArrayList<>();
            String[] hours = f[21].split("-");
            for (int i = 1; i <= 7; i++) {
                WordTimeBean w = new WordTimeBean();
                w.timeId = ++s.seq;
                w.shopId = id;
                w.weekNo = i;
                w.week = "一二三四五六日".substring(i - 1, i);
                w.beginTime = hours[0];
                w.endTime = hours[1];
                p.serviceTimes.add(w);
            }
            p.products = new ArrayList<>();
            p.empCount = 0;
            s.shops.put(id, p);
        }

        for (String line : PRODUCTS) {
            String[] f = line.split("\\|", -1);
            Store.Shop shop = s.shops.get(Integer.valueOf(f[1]));
            ProductTypeBean type = null;
            for (ProductTypeBean t : shop.products) if (t.typeName.equals(f[2])) type = t;
            if (type == null) {
                type = new ProductTypeBean();
                type.typeName = f[2];
                type.products = new ArrayList<>();
                shop.products.add(type);
            }
            ProductBean p = new ProductBean();
            p.productId = Integer.valueOf(f[0]);
            p.shopId = shop.shopId;
            p.typeId = shop.products.indexOf(type) + 1;
            p.productCode = "P" + f[0];
            p.productName = f[3];
            p.price = Float.parseFloat(f[4]);
            p.inventory = Integer.valueOf(f[5]);
            p.openFigure = Integer.parseInt(f[6]);
            p.figureMoney = p.openFigure == 1 ? 20 : 0;
            p.score = 5;
            p.productPic = s.img("p" + f[0], COLORS[p.productId % COLORS.length]);
            p.imgList = new ArrayList<>(Arrays.asList(p.productPic, s.img("p" + f[0] + "_b", COLORS[(p.productId + 3) % COLORS.length])));
            p.remark = p.productName + "，本店推荐";
            p.productExplain = shop.shopName + f[2] + "：" + p.productName;
            if (!f[7].isEmpty()) {
                SpecBean spec = spec(p.productId, f[7]);
                p.productSpec = s.gson.toJson(spec);
                p.price = Float.MAX_VALUE;
                for (SpecBean.ValueListBean v : spec.valueList) p.price = Math.min(p.price, v.price);
            }
            type.products.add(p);
            s.products.put(p.productId, p);
        }

        for (String line : EMPS) {
            String[] f = line.split("\\|");
            Store.Emp e = new Store.Emp();
            e.empId = Integer.parseInt(f[0]);
            e.shopId = Integer.parseInt(f[1]);
            e.jobId = Integer.parseInt(f[2]);
            e.jobName = f[3];
            e.empName = f[4];
            e.score = Double.parseDouble(f[5]);
            e.signature = f[6];
            e.jobNumber = "No." + f[0];
            e.images = new ArrayList<>();
            e.images.add(image(s, s.img("e" + f[0], COLORS[(e.empId + 7) % COLORS.length]), "employee", e.empId));
            s.emps.put(e.empId, e);
            s.shops.get(e.shopId).empCount++;
        }

        for (String line : TABLES) {
            String[] f = line.split("\\|");
            DinnerTableBean t = new DinnerTableBean();
            t.shopId = f[0];
            t.typeId = String.valueOf(++s.seq);
            t.typeName = f[1];
            t.tables = new ArrayList<>();
            for (String room : f[2].split(",")) {
                RoomBean r = new RoomBean();
                r.tableId = ++s.seq;
                r.shopId = Integer.valueOf(f[0]);
                r.typeId = t.typeId;
                r.tableName = room.split(":")[0];
                r.seatNumber = Integer.valueOf(room.split(":")[1]);
                r.isTogether = "0";
                r.sortNo = t.tables.size() + 1;
                t.tables.add(r);
            }
            List<DinnerTableBean> list = s.tables.computeIfAbsent(Integer.valueOf(f[0]), k -> new ArrayList<>());
            t.sortNo = String.valueOf(list.size() + 1);
            list.add(t);
        }

        Store.User u = s.newUser(1, "13800138000");
        u.nickName = "老顾客";
        u.payPwd = "123456";
        u.balance = 1000;
        for (String line : SHOP_COMMENTS) {
            String[] f = line.split("\\|");
            CommentBean c = new CommentBean();
            c.commentId = ++s.seq;
            c.userId = 1;
            c.shopId = Integer.parseInt(f[0]);
            c.score = Float.parseFloat(f[1]);
            c.comment = f[2];
            c.createTime = s.now();
            c.images = images(s, Integer.parseInt(f[3]), "orderComment", c.commentId);
            s.shopComments.add(c);
        }
        for (String line : EMP_COMMENTS) {
            String[] f = line.split("\\|");
            EmpCommentBean c = new EmpCommentBean();
            c.commentId = ++s.seq;
            c.userId = 1;
            c.empId = Integer.parseInt(f[0]);
            c.empName = s.emps.get(c.empId).empName;
            c.shopId = s.emps.get(c.empId).shopId;
            c.productId = Integer.parseInt(f[1]);
            c.score = Float.parseFloat(f[2]);
            c.comment = f[3];
            c.createTime = s.now();
            c.images = images(s, Integer.parseInt(f[4]), "productComment", c.commentId);
            s.empComments.add(c);
        }
        s.rescore();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> children(Map<String, Object> area) {
        return (List<Map<String, Object>>) area.get("children");
    }

    static String name(Store s, String areaId) {
        return (String) s.areas.get(areaId).get("name");
    }

    static ImagesBean image(Store s, String path, String code, int businessId) {
        ImagesBean i = new ImagesBean();
        i.imgId = ++s.seq;
        i.img = path;
        i.businessCode = code;
        i.businessId = businessId;
        i.createTime = s.now();
        s.images.put(i.imgId, i);
        return i;
    }

    static ArrayList<ImagesBean> images(Store s, int count, String code, int businessId) {
        ArrayList<ImagesBean> l = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            l.add(image(s, s.img(code + businessId + "_" + i, COLORS[(businessId + i) % COLORS.length]), code, businessId));
        }
        return l;
    }

    /**
     * "杯型:大杯,中杯;温度:冷饮,热饮=14:-1,15:3,12:-1,13:0": groups with their options, then
     * price:inventory for the combinations in turn, the last group varying fastest; any left over
     * have no entry and are not sold.
     */
    static SpecBean spec(int productId, String text) {
        SpecBean b = new SpecBean();
        b.productSpec = new ArrayList<>();
        b.valueList = new ArrayList<>();
        String[] groups = text.split("=")[0].split(";");
        for (int g = 0; g < groups.length; g++) {
            SpecBean.ProductSpecBean p = new SpecBean.ProductSpecBean();
            p.specId = productId + "_" + g;
            p.specName = groups[g].split(":")[0];
            p.index = g;
            p.subProductSpec = new ArrayList<>();
            String[] options = groups[g].split(":")[1].split(",");
            for (int o = 0; o < options.length; o++) {
                SpecBean.ProductSpecBean.SubProductSpecBean sub = new SpecBean.ProductSpecBean.SubProductSpecBean();
                sub.pid = p.specId;
                sub.specId = p.specId + "_" + o;
                sub.specName = options[o];
                sub.inventory = "-1";
                p.subProductSpec.add(sub);
            }
            b.productSpec.add(p);
        }
        String[] values = text.split("=")[1].split(",");
        for (int k = 0; k < values.length; k++) {
            SpecBean.ValueListBean v = new SpecBean.ValueListBean();
            v.price = Float.parseFloat(values[k].split(":")[0]);
            v.inventory = Integer.parseInt(values[k].split(":")[1]);
            v.img = "";
            v.itemArray = new ArrayList<>();
            int rest = k;
            for (int g = b.productSpec.size() - 1; g >= 0; g--) {
                List<SpecBean.ProductSpecBean.SubProductSpecBean> subs = b.productSpec.get(g).subProductSpec;
                SpecBean.ProductSpecBean.SubProductSpecBean sub = subs.get(rest % subs.size());
                rest /= subs.size();
                SpecBean.ValueListBean.ItemArrayBean item = new SpecBean.ValueListBean.ItemArrayBean();
                item.specId = sub.specId;
                item.pid = sub.pid;
                item.specName = sub.specName;
                v.itemArray.add(0, item);
            }
            b.valueList.add(v);
        }
        return b;
    }

    /** A solid-colour RGB PNG written by hand (signature, IHDR, zlib IDAT, IEND). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream d = new DeflaterOutputStream(z);
            d.write(raw.toByteArray());
            d.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
