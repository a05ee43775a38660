/*
 * A bottom-anchored dialog fragment lists the cart's products and lets the user raise or lower
 * each product's count, clear the cart, or go to payment. The caller must call setProductBeanList,
 * and optionally setPriceValue, before the dialog is shown, because onActivityCreated builds the
 * adapter over the merged list. Counts are changed in place on the ProductBean objects, and
 * removals edit the caller's list and map, so the host sees each edit. After each change the
 * host's OnCountChangeListener.change() returns the new total shown in the price field.
 */
package com.alririx.yongh.view.shop.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alririx.yongh.App;
import com.alririx.yongh.R;
import com.alririx.yongh.bean.ProductBean;
import com.qiantai.base.widget.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;

public class ProductCartDialog extends DialogFragment
{

    private RecyclerView recyclerView;
    /**
     * Holds the caller's list reference itself, so removals in the minus handler and in clear also
     * change the host's list.
     */
    List<ProductBean> productBeanList;
    CommonAdapter<ProductBean> adapter;
    /**
     * Merged display list: every item of productBeanList first, then the cartMap values in HashMap
     * iteration order, so the order of the map items is unspecified.
     */
    List<ProductBean> cartProducts;

    TextView price;
    private String priceValue;
    private TextView clear;
    private Button ok_btn;
    private ImageView close_product_detail;

    public void setOnCountChangeListener(ProductCartDialog.OnCountChangeListener onCountChangeListener)
    {
        this.onCountChangeListener = onCountChangeListener;
    }

    OnCountChangeListener onCountChangeListener;

    /**
     * Keyed by productId concatenated with specValue, the key the minus handler uses to remove a
     * bean.
     */
    HashMap<String, ProductBean> cartMap ;

    /**
     * Must run before the dialog is shown; a null cartMap would throw at keySet(). A bean present
     * in both the list and the map would appear twice in cartProducts.
     */
    public void setProductBeanList(List<ProductBean> productBeanList, HashMap<String, ProductBean> cartMap)
    {
        this.productBeanList = productBeanList;
        this.cartMap = cartMap;
        this.cartProducts = new ArrayList<>();
        this.cartProducts.addAll(productBeanList);
        Set<String> set = cartMap.keySet();
        for (String key : set) {
            ProductBean bean =  cartMap.get(key);
            cartProducts.add(bean);
        }

    }

    public void setPriceValue(String priceValue)
    {
        this.priceValue = priceValue;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.Translucent_NoTitle);
        // Get the layout inflater

        View view = getActivity().getLayoutInflater().inflate( R.layout.dialog_product_cart, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        price = (TextView) view.findViewById(R.id.price);
        clear = (TextView) view.findViewById(R.id.clear);
        ok_btn = (Button) view.findViewById(R.id.ok_btn);
        close_product_detail = (ImageView) view.findViewById(R.id.close_product_detail);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);

        AlertDialog dialog = builder.create();
        // Window sits at the bottom edge, spans the full screen width, and has its decor padding
        // removed so the content reaches the edges.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtil.getInstance(getActivity()).getScreenWidth();
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Without setPriceValue, the price view keeps its layout text until the first count
        // change.
        if(priceValue != null){
            price.setText(priceValue);
        }

        adapter = new CommonAdapter<ProductBean>(getContext(), R.layout.item_dialog_cart, cartProducts)
        {

            @Override
            protected void convert(ViewHolder holder, ProductBean product, int position)
            {
                Glide.with(ProductCartDialog.this.getContext())
                        .load(App.getServerUrl() + product.productPic)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .transform(new GlideRoundTransform(ProductCartDialog.this.getContext(), 5)))
                        .into((ImageView) holder.getView(R.id.product_image));
                holder.setText(R.id.product_name, product.productName);
                // Shows the line total, not the unit price: price 12.5 with count 2 displays 25.0.
                holder.setText(R.id.price, "￥：" + product.price * product.count);
                holder.setText(R.id.product_count, "" + product.count);
                holder.setText(R.id.spec,product.specValue);
                holder.setVisible(R.id.spec, !StringUtils.isEmpty(product.specValue));
                holder.setOnClickListener(R.id.image_minus, v -> {
                    // Stops the count from going below zero.
                    if (product.count == 0)
                    {
                        return;
                    }
                    product.count--;
                    // At zero the row is dropped. A bean not in productBeanList came from cartMap,
                    // so it is removed by its productId+specValue key. Otherwise it is removed
                    // from productBeanList. In both cases it leaves cartProducts, so its row
                    // disappears.
                    if (product.count == 0){
                        if(!productBeanList.contains(product)){
                            cartMap.remove(product.productId+product.specValue);
                            cartProducts.remove(product);
                        } else {
                            cartProducts.remove(product);
                            productBeanList.remove(product);
                        }
                    }
                    // change() runs after any removal, so the host's total reflects the updated
                    // collections. This requires a listener to have been set.
                    double value = onCountChangeListener.change();
                    adapter.notifyDataSetChanged();
                    price.setText("￥：" + value);
                });
                holder.setOnClickListener(R.id.image_plus, v -> {

                        // No upper bound; each tap adds one and the host recomputes the total.
                        product.count++;
                        adapter.notifyDataSetChanged();
                        double value = onCountChangeListener.change();
                    price.setText("￥：" + value);

                });
            }


        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ok_btn.setOnClickListener(v-> onCountChangeListener.goPay());

        clear.setOnClickListener(v->{
            new com.qiantai.base.widget.AlertDialog(getContext())
                    .builder()
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMsg("是否清空之前商家的产品?")
                    .setCancelable(true)
                    .setPositiveButton("确定", v1 -> {
                        // Counts are zeroed before change() is called and before the collections
                        // are cleared. The host therefore computes its total while the beans still
                        // exist but contribute nothing. Then all three collections are emptied and
                        // the dialog closes.
                        for(int i=0;i<cartProducts.size();i++){
                            cartProducts.get(i).count=0;
                        }
                        onCountChangeListener.change();
                        cartProducts.clear();
                        cartMap.clear();
                        productBeanList.clear();
                        ProductCartDialog.this.dismiss();
                    })
                    .setNegativeButton("取消",null)
                    .show();
        });
        close_product_detail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ProductCartDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
    }

    /**
     * The adapter exists only after onActivityCreated, so calling this earlier would throw.
     */
    public void notifyDataSetChanged()
    {
        adapter.notifyDataSetChanged();
    }

    /**
     * The host implements this interface. change() recomputes and returns the cart total after a
     * count edit, and goPay() handles the confirm button.
     */
    public interface OnCountChangeListener
    {

        double change();

        void goPay();
    }
}
