/*
 * Wallet recharge screen: the user picks one of four preset amounts or types an amount, and
 * chooses between two payment items. init runs after the views are injected; it fills
 * amountButtons in preset order and then calls setupListeners. Checking a preset turns it white,
 * turns the others blue and writes its amount into the edit text. Focusing the edit text clears
 * the check and resets the colours. onPayClick keeps one payment item selected and deselects the
 * other.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.view.LeftMenuMyBalanceRechargeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 钱包充值
 */
public class LeftMenu_MyBalance_Recharge extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.balance_pay_zfb)
    LeftMenuMyBalanceRechargeItem zfb;
    @InjectView(R.id.balance_pay_wx)
    LeftMenuMyBalanceRechargeItem wx;

    @InjectView(R.id.balance_radiogroup)
    RadioGroup radioGroup;
    @InjectView(R.id.balance_choice_10)
    RadioButton radioButton10;
    @InjectView(R.id.balance_choice_20)
    RadioButton radioButton20;
    @InjectView(R.id.balance_choice_50)
    RadioButton radioButton50;
    @InjectView(R.id.balance_choice_100)
    RadioButton radioButton100;
    @InjectView(R.id.balance_pay_edit)
    EditText moneyEditText;

    /**
     * List order is the index highlightChoice expects: 0 is the 10 button and 3 is the 100 button.
     */
    List<RadioButton> amountButtons = new ArrayList<>();

    @Override
    public void init() {
        // Must be filled before setupListeners, because the default check there already calls
        // highlightChoice, which walks this list.
        amountButtons.add(radioButton10);
        amountButtons.add(radioButton20);
        amountButtons.add(radioButton50);
        amountButtons.add(radioButton100);
        setupListeners(); // 设置充值金额选择事件
    }

    @Override
    public int getLayoutId() {
        return R.layout.leftmenu_balance_recharge;
    }

    @Override
    public Serializable getTitle() {
        return "钱包充值";
    }

    /**
     * The switch tells the two items apart by view id; selecting one always deselects the other,
     * and any other id does nothing.
     */
    @OnClick({R.id.balance_pay_zfb, R.id.balance_pay_wx})
    public void onPayClick(View view) {
        switch (view.getId()) {
            case R.id.balance_pay_zfb:
                zfb.select();
                wx.deselect();

                break;
            case R.id.balance_pay_wx:
                wx.select();
                zfb.deselect();
                break;
            default:
                break;
        }
    }

    /**
     * 设置监听
     */
    private void setupListeners() {
        // The listener is set before the default check below, so that check already colours the
        // button and fills the field.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck calls this listener with -1; no branch matches it, so the text and
                // colours are left to the focus handler.
                if (checkedId == radioButton10.getId()) {
                    highlightChoice(0);
                    setAmount("10");
                } else if (checkedId == radioButton20.getId()) {
                    highlightChoice(1);
                    setAmount("20");
                } else if (checkedId == radioButton50.getId()) {
                    highlightChoice(2);
                    setAmount("50");
                } else if (checkedId == radioButton100.getId()) {
                    highlightChoice(3);
                    setAmount("100");
                }
            }
        });
        // Fires the listener above: highlightChoice(3) turns the 100 button white, and setAmount
        // fills in "100".
        radioGroup.check(radioButton100.getId()); // 默认为100
        moneyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on gaining and on losing focus. The typed or preset text stays; only the
                // check mark and the colours reset.
                radioGroup.clearCheck();
                resetChoiceColors();
            }
        });
    }

    /**
     * 设置金额
     */
    private void setAmount(String amount) {
        moneyEditText.setText(amount);
        // Puts the cursor after the text; for example, "100" puts it at position 3.
        moneyEditText.setSelection(amount.length());
    }

    /**
     * 高亮显示选中的金额
     */
    private void highlightChoice(int index) {
        // An index outside 0 to 3 matches no button, so every button turns blue.
        for (int i = 0; i < amountButtons.size(); i++) {
            if (i == index)// 选择高亮
                amountButtons.get(i).setTextColor(
                        getResources().getColor(R.color.white));
            else
                amountButtons.get(i).setTextColor(
                        getResources().getColor(R.color.blue));
        }
    }

    /**
     * Same result as highlightChoice with an index that matches no button.
     */
    final void resetChoiceColors() {
        for (int i = 0; i < amountButtons.size(); i++) {
            amountButtons.get(i).setTextColor(
                    getResources().getColor(R.color.blue));
        }
    }

}
