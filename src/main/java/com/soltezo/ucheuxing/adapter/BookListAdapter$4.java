package com.soltezo.ucheuxing.adapter;

import com.baidu.navisdk.BNaviEngineManager;
import com.soltezo.ucheuxinglibs.util.LogUtils;

/**
 * Engine init callbacks only log; a failed init is not reported to the user.
 */
class BookListAdapter$4 implements BNaviEngineManager.NaviEngineInitListener {
    final BookListAdapter adapter;

    BookListAdapter$4(BookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void engineInitFail() {
        LogUtils.debug("engineInitFail");
    }

    @Override
    public void engineInitStart() {
        LogUtils.debug("engineInitStart");
    }

    @Override
    public void engineInitSuccess() {
        LogUtils.debug("engineInitSuccess");
    }

}
