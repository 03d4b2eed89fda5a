/*
 * String constants for calling the server API and for reading cached settings. Most service names
 * take the form Module.method, and apiBaseUrl ends in a service= query parameter that such a name
 * can follow. The module constants joined with pathSeparator produce that same form. Names such as
 * uploadpic_user or user_register are joined with underscores and cannot be built that way. The
 * constants ending in Key are cache keys rather than service names.
 */
package com.soltezo.ucheuxinglibs.util;

/**
 * 接口的路径
 */

public class MyUrl {

    /**
     * 用户
     */
    public static final String orderClient = "Order.client";

    /**
     * Only the string value identifies a service; renaming a field leaves requests unchanged, but
     * editing a value changes what is sent.
     */
    public static final String orderCheck = "Order.check";

    public static final String orderPayInfo = "Order.payinfo";

    /**
     * 取消预约
     */
    public static final String orderCancelBooking = "Order.cancelbook";


    public static final String orderPayIn = "Order.orderpayin";

    public static final String orderCashPay = "Order.cashpay";

    public static final String orderBookCheck = "Order.bookcheck";

    /**
     * 创建订单
     */
    public static final String orderCreate = "Order.create";

    public static final String orderGet = "Order.getorder";

    public static final String orderHistory = "Order.history";

    /**
     * 订单完成
     */
    public static final String orderFinished = "Order.orderfinished";

    public static final String orderParkUserConfirm = "Order.parkuserconfirm";

    /**
     * 支付成功
     */
    public static final String orderPaySuccess = "Order.orderpaysuccess";

    /**
     * 离开停车场
     */
    public static final String orderLeaveParkLot = "Order.leaveparklot";

    /**
     * 进入停车场
     */
    public static final String orderEnterParkLot = "Order.enterparklot";

    public static final String orderCurrent = "Order.current";

    public static final String orderPay = "Order.pay";

    public static final String orderEcharge = "Order.escharge";

    /**
     * 支付出错
     */
    public static final String orderPayError = "Order.orderpayerror";

    /**
     * 获取预约单信息
     */
    public static final String bookingGet = "Booking.get";
    /**
     * Belongs to the Booking group with bookingGet; the method part keeps its mixed case as
     * written.
     */
    public static final String bookingNum = "Booking.bookNum";

    /**
     * 图片上传-用户
     */
    public static final String uploadPicUser = "uploadpic_user";

    /**
     * 图片上传-车辆
     */
    public static final String uploadPicCar = "uploadpic_car";

    /**
     * 图片上传-停车场
     */
    public static final String uploadPicPark = "uploadpic_park";


    /**
     * Underscore form, with a lowercase module and method and no pathSeparator.
     */
    public static final String carGetCar = "car_get_car";

    /**
     * Ends with "?service=", so appending a name such as orderCreate directly yields the query
     * value, with no separator to add.
     */
    public static final String apiBaseUrl = "http://api.service.example/App/?service=";

    /**
     * The ParkLot group is split, with getCoopList here and the other ParkLot names further down.
     */
    public static final String parkLotGetCoopList = "ParkLot.getCoopList";


    public static final String scanCodeInput = "ScanCode.input";

    public static final String scanCodeScan = "ScanCode.scan";

    public static final String pushMsgGetHistory = "PushMsg.getPushHistory";



    /**
     * Cache keys, not services; MyUtil.getShareUrl reads downloadUrlKey through CacheUtils with an
     * empty-string default.
     */
    public static final String apiUrlKey = "api_url";
    public static final String tollSocketPortKey = "toll_socket_port";
    public static final String tollSocketUrlKey = "toll_socket_url";
    public static final String useAgreeKey = "useagree";
    public static final String questionKey = "question";
    public static final String downloadUrlKey = "downurl";
    public static final String registerKey = "register";


    /**
     * Same underscore style as carGetCar; carModule "Car" joined with pathSeparator cannot produce
     * it.
     */
    public static final String carSetCar = "car_set_car";

    public static final String carGetBrandsFromNet = "car_getCarBrandsFromNet";

    /**
     * Main group: each value equals mainModule + pathSeparator + a method name.
     */
    public static final String mainInfo = "Main.info";

    public static final String mainIndex = "Main.index";

    public static final String mainFocus = "Main.focus";

    public static final String mainSetting = "Main.setting";

    /**
     * Method parts here are abbreviated and must be kept exactly as written, for example getCupn.
     */
    public static final String couponGet = "Coupon.getCupn";

    public static final String walletGetCsmInfo = "Wallet.getCsmInfo";

    public static final String walletCharge = "Wallet.charge";

    public static final String walletIncome = "Wallet.income";

    public static final String walletWithdraw = "Wallet.withdraw";

    public static final String walletChargeCsm = "Wallet.chargeCsm";

    public static final String walletClientCsm = "Wallet.clientCsm";

    /**
     * Underscore names like this one and verifyCode do not match sendMsgModule "SendMsg" or
     * verifyCodeModule "VerifyCode" joined with ".".
     */
    public static final String sendMsg = "send_msg";

    public static final String sendTestSendTo = "send_testsendto";

    public static final String verifyCode = "verify_code";

    public static final String opinionCreate = "Opinion.crtOpn";

    public static final String parkLotGetAll = "ParkLot.getAllParkLot";

    public static final String parkLotUpdate = "ParkLot.updateParkLot";

    public static final String parkLotGetCoopParks = "ParkLot.getCoopParks";

    public static final String parkLotGet = "ParkLot.getParkLot";

    public static final String parkLotGetNearCoopParks = "ParkLot.getNeerCoopParks";

    public static final String parkLotPlusAndMinus = "ParkLot.plusAndMinus";

    public static final String parkLotSet = "ParkLot.setParkLot";

    public static final String parkLotGetParksSimilarBd = "ParkLot.getParksSmltBD";

    public static final String parkLotGetPetrolStation = "ParkLot.getPetrolStn";


    /**
     * Joining a module with this separator rebuilds a service name: orderModule + pathSeparator +
     * "create" gives "Order.create", equal to orderCreate.
     */
    public static final String pathSeparator = ".";
    public static final String userModule = "User";
    public static final String commentsModule = "Comments";
    public static final String orderModule = "Order";
    public static final String bookingModule = "Booking";
    public static final String sendMsgModule = "SendMsg";
    public static final String verifyCodeModule = "VerifyCode";
    public static final String uploadPicModule = "UploadPic";
    public static final String carModule = "Car";
    public static final String mainModule = "Main";
    public static final String couponModule = "Coupon";
    public static final String walletModule = "Wallet";
    public static final String opinionModule = "Opinion";
    public static final String parkLotModule = "ParkLot";
    public static final String scanCodeModule = "ScanCode";
    public static final String pushMsgModule = "PushMsg";

    /**
     * There is no configModule constant, so these Config names exist only as full strings.
     */
    public static final String configUi = "Config.ui";
    public static final String configCheck = "Config.check";
    public static final String configVersion = "Config.version";

    /**
     * Underscore forms; userLogin begins with a capital U unlike the rest of this group, and none
     * of them contain pathSeparator.
     */
    public static final String userLogin = "User_login";
    public static final String userRegister = "user_register";
    public static final String userResetPwd = "user_reset_pwd";
    public static final String userGet = "user_get_user";
    public static final String userSet = "user_set_user";

    /**
     * commentsModule is "Comments", but these names use a lowercase comments_ prefix with
     * underscores.
     */
    public static final String commentsGetList = "comments_getcomt";
    public static final String commentsCreate = "comments_create";

}
