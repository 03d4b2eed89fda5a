/*
 * Holds the parking lots returned for map markers as a list of Parks, each with an address, ids,
 * counts, price, a Loc coordinate pair and flags. Counts and price are Strings. isBook, distance
 * and the boolean flags are primitives that default to 0 or false when not set. Loc takes
 * longitude before latitude, matching the {lng, lat} order in the sample.
 */
package com.soltezo.ucheuxing.bean;

import java.io.Serializable;
import java.util.List;

public class MapMarkInforBean {

    /**
     * Null until setParks runs, so markers can only be built after checking it.
     */
    private List<Parks> parks;

    public List<Parks> getParks() {
        return parks;
    }

    public void setParks(List<Parks> parks) {
        this.parks = parks;
    }

    /**
     * Non-static inner class, so each Parks holds a reference to its enclosing MapMarkInforBean.
     */
    public class Parks implements Serializable{

        /**
         * The setter is named setBookSpt, following the boolean is-prefix rule, not setIsBookSpt.
         */
        private boolean isBookSpt; // 是否支持预约

        public boolean isBookSpt() {
            return isBookSpt;
        }

        public void setBookSpt(boolean bookSpt) {
            isBookSpt = bookSpt;
        }

        /**
         * serach: true/false
         * addr: 地址
         * baiduid:
         * emptynum: 空车位数
         * plid: 停车场id
         * plname: 停车场名
         * price: 价格
         * loc: object 经纬度
         *      {lng:114.232,lat:23.232}
         */

        private String addr;
        private String baiduid;
        /**
         * A String count, so callers parse it before comparing it with emptynum.
         */
        private String cnum; // 总可预约车位
        private String plid;
        private String emptynum; // 空位数
        private String plname; // 停车场名
        private String price;
        private Loc loc;
        /**
         * Spelled serach to match the key in the sample; renaming the field would break that
         * match.
         */
        private boolean serach;
        private int isBook; // 0正常 1有预留状态
        private String allnum;
        /**
         * Starts false and only changes through setCoop.
         */
        private boolean isCoop = false;

        public String getCnum() {
            return cnum;
        }

        public void setCnum(String cnum) {
            this.cnum = cnum;
        }

        /**
         * Returns the int code; 0 means normal and 1 means a reserved state, per the field
         * comment.
         */
        public int getIsBook() {
            return isBook;
        }

        public void setIsBook(int isBook) {
            this.isBook = isBook;
        }

        public String getAllnum() {
            return allnum;
        }

        public void setAllnum(String allnum) {
            this.allnum = allnum;
        }

        public boolean isCoop() {
            return isCoop;
        }

        public void setCoop(boolean coop) {
            isCoop = coop;
        }

        /**
         * Declared mid-class; defaults to 0 and only changes through setDistance.
         */
        private int distance; // 距离

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public boolean isSerach() {
            return serach;
        }

        public void setSerach(boolean serach) {
            this.serach = serach;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getBaiduid() {
            return baiduid;
        }

        public void setBaiduid(String baiduid) {
            this.baiduid = baiduid;
        }

        public String getEmptynum() {
            return emptynum;
        }

        public void setEmptynum(String emptynum) {
            this.emptynum = emptynum;
        }

        public String getPlid() {
            return plid;
        }

        public void setPlid(String plid) {
            this.plid = plid;
        }

        public String getPlname() {
            return plname;
        }

        public void setPlname(String plname) {
            this.plname = plname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public Loc getLoc() {
            return loc;
        }

        public void setLoc(Loc loc) {
            this.loc = loc;
        }

        /**
         * Non-static inner class of Parks, so each Loc holds a reference to a Parks instance.
         */
        public class Loc {
            private double lng;
            private double lat;

            /**
             * Takes longitude first, so new Loc(114.232, 23.232) gives lng 114.232 and lat 23.232;
             * swapping the arguments swaps the coordinates without any error.
             */
            public Loc(double lng,double lat) {
                this.lng = lng;
                this.lat = lat;
            }

            /**
             * Leaves both coordinates at 0.0 until the setters run.
             */
            public Loc() {}

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }
    }
}
