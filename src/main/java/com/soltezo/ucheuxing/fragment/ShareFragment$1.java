package com.soltezo.ucheuxing.fragment;

import android.os.Handler;
import android.os.Message;

import com.soltezo.ucheuxing.utils.CreateQRImage;
import com.soltezo.ucheuxinglibs.util.MyUtil;

class ShareFragment$1 implements Handler.Callback {
    final ShareFragment fragment;

    ShareFragment$1(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The generator is stored on the fragment so onDestroy can recycle what it produced; a
        // second message would replace it without recycling the first.
        fragment.qrImageGenerator = new CreateQRImage();
        fragment.qrImageGenerator.showQRCode(MyUtil.getShareUrl(fragment.activity), fragment.qrCode);
        return true;
    }
}
