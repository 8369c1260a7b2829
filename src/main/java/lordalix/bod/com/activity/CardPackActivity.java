/*
 * Shows a card list that two tab buttons switch between voucher and nurse contents. The voucher
 * adapter is bound at start. Each tab tap restyles both buttons through ChangeStyle and binds a
 * newly built adapter to the same list, so no adapter state carries over a switch.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.NurseAdapter;
import lordalix.bod.com.adapter.VoucherAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

/**
 * 卡包
 * 
 * @title CardPackActivity
 */
public class CardPackActivity extends BaseActivity {
	private LinearLayout llBack;
	private Button btnVoucher, btnNurse;
	private MListView lvCard;
	private MScrollView svCard;
	VoucherAdapter voucherAdapter;
	NurseAdapter nurseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_pack);
		assignViews();
		initEvents();
		initDatas();
	}

	// 初始化视图
	private void assignViews() {
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		btnVoucher = (Button) findViewById(R.id.btn_voucher);
		btnNurse = (Button) findViewById(R.id.btn_nurse);
		svCard = (MScrollView) findViewById(R.id.sv_card);
		lvCard = (MListView) findViewById(R.id.lv_card);

	}

	@Override
	protected void initEvents() {
		llBack.setOnClickListener(listener);
		btnNurse.setOnClickListener(listener);
		btnVoucher.setOnClickListener(listener);
	}

	@Override
	protected void initDatas() {
		// Vouchers are the initial tab; the buttons' starting colors come from the layout, since
		// ChangeStyle is not called here.
		voucherAdapter = new VoucherAdapter(CardPackActivity.this);
		lvCard.setAdapter(voucherAdapter);
	}

	android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;

			case R.id.btn_voucher:
				ChangeStyle("btnVoucher");
				// A fresh adapter is built on every tap, even when this tab is already shown.
				voucherAdapter = new VoucherAdapter(CardPackActivity.this);
				lvCard.setAdapter(voucherAdapter);
				break;
			case R.id.btn_nurse:
				ChangeStyle("btnNurse");
				nurseAdapter = new NurseAdapter(CardPackActivity.this);
				lvCard.setAdapter(nurseAdapter);
				break;

			default:
				break;
			}
		}
	};

	// 改变按钮状态
	public void ChangeStyle(String type) {
		if ("btnVoucher".equals(type)) {
			btnVoucher.setBackgroundColor(getResources().getColor(
					R.color.title_color));
			btnNurse.setBackgroundColor(getResources()
					.getColor(R.color.white));
			btnVoucher.setTextColor(getResources().getColor(R.color.white));
			btnNurse.setTextColor(getResources().getColor(R.color.title_color));
		} else if ("btnNurse".equals(type)) {
			btnVoucher
					.setBackgroundColor(getResources().getColor(R.color.white));
			btnNurse.setBackgroundColor(getResources().getColor(
					R.color.title_color));
			btnVoucher.setTextColor(getResources()
					.getColor(R.color.title_color));
			btnNurse.setTextColor(getResources().getColor(R.color.white));

		}

	}
}
