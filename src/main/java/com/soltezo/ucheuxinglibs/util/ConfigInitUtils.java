/*
 * Copies a parsed configuration bean into the CacheUtils store, so that other code can look up
 * server URLs and service names by fixed string keys. All of the work happens in the constructor.
 * loadConfig first writes the URL entries and then every service group, through putValue or
 * putService, committing one key at a time. Each service entry is stored as the group name, a dot
 * and the method name taken from the bean. The static initDefaults writes placeholder values and a
 * default api_url without needing a bean; constructing an instance later overwrites api_url with
 * the bean's value.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;

import com.soltezo.ucheuxinglibs.bean.ConfigInitBean;

public class ConfigInitUtils {
    /**
     * putService and putValue take no context parameter, so they read it from this field.
     */
    private Context context;


    public ConfigInitUtils(Context context, ConfigInitBean bean) {
        this.context = context;
        // The bean and every section it exposes (getUrl, getService and each group under
        // getService) must be non-null, because their getters are called without checks.
        loadConfig(bean);
    }

    private void loadConfig(ConfigInitBean bean) {

        // If a getter throws partway through, keys already committed stay in the store, while the
        // later keys keep whatever values they had before.
        initUrls(bean);
        initServices(bean);
    }

    private void initUrls(ConfigInitBean bean) {
        putUrls(bean);
    }

    /**
     * The groups write disjoint keys, so the order of these calls does not change the stored
     * result.
     */
    private void initServices(ConfigInitBean bean) {
        putUserService(bean);
        putCommentsService(bean);
        putVerifyCodeService(bean);
        putOrderService(bean);
        putBookingService(bean);

        putUploadPicService(bean);
        putCarService(bean);
        putMainService(bean);
        putCouponService(bean);
        putWalletService(bean);

        putSendMsgService(bean);
        putOpinionService(bean);
        putParkLotService(bean);
        putScanCodeService(bean);
        putPushMsgService(bean);
    }

    public static void initDefaults(Context context) {

        // The three Config entries store their own key as the value, so a reader gets back the key
        // name itself until a real value is written.
        CacheUtils.setString(context, "Config.ui", "Config.ui");//用户界面配置
        CacheUtils.setString(context, "Config.check", "Config.check");
        CacheUtils.setString(context, "Config.version", "Config.version");
        // This is the default API base, which putUrls replaces with the bean's api_url.
        CacheUtils.setString(context, "api_url", "http://api.carpark.example/App/?service=");
    }


    /**
     * URL entries are stored as raw values, without the group prefix that putService adds.
     */
    private void putUrls(ConfigInitBean bean) {
        ConfigInitBean.UrlEntity urlBean = bean.getUrl();
        putValue("api_url", urlBean.getApi_url());
        putValue("toll_socket_port", urlBean.getToll_socket_port());
        putValue("toll_socket_url", urlBean.getToll_socket_url());

        // The key differs from the getter name, so readers must look up useagree rather than
        // agree.
        putValue("useagree", urlBean.getAgree());
        putValue("question", urlBean.getQuestion());
        putValue("downurl", urlBean.getDownurl());
        putValue("register", urlBean.getRegister());

    }

    private void putUserService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.UserEntity userBean = bean.getService().getUser();
        // Key spelling varies between groups: User_login is capitalised, others are lowercase with
        // underscores, and some use Group.method. Lookups must use these exact strings.
        putService("User_login", "User", userBean.getLogin());
        putService("user_register", "User", userBean.getRegister());
        putService("user_reset_pwd", "User", userBean.getResetPwd());
        putService("user_get_user", "User", userBean.getGetUser());
        putService("user_set_user", "User", userBean.getSetUser());
    }

    private void putCommentsService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.CommentsEntity entity = bean.getService().getComments();
        putService("comments_create", "Comments", entity.getCreate());
        putService("comments_getcomt", "Comments", entity.getGetcmt());
    }

    private void putVerifyCodeService(ConfigInitBean bean) {
        putService("verify_code", "VerifyCode", bean.getService().getVerifyCode().getGetCode());
    }

    private void putOrderService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.OrderEntity entity = bean.getService().getOrder();
        // If getClient returns client, then the key Order.client holds the value Order.client, so
        // here the key and the stored value can coincide.
        putService("Order.client", "Order", entity.getClient());
        putService("Order.check", "Order", entity.getCheck());
        putService("Order.payinfo", "Order", entity.getPayInfo());
        putService("Order.cancelbook", "Order", entity.getCancelBook());
        putService("Order.orderpayin", "Order", entity.getOrderPayIn());
        putService("Order.cashpay", "Order", entity.getCashPay());
        putService("Order.bookcheck", "Order", entity.getBookCheck());
        putService("Order.create", "Order", entity.getCreate());
        putService("Order.getorder", "Order", entity.getGetOrder());
        putService("Order.history", "Order", entity.getHistory());

        putService("Order.orderfinished", "Order", entity.getOrderFinished());
        putService("Order.parkuserconfirm", "Order", entity.getParkUserConfirm());
        putService("Order.orderpaysuccess", "Order", entity.getOrderPaySuccess());
        putService("Order.leaveparklot", "Order", entity.getLeaveParkLot());
        putService("Order.enterparklot", "Order", entity.getEnterParkLot());
        putService("Order.current", "Order", entity.getCurrent());
        putService("Order.pay", "Order", entity.getPay());
        putService("Order.escharge", "Order", entity.getEscharge());
        putService("Order.orderpayerror", "Order", entity.getOrderPayError());
    }

    private void putBookingService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.BookingEntity entity = bean.getService().getBooking();
        putService("Booking.bookNum", "Booking", entity.getBookNum());
        putService("Booking.get", "Booking", entity.getGet());
    }


    private void putUploadPicService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.UploadPicEntity entity = bean.getService().getUploadPic();
        putService("uploadpic_user", "UploadPic", entity.getUser());
        putService("uploadpic_car", "UploadPic", entity.getCar());
        putService("uploadpic_park", "UploadPic", entity.getPark());
    }

    private void putCarService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.CarEntity entity = bean.getService().getCar();
        putService("car_get_car", "Car", entity.getGetCar());
        putService("car_set_car", "Car", entity.getSetCar());
        putService("car_getCarBrandsFromNet", "Car", entity.getGetCarBrandsFromNet());
    }

    private void putMainService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.MainEntity entity = bean.getService().getMain();
        putService("Main.index", "Main", entity.getIndex());
        putService("Main.info", "Main", entity.getInfo());
        putService("Main.focus", "Main", entity.getFocus());
        putService("Main.setting", "Main", entity.getSetting());
    }

    private void putCouponService(ConfigInitBean bean) {
        putService("Coupon.getCupn", "Coupon", bean.getService().getCoupon().getGetCupn());
    }

    private void putWalletService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.WalletEntity entity = bean.getService().getWallet();
        putService("Wallet.charge", "Wallet", entity.getCharge());
        putService("Wallet.chargeCsm", "Wallet", entity.getChargeCsm());
        putService("Wallet.clientCsm", "Wallet", entity.getClientCsm());
        putService("Wallet.getCsmInfo", "Wallet", entity.getGetCsmInfo());
        putService("Wallet.income", "Wallet", entity.getIncome());
        putService("Wallet.withdraw", "Wallet", entity.getWithdraw());
    }

    private void putSendMsgService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.SendMsgEntity entity = bean.getService().getSendMsg();
        putService("send_msg", "SendMsg", entity.getSend());
        putService("send_testsendto", "SendMsg", entity.getTestsendto());
    }

    private void putOpinionService(ConfigInitBean bean) {
        putService("Opinion.crtOpn", "Opinion", bean.getService().getOpinion().getCrtOpn());
    }

    private void putParkLotService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.ParkLotEntity entity = bean.getService().getParkLot();
        putService("ParkLot.getAllParkLot", "ParkLot", entity.getGetAllParkLot());
        putService("ParkLot.updateParkLot", "ParkLot", entity.getUpdateParkLot());
        putService("ParkLot.getCoopParks", "ParkLot", entity.getGetCoopParks());
        putService("ParkLot.getParkLot", "ParkLot", entity.getGetParkLot());
        putService("ParkLot.getNeerCoopParks", "ParkLot", entity.getGetNeerCoopParks());
        putService("ParkLot.plusAndMinus", "ParkLot", entity.getPlusAndMinus());

        putService("ParkLot.setParkLot", "ParkLot", entity.getSetParkLot());
        putService("ParkLot.getParksSmltBD", "ParkLot", entity.getGetParksSmltBD());
        putService("ParkLot.getPetrolStn", "ParkLot", entity.getGetPetrolStn());
        putService("ParkLot.getCoopList", "ParkLot", entity.getGetCoopList());
    }

    private void putPushMsgService(ConfigInitBean bean) {
        putService("PushMsg.getPushHistory", "PushMsg", bean.getService().getPushMsg().getGetPushHistory());
    }

    private void putScanCodeService(ConfigInitBean bean) {
        ConfigInitBean.ServiceEntity.ScanCodeEntity entity = bean.getService().getScanCode();
        putService("ScanCode.input", "ScanCode", entity.getInput());
        putService("ScanCode.scan", "ScanCode", entity.getScan());
    }

    /**
     * Joins the group and the method with a dot: a serviceClass of User and a serviceMethod of
     * login store User.login. A null method becomes the text null through string concatenation,
     * giving User.null instead of an error.
     */
    private void putService(String key, String serviceClass, String serviceMethod) {
        CacheUtils.setString(context, key, serviceClass + "." + serviceMethod);
    }

    private void putValue(String key, String value) {
        CacheUtils.setString(context, key, value);
    }

}
