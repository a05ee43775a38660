/*
 * Wraps a full-screen PopupWindow that lists DistanceBean names and can mark one row as selected.
 * The constructor copies the beans and builds the window, list and adapter at once, so the popup
 * can be opened right away. Tapping a row records its position, redraws the list so the highlight
 * moves, reports the position to the optional OnselectListner and closes the window. Tapping the
 * backdrop or outside the window also closes it. Callers can preset the highlighted row with
 * setRightSelectIndex and then open the popup below an anchor or at a fixed spot.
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
import com.alririx.yongh.bean.DistanceBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CityPopup {
    private PopupWindow popupWindow;
    private View contentView;
    private RecyclerView rightList;
    /**
     * Position of the highlighted row; -1 matches no adapter position, so no row is highlighted.
     */
    private int rightSelectIndex = -1;
    private CommonAdapter<DistanceBean> childAdapter;
    /**
     * The popup's own list: adding to or removing from the caller's list later does not change
     * what the adapter shows.
     */
    private List<DistanceBean> rightListBeans = new ArrayList<>();
    Context context;


    public CityPopup(Context context, List<DistanceBean> rightListBeans) {
        this.context = context;
        this.rightListBeans.addAll(rightListBeans);
        initView(context);
    }

    /**
     * Only stores the index; rows pick it up the next time they are bound, which the drop-down
     * open forces.
     */
    public void setRightSelectIndex(int rightSelectIndex) {
        this.rightSelectIndex = rightSelectIndex;
    }

    public interface OnselectListner {
        void select(int pos);
    }

    private OnselectListner onselectListner;

    public void setOnselectListner(OnselectListner onselectListner) {
        this.onselectListner = onselectListner;
    }

    private void initView(Context context) {
        //装载xml布局
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_distance, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable means the back key and outside touches dismiss the window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Clicks that land on the root rather than on a list row close the popup, so the empty
        // area works as a cancel backdrop.
        contentView.setOnClickListener(view -> dismiss());

        rightList = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        rightList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rightList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        childAdapter = new CommonAdapter<DistanceBean>(context, R.layout.item_shop_searchj, rightListBeans) {
            @Override
            protected void convert(ViewHolder holder, DistanceBean subListBean, int position) {
                holder.setText(R.id.text_view, subListBean.name);
                // Example: with rightSelectIndex 2, row 2 gets btn_bg text and a visible image,
                // and every other row gets black text with the image hidden. Both branches set
                // both properties because recycled holders keep the previous row's state.
                if (rightSelectIndex == position) {
                    holder.setTextColor(R.id.text_view, ContextCompat.getColor(mContext, R.color.btn_bg));
                    holder.setVisible(R.id.image,true);
                } else {
                    holder.setTextColor(R.id.text_view, ContextCompat.getColor(context, R.color.black));
                    // INVISIBLE rather than GONE keeps the image's space, so the text does not
                    // shift when the selection moves.
                    holder.getView(R.id.image).setVisibility( View.INVISIBLE);

                }
            }
        };
        childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The index is stored and the list redrawn before the listener is called, and the
                // window closes last.
                rightSelectIndex = position;
                childAdapter.notifyDataSetChanged();
                if (onselectListner != null) {
                    onselectListner.select(position);
                }
                dismiss();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rightList.setAdapter(childAdapter);
    }

    public void openPopWindow(View rootView, int xOffset, int yOffset) {
        // Shows the popup below the anchor, moved by the offsets, then rebinds the rows so an
        // index from setRightSelectIndex shows up.
        popupWindow.showAsDropDown(rootView, xOffset, yOffset);
        childAdapter.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
    }

    public void openPopWindow(View rootView, int gravity, int x, int y) {
        popupWindow.showAtLocation(rootView, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * The root must be a LinearLayout, otherwise the cast throws ClassCastException.
     */
    public void addView(View view) {
        ((LinearLayout) getContentView()).addView(view);
    }

    /**
     * Clears every direct child of the root layout; it has the same LinearLayout precondition as
     * addView.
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

}
