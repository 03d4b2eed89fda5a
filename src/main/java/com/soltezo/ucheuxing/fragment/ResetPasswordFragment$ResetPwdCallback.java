package com.soltezo.ucheuxing.fragment;

import android.widget.Toast;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.JsonData;

class ResetPasswordFragment$ResetPwdCallback implements NetUtils.GetRequestJsonData {
    final ResetPasswordFragment fragment;

    ResetPasswordFragment$ResetPwdCallback(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRawJson(JsonData jsonData) {
    }

    @Override
    public void onParsedJson(JsonData jsonData) {
        // A ret other than 200 means the transport failed. Only after that does the nested
        // data.code carry the business result, where 0 means success.
        if (jsonData.optInt("ret") != 200) {
            Toast.makeText(this.fragment.activity, "网络链接失败", 0).show();
            return;
        }
        JsonData dataJson = jsonData.optJson("data");
        if (dataJson.optInt("code") != 0) {
            // The server's message is shown as is when the business code is not zero.
            Toast.makeText(this.fragment.activity, dataJson.optString("msg"), 0).show();
            return;
        }
        dataJson.optJson("data");
        ToastUtils.showShort(this.fragment.context, "密码重置成功");
        ((MainUI)this.fragment.activity).reloadAfterUpdate();
    }
}
