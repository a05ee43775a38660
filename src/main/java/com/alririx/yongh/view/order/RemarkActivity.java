/*
 * Lets the user type an order remark or, when started with type "bill", an invoice title, and
 * offers up to five previous entries to reuse. Earlier entries are stored in XmlDb as one
 * comma-separated string, under "bill_value" for invoice titles and "remartks_value" otherwise.
 * initData splits that string into stringsList, which the history adapter displays. Tapping an
 * entry appends it to the text field, and the clear link empties both the stored string and the
 * list. OK saves the new text into the history and returns it to the caller under the "value"
 * extra with RESULT_OK.
 */
package com.alririx.yongh.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.alririx.yongh.R;
import com.alririx.yongh.base.BaseActivity;
import com.alririx.yongh.utils.XmlDb;
import com.qiantai.base.widget.AlertDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemarkActivity extends BaseActivity {

    /**
     * Value of the "type" extra that switches the screen to invoice-title mode. Any other value,
     * or no value at all, means remark mode.
     */
    public static String BILL = "bill";
    private static String REMARK = "remark";

    @BindView(R.id.remark_edt)
    EditText remarkEdt;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;


    private CommonAdapter<String> historyAdapter;

    /**
     * History entries in stored order, oldest first. The list is shared with historyAdapter and
     * written back to XmlDb on OK.
     */
    private List<String> stringsList = new ArrayList<>();

    @Override
    protected int setRootView() {
        return R.layout.activity_remarks;
    }

    private String type;

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");//发票传"bill"
        // The caller's current text, passed under "value", prefills the field.
        String remark = getIntent().getStringExtra("value");
        remarkEdt.setText(remark);

        String history;
        if (BILL.equals(type)) {
            setTitle("发票抬头");
            history = XmlDb.getString(mContext, "bill_value", "");
            des.setText("常用抬头");
        } else {
            setTitle("输入留言");
            history = XmlDb.getString(mContext, "remartks_value", "");
        }

        //添加历史留言(逗号分隔)
        if (!StringUtils.isEmpty(history)) {
            // A stored string such as "a,b" becomes the entries a and b. split also drops trailing
            // empty pieces, and a saved entry that itself contained a comma comes back as several
            // entries.
            if (history.contains(",")) {
                String[] historyStrings = history.split(",");
                stringsList.addAll(Arrays.asList(historyStrings));
            } else {
                stringsList.add(history);
            }
        }

        historyAdapter = new CommonAdapter<String>(mContext, R.layout.item_history_remark, stringsList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {
                holder.setText(R.id.remark, s);
            }
        };

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(historyAdapter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // Uses historyAdapter, so initData must already have run.
        historyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // append adds the entry after whatever is already typed rather than replacing it.
                remarkEdt.append(stringsList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        clear.setOnClickListener(v -> {
            new AlertDialog(mContext).builder().setCancelable(false).setTitle("温馨提示").setMsg("确定要清空吗?")
                    .setCancelable(true).setPositiveButton("确定", view -> {
                // Only the history of the current mode is erased; the text field keeps its
                // content.
                if (BILL.equals(type)) {
                    XmlDb.saveString(mContext, "bill_value", "");
                } else {
                    XmlDb.saveString(mContext, "remartks_value", "");
                }
                stringsList.clear();
                historyAdapter.notifyDataSetChanged();
            }).setNegativeButton("取消", null).show();

        });
        okBtn.setOnClickListener(v -> {
            String remark = remarkEdt.getText().toString().trim();

            // Drops the oldest entries until four remain, so at most five are kept once the new
            // text is added. For example, with five stored, the first is removed and the new one
            // goes last.
            while (stringsList.size() >= 5) {
                stringsList.remove(0);
            }

            stringsList.add(remark);

            // Joins the entries with commas and no trailing comma, the same format initData
            // splits.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < stringsList.size(); i++) {
                stringBuffer.append(stringsList.get(i));
                if (i != stringsList.size() - 1) {
                    stringBuffer.append(",");
                }
            }

            if (BILL.equals(type)) {
                XmlDb.saveString(mContext, "bill_value", stringBuffer.toString().trim());
            } else {
                XmlDb.saveString(mContext, "remartks_value", stringBuffer.toString().trim());
            }

            // The trimmed text goes back under "value", the same key that was used to prefill the
            // field.
            Intent intent = new Intent();
            intent.putExtra("value", remark);
            setResult(RESULT_OK, intent);
            finish();
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's layout.
        ButterKnife.bind(this);

    }


}
