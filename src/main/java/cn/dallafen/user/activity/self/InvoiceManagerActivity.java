/*
 * Menu screen whose four rows each open one screen: asking for an invoice, the invoice list,
 * invoice title management and address management; the back button closes it.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;

public class InvoiceManagerActivity extends BaseActivity {

    @BindView(R.id.layoutAskInvoice)
    LinearLayout layoutAskInvoice;
    @BindView(R.id.layoutInvoiceMan)
    LinearLayout layoutInvoiceMan;
    @BindView(R.id.layoutInvoiceInfoMan)
    LinearLayout layoutInvoiceInfoMan;
    @BindView(R.id.layoutAddressMan)
    LinearLayout layoutAddressMan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invoice;
    }

    private void initView() {
        pActionBar.setActionBarLeftVisible();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Each row starts its activity with a plain Intent and no extras or result request, and this
     * menu stays on the back stack because it does not finish itself.
     */
    @OnClick({R.id.layoutAskInvoice, R.id.layoutInvoiceMan, R.id.layoutInvoiceInfoMan, R.id.layoutAddressMan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutAskInvoice://申请发票
                startActivity(new Intent(InvoiceManagerActivity.this,AskingInvoiceActivity.class));
                break;
            case R.id.layoutInvoiceMan://发票管理
                startActivity(new Intent(InvoiceManagerActivity.this,InvoiceListActivity.class));
                break;
            case R.id.layoutInvoiceInfoMan://抬头管理
                startActivity(new Intent(InvoiceManagerActivity.this,InvoiceInfoManagerActivity.class));
                break;
            case R.id.layoutAddressMan://地址管理
                startActivity(new Intent(InvoiceManagerActivity.this,MyAddressActivity.class));
                break;
        }
    }
}
