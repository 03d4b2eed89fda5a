package com.soltezo.ucheuxing.adapter;

import android.view.View;

import com.soltezo.ucheuxing.bean.AllBookBean;
import com.soltezo.ucheuxing.fragment.BookOrderFragment;

/**
 * Booking button of a row: opens the booking form for that lot's id.
 */
class BookListAdapter$2 implements View.OnClickListener {
    final BookListAdapter adapter;
    final AllBookBean.BookParkLot lot;

    BookListAdapter$2(BookListAdapter adapter, AllBookBean.BookParkLot lot) {
        this.adapter = adapter;
        this.lot = lot;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.openFragment(BookOrderFragment.class, this.lot.getPlid());
    }
}
