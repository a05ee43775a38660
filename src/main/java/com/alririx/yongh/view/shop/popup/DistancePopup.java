/*
 * Builds a full-screen PopupWindow listing SortBean names as a single-choice sort menu. The
 * constructor copies the beans and sets up the window, list and adapter right away. A row tap
 * stores its position, redraws the rows so the highlight follows, passes the position to the
 * optional OnselectListner and closes the window. Taps on the backdrop or outside the window also
 * close it. Both open methods only show the window and leave the rows as they are.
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
import com.alririx.yongh.bean.SortBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DistancePopup {
    private PopupWindow popupWindow;
    private View contentView;
    private RecyclerView rightList;
    /**
     * Highlighted row position; -1 is never an adapter position, so it means no row is marked.
     */
    private int rightSelectIndex = -1;
    private CommonAdapter<SortBean> childAdapter;
    /**
     * Copy of the constructor's list; the adapter is bound to this copy, not to the caller's list.
     */
    private List<SortBean> rightListBeans = new ArrayList<>();
    Context context;


    public DistancePopup(Context context, List<SortBean> rightListBeans) {
        this.context = context;
        this.rightListBeans.addAll(rightListBeans);
        initView(context);
    }



    public interface OnselectListner {
        void select(int pos);
    }

    private OnselectListner onselectListner;

    public void setOnselectListner(OnselectListner onselectListner) {
        this.onselectListner = onselectListner;
    }

    /**
     * Only stores the index; rows reflect it the next time the adapter binds them.
     */
    public void setRightSelectIndex(int rightSelectIndex) {
        this.rightSelectIndex = rightSelectIndex;
    }

    private void initView(Context context) {
        //装载xml布局
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_distance, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The root receives only clicks that miss the list rows, so tapping empty space dismisses
        // the popup.
        contentView.setOnClickListener(view -> dismiss());

        rightList = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        rightList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rightList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        childAdapter = new CommonAdapter<SortBean>(context, R.layout.item_shop_searchj, rightListBeans) {
            @Override
            protected void convert(ViewHolder holder, SortBean subListBean, int position) {
                holder.setText(R.id.text_view, subListBean.name);
                // For example, with index 0 the first row gets btn_bg text and its image shown,
                // while every other row is reset to black with the image hidden. Resetting is
                // needed because recycled holders carry over the last row's look.
                if (rightSelectIndex == position) {
                    holder.setTextColor(R.id.text_view, ContextCompat.getColor(mContext, R.color.btn_bg));
                    holder.setVisible(R.id.image,true);
                } else {
                    holder.setTextColor(R.id.text_view, ContextCompat.getColor(context, R.color.black));
                    // INVISIBLE keeps the image's width reserved, so row text stays aligned
                    // whether or not the row is selected.
                    holder.getView(R.id.image).setVisibility( View.INVISIBLE);

                }
            }
        };
        childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The new index is stored and the list refreshed before the listener runs; dismiss
                // comes last.
                rightSelectIndex = position;
                childAdapter.notifyDataSetChanged();
                if (onselectListner != null) {
                    onselectListner.select(position);
                }
                dismiss();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        rightList.setAdapter(childAdapter);
    }

    public void openPopWindow(View rootView, int xOffset, int yOffset) {
        // Anchors the window below rootView, moved by the pixel offsets.
        popupWindow.showAsDropDown(rootView, xOffset, yOffset);
    }

    public void openPopWindow(View rootView, int gravity, int x, int y) {
        // Positions the window inside rootView's window using gravity and x/y offsets.
        popupWindow.showAtLocation(rootView, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Requires the inflated root to be a LinearLayout; any other root type makes this cast throw.
     */
    public void addView(View view) {
        ((LinearLayout) getContentView()).addView(view);
    }

    public void removeAllView() {
        ((LinearLayout) getContentView()).removeAllViews();
    }

    private View getContentView() {
        return contentView;
    }

    /**
     * Gives callers the window itself for settings not wrapped here.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

}
