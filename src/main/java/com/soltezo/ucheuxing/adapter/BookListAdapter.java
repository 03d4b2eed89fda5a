/*
 * Backs a list of bookable parking lots. Each row shows a lot's name, price, free and total
 * spaces, address, optional picture and distance from the last location given through setLocation,
 * and it can start either a booking screen or turn-by-turn navigation. The constructor decodes a
 * placeholder picture and starts the navigation engine, so every adapter built also triggers
 * engine setup. Tapping an address opens a confirmation dialog whose positive button requests a
 * fresh location fix; that fix becomes the start point passed to launchNavigator, and the
 * navigator screen opens only when the SDK hands back its bundle. The booking button passes the
 * lot id to the host activity's openFragment.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.soltezo.ucheuxing.BNavigatorActivity;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.AllBookBean;
import com.soltezo.ucheuxing.fragment.BookOrderFragment;
import com.soltezo.ucheuxing.utils.LocationgClientUtile;
import com.soltezo.ucheuxinglibs.util.LogUtils;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

import java.util.List;

public class BookListAdapter extends BaseAdapter {
    /**
     * Host activity, used as the Context for inflating, dialogs and the SDK, and to open the
     * booking fragment.
     */
    MainUI activity;
    private List<AllBookBean.BookParkLot> lots;
    /**
     * Last known device position; while it is null, rows show no distance.
     */
    private BDLocation location;
    /**
     * Decoded once in the constructor and shared by every row without a picture.
     */
    private Bitmap placeholderBitmap;
    /**
     * Created by getView for the first lot that has a picture, then reused for all rows.
     */
    private ImageLoader imageLoader = null;

    public BookListAdapter(MainUI activity, List<AllBookBean.BookParkLot> lots) {
        this.activity = activity;
        this.lots = lots;
        placeholderBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.findpark_content_parkdetail_parkimg);
        initNavi();
    }

    /**
     * Replaces the list reference without copying it, so later appendLots calls add into this same
     * list.
     */
    public void setLots(List<AllBookBean.BookParkLot> lots) {
        this.lots = lots;
        notifyDataSetChanged();
    }

    /**
     * Adds into the current list in place, so that list must be non-null and must allow add. An
     * empty argument still triggers a redraw.
     */
    public void appendLots(List<AllBookBean.BookParkLot> lots) {
        for (int i = 0; i < lots.size(); i++) {
            this.lots.add(lots.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (lots == null || lots.size() == 0)
            return 0;
        else
            return lots.size();
    }

    @Override
    public Object getItem(int position) {
        return getLot(position);
    }

    /**
     * Returns null only when the list is null; an out-of-range position still throws from
     * List.get.
     */
    public AllBookBean.BookParkLot getLot(int position) {
        if (lots != null)
            return lots.get(position);
        else
            return null;
    }

    /**
     * Does not redraw; distances change only as rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setLocation(BDLocation location) {
        this.location = location;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        // A fresh row inflates the layout and caches its views in a holder kept as the view's tag.
        // A recycled row reuses that holder, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.book_list_item, null);
            viewHoder = new ViewHoder();
            viewHoder.plName = ((TextView) convertView.findViewById(R.id.book_item_plname));
            viewHoder.distance = ((TextView) convertView.findViewById(R.id.book_item_distance));
            viewHoder.money = ((TextView) convertView.findViewById(R.id.book_item_money));
            viewHoder.time = ((TextView) convertView.findViewById(R.id.book_item_time));
            viewHoder.path = ((TextView) convertView.findViewById(R.id.book_item_path));
            viewHoder.overplus = ((TextView) convertView.findViewById(R.id.book_item_overplus));
            viewHoder.okButton = (Button) convertView.findViewById(R.id.book_item_ok);
            viewHoder.pic = ((CubeImageView) convertView.findViewById(R.id.book_item_park_pic));
            viewHoder.num = ((TextView) convertView.findViewById(R.id.book_item_num));
            convertView.setTag(viewHoder);
        } else {
            viewHoder = ((ViewHoder) convertView.getTag());
        }
        // getCount returns 0 for a null list, so the list is non-null whenever a position is bound
        // here.
        final AllBookBean.BookParkLot lot = getLot(position);
        viewHoder.plName.setText(lot.getPlname());
        viewHoder.money.setText(lot.getFprice());
        viewHoder.overplus.setText(String.valueOf(lot.getCannum()));
        // An empty or null unit falls back to the text 0.
        if (!TextUtils.isEmpty(lot.getUnit()))
            viewHoder.time.setText(lot.getUnit());
        else
            viewHoder.time.setText("0");
        // A lot at 0,0 has no usable coordinates, so its address is shown grey, without underline
        // and not clickable; any other lot gets a blue underlined link. Both branches set all
        // three properties because the row may be recycled from the other case.
        if (lot.getLng() == 0 && lot.getLat() == 0) {
            viewHoder.path.setTextColor(activity.getResources().getColor(R.color.color_74));
            viewHoder.path.getPaint().setFlags(0);
            viewHoder.path.setEnabled(false);
        } else {
            viewHoder.path.setTextColor(activity.getResources().getColor(R.color.blue));
            viewHoder.path.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHoder.path.setEnabled(true);
        }
        viewHoder.path.setText(lot.getAddress());
        viewHoder.distance.setText(getDistanceText(lot));
        viewHoder.num.setText("总车位：" + lot.getAllnum());

        // Rows without a picture get the placeholder directly, which replaces any image a recycled
        // row still shows.
        if (!TextUtils.isEmpty(lot.getPic())) {
            if (imageLoader == null) {
                imageLoader = createImageLoader();
            }
            viewHoder.pic.loadImage(imageLoader, lot.getPic());
        } else {
            viewHoder.pic.setImageBitmap(placeholderBitmap);
        }

        // Listeners are replaced on every bind so that a recycled row acts on its current lot.
        // Click on a row's address: asks for confirmation before navigating to the lot.
        viewHoder.path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(activity).title("导航").content("是否导航至:" + lot.getAddress()).positiveText("导航").positiveColorRes(R.color.positive_btn_color).negativeText("取消").negativeColorRes(R.color.negative_btn_color).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNeutral(MaterialDialog dialog)
                    {
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        navigateFromCurrentLocation(lot.getLng(), lot.getLat());
                    }

                }).show().setCanceledOnTouchOutside(false);
            }
        });
        viewHoder.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the lot id is passed to the booking fragment.
                activity.openFragment(BookOrderFragment.class, lot.getPlid());
            }
        });
        return convertView;
    }

    /**
     * Measures straight-line metres from the stored location to the lot. Above 1000 the value is
     * cut to whole kilometres by integer division, so 1500 m shows as 1 千米, while exactly 1000 m
     * shows as 1000 米. With no stored location, or a result of -1, the text is empty.
     */
    private String getDistanceText(AllBookBean.BookParkLot lot) {
        String distanceText = "";
        if (location != null) {
            LatLng latLng = new LatLng(lot.getLat(), lot.getLng());
            LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
            int distance = (int) DistanceUtil.getDistance(latLng, cenpt);
            if (distance != -1) {
                if (distance > 1000)
                    distanceText = String.valueOf(distance / 1000) + "千米";
                else
                    distanceText = String.valueOf(distance) + "米";
            }
        }
        return distanceText;
    }

    /**
     * Builds the loader that all rows share; it shows the placeholder drawable while loading and
     * draws the picture rounded.
     */
    private ImageLoader createImageLoader() {
        // 创建一个 ImageLoader
        ImageLoader imageLoader = ImageLoaderFactory.create(activity);

        // 创建一个 图片加载 Handler
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(activity);

        imageLoadHandler.setLoadingResources(R.drawable.findpark_content_parkdetail_parkimg);
        imageLoadHandler.setImageRounded(true, 300.0F);

        // 将这个 Handler 设置给 ImageLoader
        imageLoader.setImageLoadHandler(imageLoadHandler);

        return imageLoader;
    }

    /**
     * Holds one row's views so getView can skip the lookups on recycled rows.
     */
    class ViewHoder {
        public TextView plName;
        public TextView distance;
        public TextView money;
        public TextView time;
        public TextView path;
        public TextView overplus;
        public TextView num;
        public Button okButton;
        public CubeImageView pic;
    }

    /**
     * Receives the engine start-up callbacks passed in by initNavi; each case only writes a debug
     * log.
     */
    private BNaviEngineManager.NaviEngineInitListener naviInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        @Override
        public void engineInitFail() {
            LogUtils.debug("engineInitFail");
        }

        @Override
        public void engineInitStart() {
            LogUtils.debug("engineInitStart");
        }

        @Override
        public void engineInitSuccess() {
            LogUtils.debug("engineInitSuccess");
        }

    };

    private void initNavi() {
        // Passes null as the storage path when external storage is not mounted.
        // The listener only logs the map key check result; navigation setup does not wait for it.
        BaiduNaviManager.getInstance().initEngine(activity, getExternalStoragePath(), naviInitListener, new LBSAuthManagerListener() {
            @Override
            public void onAuthResult(int status, String message) {
                LogUtils.debug(status + "///" + message);
            }
        });
        LogUtils.info("导航初始化 执行完毕");
    }

    /**
     * Uses the storage root only when its state equals mounted, compared without regard to case.
     * Any other state, read-only mounting included, yields null.
     */
    private String getExternalStoragePath() {
        if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return null;
        } else {
            return Environment.getExternalStorageDirectory().toString();
        }
    }

    /**
     * Takes latitude before longitude, but BNaviPoint takes longitude first, so each pair is
     * swapped when the points are built. Both points carry the same coordinate type label.
     */
    public void navigateBetween(double lat1, double lng1, double lat2, double lng2) {
        BNaviPoint startPoint = new BNaviPoint(lng1, lat1, "", BNaviPoint.CoordinateType.BD09_MC);
        BNaviPoint endPoint = new BNaviPoint(lng2, lat2, "", BNaviPoint.CoordinateType.BD09_MC);
        launchNavigator(startPoint, endPoint);
    }

    public void launchNavigator(BNaviPoint startPoint, BNaviPoint endPoint) {
        // Opens the navigator screen through the listener once the route is ready.
        // Handles the outcome of launchNavigator; the downloader case does nothing.
        BaiduNaviManager.getInstance().launchNavigator(activity, startPoint, endPoint, 2, true, 1, new BaiduNaviManager.OnStartNavigationListener() {
            @Override
            public void onJumpToDownloader() {
            }

            @Override
            public void onJumpToNavigator(Bundle bundle) {
                // The SDK's bundle is copied unchanged into the extras of the navigator activity,
                // which is started from the host activity.
                Intent intent = new Intent(activity, BNavigatorActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    // Navigates from the current device location to the given point
    public void navigateFromCurrentLocation(double lng, double lat) {
        // Takes longitude before latitude here, the reverse of navigateBetween.
        BNaviPoint endPoint = new BNaviPoint(lng, lat, "", BNaviPoint.CoordinateType.BD09_MC);
        // Starts a fresh location request on each call; navigation begins when the location
        // arrives.
        // Uses a single location fix as the start point and navigates to the fixed end point.
        new LocationgClientUtile(activity).getLocationClient(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The new fix's longitude and latitude become the start point; the stored location
                // field is not used here.
                BNaviPoint startPoint = new BNaviPoint(bdLocation.getLongitude(), bdLocation.getLatitude(), "", BNaviPoint.CoordinateType.BD09_MC);
                launchNavigator(startPoint, endPoint);
            }
        }).start();
    }
}
