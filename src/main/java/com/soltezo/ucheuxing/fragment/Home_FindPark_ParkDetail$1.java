package com.soltezo.ucheuxing.fragment;

import com.soltezo.ucheuxing.bean.ParkInfoBean;
import com.soltezo.ucheuxing.utils.NetUtils;

import in.srain.cube.request.FailData;

/**
 * Callback for the park detail request. A null bean or a failure leaves parkInfo unset and the
 * screen unfilled.
 */
class Home_FindPark_ParkDetail$1 implements NetUtils.OnMyRequest<ParkInfoBean> {
    final /* synthetic */ Home_FindPark_ParkDetail this$0;

    Home_FindPark_ParkDetail$1(Home_FindPark_ParkDetail this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(ParkInfoBean parkInfoBean) {
        if (parkInfoBean != null) {
            this.this$0.parkInfo = parkInfoBean;
            // parkInfo is assigned before showParkDetail runs, because that method reads parkInfo
            // throughout.
            this.this$0.showParkDetail();
        }
    }

    @Override
    public void onError(String status, int code, String message) {
    }

    @Override
    public void onFailure(FailData failData) {
    }
}
