/*
 * Shows a finished parking order so the user can rate it and comment on it, then posts the
 * comment. onEnter keeps the order id, and init sets up the share button and back button and then
 * requests the order. When the order arrives, showOrder fills in the park name and times, builds
 * the share dialog and starts copying the star choice into mark. Submitting and sharing have no
 * effect until the order has loaded, because both depend on objects that only that load creates.
 */
package com.soltezo.ucheuxing.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.GetOrderBean;
import com.soltezo.ucheuxing.bean.ShareBean;
import com.soltezo.ucheuxing.dialog.ShareDialog;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxing.view.StarsView;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发表评论
 */
public class CommentFragment extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.comment_btn)
    Button button;

    @InjectView(R.id.comment_stars_view)
    StarsView starsView;

    @InjectView(R.id.comment_park_name)
    TextView parkName;

    @InjectView(R.id.comment_in_time)
    TextView inTime;

    @InjectView(R.id.comment_money)
    TextView money;

    @InjectView(R.id.comment_editText)
    EditText editText;

    @InjectView(R.id.comment_out_time)
    TextView outTime;

    int mark = 5;//评分

    private String orderId = null;// 订单的id

    @Override
    public void onEnter(Object extra) {
        super.onEnter(extra);
        // The extra is cast to String, so any other type throws ClassCastException; a null extra
        // leaves orderId null, and it is sent as oid.
        this.orderId = (String) extra;
    }

    @Override
    public void init() {
        initRightShare();
        loadOrder();
        // The left button of the header returns to HomeFragment.
        getTitleHeaderBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainUI) context).backToFragment(HomeFragment.class, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public Serializable getTitle() {
        return "评论与分享";
    }

    ShareDialog shareDialog;

    private void initRightShare() {
        View view = View.inflate(context, R.layout.title_rigth_share_btn, null);
        getTitleHeaderBar().setCustomizedRightView(view);
        getTitleHeaderBar().setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shareDialog is only created in showOrder, so taps made before the order loads do
                // nothing.
                if (shareDialog != null)
                    shareDialog.show();
            }
        });
    }

    GetOrderBean orderBean = null;

    private void loadOrder() {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", CacheUtils.getString(context, "uid", ""));
        param.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
        param.put("oid", orderId);
        NetUtils netUtils = new NetUtils(context, "Order.getorder", param, GetOrderBean.class);
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<GetOrderBean>() {
            @Override
            public void onSuccess(GetOrderBean model) {
                // A null model, an error or a failure leaves orderBean null, so the screen stays
                // empty and submit returns early.
                if (model != null) {
                    orderBean = model;
                    showOrder();
                }
            }

            @Override
            public void onError(String message, int code, String info) {

            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        netUtils.request();
    }

    private List<ShareBean> shareItems;

    final void showOrder() {
        // Each loaded order rebuilds the two share targets and a new dialog.
        shareItems = new ArrayList<>();
        shareItems.add(new ShareBean(R.drawable.share_weixin, "微信", R.color.share_weixin));
        shareItems.add(new ShareBean(R.drawable.share_pengyouquan, "朋友圈", R.color.share_weixin));

        shareDialog = new ShareDialog(context, shareItems, "分享抢红包", "取消", "");

        // Index 4: all five stars at first, as mark is 5 until the user picks a star.
        starsView.setShowStarNum(4);
        parkName.setText(orderBean.getOrder().getPlname());

        // If a time is empty, its text view keeps whatever text it had before.
        if (!TextUtils.isEmpty(orderBean.getOrder().getEntertime())) {
            String in = MyUtil.formatTime(orderBean.getOrder().getEntertime());
            inTime.setText(in);
        }
        if (!TextUtils.isEmpty(orderBean.getOrder().getLeavetime())) {
            String out = MyUtil.formatTime(orderBean.getOrder().getLeavetime());
            outTime.setText(out);
        }

        starsView.setOnStarsListener(new StarsView.StarsListener() {
            @Override
            public void onStarsChanged(int count) {
                // count is a zero-based star index, so picking the third star (count 2) sets mark
                // to 3.
                CommentFragment.this.mark = count + 1;
            }
        });

        shareDialog.setClickListener(new ShareDialog.ShareDialogClickItemAndClickListener() {
            @Override
            public void onGridItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // For now a grid tap only shows its position, for example "0" for the first
                // target.
                ToastUtils.showShort(context, String.valueOf(position));
            }

            @Override
            public void onSecondButtonClick(View view) {

            }

            @Override
            public void onFirstButtonClick(View view) {
                // The first button, labelled 取消, closes the dialog.
                shareDialog.dismiss();
            }
        });

    }

    @OnClick(R.id.comment_btn)
    public void onSubmitClick(View view) {
        switch (view.getId()) {
            case R.id.comment_btn:
                // plid comes from the loaded order, so nothing can be sent before it arrives.
                if (orderBean == null) return;
                String comment = editText.getText().toString().trim();
                // The length is counted after trimming. 100 characters is the longest comment
                // sent.
                if (comment.length() > 100) {
                    ToastUtils.showShort(context, "您所输入的内容超过100个字符");
                    return;
                }
                // This check comes after the length check, so input made only of spaces trims to
                // empty and is rejected here.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort(context, "请输入内容");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("uid", CacheUtils.getString(context, "uid", ""));
                params.put("plid", orderBean.getOrder().getPlid());
                params.put("mark", mark);
                params.put("nickname", CacheUtils.getString(context, "realname", ""));
                // The text is read and trimmed again, which gives the same value as comment.
                params.put("content", editText.getText().toString().trim());
                // No bean class is passed, so the reply is read as raw JSON in the callback below.
                NetUtils netUtils = new NetUtils(context, "comments_create", params);
                netUtils.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
                    @Override
                    public void onRawJson(JsonData jsonData) {
                    }

                    @Override
                    public void onParsedJson(JsonData jsonData) {
                        // Any ret other than 200 is reported as a network failure, and the data
                        // part is not read.
                        if (jsonData.optInt("ret") != 200) {
                            ToastUtils.showShort(context, "网络连接失败");
                            return;
                        }
                        JsonData data = jsonData.optJson("data");
                        // With code 0, an empty id counts as success and returns home, while a
                        // non-empty id shows failure; any other code shows nothing.
                        if (data.optInt("code") == 0) {
                            if (TextUtils.isEmpty(data.optString("id"))) {
                                ToastUtils.showShort(context, "评论成功");
                                ((MainUI) context).backToFragment(HomeFragment.class, null);
                            } else {
                                ToastUtils.showShort(context, "评论失败");
                            }
                        }
                    }
                });
                netUtils.request();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts timing this screen in Umeng analytics under the given name; onPause ends it with
        // the same name.
        MobclickAgent.onPageStart("CommentFragment_Screen"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentFragment_Screen");
    }
}
