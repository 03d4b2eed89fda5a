package com.soltezo.ucheuxing.fragment;

import android.widget.BaseAdapter;

import com.soltezo.ucheuxing.adapter.CommentDetailAdapter;
import com.soltezo.ucheuxing.bean.CommentDetailBean;
import com.soltezo.ucheuxing.utils.NetUtils;

import in.srain.cube.request.FailData;

class Home_FindPark_ParkDetail_ParkComments$1
        implements NetUtils.OnMyRequest<CommentDetailBean> {
    final /* synthetic */ Home_FindPark_ParkDetail_ParkComments this$0;

    /**
     * Holds the fragment so that paging state and the adapter can be updated when a reply arrives.
     */
    Home_FindPark_ParkDetail_ParkComments$1(Home_FindPark_ParkDetail_ParkComments comments) {
        this.this$0 = comments;
    }

    @Override
    public void onSuccess(CommentDetailBean commentdetailbean) {
        if (commentdetailbean != null) {
            // pageCount comes from the server's page count, which onRefresh and onLoadMore read.
            this.this$0.pageCount = commentdetailbean.getPagenum();
            if (commentdetailbean.getComments() != null) {
                // The first reply creates the adapter. After that, page 1 replaces the list and
                // higher pages append to it.
                if (this.this$0.adapter == null) {
                    this.this$0.adapter = new CommentDetailAdapter(this.this$0.context, commentdetailbean.getComments());
                    this.this$0.showAdapter(this.this$0.adapter);
                } else if (this.this$0.page == 1) {
                    this.this$0.adapter.setComments(commentdetailbean.getComments());
                    this.this$0.showAdapter(this.this$0.adapter);
                } else {
                    this.this$0.adapter.addComments(commentdetailbean.getComments());
                }
            } else if (this.this$0.page == 1) {
                // A missing comment list on page 1 shows no adapter; on a later page the comments
                // shown stay.
                this.this$0.showAdapter((BaseAdapter) null);
            }
        }
        // Called on every success path, including a null bean, so the loading indicator always
        // stops.
        this.this$0.finishLoading();
    }

    @Override
    public void onError(String fail, int errorCode, String errorInfo) {
        this.this$0.finishFailedLoading();
    }

    @Override
    public void onFailure(FailData failData) {
        this.this$0.finishFailedLoading();
    }
}
