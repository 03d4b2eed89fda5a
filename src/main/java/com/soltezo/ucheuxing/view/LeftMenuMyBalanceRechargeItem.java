/*
 * A menu row showing an icon, a name and a check mark, filled from attributes of the
 * balancePayItem styleable. The constructor inflates the row layout, then applies the text, image
 * and initial check state; callers later change them through setImageView, setName, select and
 * deselect, the last two only showing or hiding the check icon.
 */
package com.soltezo.ucheuxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;

public class LeftMenuMyBalanceRechargeItem extends LinearLayout {

	private ImageView icon;
	private TextView nameText;
	private ImageView checkIcon;

	public LeftMenuMyBalanceRechargeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.balancePayItem);
		String text = array.getString(R.styleable.balancePayItem_text);
		// Without a src attribute the id defaults to -1, which is passed to setImageResource
		// unchanged.
		int src_resId = array.getResourceId(R.styleable.balancePayItem_src, -1);
		boolean show_check = array.getBoolean(R.styleable.balancePayItem_show_check, false);
		icon.setImageResource(src_resId);
		nameText.setText(text);
		if (show_check) {
			select();
		} else
			deselect();
		array.recycle();
	}

	private void initViews(Context context) {

		// Inflating with this as parent attaches the layout's views to this item and returns this
		// item, so the lookups below search this item's children.
		LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.leftmenu_balance_recharge_item, this);
		icon = (ImageView) root.findViewById(R.id.balance_recharge_item_image);
		nameText = (TextView) root.findViewById(R.id.balance_recharge_item_name);
		checkIcon = (ImageView) root.findViewById(R.id.balance_recharge_item_check);

	}

	public void setImageView(int resId) {
		icon.setImageResource(resId);
	}

	public void setName(String name) {
		nameText.setText(name);
	}

	public void deselect() {
		checkIcon.setVisibility(View.GONE);
	}

	public void select() {
		checkIcon.setVisibility(View.VISIBLE);
	}

}
