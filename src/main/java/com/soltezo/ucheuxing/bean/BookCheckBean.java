/*
 * Holds the result of a booking check: a three-day availability block, a count, the lot's details
 * as a ParkInfoBean and a notice text. Fields are public, have no accessors, and are read and
 * written directly. The sample in the comment shows the payload these names mirror.
 */
package com.soltezo.ucheuxing.bean;

public class BookCheckBean {




    /**
     * btime : {"day1":{"isbook":"0","status":""},"day2":{"isbook":"1","status":"预约未上线"},
     *         "day3":{"isbook":"1","status":"预约未上线"}}
     * times : 1
     * parklot : {"excnote":"","jianzun":" 1、本系统设定停车场每天贵宾车位的开始时间，提前15分
     *                      钟开始为会员预约车位——15分钟内，预约其余车辆将获失败。<br>2、15分钟后，预约其余车辆可获
     *                      成功。","cannum":1}
     * note : * 温馨提示
     1、请提前至少20分钟下单
     2、请提前20分钟到达所预约的停车场
     3、请在预约时间到达后30分钟做入场或出场
     4、需要调整或取消订单请提前1小时
     5、预约车位仅限车牌预留的临时凭证
     6、只允许车辆已办理月卡和会员的车主使用本服务
     */

    public BtimeEntity btime;
    /**
     * Primitive int, so it is 0 when absent; the sample value is 1.
     */
    public int times;
    /**
     * Reuses the full ParkInfoBean type, although the sample holds only excnote, jianzun and
     * cannum; any other field stays at its default.
     */
    public ParkInfoBean parklot;
    public String note;
    /**
     * A top-level isbook that is not in the sample; each day entry below also has its own isbook.
     */
    public int isbook;

    /**
     * Fixed to exactly three named days, not a list, so adding a fourth day means adding a field.
     * Any day may be null.
     */
    public class BtimeEntity {
        /**
         * day1 : {"isbook":"0","status":""}
         * day2 : {"isbook":"1","status":"预约未上线"}
         * day3 : {"isbook":"1","status":"预约未上线"}
         */

        public DayEntity day1;
        public DayEntity day2;
        public DayEntity day3;

        public class DayEntity {
            /**
             * isbook : 0
             * status :
             */

            public int isbook;
            /**
             * Text beside the flag; it is empty in the sample when isbook is 0 and "预约未上线" when
             * isbook is 1.
             */
            public String status;

            @Override
            public String toString() {
                return "DayEntity{" +
                        "isbook=" + isbook +
                        ", status='" + status + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "BtimeEntity{" +
                    "day1=" + day1 +
                    ", day2=" + day2 +
                    ", day3=" + day3 +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints all five fields; btime expands through the nested toString methods, and parklot
        // prints under the name ParkInfo.
        return "BookCheckBean{" +
                "btime=" + btime +
                ", isbook=" + isbook +
                ", times=" + times +
                ", parklot=" + parklot +
                ", note='" + note + '\'' +
                '}';
    }
}
