package com.soltezo.ucheuxing.adapter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.navisdk.BNaviPoint;

/**
 * Uses a single location fix as the start point and navigates to the fixed end point.
 */
class BookListAdapter$6 implements BDLocationListener {
    final BookListAdapter adapter;
    final BNaviPoint point;

    BookListAdapter$6(BookListAdapter adapter, BNaviPoint point) {
        this.adapter = adapter;
        this.point = point;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Longitude comes before latitude, as in the BNaviPoint constructor.
        BNaviPoint startPoint = new BNaviPoint(bdLocation.getLongitude(), bdLocation.getLatitude(), "", BNaviPoint.CoordinateType.BD09_MC);
        this.adapter.launchNavigator2(startPoint, this.point);
    }
}
