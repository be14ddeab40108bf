package cn.dallafen.user.activity.self;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.util.AppUtils;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * Invoice titles (抬头管理). The server has no invoice calls, so the titles are kept on the device
 * (Hawk TITLES_KEY): add one, long-press to delete.
 */
public class InvoiceInfoManagerActivity extends BaseActivity {

    /** Shared with AskingInvoiceActivity. */
    static final String TITLES_KEY = "invoiceTitles";

    private ArrayList<String> titles;
    private ArrayAdapter<String> adapter;
    private EditText edtTitle;

    static ArrayList<String> loadTitles() {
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
        edtTitle = (EditText) findViewById(R.id.edt_invoice_title);
        ListView listView = (ListView) findViewById(R.id.lv_invoice_title);
        listView.setEmptyView(findViewById(R.id.tv_title_empty));
        titles = loadTitles();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_add_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = edtTitle.getText().toString().trim();
                if (title.length() == 0) {
                    AppUtils.showToast(InvoiceInfoManagerActivity.this, "请输入发票抬头");
                } else if (titles.contains(title)) {
                    AppUtils.showToast(InvoiceInfoManagerActivity.this, "该抬头已存在");
                } else {
                    titles.add(title);
                    Hawk.put(TITLES_KEY, titles);
                    adapter.notifyDataSetChanged();
                    edtTitle.setText("");
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(InvoiceInfoManagerActivity.this)
                        .setMessage("删除抬头“" + titles.get(position) + "”？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                titles.remove(position);
                                Hawk.put(TITLES_KEY, titles);
                                adapter.notifyDataSetChanged();
                            }
                        }).show();
                return true;
            }
        });
    }
}
