/*
 * Shows a share page with a QR code of the app's share URL and two buttons that share to WeChat
 * chat or WeChat Moments through the Umeng social service. init gets the service, turns off its
 * toasts and posts a delayed message. The handler then builds the QR generator and draws into
 * qrCode. onDestroy removes any pending message and recycles the generator if it was created.
 */
package com.soltezo.ucheuxing.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.utils.CreateQRImage;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ShareUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.Serializable;

public class ShareFragment extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.share_qr_image)
    ImageView qrCode;
    private UMSocialService shareService;

    /**
     * The handler is built during field initialisation, so it is bound to the looper of the thread
     * constructing the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The callback ignores msg.what; each handled message builds a new generator and
            // replaces the earlier reference. Returning true marks the message as handled.
            qrImageGenerator = new CreateQRImage();
            qrImageGenerator.showQRCode(MyUtil.getShareUrl(activity), qrCode);
            return true;
        }
    });

    CreateQRImage qrImageGenerator;

    @Override
    public void init() {
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // This silences the service's own toasts during sharing.
        shareService.getConfig().closeToast();
        // generate the QR code after a short delay
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public Serializable getTitle() {
        return "告诉朋友";
    }

    @OnClick({R.id.share_wx, R.id.share_wxf})
    public void onShareClick(View view) {
        switch (view.getId()) {
            case R.id.share_wx:
                // Both share calls pass the same URL and null as the last argument; only the chat
                // share uses a different first title.
                ShareUtils.shareToWeixin(activity, shareService, "易泊通，专治就医停车难", "易泊通，为您解决就医停车难", MyUtil.getShareUrl(activity), null);
                break;
            case R.id.share_wxf:
                ShareUtils.shareToWeixinCircle(activity, shareService, "易泊通，为您解决就医停车难", "易泊通，为您解决就医停车难", MyUtil.getShareUrl(activity), null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A QR message still pending is dropped. The generator exists only after the delayed
        // message fires; leaving within the delay leaves it null, hence the check.
        handler.removeMessages(1);
        if (qrImageGenerator != null) {
            qrImageGenerator.recycle();
        }
    }
}
