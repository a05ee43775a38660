/*
 * Lets the user pick one option in each spec group of a product and add that combination to a
 * shared cart map, or change its quantity there. onCreate builds one horizontal option list per
 * group. Each click records the choice in the parallel name and id lists and calls setSpecValue.
 * setSpecValue finds the matching valueList combination and updates the price, picture, stock and
 * the add-or-counter controls. Cart entries are keyed by productId followed by the comma-joined
 * spec names, and every cart change calls the OnChangeListener. productBean is written to as the
 * selection changes, so the passed-in object ends up holding the last resolved combination.
 */
package com.alririx.yongh.view.shop.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.bean.ProductBean;
import com.alririx.yongh.bean.SpecBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;

public class ProductSpecDialog extends Dialog {
    private LinearLayout spec_layout;
    private View close_product_detail;
    /**
     * One adapter per spec group, in the same order as specBean.productSpec, so a group index also
     * picks its adapter.
     */
    private List<CommonAdapter<SpecBean.ProductSpecBean.SubProductSpecBean>> adapterList = new ArrayList<>();
    /**
     * Parallel to specSelectName: slot i holds the chosen id of group i, or an empty string while
     * that group has nothing chosen.
     */
    private List<String> specSelectId;
    private List<String> specSelectName;
    private ProductBean productBean;
    /**
     * The cart entry for the current combination, or null when it isn't in cartMap; the plus and
     * minus buttons change its count in place.
     */
    private ProductBean cartProduct;
    private ImageView spec_image;
    private TextView spec_price;
    private TextView spec_des;
    private TextView product_count;
    private TextView product_price;
    private TextView stock;
    private Map<String, ProductBean> cartMap;
    /**
     * The valueList combination matching the current selection, recomputed by setSpecValue; null
     * when none matches.
     */
    private SpecBean.ValueListBean valueListBean;
    private Button ok_btn;
    private ImageView image_minus;
    private ImageView image_plus;
    private SpecBean specBean;
    /**
     * Placeholder drawable that Glide shows while a picture loads.
     */
    private int defaultImage;
    private OnChangeListener onChangeListener;

    public ProductSpecDialog(Context context, ProductBean productBean, Map<String, ProductBean> cartMap, OnChangeListener onChangeListener) {
        super(context, R.style.Translucent_NoTitle);
        this.productBean = productBean;
        this.cartMap = cartMap;
        this.onChangeListener = onChangeListener;
        this.specBean = productBean.specBean;
        // openFigure 1 selects the dz_default placeholder; any other value selects
        // product_default.
        if (productBean.openFigure == 1) {
            defaultImage = R.drawable.dz_default;
        } else {
            defaultImage = R.drawable.product_default;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_productspec);

        spec_layout = findViewById(R.id.spec_layout);
        close_product_detail = findViewById(R.id.close_product_detail);
        spec_image = findViewById(R.id.spec_image);
        ok_btn = findViewById(R.id.ok_btn);
        spec_price = findViewById(R.id.spec_price);
        spec_des = findViewById(R.id.spec_des);
        product_count = findViewById(R.id.product_count);
        product_price = findViewById(R.id.product_price);
        stock = findViewById(R.id.stock);
        image_minus = findViewById(R.id.image_minus);
        image_plus = findViewById(R.id.image_plus);

        product_price.setText("￥：" + productBean.price);
        stock.setText("" + productBean.inventory);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity plus full screen width makes the dialog sit as a sheet along the bottom
        // edge.
        lp.width = ScreenUtil.getInstance(getContext()).getScreenWidth(); // 宽度
        dialogWindow.setAttributes(lp);

        specSelectName = new ArrayList<>();
        specSelectId = new ArrayList<>();
        // Restores an earlier selection from the comma lists. specId must have at least as many
        // entries as specValue, or ids[i] goes out of bounds.
        if (productBean.specValue != null) {
            String[] names = productBean.specValue.split(",");
            String[] ids = productBean.specId.split(",");
            for (int i = 0; i < names.length; i++) {
                specSelectName.add(names[i]);
                specSelectId.add(ids[i]);
            }
        }

        // One row per spec group. Placeholders are added only when nothing was restored, so after
        // a restore the lists hold exactly the restored entries, and the click handler's
        // set(index) needs one of them per group.
        for (int i = 0; i < specBean.productSpec.size(); i++) {
            if (productBean.specValue == null) {
                specSelectName.add("");
                specSelectId.add("");
            }
            final int index = i;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.product_spec_recyclerview, null);
            ((TextView) view.findViewById(R.id.type)).setText(specBean.productSpec.get(i).specName);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
            spec_layout.addView(view);

            CommonAdapter<SpecBean.ProductSpecBean.SubProductSpecBean> adapter = new CommonAdapter<SpecBean.ProductSpecBean.SubProductSpecBean>(getContext(), R.layout.item_spec_dialog, specBean.productSpec.get(i).subProductSpec) {
                @Override
                protected void convert(ViewHolder holder, SpecBean.ProductSpecBean.SubProductSpecBean option, int position) {
                    holder.setText(R.id.text_view, option.specName);
                    // selectIndex is the group's chosen position, and -1 matches no row, so at
                    // most one option per group is highlighted.
                    if (position == specBean.productSpec.get(index).selectIndex) {
                        holder.setBackgroundRes(R.id.text_view, R.drawable.spec_dialog_select_bg);
                        holder.setTextColorRes(R.id.text_view, R.color.btn_bg);
                    } else {
                        holder.setBackgroundRes(R.id.text_view, R.drawable.spec_dialog_default_bg);
                        holder.setTextColorRes(R.id.text_view, R.color.black);
                    }
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    SpecBean.ProductSpecBean.SubProductSpecBean bean = specBean.productSpec.get(index).subProductSpec.get(position);
                    specBean.productSpec.get(index).selectIndex = position;
                    specSelectName.set(index, bean.specName);
                    specSelectId.set(index, bean.specId);
                    // Only this group's adapter is redrawn, since only its highlight changed;
                    // setSpecValue then re-resolves the combination from all groups.
                    adapterList.get(index).notifyDataSetChanged();
                    setSpecValue();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            adapterList.add(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        close_product_detail.setOnClickListener(v -> dismiss());

        // Adds the combination with count 1 only when every group has a choice and the matched
        // combination has stock; inventory -1 is treated as unlimited and passes.
        ok_btn.setOnClickListener(v -> {
            for (int i = 0; i < specBean.productSpec.size(); i++) {
                if (specBean.productSpec.get(i).selectIndex == -1) {
                    ToastUtils.showShortToast(getContext(), "请选择规格");
                    return;
                }
            }
            // A combination with no valueList entry is not sold.
            if (valueListBean == null) {
                ToastUtils.showShortToast(getContext(), "商家库存不足");
                return;
            }
            if (valueListBean.inventory != -1) {
                if (valueListBean.inventory == 0) {
                    ToastUtils.showShortToast(getContext(), "商家库存不足");
                    return;
                }
            }
            productBean.count = 1;
            // The cart holds cartProduct, the value from clone(), and the plus and minus buttons
            // then act on it. Later selection changes write to productBean.
            cartProduct = productBean.clone();
            // Key example: productId "12" with specValue "Red,L" gives "12Red,L", the same form
            // setSpecValue looks up.
            cartMap.put(productBean.productId + productBean.specValue, cartProduct);
            spec_price.setText("￥：" + productBean.price);
            spec_des.setText(productBean.specValue + (productBean.count != 0 ? "  x" + productBean.count : ""));

            onChangeListener.change();

            ok_btn.setVisibility(View.GONE);
            image_plus.setVisibility(View.VISIBLE);
            image_minus.setVisibility(View.VISIBLE);
            product_count.setVisibility(View.VISIBLE);
            product_count.setText("1");
        });

        image_minus.setOnClickListener(v -> {
            if (cartProduct.count == 0) return;
            cartProduct.count--;
            // The guard above keeps the count from going below zero; at zero the entry leaves the
            // cart, so a later lookup of this combination finds nothing and the add button
            // returns.
            if (cartProduct.count == 0) cartMap.remove(cartProduct.productId + cartProduct.specValue);
            product_count.setText("" + cartProduct.count);

            onChangeListener.change();

            if (cartProduct.count == 0) {
                ok_btn.setVisibility(View.VISIBLE);
                image_plus.setVisibility(View.GONE);
                image_minus.setVisibility(View.GONE);
                product_count.setVisibility(View.GONE);
            }
        });

        image_plus.setOnClickListener(v -> {
            // With limited stock the count may rise only up to inventory: with inventory 3 and
            // count 3 the next press shows a toast instead of adding.
            if (valueListBean.inventory != -1 && valueListBean.inventory == cartProduct.count) {
                ToastUtils.showShortToast(getContext(), "商家库存不足");
                return;
            }
            cartProduct.count++;
            product_count.setText("" + cartProduct.count);

            onChangeListener.change();
        });

        // Resolves the restored or empty selection once, so price, picture and stock show before
        // any click.
        setSpecValue();


        // Uses the restored specValue string as the key, so an existing cart entry for the
        // restored selection shows its count in the counter.
        if (productBean.specValue != null && cartMap.containsKey(productBean.productId + productBean.specValue)) {
            cartProduct = cartMap.get(productBean.productId + productBean.specValue);
            ok_btn.setVisibility(View.GONE);
            image_plus.setVisibility(View.VISIBLE);
            image_minus.setVisibility(View.VISIBLE);
            product_count.setVisibility(View.VISIBLE);
            product_count.setText("" + cartProduct.count);
        }
    }

    /**
     * Finds the first valueList combination whose item names are all among the selected names;
     * valueListBean stays null when none matches.
     */
    private void setSpecValue() {
        boolean isSelect;
        valueListBean = null;
        for (int i = 0; i < specBean.valueList.size(); i++) {
            isSelect = true;
            for (int j = 0; j < specBean.valueList.get(i).itemArray.size(); j++) {
                SpecBean.ValueListBean.ItemArrayBean itemArrayBean = specBean.valueList.get(i).itemArray.get(j);
                // Matching only checks membership and ignores group order. A selection of Red and
                // L matches a combination with items L and Red, and a combination with no items
                // matches any selection.
                if (!specSelectName.contains(itemArrayBean.specName)) {
                    isSelect = false;
                    break;
                }
            }
            if (isSelect) {
                valueListBean = specBean.valueList.get(i);
                break;
            }
        }

        // No combination matches the selection. Shows the product picture and the add button.
        if (valueListBean == null) {
            Glide.with(getContext()).load(App.getServerUrl() + productBean.productPic).apply(new RequestOptions().centerCrop().placeholder(defaultImage)).into(spec_image);
            ok_btn.setVisibility(View.VISIBLE);
            image_plus.setVisibility(View.GONE);
            image_minus.setVisibility(View.GONE);
            product_count.setVisibility(View.GONE);
            return;
        }

        // Joins the non-empty slots with commas, names and ids in step, so slots Red and L give
        // "Red,L" and their ids likewise.
        StringBuffer specValue = new StringBuffer();
        StringBuffer specId = new StringBuffer();
        for (int i = 0; i < specSelectName.size(); i++) {
            if (!specSelectName.get(i).equals("")) {
                specValue.append(specSelectName.get(i));
                specId.append(specSelectId.get(i));
            } else {
                continue;
            }
            // A comma follows each non-empty entry except one in the last slot; slots Red, "", L
            // give "Red,L".
            if (specSelectName.size() - 1 != i) {
                specValue.append(",");
                specId.append(",");
            }
        }
        final String specText = specValue.toString();
        // Reassigning cartProduct here also points the plus and minus buttons at this
        // combination's entry, or at nothing when it isn't in the cart.
        cartProduct = cartMap.get(productBean.productId + specText);
        if (cartProduct != null) {

            ok_btn.setVisibility(View.GONE);
            image_plus.setVisibility(View.VISIBLE);
            image_minus.setVisibility(View.VISIBLE);
            product_count.setVisibility(View.VISIBLE);
            product_count.setText("" + cartProduct.count);
            // The entry's spec strings and price are rewritten to the current combination, while
            // its map key is left unchanged.
            cartProduct.specValue = specValue.toString();
            cartProduct.specId = specId.toString();
            cartProduct.price = valueListBean.price;

            spec_des.setText(cartProduct.specValue + (cartProduct.count != 0 ? "  x" + cartProduct.count : ""));
        } else {
            spec_des.setText(specText);
            ok_btn.setVisibility(View.VISIBLE);
            image_plus.setVisibility(View.GONE);
            image_minus.setVisibility(View.GONE);
            product_count.setVisibility(View.GONE);
        }

        // productBean carries the latest selection, so a later add clones this specValue, specId
        // and price.
        productBean.specValue = specValue.toString();
        productBean.specId = specId.toString();
        productBean.price = valueListBean.price;
        spec_price.setText("￥：" + valueListBean.price);
        product_price.setText("￥" + valueListBean.price);
        // Falls back to the product picture when the combination has no image of its own.
        if (StringUtils.isEmpty(valueListBean.img)) {
            Glide.with(getContext()).load(App.getServerUrl() + productBean.productPic).apply(new RequestOptions().centerCrop().placeholder(defaultImage)).into(spec_image);
        } else {
            Glide.with(getContext()).load(App.getServerUrl() + valueListBean.img).apply(new RequestOptions().centerCrop().placeholder(defaultImage)).into(spec_image);
        }
        // inventory -1 shows as unlimited; 0 shows the label with no number.
        if (valueListBean.inventory == -1) {
            stock.setText("库存：无限");
        } else {
            stock.setText("库存：" + (valueListBean.inventory == 0 ? "" : valueListBean.inventory + ""));
        }
    }

    /**
     * Called after each cart change; this class ignores the double result.
     */
    public interface OnChangeListener {
        double change();
    }
}
