package com.soltezo.ucheuxing.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.soltezo.ucheuxing.BNavigatorActivity;

/**
 * Handles the outcome of launchNavigator; the downloader case does nothing.
 */
class BookListAdapter$5 implements BaiduNaviManager.OnStartNavigationListener {
    final BookListAdapter adapter;

    BookListAdapter$5(BookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onJumpToDownloader() {
    }

    @Override
    public void onJumpToNavigator(Bundle bundle) {
        Intent intent = new Intent(this.adapter.activity, BNavigatorActivity.class);
        // Forwards the SDK's route bundle unchanged to the navigator screen.
        intent.putExtras(bundle);
        this.adapter.activity.startActivity(intent);
    }
}
