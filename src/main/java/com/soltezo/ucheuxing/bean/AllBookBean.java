/*
 * Holds one page of bookable parking lots: the outer object carries the page number and a list of
 * BookParkLot entries, and each entry holds the details of one lot. The field names match the keys
 * in the sample payload in the comments. The values are only stored and returned here, with no
 * parsing or checks. Most counts and prices are kept as Strings, exactly as the sample shows them.
 */
package com.soltezo.ucheuxing.bean;

import java.util.List;

public class AllBookBean {


    /**
     * pagenum : 2
     * parklot : [{"iscoop":1,"pltype":3,"nsprice":"","status":"正常","pic":"","lng":114.092927,"lat":22.635068,
     *              "baiduid":"","address":"",
     *              "plid":"1006","dtr":"00:00-23:59(将逐步开放夜间停车位)","sprice":"","resernum":"0",
     *              "isfree":"部分免费","plname":"","allnum":"","nsprice":"","fprice":"","booknum":"1",
     *              "unit":"","tel":""},{...},{...}]
     */

    private int pagenum;
    /**
     * Stays null until setParklot is called, so callers iterating the page must check for null as
     * well as for an empty list.
     */
    private List<BookParkLot> parklot;

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public List<BookParkLot> getParklot() {
        return parklot;
    }

    public void setParklot(List<BookParkLot> parklot) {
        this.parklot = parklot;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing AllBookBean, and
     * a plain new call needs an outer instance, as in outer.new BookParkLot().
     */
    public class BookParkLot {

        /**
         * iscoop : 1
         * pltype : 3
         * nsprice :
         * pic :
         * lng : 114.092927
         * lat : 22.635068
         * baiduid :
         * address :
         * plid : 1006
         * dtr : 00:00-23:59(将逐步开放夜间停车位)
         * sprice :
         * resernum : 0
         * isfree : 部分免费
         * plname :
         * allnum :
         * nsprice :
         * fprice :
         * status : 正常
         * booknum : 1
         * unit :
         * nunit : string
         * tel :
         * dfm : string
         * nfm : string
         * nfprice : string
         * cannum : int
         */
        private int cannum;
        /**
         * Empty strings appear in the sample for pic, address, plname and the prices, so an empty
         * value is normal here and does not mean a missing field.
         */
        private String pic;
        /**
         * Coordinates are the only decimal fields; both default to 0.0 when never set, which is a
         * real point, so 0.0 cannot be told apart from an absent value.
         */
        private double lat;
        private double lng;
        private String baiduid;
        private String address;
        private String plid;
        private String dtr;
        private String isfree;
        private String plname;
        /**
         * Counts such as allnum, booknum and resernum are Strings (the sample has "1" and "0");
         * Integer.parseInt throws NumberFormatException on the empty values the sample also shows.
         */
        private String allnum;
        private String fprice;
        private String nunit;
        private String dfm;
        /**
         * Kept as an int here, unlike most flags in this class; the sample value is 1.
         */
        private int iscoop;
        private String nfm;
        private String nfprice;
        private String nsprice;
        private String status;
        private String booknum;
        private String unit;
        /**
         * Stored as a String here even though ParkInfoBean keeps pltype as an int, so comparing
         * the two needs a conversion; the sample value is 3.
         */
        private String pltype;
        private String resernum;
        private String tel;
        private String sprice;

        /**
         * Primitive int, so an unset value reads as 0, not null.
         */
        public int getCannum() {
            return cannum;
        }

        public void setCannum(int cannum) {
            this.cannum = cannum;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Returns 0.0 if never set; in the sample this is 22.635068.
         */
        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        /**
         * Returns 0.0 if never set; in the sample this is 114.092927, so lng is the larger of the
         * pair there.
         */
        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getBaiduid() {
            return baiduid;
        }

        public void setBaiduid(String baiduid) {
            this.baiduid = baiduid;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        /**
         * Returns the raw String, for example "1" in the sample; parse it before doing any
         * arithmetic.
         */
        public String getBooknum() {
            return booknum;
        }

        public void setBooknum(String booknum) {
            this.booknum = booknum;
        }

        /**
         * Returns the raw String, "0" in the sample; ParkInfoBean keeps the same key as an int.
         */
        public String getResernum() {
            return resernum;
        }

        public void setResernum(String resernum) {
            this.resernum = resernum;
        }

        public String getAllnum() {
            return allnum;
        }

        public void setAllnum(String allnum) {
            this.allnum = allnum;
        }

        /**
         * Free text such as "正常" in the sample, so match it as a String, not as a code.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns a String; compare with "3", not with the number 3.
         */
        public String getPltype() {
            return pltype;
        }

        public void setPltype(String pltype) {
            this.pltype = pltype;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getFprice() {
            return fprice;
        }

        public void setFprice(String fprice) {
            this.fprice = fprice;
        }

        public String getSprice() {
            return sprice;
        }

        public void setSprice(String sprice) {
            this.sprice = sprice;
        }

        public String getDfm() {
            return dfm;
        }

        public void setDfm(String dfm) {
            this.dfm = dfm;
        }

        public String getNfm() {
            return nfm;
        }

        public void setNfm(String nfm) {
            this.nfm = nfm;
        }

        public String getNfprice() {
            return nfprice;
        }

        public void setNfprice(String nfprice) {
            this.nfprice = nfprice;
        }

        public String getNsprice() {
            return nsprice;
        }

        public void setNsprice(String nsprice) {
            this.nsprice = nsprice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getNunit() {
            return nunit;
        }

        public void setNunit(String nunit) {
            this.nunit = nunit;
        }

        /**
         * Returns free text such as "00:00-23:59(将逐步开放夜间停车位)"; the opening-hours range is not
         * split or parsed here.
         */
        public String getDtr() {
            return dtr;
        }

        public void setDtr(String dtr) {
            this.dtr = dtr;
        }

        /**
         * Returns the int flag; 1 in the sample.
         */
        public int getIscoop() {
            return iscoop;
        }

        public void setIscoop(int iscoop) {
            this.iscoop = iscoop;
        }

        /**
         * Returns a text label such as "部分免费", not a boolean.
         */
        public String getIsfree() {
            return isfree;
        }

        public void setIsfree(String isfree) {
            this.isfree = isfree;
        }
    }
}
