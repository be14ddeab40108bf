/*
 * Lists the invoice titles saved in Hawk under TITLES_KEY and appends new ones. loadTitles() reads
 * the whole list and the ListView shows it through an ArrayAdapter. Each added title rewrites the
 * whole list to Hawk. AskingInvoiceActivity reads and writes the same key.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.util.AppUtils;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * Invoice titles: the server has no invoice calls, so the titles are kept on the device (Hawk TITLES_KEY); titles can be added.
 */
public class InvoiceInfoManagerActivity extends BaseActivity {

    /** Shared with AskingInvoiceActivity. */
    static final String TITLES_KEY = "invoiceTitles";

    @BindView(R.id.edt_invoice_title)
    EditText edtTitle;
    @BindView(R.id.lv_invoice_title)
    ListView listView;
    @BindView(R.id.tv_title_empty)
    TextView tvTitleEmpty;

    private ArrayList<String> titles;
    private ArrayAdapter<String> adapter;

    static ArrayList<String> loadTitles() {
        // With nothing saved yet this returns a new empty list rather than null.
        return Hawk.get(TITLES_KEY, new ArrayList<String>());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invoice_info_manager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("抬头管理");
        listView.setEmptyView(tvTitleEmpty);
        titles = loadTitles();
        // The adapter wraps this same titles list, so adding to titles and then calling
        // notifyDataSetChanged shows the new row.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_add_title)
    public void onViewClicked() {
        String title = edtTitle.getText().toString().trim();
        if (title.length() == 0) {
            AppUtils.showToast(this, "请输入发票抬头");
        } else if (titles.contains(title)) {
            AppUtils.showToast(this, "该抬头已存在");
        } else {
            titles.add(title);
            Hawk.put(TITLES_KEY, titles);
            adapter.notifyDataSetChanged();
            edtTitle.setText("");
        }
    }
}
