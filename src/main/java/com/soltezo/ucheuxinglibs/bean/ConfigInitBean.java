/*
 * Holds two groups of string settings: a URL group in UrlEntity and a service group in
 * ServiceEntity, which nests fifteen more groups, one per field. Every nested type is a non-static
 * inner class. Each instance therefore keeps a reference to its enclosing object and must be
 * created through one, as in bean.new UrlEntity() or service.new UserEntity(). No constructor
 * fills anything, so all values stay null until a setter stores them. Readers walk the tree from
 * outer to inner, as in getService().getOrder().getPay(), and each step can yield null.
 */
package com.soltezo.ucheuxinglibs.bean;

/**
 * Only the implicit no-argument constructor exists, so a fresh ConfigInitBean has both service and
 * url set to null. Both setters must run before any chained read, or the read fails.
 */
public class ConfigInitBean {
    /**
     * Root of the service tree. getService returns this very object rather than a copy, so edits
     * made through the returned object change this bean.
     */
    private ServiceEntity service;
    /**
     * Null until setUrl runs. In that state getUrl().getRegister() throws NullPointerException at
     * the second call.
     */
    private UrlEntity url;

    public void setService(ServiceEntity service) {
        // Stores the reference as given, with no null check. Passing null clears the whole service
        // tree, and every later chained read through getService fails.
        this.service = service;
    }

    public void setUrl(UrlEntity url) {
        // Same rule as setService: the argument is kept as is, and null is accepted and later
        // surfaces as a NullPointerException in callers.
        this.url = url;
    }

    public ServiceEntity getService() {
        return service;
    }

    public UrlEntity getUrl() {
        return url;
    }

    /**
     * Seven string entries with no validation or defaults. Its register field is separate from
     * UserEntity's register inside ServiceEntity, so the two can hold different text and setting
     * one never changes the other.
     */
    public class UrlEntity {
        private String register;

        private String agree;
        private String question;

        private String downurl;
        /**
         * These field names keep their underscores, so the accessors come out as getApi_url and
         * setApi_url rather than getApiUrl. Anything that looks values up by accessor or field
         * name must use the underscored spelling.
         */
        private String api_url;
        /**
         * The port is kept as text, so a caller needing a number must parse it. For example,
         * Integer.parseInt("8080") gives 8080, while a null or non-digit value throws
         * NumberFormatException.
         */
        private String toll_socket_port;
        private String toll_socket_url;

        public String getRegister() {
            return register;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public void setApi_url(String api_url) {
            this.api_url = api_url;
        }

        public void setToll_socket_port(String toll_socket_port) {
            this.toll_socket_port = toll_socket_port;
        }

        public void setToll_socket_url(String toll_socket_url) {
            this.toll_socket_url = toll_socket_url;
        }

        public String getAgree() {
            return agree;
        }

        public void setAgree(String agree) {
            this.agree = agree;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getDownurl() {
            return downurl;
        }

        public void setDownurl(String downurl) {
            this.downurl = downurl;
        }

        public String getApi_url() {
            return api_url;
        }

        public String getToll_socket_port() {
            return toll_socket_port;
        }

        public String getToll_socket_url() {
            return toll_socket_url;
        }
    }


    /**
     * The field names start with a capital letter (User, Order, ParkLot and so on), while the
     * accessors are getUser, setUser and so on. The field name and the bean property name
     * therefore differ in the case of their first letter, and code that maps by field name sees
     * the capitalised form.
     */
    public class ServiceEntity {
        private UserEntity User;
        private CommentsEntity Comments;
        private VerifyCodeEntity VerifyCode;
        private OrderEntity Order;
        private BookingEntity Booking;
        private UploadPicEntity UploadPic;
        private CarEntity Car;
        private MainEntity Main;
        private CouponEntity Coupon;
        private WalletEntity Wallet;
        private SendMsgEntity SendMsg;
        private OpinionEntity Opinion;
        private ParkLotEntity ParkLot;
        private ScanCodeEntity ScanCode;
        private PushMsgEntity PushMsg;

        public PushMsgEntity getPushMsg() {
            return PushMsg;
        }

        public void setPushMsg(PushMsgEntity pushMsg) {
            // No this. is needed here because the parameter is spelled pushMsg and the field
            // PushMsg. Java names are case-sensitive, so the parameter does not hide the field.
            PushMsg = pushMsg;
        }

        public void setUser(UserEntity User) {
            // Here the parameter and the field share the exact spelling User, so this.User is
            // required. Without it the assignment would write the parameter to itself and leave
            // the field null. The same holds for every other setter in ServiceEntity except
            // setPushMsg.
            this.User = User;
        }

        public void setComments(CommentsEntity Comments) {
            this.Comments = Comments;
        }

        public void setVerifyCode(VerifyCodeEntity VerifyCode) {
            this.VerifyCode = VerifyCode;
        }

        public void setOrder(OrderEntity Order) {
            this.Order = Order;
        }

        public void setBooking(BookingEntity Booking) {
            this.Booking = Booking;
        }

        public void setUploadPic(UploadPicEntity UploadPic) {
            this.UploadPic = UploadPic;
        }

        public void setCar(CarEntity Car) {
            this.Car = Car;
        }

        public void setMain(MainEntity Main) {
            this.Main = Main;
        }

        public void setCoupon(CouponEntity Coupon) {
            this.Coupon = Coupon;
        }

        public void setWallet(WalletEntity Wallet) {
            this.Wallet = Wallet;
        }

        public void setSendMsg(SendMsgEntity SendMsg) {
            this.SendMsg = SendMsg;
        }

        public void setOpinion(OpinionEntity Opinion) {
            this.Opinion = Opinion;
        }

        public void setParkLot(ParkLotEntity ParkLot) {
            this.ParkLot = ParkLot;
        }

        public void setScanCode(ScanCodeEntity ScanCode) {
            this.ScanCode = ScanCode;
        }

        public UserEntity getUser() {
            return User;
        }

        public CommentsEntity getComments() {
            return Comments;
        }

        public VerifyCodeEntity getVerifyCode() {
            return VerifyCode;
        }

        public OrderEntity getOrder() {
            return Order;
        }

        public BookingEntity getBooking() {
            return Booking;
        }

        public UploadPicEntity getUploadPic() {
            return UploadPic;
        }

        public CarEntity getCar() {
            return Car;
        }

        public MainEntity getMain() {
            return Main;
        }

        public CouponEntity getCoupon() {
            return Coupon;
        }

        public WalletEntity getWallet() {
            return Wallet;
        }

        public SendMsgEntity getSendMsg() {
            return SendMsg;
        }

        public OpinionEntity getOpinion() {
            return Opinion;
        }

        public ParkLotEntity getParkLot() {
            return ParkLot;
        }

        public ScanCodeEntity getScanCode() {
            return ScanCode;
        }

        /**
         * Because the field itself is named getPushHistory, the bean naming adds a second prefix,
         * and the accessors become getGetPushHistory and setGetPushHistory.
         */
        public class PushMsgEntity {
            //获取推送消息的历史记录接口
            private String getPushHistory;

            public String getGetPushHistory() {
                return getPushHistory;
            }

            public void setGetPushHistory(String getPushHistory) {
                this.getPushHistory = getPushHistory;
            }
        }

        /**
         * Two independent string entries. Setting scan does not touch input, and the reverse also
         * holds.
         */
        public class ScanCodeEntity {
            private String scan;
            private String input;

            public void setInput(String input) {
                this.input = input;
            }

            public void setScan(String scan) {
                this.scan = scan;
            }

            public String getInput() {
                return input;
            }

            public String getScan() {
                return scan;
            }
        }

        /**
         * Ten string entries. Only getAllParkLot is declared above the methods and the other nine
         * sit at the end of the class, which Java allows because a field's scope is the whole
         * class body.
         */
        public class ParkLotEntity {
            private String getAllParkLot;

            public void setGetAllParkLot(String getAllParkLot) {
                this.getAllParkLot = getAllParkLot;
            }

            public void setUpdateParkLot(String updateParkLot) {
                this.updateParkLot = updateParkLot;
            }

            public void setGetCoopParks(String getCoopParks) {
                this.getCoopParks = getCoopParks;
            }

            public void setGetParkLot(String getParkLot) {
                this.getParkLot = getParkLot;
            }

            public void setGetNeerCoopParks(String getNeerCoopParks) {
                this.getNeerCoopParks = getNeerCoopParks;
            }

            public void setPlusAndMinus(String plusAndMinus) {
                this.plusAndMinus = plusAndMinus;
            }

            /**
             * The field setParkLot takes the bean prefix again, giving setSetParkLot and
             * getSetParkLot. Every field in this class whose name starts with get or set has
             * doubled accessors in the same way, such as setGetAllParkLot.
             */
            public void setSetParkLot(String setParkLot) {
                this.setParkLot = setParkLot;
            }

            public void setGetParksSmltBD(String getParksSmltBD) {
                this.getParksSmltBD = getParksSmltBD;
            }

            public void setGetPetrolStn(String getPetrolStn) {
                this.getPetrolStn = getPetrolStn;
            }

            public void setGetCoopList(String getCoopList) {
                this.getCoopList = getCoopList;
            }

            public String getGetAllParkLot() {
                return getAllParkLot;
            }

            public String getUpdateParkLot() {
                return updateParkLot;
            }

            public String getGetCoopParks() {
                return getCoopParks;
            }

            public String getGetParkLot() {
                return getParkLot;
            }

            public String getGetNeerCoopParks() {
                return getNeerCoopParks;
            }

            public String getPlusAndMinus() {
                return plusAndMinus;
            }

            public String getSetParkLot() {
                return setParkLot;
            }

            public String getGetParksSmltBD() {
                return getParksSmltBD;
            }

            public String getGetPetrolStn() {
                return getPetrolStn;
            }

            public String getGetCoopList() {
                return getCoopList;
            }

            private String setParkLot;
            private String updateParkLot;
            private String getCoopParks;
            private String getParkLot;
            private String getNeerCoopParks;
            private String plusAndMinus;
            private String getParksSmltBD;
            private String getPetrolStn;
            private String getCoopList;
        }

        public class OpinionEntity {
            private String crtOpn;

            public void setCrtOpn(String crtOpn) {
                this.crtOpn = crtOpn;
            }

            public String getCrtOpn() {
                return crtOpn;
            }
        }

        public class SendMsgEntity {
            private String testsendto;

            public void setSend(String send) {
                this.send = send;
            }

            public void setTestsendto(String testsendto) {
                this.testsendto = testsendto;
            }

            public String getSend() {
                return send;
            }

            public String getTestsendto() {
                return testsendto;
            }

            private String send;
        }

        /**
         * Six string entries with plain get and set pairs. income and withdraw are declared at the
         * class end and the other four at the top. No value is derived from another, so updating
         * charge leaves chargeCsm untouched.
         */
        public class WalletEntity {
            private String charge;
            private String chargeCsm;
            private String clientCsm;
            private String getCsmInfo;

            public void setGetCsmInfo(String getCsmInfo) {
                this.getCsmInfo = getCsmInfo;
            }

            public void setCharge(String charge) {
                this.charge = charge;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public void setWithdraw(String withdraw) {
                this.withdraw = withdraw;
            }

            public void setChargeCsm(String chargeCsm) {
                this.chargeCsm = chargeCsm;
            }

            public void setClientCsm(String clientCsm) {
                this.clientCsm = clientCsm;
            }

            public String getGetCsmInfo() {
                return getCsmInfo;
            }

            public String getCharge() {
                return charge;
            }

            public String getIncome() {
                return income;
            }

            public String getWithdraw() {
                return withdraw;
            }

            public String getChargeCsm() {
                return chargeCsm;
            }

            public String getClientCsm() {
                return clientCsm;
            }

            private String income;
            private String withdraw;
        }

        public class CouponEntity {
            private String getCupn;

            public void setGetCupn(String getCupn) {
                this.getCupn = getCupn;
            }

            public String getGetCupn() {
                return getCupn;
            }
        }

        public class MainEntity {
            private String index;
            private String focus;

            /**
             * Despite the name, this is the getter for the field called setting, and setSetting is
             * its setter. Neither does anything beyond reading or writing that one field.
             */
            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            private String info;
            private String setting;

            public void setIndex(String index) {
                this.index = index;
            }

            public void setFocus(String focus) {
                this.focus = focus;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getIndex() {
                return index;
            }

            public String getFocus() {
                return focus;
            }

            public String getInfo() {
                return info;
            }
        }

        /**
         * Three entries. getGetCar and getSetCar read the fields getCar and setCar, and setSetCar
         * writes setCar. All of them only read or write a field.
         */
        public class CarEntity {
            private String getCar;
            private String setCar;

            private String getCarBrandsFromNet;

            public String getGetCarBrandsFromNet() {
                return getCarBrandsFromNet;
            }

            public void setGetCarBrandsFromNet(String getCarBrandsFromNet) {
                this.getCarBrandsFromNet = getCarBrandsFromNet;
            }

            public void setGetCar(String getCar) {
                this.getCar = getCar;
            }

            public void setSetCar(String setCar) {
                this.setCar = setCar;
            }

            public String getGetCar() {
                return getCar;
            }

            public String getSetCar() {
                return setCar;
            }
        }

        /**
         * car, park and user here are plain strings, not CarEntity or UserEntity objects. This
         * class's setCar and setUser take String and are unrelated to ServiceEntity's
         * setCar(CarEntity) and setUser(UserEntity), which share the names.
         */
        public class UploadPicEntity {
            private String car;
            private String park;
            private String user;

            public void setCar(String car) {
                this.car = car;
            }

            public void setPark(String park) {
                this.park = park;
            }

            public void setUser(String user) {
                this.user = user;
            }

            public String getCar() {
                return car;
            }

            public String getPark() {
                return park;
            }

            public String getUser() {
                return user;
            }
        }

        /**
         * The field named get produces the accessor pair getGet and setGet, in the same way that
         * bookNum produces getBookNum and setBookNum.
         */
        public class BookingEntity {
            private String bookNum;

            public void setBookNum(String bookNum) {
                this.bookNum = bookNum;
            }

            public void setGet(String get) {
                this.get = get;
            }

            public String getBookNum() {
                return bookNum;
            }

            public String getGet() {
                return get;
            }

            private String get;
        }

        /**
         * Nineteen string entries in two blocks: ten declared at the top of the class and nine at
         * the end. Each has its own get and set pair, and none is computed from or checked against
         * another.
         */
        public class OrderEntity {
            private String client;
            private String check;
            private String payInfo;
            private String cancelBook;
            private String orderPayIn;
            private String cashPay;
            private String bookCheck;
            private String create;
            private String getOrder;
            private String history;

            public void setClient(String client) {
                this.client = client;
            }

            public void setCheck(String check) {
                this.check = check;
            }

            public void setPayInfo(String payInfo) {
                this.payInfo = payInfo;
            }

            public void setCancelBook(String cancelBook) {
                this.cancelBook = cancelBook;
            }

            public void setOrderPayIn(String orderPayIn) {
                this.orderPayIn = orderPayIn;
            }

            public void setCashPay(String cashPay) {
                this.cashPay = cashPay;
            }

            public void setBookCheck(String bookCheck) {
                this.bookCheck = bookCheck;
            }

            public void setCreate(String create) {
                this.create = create;
            }

            public void setGetOrder(String getOrder) {
                // The field getOrder yields setGetOrder and getGetOrder. It is distinct from
                // ServiceEntity.getOrder(), which returns this whole OrderEntity object rather
                // than a string.
                this.getOrder = getOrder;
            }

            public void setHistory(String history) {
                this.history = history;
            }

            public void setOrderFinished(String orderFinished) {
                this.orderFinished = orderFinished;
            }

            public void setParkUserConfirm(String parkUserConfirm) {
                this.parkUserConfirm = parkUserConfirm;
            }

            public void setOrderPaySuccess(String orderPaySuccess) {
                this.orderPaySuccess = orderPaySuccess;
            }

            public void setLeaveParkLot(String leaveParkLot) {
                this.leaveParkLot = leaveParkLot;
            }

            public void setEnterParkLot(String enterParkLot) {
                this.enterParkLot = enterParkLot;
            }

            public void setCurrent(String current) {
                this.current = current;
            }

            public void setPay(String pay) {
                this.pay = pay;
            }

            public void setEscharge(String escharge) {
                this.escharge = escharge;
            }

            public void setOrderPayError(String orderPayError) {
                this.orderPayError = orderPayError;
            }

            public String getClient() {
                return client;
            }

            public String getCheck() {
                return check;
            }

            public String getPayInfo() {
                return payInfo;
            }

            public String getCancelBook() {
                return cancelBook;
            }

            public String getOrderPayIn() {
                return orderPayIn;
            }

            public String getCashPay() {
                return cashPay;
            }

            public String getBookCheck() {
                return bookCheck;
            }

            public String getCreate() {
                return create;
            }

            public String getGetOrder() {
                return getOrder;
            }

            public String getHistory() {
                return history;
            }

            public String getOrderFinished() {
                return orderFinished;
            }

            public String getParkUserConfirm() {
                return parkUserConfirm;
            }

            public String getOrderPaySuccess() {
                return orderPaySuccess;
            }

            public String getLeaveParkLot() {
                return leaveParkLot;
            }

            public String getEnterParkLot() {
                return enterParkLot;
            }

            public String getCurrent() {
                return current;
            }

            public String getPay() {
                return pay;
            }

            public String getEscharge() {
                return escharge;
            }

            public String getOrderPayError() {
                return orderPayError;
            }

            private String orderFinished;
            private String parkUserConfirm;
            private String orderPaySuccess;
            private String leaveParkLot;
            private String enterParkLot;
            private String current;
            private String pay;
            private String escharge;
            private String orderPayError;

        }

        public class VerifyCodeEntity {
            private String getCode;

            public void setGetCode(String getCode) {
                this.getCode = getCode;
            }

            public String getGetCode() {
                return getCode;
            }
        }

        /**
         * Two string entries. create here is independent of OrderEntity's create, so each group
         * must be set on its own.
         */
        public class CommentsEntity {
            private String getcmt;
            private String create;

            public void setGetcmt(String getcmt) {
                this.getcmt = getcmt;
            }

            public void setCreate(String create) {
                this.create = create;
            }

            public String getGetcmt() {
                return getcmt;
            }

            public String getCreate() {
                return create;
            }
        }

        /**
         * Five string entries. getGetUser and getSetUser read the fields getUser and setUser and
         * are distinct from ServiceEntity.getUser, which returns this UserEntity object itself.
         * The field login is declared after its accessors.
         */
        public class UserEntity {
            private String register;
            private String resetPwd;
            private String getUser;
            private String setUser;

            public void setRegister(String register) {
                this.register = register;
            }

            public void setResetPwd(String resetPwd) {
                this.resetPwd = resetPwd;
            }

            public void setGetUser(String getUser) {
                this.getUser = getUser;
            }

            public void setSetUser(String setUser) {
                this.setUser = setUser;
            }

            public void setLogin(String login) {
                this.login = login;
            }

            public String getRegister() {
                return register;
            }

            public String getResetPwd() {
                return resetPwd;
            }

            public String getGetUser() {
                return getUser;
            }

            public String getSetUser() {
                return setUser;
            }

            public String getLogin() {
                return login;
            }

            private String login;
        }
    }
}
