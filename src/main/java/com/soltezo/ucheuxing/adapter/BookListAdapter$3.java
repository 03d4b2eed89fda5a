package com.soltezo.ucheuxing.adapter;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.soltezo.ucheuxinglibs.util.LogUtils;

/**
 * Only logs the map key check result; navigation setup does not wait for it.
 */
class BookListAdapter$3 implements LBSAuthManagerListener {
    final BookListAdapter adapter;

    BookListAdapter$3(BookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAuthResult(int status, String message) {
        LogUtils.debug(status + "///" + message);
    }
}
