/*
 * Opens product pages from shop 1's list and checks what they show and where they lead. The first
 * test reads the price and score, switches to the reviews tab, toggles a like and uses the
 * more-menu to collect and share. It also opens the big image and adds one item before going to
 * order confirmation. The second test covers an empty cart, a product with specs chosen through a
 * dialog, a product opened from only its id, and review paging. Review paging is fed by comments
 * on a freshly placed order. `openProduct` is the shared entry and returns once the page has
 * loaded its score.
 */
package com.alririx.yongh.view.shop;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.ScreenTest;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.RequestBean;
import com.alririx.yongh.bean.ShopBean;
import com.alririx.yongh.view.order.ConfirmOrderActivity;
import com.alririx.yongh.view.shop.popup.ProductSpecDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailTest extends ScreenTest {

    /** Opens shop 1 and taps the product's row, as the shop page does. */
    private ProductDetailActivity openProduct(String name) {
        ShopBean bean = new ShopBean();
        bean.shopId = 1;
        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("shopBean", bean));
        // Waits for a dish known to be in shop 1's list so the row search below does not run
        // against an empty list.
        idleUntil(() -> shows(shop, "东坡肉"));
        click(row(shop.findViewById(R.id.product_recyclerview), name), name);
        ProductDetailActivity page = start(ProductDetailActivity.class, next(shop));
        // The score label ends in "分", so its presence means the detail request has filled the
        // page.
        idleUntil(() -> shows(page, "分"));
        return page;
    }

    @Test
    public void productPageShowsDetailReviewsLikesCollectsAndGoesToPay() {
        loginAs("13800138000");
        ProductDetailActivity page = openProduct("西湖醋鱼");
        View root = page.getWindow().getDecorView();
        assertEquals("￥：58.0", text(root, R.id.price));
        assertEquals("5.0分", text(root, R.id.score));
        assertTrue(shows(page, "西湖小厨招牌菜：西湖醋鱼"));

        ((TabLayout) page.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        idleUntil(() -> shows(page, "小王推荐的醋鱼很好吃"));
        assertTrue(shows(page, "操作人：小王"));
        RecyclerView images = root.findViewById(R.id.item_recyclerview);
        // The first tap on a review's like icon likes it and the second removes the like, each
        // confirmed by its own toast.
        tap(images.getChildAt(0).findViewById(R.id.point_image));
        idleUntilToast("点赞成功");
        tap(images.getChildAt(0).findViewById(R.id.point_image));
        idleUntilToast("取消点赞成功");

        tap(page.findViewById(R.id.more_image));
        // Both menu actions reuse the popup captured after the first tap, so the later
        // `more_image` tap is expected to show the same window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView(), "收藏");
        idleUntilToast("收藏成功");
        RequestBean user = new RequestBean();
        user.userId = 1;
        // Collecting product 101 is checked in the store as the first product of the user's first
        // collected entry.
        assertEquals(101, (int) server.store.selectCollectProduct(user).get(0).products.get(0).productId);
        tap(page.findViewById(R.id.more_image));
        click(menu.getContentView(), "分享");
        assertTrue(find(dialog(), "微信") != null);
        tap(page.findViewById(R.id.product_image));
        assertEquals(BigImageActivity.class.getName(), next(page).getComponent().getClassName());

        tap(page.findViewById(R.id.image_plus));
        // Waits 600 ms before reading the count and total, which the page updates after the tap.
        idleFor(600);
        assertEquals("1", text(root, R.id.product_count));
        assertEquals("￥：58.0", text(root, R.id.total_price));
        tap(page.findViewById(R.id.choose_finish));
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent confirm = next(page);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm-order intent carries the chosen lines under "ps", here one line.
        assertEquals(1, ((List<?>) confirm.getSerializableExtra("ps")).size());
    }

    @Test
    public void specCounterEmptyCartAndReviewPages() {
        loginAs("13800138000");
        // 12 comments on 西湖醋鱼: the seeded one and one on each of 11 order lines
        placeOrder(1, 1, "店消", 101, 1, 101, 1, 101, 1, 101, 1, 101, 1, 101, 1, 101, 1, 101, 1, 101, 1, 101, 1, 101, 1);
        // Adds one comment per line of the order just placed, using each line's ids; the text
        // includes the line's `opId` so the comments differ.
        for (ProductBean line : orders(1).get(0).products) {
            RequestBean comment = new RequestBean();
            comment.userId = 1;
            comment.empId = line.empId;
            comment.opId = line.opId;
            comment.comment = "第" + line.opId + "条";
            server.store.productCommentAdd(comment);
        }

        ProductDetailActivity page = openProduct("桂花奶茶");
        View root = page.getWindow().getDecorView();
        tap(page.findViewById(R.id.choose_finish));
        // With nothing chosen, finishing is refused with a toast and starts no screen.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(R.id.image_plus));
        click(dialog(), "大杯");
        click(dialog(), "冷饮");
        tap(dialog().findViewById(R.id.ok_btn));
        tap(dialog().findViewById(R.id.image_plus));
        tap(dialog().findViewById(R.id.image_plus));
        assertEquals("3", text(root, R.id.product_count));
        // The spec dialog's first plus adds one item and the two more plus taps bring it to 3. A
        // total of 42.0 means 14.0 per item for the chosen spec.
        assertEquals("￥：42.0", text(root, R.id.total_price));
        page.finish();

        // a scanned code hands over only the product id: the spec still comes from the backend
        ProductBean scanned = new ProductBean();
        scanned.productId = 103;
        App.getInstance().setProductBeanDetail(scanned);
        ProductDetailActivity fromCode = start(ProductDetailActivity.class);
        idleUntil(() -> shows(fromCode, "桂花奶茶"));
        tap(fromCode.findViewById(R.id.image_plus));
        // Even without spec data in the handed-over bean, plus opens the spec dialog once the page
        // has fetched the product.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProductSpecDialog);
        fromCode.finish();

        ProductDetailActivity fish = openProduct("西湖醋鱼");
        ((TabLayout) fish.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        idleUntil(() -> shows(fish, "条"));
        RecyclerView reviews = fish.findViewById(R.id.recyclerview);
        // The reviews list loads 10 rows first and reaches all 12 only after scrolling to the last
        // loaded row. Finding the seeded review afterwards shows the first page is kept.
        assertEquals(10, reviews.getAdapter().getItemCount());
        reviews.scrollToPosition(9);
        idleUntil(() -> reviews.getAdapter().getItemCount() == 12);
        row(reviews, "小王推荐的醋鱼很好吃");
    }
}
