/*
 * Searches goods by keyword. The keyword from the extra fills the box, and on a fresh start it
 * opens CommodityListActivity at once. The keyboard's search key and the go button run the same
 * search() on whatever is typed. This screen stays beneath the list, so Back returns to it for
 * another search.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.CommodityListActivity;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.KeyUtils;

/**
 * Goods search: the keyword (extra "name", from the home search box) opens the goods list searched by it; back here, another search can be made.
 */
public class SearchActivityNew extends BaseActivity {

    @BindView(R.id.edt_search_new)
    EditText edtSearch;

    @Override
    public int getLayout() {
        return R.layout.activity_search_new;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search key so the editor takes no further default
                // action; other actions are left to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            edtSearch.setText(name);
            // Puts the cursor after the prefilled keyword so that typing continues it.
            edtSearch.setSelection(name.length());
        }
        // A non-null savedInstanceState means the activity was recreated, so the list is not
        // opened a second time. A blank keyword such as "  " is filled in but not searched.
        if (savedInstanceState == null && name != null && name.trim().length() > 0) {
            search();
        }
    }

    @OnClick({R.id.tv_search_back, R.id.tv_search_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_back:
                finish();
                break;
            case R.id.tv_search_go:
                search();
                break;
        }
    }

    private void search() {
        String name = edtSearch.getText().toString().trim();
        if (name.length() == 0) {
            AppUtils.showToast(this, "输入内容不能为空");
            return;
        }
        KeyUtils.hideKeyboard(this);
        startActivity(new Intent(this, CommodityListActivity.class).putExtra("name", name));
    }
}
