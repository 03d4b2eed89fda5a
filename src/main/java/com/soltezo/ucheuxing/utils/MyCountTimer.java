/*
 * Counts down while the get-verification-code button is disabled, shows the remaining seconds
 * inside it, and re-enables it at the end. The constructor changes the views at once: it shows the
 * seconds text, relabels the button as "get again", and sets a red prompt with the code validity
 * in minutes. It also caches that validity under codeEffTimeKey. The caller must still call
 * start(); constructing the timer only disables the button.
 */
package com.soltezo.ucheuxing.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;

public class MyCountTimer extends CountDownTimer {

    public static final int TICK_INTERVAL_MS = 1000;

    private View codeButton;

    private TextView actionText;

    private TextView secondsText;

    private TextView promptText;

    private Context context;

    public MyCountTimer(Context context, long millisInFuture, long countDownInterval, View codeButton, View promptTextView) {
        super(millisInFuture, countDownInterval);
        this.codeButton = codeButton;

        this.context = context;

        secondsText = (TextView) codeButton.findViewById(R.id.registration_get_verification_seconds);
        actionText = (TextView) codeButton.findViewById(R.id.registration_get_verification_text);

        promptText = (TextView)promptTextView.findViewById(R.id.registration_get_verification_prompt);

        secondsText.setVisibility(View.VISIBLE);
        actionText.setText("重新获取");

        //设置验证码有效时长
        promptText.setText("验证码"+MyUtil.getCodeEffTime(context)+"分钟内有效");
        promptText.setTextColor(context.getResources().getColor(R.color.red));
        CacheUtils.setString(context, Constants.codeEffTimeKey, MyUtil.getCodeEffTime(context));

        codeButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        // The seconds text is hidden, while the button keeps its "get again" label.
        codeButton.setEnabled(true);
        secondsText.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; 59,400 ms displays as "(59s)".
        secondsText.setText("(" + millisUntilFinished / 1000 + "s)");
    }
}
