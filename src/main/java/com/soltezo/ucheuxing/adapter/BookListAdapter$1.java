package com.soltezo.ucheuxing.adapter;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.AllBookBean;

/**
 * Click on a row's address: asks for confirmation before navigating to the lot.
 */
class BookListAdapter$1 implements View.OnClickListener {
    final BookListAdapter adapter;
    final AllBookBean.BookParkLot lot;

    BookListAdapter$1(BookListAdapter adapter, AllBookBean.BookParkLot lot) {
        this.adapter = adapter;
        this.lot = lot;
    }

    @Override
    public void onClick(View v) {
        // Touching outside does not close the dialog; it must be answered with a button.
        new MaterialDialog.Builder(this.adapter.activity).title("导航").content("是否导航至:" + this.lot.getAddress()).positiveText("导航").positiveColorRes(R.color.positive_btn_color).negativeText("取消").negativeColorRes(R.color.negative_btn_color).callback(new BookListAdapter$1$1(this)).show().setCanceledOnTouchOutside(false);
    }
}
