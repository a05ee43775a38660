/*
 * Shows a two-level category picker in a PopupWindow: a left list of top-level types and a right
 * list with the children of the chosen one. The two adapters are built over leftListBeans and
 * rightListBeans. Those lists are refilled in place and then notified whenever the data or the
 * left choice changes. Picking a right row reports the left and child indexes to
 * OnSelectFinishListener, and the popup stays open until dismiss runs or the root view is tapped.
 * Both lists stay empty until setData fills them.
 */
package com.alririx.yongh.view.shop.popup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alririx.yongh.R;
import com.alririx.yongh.bean.ShopTypeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopTypePopup {
    Context context;
    private PopupWindow popupWindow;
    private View contentView;

    private RecyclerView leftList;
    private RecyclerView rightList;

    private CommonAdapter<ShopTypeBean> adapter;
    private CommonAdapter<ShopTypeBean> childAdapter;

    private List<ShopTypeBean> leftListBeans = new ArrayList<>();
    /**
     * The left row that is highlighted and whose children fill the right list; it starts at 0, so
     * setData first shows the first type's children.
     */
    private int leftSelectIndex = 0;
    /**
     * -1 means no child is chosen, so no right row shows its check image.
     */
    private int rightSelectIndex = -1;

    private List<ShopTypeBean> rightListBeans = new ArrayList<>();

    private int type;

    private OnSelectFinishListener onSelectFinishListener;

    public ShopTypePopup(Context context) {
        this.context = context;
        initView(context);
    }

    public void setOnSelectFinishListener(OnSelectFinishListener onSelectFinishListener) {
        this.onSelectFinishListener = onSelectFinishListener;
    }

    public ShopTypePopup(Context context, int width, int height) {
        this.context = context;
        initView(context, width, height);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_shop_search, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup that is also outside-touchable closes on a touch outside its window or
        // on the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A tap that reaches the root view itself closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        leftList = contentView.findViewById(R.id.left_list);
        rightList = contentView.findViewById(R.id.right_list);

        leftList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rightList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        leftList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rightList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<ShopTypeBean>(context, R.layout.view_text_view, leftListBeans) {
            @Override
            protected void convert(ViewHolder holder, ShopTypeBean typeBean, int position) {
                holder.setText(R.id.text_view, typeBean.typeName);
                if (leftSelectIndex == position) {
                    holder.setTextColor(R.id.text_view, ContextCompat.getColor(context, R.color.btn_bg));
                    holder.setBackgroundColor(R.id.text_view, ContextCompat.getColor(context, R.color.white));
                } else {
                    holder.setBackgroundColor(R.id.text_view, ContextCompat.getColor(context, R.color.app_bg));
                    holder.setTextColor(R.id.text_view, ContextCompat.getColor(context, R.color.black));

                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A new left choice clears the child choice and swaps in that type's children;
                // both adapters redraw, the left one to move its highlight.
                leftSelectIndex = position;
                rightSelectIndex = -1;
                rightListBeans.clear();
                // children must be non-null, since addAll throws on a null collection.
                rightListBeans.addAll(leftListBeans.get(position).children);
                adapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        childAdapter = new CommonAdapter<ShopTypeBean>(context, R.layout.item_shop_searchj, rightListBeans) {
            @Override
            protected void convert(ViewHolder holder, ShopTypeBean typeBean, int position) {
                holder.setText(R.id.text_view, typeBean.typeName);
                if (rightSelectIndex == position) {
                    // The highlighted row gets the accent colour and a visible image; other rows
                    // hide the image with INVISIBLE, so row height stays the same.
                    holder.setTextColor(R.id.text_view, ContextCompat.getColor(mContext, R.color.btn_bg));
                    holder.setVisible(R.id.image, true);
                } else {
                    holder.setTextColor(R.id.text_view, ContextCompat.getColor(context, R.color.black));
                    holder.getView(R.id.image).setVisibility(View.INVISIBLE);
                }
            }
        };

        childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The popup is not closed here; the listener receives leftSelectIndex and the
                // child position and may call dismiss itself.
                rightSelectIndex = position;
                childAdapter.notifyDataSetChanged();
                if (onSelectFinishListener != null) {
                    onSelectFinishListener.select(leftSelectIndex, position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        leftList.setAdapter(adapter);
        rightList.setAdapter(childAdapter);
    }

    /**
     * Sets the popup up as initView(Context) does, lists and adapters included, then sizes the
     * window explicitly.
     */
    private void initView(Context context, int width, int height) {
        initView(context);
        // Replaces the MATCH_PARENT size set in initView(Context).
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
    }

    public void openPopWindow(View v) {
        popupWindow.showAsDropDown(v);
    }

    public void openPopWindow(View v, int xoff, int yoff) {
        popupWindow.showAsDropDown(v, xoff, yoff);
    }

    public void openPopWindow(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * The right list is filled from datas.get(leftSelectIndex) before the left list is replaced,
     * so datas needs more than leftSelectIndex entries, and an empty list throws. rightSelectIndex
     * keeps its old value.
     */
    public void setData(List<ShopTypeBean> datas) {
        rightListBeans.clear();
        rightListBeans.addAll(datas.get(leftSelectIndex).children);
        leftListBeans.clear();
        leftListBeans.addAll(datas);
        adapter.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
    }

    /**
     * The cast requires the inflated root to be a LinearLayout; otherwise it throws
     * ClassCastException.
     */
    public void addView(View v) {
        ((LinearLayout) getContentView()).addView(v);
    }

    /**
     * Clears every child of the root LinearLayout, not only views added through addView.
     */
    public void removeAllView() {
        ((LinearLayout) getContentView()).removeAllViews();
    }

    private View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * parentPosition is the left category index and childPosition is the child index.
     */
    public interface OnSelectFinishListener {
        /**
         * Called on each right-row click, with the popup still showing.
         */
        void select(int parentPosition, int childPosition);
    }
}
