/*
 * Shows and saves the user's car. setup finds the brand label, the picture and the plate field,
 * wires the two click targets, and then signals the listener so the host can push data in through
 * setCarInfo. setSerial replaces the label and picture after a series is picked, and both setters
 * keep carpic in step with the picture shown. Saving posts what is on screen plus carpic, with the
 * cached uid and token, and on success stores the returned car in the cache. Both setters use
 * views found in setup, so they must not run before it.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.BaseFragment;
import com.soltezo.ucheuxing.bean.CarTypeBean;
import com.soltezo.ucheuxing.bean.LeftMenuMyCarBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxing.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.request.FailData;

import java.util.HashMap;
import java.util.Map;

/**
 * Des:个人资料-我的车: the car's brand and series (picked in LeftMenu_Personal_AboutCar_Selector and
 * its series page), its picture and the plate number (editable), saved through car_set_car.
 */
public class LeftMenu_Personal_AboutCar extends BaseFragment implements View.OnClickListener {

    /**
     * Told once this tab's view exists, so the host can load the car and fill it.
     */
    public interface LoadingFinishListener {
        void onLoadingFinished();
    }

    /**
     * setup reads this only once, so it must be set before the view is built or the signal is
     * missed; only one listener is kept.
     */
    private LoadingFinishListener loadingFinishListener;

    private TextView brandView;
    private CubeImageView carPicView;
    private EditText platenoView;

    /**
     * Built in setup from the host activity and used for both picture loads.
     */
    private ImageLoader imageLoader;

    /**
     * The picture sent with the car: the loaded car's, or the photo of the series picked since.
     */
    private String carpic = "";

    /**
     * Replaces any earlier listener; passing null turns the signal off.
     */
    public void setLoadingFinishListener(LoadingFinishListener listener) {
        this.loadingFinishListener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_leftmenu_personal_aboutcar, container, false);
    }

    @Override
    protected void setup() {
        View rootView = getRootView();
        brandView = (TextView) rootView.findViewById(R.id.aboutcar_brand);
        carPicView = (CubeImageView) rootView.findViewById(R.id.aboutcar_pic);
        platenoView = (EditText) rootView.findViewById(R.id.aboutcar_plate);
        rootView.findViewById(R.id.aboutcar_brand_layout).setOnClickListener(this);
        rootView.findViewById(R.id.aboutcar_save).setOnClickListener(this);
        // The loader is created before the listener fires, so a setter called from the callback
        // can already load the picture.
        imageLoader = ImageLoaderFactory.create(mainUI);

        // Fires last, after every view is found, so the host may call setCarInfo from inside this
        // callback.
        if (loadingFinishListener != null) {
            loadingFinishListener.onLoadingFinished();
        }
    }

    /**
     * 显示车辆信息
     */
    public void setCarInfo(LeftMenuMyCarBean carInfo) {
        brandView.setText(carInfo.getCbname());
        platenoView.setText(carInfo.getPlateno());
        // carpic changes together with the picture, so a later save sends the image now shown
        // rather than an older one.
        carpic = carInfo.getCarpic();
        carPicView.loadImage(imageLoader, carpic);
    }

    /**
     * 显示选择的车型: the series page has put the brand name into bname.
     */
    public void setSerial(CarTypeBean.SerialsEntity serial) {
        // The label becomes brand and series joined by a space; for example, bname A and sname B
        // give "A B". This exact text is what saveCarInfo sends as cbname.
        brandView.setText(serial.getBname() + " " + serial.getSname());
        carpic = serial.getSphoto();
        carPicView.loadImage(imageLoader, carpic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutcar_brand_layout:
                //选择车型
                mainUI.openFragment(LeftMenu_Personal_AboutCar_Selector.class, null);
                break;
            case R.id.aboutcar_save:
                saveCarInfo();
                break;
        }
    }

    /**
     * 保存车辆信息: the brand and series, plate and picture as shown on screen.
     */
    private void saveCarInfo() {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        // A missing cache entry falls back to an empty string, so the request still goes out
        // without a uid or token value.
        requestParams.put("uid", CacheUtils.getString(mainUI, "uid", ""));
        requestParams.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));
        // cbname is the label text, which after setSerial holds the brand and series together.
        requestParams.put("cbname", brandView.getText().toString());
        requestParams.put("plateno", platenoView.getText().toString());
        // Sent as an empty string if neither setter has run yet.
        requestParams.put("carpic", carpic);

        NetUtils request = new NetUtils(mainUI, "car_set_car", requestParams, LeftMenuMyCarBean.class);
        request.setOnMyRequest(new NetUtils.OnMyRequest<LeftMenuMyCarBean>() {
            @Override
            public void onSuccess(LeftMenuMyCarBean obj) {
                // A null reply skips the cache write, but the success toast below still shows.
                if (obj != null) {
                    // The cached cid is what Utils.hasCarInfo checks.
                    Utils.saveToCache(mainUI, obj);
                }
                ToastUtils.showShort(mainUI, "保存成功");
            }

            @Override
            public void onError(String errString, int errCode, String msg) {
                // Shows the server's msg text; errString and errCode are not used here.
                ToastUtils.showShort(mainUI, msg);
            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        // Nothing is sent until request is called, so the listener is attached before the reply
        // can come back.
        request.request();
    }
}
