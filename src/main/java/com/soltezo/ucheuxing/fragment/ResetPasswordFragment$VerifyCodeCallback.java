package com.soltezo.ucheuxing.fragment;

import com.soltezo.ucheuxing.utils.MyCountTimer;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.CodeBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.FailData;

class ResetPasswordFragment$VerifyCodeCallback implements NetUtils.OnMyRequest<CodeBean> {
    final ResetPasswordFragment fragment;
    final MyCountTimer myCount;

    ResetPasswordFragment$VerifyCodeCallback(ResetPasswordFragment fragment, MyCountTimer myCount) {
        this.fragment = fragment;
        this.myCount = myCount;
    }

    @Override
    public void onSuccess(CodeBean codeBean) {
        // A null bean stops the countdown right away so the user can request a new code.
        if (codeBean != null) {
            MyUtil.saveCodeInfo(this.fragment.activity, codeBean);
            return;
        }
        this.myCount.cancel();
        // cancel stops the ticks. onFinish is then called by hand so the get-code view is restored
        // at once.
        this.myCount.onFinish();
    }
    

    @Override
    public void onError(String result, int errorCode, String errorMsg) {
        // The default case returns silently and the timer keeps running. Code -101 falls through
        // past the switch to the same toast-and-reset as -103.
        switch (errorCode) {
            default:
                return;
            case -103:
                ToastUtils.showShort(this.fragment.activity, errorMsg);
                this.myCount.cancel();
                this.myCount.onFinish();
                return;
            case -102:
                ToastUtils.showShort(this.fragment.activity, "用户不存在");
                this.myCount.cancel();
                this.myCount.onFinish();
                return;
            case -101:
        }

        ToastUtils.showShort(this.fragment.activity, errorMsg);
        this.myCount.cancel();
        this.myCount.onFinish();
    }

    @Override
    public void onFailure(FailData failData) {
        // No code was sent: the button comes back and a rebuilt screen resumes no countdown.
        this.myCount.cancel();
        this.myCount.onFinish();
        CacheUtils.setLong(this.fragment.activity, "verification_time_current", 0L);
    }

}
