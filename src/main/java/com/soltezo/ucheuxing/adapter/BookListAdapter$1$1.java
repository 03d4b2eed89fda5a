package com.soltezo.ucheuxing.adapter;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Buttons of the "navigate here" dialog: only the positive one starts navigation.
 */
class BookListAdapter$1$1 extends MaterialDialog.ButtonCallback {
    final BookListAdapter$1 outer;

    BookListAdapter$1$1(BookListAdapter$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onNeutral(MaterialDialog dialog)
    {
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
        // Closes the dialog before starting a location request for the route.
        this.outer.adapter.navigateFromCurrentLocation(this.outer.lot.getLng(), this.outer.lot.getLat());
    }

}
