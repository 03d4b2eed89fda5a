package com.soltezo.ucheuxing.fragment;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxing.R;

/**
 * Confirmation callback for the call dialog: the negative button only closes, the positive one
 * closes and dials.
 */
class SettingAboutUsFragment$1 extends MaterialDialog.ButtonCallback {
    final SettingAboutUsFragment fragment;

    SettingAboutUsFragment$1(SettingAboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        materialDialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        materialDialog.dismiss();
        // ACTION_CALL dials directly without the dialer screen, so the app must hold call
        // permission or startActivity throws.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.fragment.activity.getResources().getString(R.string.phonenumber)));
        this.fragment.startActivity(intent);
    }
}
