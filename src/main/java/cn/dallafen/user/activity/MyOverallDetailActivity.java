/*
 * Shows the details of one inquiry, fetched by the integer id passed in the "overallId" intent
 * extra. onCreate sets up the action bar and starts the request. The callback parses the JSON
 * reply, and when its code is 0 it uses the status (1 to 4) to choose which image sections are
 * visible and which comma-separated URL strings are split into arrays. initViews then fills the
 * text fields and loads up to three thumbnails per section with Glide. Tapping a thumbnail opens
 * ShowBigPicActivity with that image's URL, and a reply with a non-zero code shows its message as
 * a toast.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.bean.MyOverallDetailBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

public class MyOverallDetailActivity extends BaseActivity {
	@BindView(R.id.et_name)
	TextView et_name;
	@BindView(R.id.et_contact)
	TextView et_contact;
	@BindView(R.id.et_xjdname)
	TextView et_xjdname;
	@BindView(R.id.et_email)
	TextView et_email;
	@BindView(R.id.et_beizhu)
	TextView et_beizhu;

	@BindView(R.id.iv_xj_1)
	ImageView iv_xj_1;
	@BindView(R.id.iv_xj_2)
	ImageView iv_xj_2;
	@BindView(R.id.iv_xj_3)
	ImageView iv_xj_3;
	@BindView(R.id.iv_hz_1)
	ImageView iv_hz_1;
	@BindView(R.id.iv_hz_2)
	ImageView iv_hz_2;
	@BindView(R.id.iv_hz_3)
	ImageView iv_hz_3;
	@BindView(R.id.iv_ht_1)
	ImageView iv_ht_1;
	@BindView(R.id.iv_ht_2)
	ImageView iv_ht_2;
	@BindView(R.id.iv_ht_3)
	ImageView iv_ht_3;
	@BindView(R.id.iv_wl_1)
	ImageView iv_wl_1;
	@BindView(R.id.iv_wl_2)
	ImageView iv_wl_2;
	@BindView(R.id.iv_wl_3)
	ImageView iv_wl_3;
	@BindView(R.id.rl_hetong)
	RelativeLayout rl_hetong;
	@BindView(R.id.rl_huizhi)
	RelativeLayout rl_huizhi;
	@BindView(R.id.rl_wuliu)
	RelativeLayout rl_wuliu;
	@BindView(R.id.fl_bigpic)
	FrameLayout fl_bigpic;
	@BindView(R.id.iv_bigpic)
	ImageView iv_bigpic;
	/**
	 * Read from the intent in initData. If the extra is missing it is 0, and that 0 is still sent
	 * to the server.
	 */
	private int overallId;
	private boolean isBigShow = false;
	/**
	 * One URL array per image section, filled by the reply handler from comma-separated strings.
	 * initViews and onViewClicked both read them by fixed index 0 to 2.
	 */
	private String[] xjList;
	private String[] hzList;
	private String[] htList;
	private String[] wlList;
	@Override
	public int getLayout() {
		return R.layout.my_overall_detail;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar is set up before the request starts, because initViews later sets its
		// title and left button through pActionBar.
		initActionBar();
		initData();
	}

	private void initData() {
		overallId = getIntent().getIntExtra("overallId", 0);
		// The call returns without data; the screen is filled only when httpCallInquiryDetail
		// receives the reply.
		Api.httpInquiryDetails(overallId,httpCallInquiryDetail);
	}

	/**
	 * Called only after the reply handler has set the arrays for the current status. It writes the
	 * text fields and then handles each non-null array in turn.
	 */
	private void initViews(MyOverallDetailBean myOverallDetailBean) {
		pActionBar.setActionBarTitleText(myOverallDetailBean.getData().getOrderName());
		pActionBar.setActionBarLeftVisible();
		et_xjdname.setText(myOverallDetailBean.getData().getOrderName());
		et_name.setText(myOverallDetailBean.getData().getUserName());
		et_contact.setText(myOverallDetailBean.getData().getUserPhone());
		et_email.setText(myOverallDetailBean.getData().getEmail());
		et_beizhu.setText(myOverallDetailBean.getData().getInquiryRemark());
		// Lists for stages not yet reached stay null
		if (xjList != null) {
		// Only lengths 1 to 3 are handled; any other length leaves all three views as the layout
		// had them. For example, "a.jpg,b.jpg" splits into 2 entries, so the first two views show
		// those images and the third is hidden. An empty URL string splits into one empty element,
		// so case 1 applies.
		switch (xjList.length){
			case 1:
				iv_xj_1.setVisibility(View.VISIBLE);
				iv_xj_2.setVisibility(View.GONE);
				iv_xj_3.setVisibility(View.GONE);
				// good_default is shown while Glide loads the URL into the view.
				Glide.with(this).load(xjList[0]).placeholder(R.drawable.good_default).into(iv_xj_1);
				break;
			case 2:
				iv_xj_1.setVisibility(View.VISIBLE);
				iv_xj_2.setVisibility(View.VISIBLE);
				iv_xj_3.setVisibility(View.GONE);
				Glide.with(this).load(xjList[0]).placeholder(R.drawable.good_default).into(iv_xj_1);
				Glide.with(this).load(xjList[1]).placeholder(R.drawable.good_default).into(iv_xj_2);
				break;
			case 3:
				iv_xj_1.setVisibility(View.VISIBLE);
				iv_xj_2.setVisibility(View.VISIBLE);
				iv_xj_3.setVisibility(View.VISIBLE);
				Glide.with(this).load(xjList[0]).placeholder(R.drawable.good_default).into(iv_xj_1);
				Glide.with(this).load(xjList[1]).placeholder(R.drawable.good_default).into(iv_xj_2);
				Glide.with(this).load(xjList[2]).placeholder(R.drawable.good_default).into(iv_xj_3);
				break;
		}
		}
		// hzList is only set for status 2 and above, so at status 1 this section is skipped.
		if (hzList != null) {
		switch (hzList.length){
			case 1:
				iv_hz_1.setVisibility(View.VISIBLE);
				iv_hz_2.setVisibility(View.GONE);
				iv_hz_3.setVisibility(View.GONE);
				Glide.with(this).load(hzList[0]).placeholder(R.drawable.good_default).into(iv_hz_1);
				break;
			case 2:
				iv_hz_1.setVisibility(View.VISIBLE);
				iv_hz_2.setVisibility(View.VISIBLE);
				iv_hz_3.setVisibility(View.GONE);
				Glide.with(this).load(hzList[0]).placeholder(R.drawable.good_default).into(iv_hz_1);
				Glide.with(this).load(hzList[1]).placeholder(R.drawable.good_default).into(iv_hz_2);
				break;
			case 3:
				iv_hz_1.setVisibility(View.VISIBLE);
				iv_hz_2.setVisibility(View.VISIBLE);
				iv_hz_3.setVisibility(View.VISIBLE);
				Glide.with(this).load(hzList[0]).placeholder(R.drawable.good_default).into(iv_hz_1);
				Glide.with(this).load(hzList[1]).placeholder(R.drawable.good_default).into(iv_hz_2);
				Glide.with(this).load(hzList[2]).placeholder(R.drawable.good_default).into(iv_hz_3);
				break;
		}
		}
		// htList is only set for status 3 and above.
		if (htList != null) {
		switch (htList.length){
			case 1:
				iv_ht_1.setVisibility(View.VISIBLE);
				iv_ht_2.setVisibility(View.GONE);
				iv_ht_3.setVisibility(View.GONE);
				Glide.with(this).load(htList[0]).placeholder(R.drawable.good_default).into(iv_ht_1);
				break;
			case 2:
				iv_ht_1.setVisibility(View.VISIBLE);
				iv_ht_2.setVisibility(View.VISIBLE);
				iv_ht_3.setVisibility(View.GONE);
				Glide.with(this).load(htList[0]).placeholder(R.drawable.good_default).into(iv_ht_1);
				Glide.with(this).load(htList[1]).placeholder(R.drawable.good_default).into(iv_ht_2);
				break;
			case 3:
				iv_ht_1.setVisibility(View.VISIBLE);
				iv_ht_2.setVisibility(View.VISIBLE);
				iv_ht_3.setVisibility(View.VISIBLE);
				Glide.with(this).load(htList[0]).placeholder(R.drawable.good_default).into(iv_ht_1);
				Glide.with(this).load(htList[1]).placeholder(R.drawable.good_default).into(iv_ht_2);
				Glide.with(this).load(htList[2]).placeholder(R.drawable.good_default).into(iv_ht_3);
				break;
		}
		}
		// wlList is only set at status 4.
		if (wlList != null) {
		switch (wlList.length){
			case 1:
				iv_wl_1.setVisibility(View.VISIBLE);
				iv_wl_2.setVisibility(View.GONE);
				iv_wl_3.setVisibility(View.GONE);
				Glide.with(this).load(wlList[0]).placeholder(R.drawable.good_default).into(iv_wl_1);
				break;
			case 2:
				iv_wl_1.setVisibility(View.VISIBLE);
				iv_wl_2.setVisibility(View.VISIBLE);
				iv_wl_3.setVisibility(View.GONE);
				Glide.with(this).load(wlList[0]).placeholder(R.drawable.good_default).into(iv_wl_1);
				Glide.with(this).load(wlList[1]).placeholder(R.drawable.good_default).into(iv_wl_2);
				break;
			case 3:
				iv_wl_1.setVisibility(View.VISIBLE);
				iv_wl_2.setVisibility(View.VISIBLE);
				iv_wl_3.setVisibility(View.VISIBLE);
				Glide.with(this).load(wlList[0]).placeholder(R.drawable.good_default).into(iv_wl_1);
				Glide.with(this).load(wlList[1]).placeholder(R.drawable.good_default).into(iv_wl_2);
				Glide.with(this).load(wlList[2]).placeholder(R.drawable.good_default).into(iv_wl_3);
				break;
		}
		}
	}

	/**
	 * Each thumbnail id maps to a fixed array slot: view _1, _2 or _3 opens element 0, 1 or 2 of
	 * its section's array. fl_bigpic is bound as well, but its case does nothing.
	 */
	@OnClick({R.id.iv_xj_1, R.id.iv_xj_2,R.id.iv_xj_3,R.id.iv_hz_1, R.id.iv_hz_2,R.id.iv_hz_3,R.id.iv_ht_1, R.id.iv_ht_2,R.id.iv_ht_3,R.id.iv_wl_1, R.id.iv_wl_2,R.id.iv_wl_3,R.id.fl_bigpic})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_xj_1:
				showBigPic(xjList[0]);
				break;
			case R.id.iv_xj_2:
				showBigPic(xjList[1]);
				break;
			case R.id.iv_xj_3:
				showBigPic(xjList[2]);
				break;
			case R.id.iv_hz_1:
				showBigPic(hzList[0]);
				break;
			case R.id.iv_hz_2:
				showBigPic(hzList[1]);
				break;
			case R.id.iv_hz_3:
				showBigPic(hzList[2]);
				break;
			case R.id.iv_ht_1:
				showBigPic(htList[0]);
				break;
			case R.id.iv_ht_2:
				showBigPic(htList[1]);
				break;
			case R.id.iv_ht_3:
				showBigPic(htList[2]);
				break;
			case R.id.iv_wl_1:
				showBigPic(wlList[0]);
				break;
			case R.id.iv_wl_2:
				showBigPic(wlList[1]);
				break;
			case R.id.iv_wl_3:
				showBigPic(wlList[2]);
				break;
			case R.id.fl_bigpic:
				break;

		}
	}

	private void showBigPic(String path) {
		// The tapped image's URL is passed under the extra key "path".
		startActivity(new Intent(this, ShowBigPicActivity.class).putExtra("path", path));


	}

	/**
	 * 询价详情
	 */
HttpCallBack httpCallInquiryDetail = new HttpCallBack(this, false, false, 0) {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Log.e("httpCallInquiryDetail", result);
			// The TypeToken gives the parser the exact target type, so the reply is built as a
			// MyOverallDetailBean.
			MyOverallDetailBean myOverallDetailBean = ParserUtil.fromJsonBase(result, new TypeToken<MyOverallDetailBean>() {
			}.getType());
			if (myOverallDetailBean.getCode() == 0) {
				// Each higher status shows one more section and splits one more URL string. Status
				// 2 adds hzList, status 3 adds htList, and status 4 adds wlList. For example,
				// status 3 shows rl_huizhi and rl_hetong, hides rl_wuliu, and leaves wlList null.
				// Any other status sets no array and changes no visibility, so initViews only
				// fills the text.
				if (myOverallDetailBean.getData().getStatus()==1){
					rl_huizhi.setVisibility(View.GONE);
					rl_hetong.setVisibility(View.GONE);
					rl_wuliu.setVisibility(View.GONE);
					xjList = myOverallDetailBean.getData().getInquiryImageUrl().split(",");
				}else if (myOverallDetailBean.getData().getStatus()==2){
					rl_huizhi.setVisibility(View.VISIBLE);
					rl_hetong.setVisibility(View.GONE);
					rl_wuliu.setVisibility(View.GONE);
					xjList = myOverallDetailBean.getData().getInquiryImageUrl().split(",");
					hzList = myOverallDetailBean.getData().getOfferImageUrl().split(",");
				}else if (myOverallDetailBean.getData().getStatus()==3){
					rl_huizhi.setVisibility(View.VISIBLE);
					rl_hetong.setVisibility(View.VISIBLE);
					rl_wuliu.setVisibility(View.GONE);
					xjList = myOverallDetailBean.getData().getInquiryImageUrl().split(",");
					hzList = myOverallDetailBean.getData().getOfferImageUrl().split(",");
					htList = myOverallDetailBean.getData().getContractImageUrl().split(",");
				}else if (myOverallDetailBean.getData().getStatus()==4){
					rl_huizhi.setVisibility(View.VISIBLE);
					rl_hetong.setVisibility(View.VISIBLE);
					rl_wuliu.setVisibility(View.VISIBLE);
					xjList = myOverallDetailBean.getData().getInquiryImageUrl().split(",");
					hzList = myOverallDetailBean.getData().getOfferImageUrl().split(",");
					htList = myOverallDetailBean.getData().getContractImageUrl().split(",");
					wlList = myOverallDetailBean.getData().getReceivedImageUrl().split(",");
				}

				// This runs after the arrays are assigned because initViews reads them to decide
				// which thumbnails to show.
				initViews(myOverallDetailBean);
			} else {
				// On a non-zero code no views are filled; the server's message is shown as a
				// toast.
				AppUtils.showToast(MyOverallDetailActivity.this, myOverallDetailBean.getMsg());
			}

		}
	};

	@Override
	public void onLeftClick(View v) {
		// The action bar's left button closes this screen.
		finish();
	}
}
