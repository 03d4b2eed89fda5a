/*
 * Holds the details of one parking lot: ids, name, address, coordinates, space counts, rating,
 * type, day and night prices, free minutes, billing units and cooperation flag. The fields are
 * public and also have accessors, and field declarations are spread between the methods. Types mix
 * on purpose with the payload: allnum, booknum and resernum are ints while emptynum is a String,
 * and unit is an int while unit_night is a String. The sample in the comment shows the key names
 * and example values.
 */
package com.soltezo.ucheuxing.bean;

/**
 * 停车场信息
 */
public class ParkInfoBean {

    /**
     * Returns 0 for non-cooperating and 1 for cooperating, per the field comment; an unset value
     * also reads as 0.
     */
    public int getIscoop() {
        return iscoop;
    }

    public void setIscoop(int iscoop) {
        this.iscoop = iscoop;
    }

    /**
     * iscoop : 0
     * pu_name :
     * resernum : 1
     * id : 2272
     * pu_id :
     * plname :
     * address :
     * lat : 30.642783
     * lng : 114.409874
     * allnum : 89
     * emptynum : 89
     * booknum : 20
     * pic :
     * pdesc :
     * eval : 5.0
     * isfree : 部分免费
     * pltype : 2
     * unit: 30 | 最小计费单位 单位/分钟
     * iscoop int | 0 非合作  1 合作
     */

    public String id;
    /**
     * Stored as a String; the sample has it empty.
     */
    public String pu_id;
    public String plname;
    public String address;
    /**
     * Decimal latitude, 30.642783 in the sample; 0.0 if unset.
     */
    public double lat;
    public double lng;
    /**
     * A String even though allnum is an int; in the sample both are 89, so comparing them needs
     * Integer.parseInt on emptynum.
     */
    public String emptynum; // 空车位数
    public int allnum; // 总车位数
    /**
     * An int here, 20 in the sample, while AllBookBean keeps booknum as a String.
     */
    public int booknum;
    public String pic;
    public String pdesc;
    /**
     * A float rating, 5.0 in the sample.
     */
    public float eval;
    /**
     * An int here, 2 in the sample, while AllBookBean keeps pltype as a String.
     */
    public int pltype;
    public String telephone; // 电话
    public String first_price; // 白天第一计费单价
    /**
     * Like first_price, a String; nothing here parses or checks either price.
     */
    public String  second_price;
    /**
     * A String, so minute arithmetic needs parsing first.
     */
    public String day_free_minutes;
    public String night_first_price;
    public String night_free_minutes;
    /**
     * A String, while the day unit is an int.
     */
    public String unit_night;

    /**
     * Returns the minimum billing unit in minutes; the sample 30 means charges step every 30
     * minutes.
     */
    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getUnit_night() {
        return unit_night;
    }

    public void setUnit_night(String unit_night) {
        this.unit_night = unit_night;
    }

    /**
     * Returns the day time range as free text; it is not parsed here.
     */
    public String getDay_time_range() {
        return day_time_range;
    }

    public void setDay_time_range(String day_time_range) {
        this.day_time_range = day_time_range;
    }

    public String getNight_second_price() {
        return night_second_price;
    }

    public void setNight_second_price(String night_second_price) {
        this.night_second_price = night_second_price;
    }

    public String getNight_first_price() {
        return night_first_price;
    }

    public void setNight_first_price(String night_first_price) {
        this.night_first_price = night_first_price;
    }

    public String getNight_free_minutes() {
        return night_free_minutes;
    }

    public void setNight_free_minutes(String night_free_minutes) {
        this.night_free_minutes = night_free_minutes;
    }

    /**
     * Declared after the methods that use them; Java allows any field order, so moving these
     * changes nothing.
     */
    public String day_time_range;
    public String night_second_price;
    /**
     * Primitive int, 0 when unset; a 0 unit cannot be told apart from a missing value.
     */
    public int unit;
    public String isfree; // 是否免费

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getDay_free_minutes() {
        return day_free_minutes;
    }

    public void setDay_free_minutes(String day_free_minutes) {
        this.day_free_minutes = day_free_minutes;
    }

    public String getSecond_price() {
        return second_price;
    }

    public void setSecond_price(String second_price) {
        this.second_price = second_price;
    }


    public String getFirst_price() {
        return first_price;
    }

    public void setFirst_price(String first_price) {
        this.first_price = first_price;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getPltype() {
        return pltype;
    }

    public void setPltype(int pltype) {
        this.pltype = pltype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPu_id() {
        return pu_id;
    }

    public void setPu_id(String pu_id) {
        this.pu_id = pu_id;
    }

    public String getPlname() {
        return plname;
    }

    public void setPlname(String plname) {
        this.plname = plname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public String getEmptynum() {
        return emptynum;
    }

    public void setEmptynum(String emptynum) {
        this.emptynum = emptynum;
    }

    public int getAllnum() {
        return allnum;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    public int getBooknum() {
        return booknum;
    }

    public void setBooknum(int booknum) {
        this.booknum = booknum;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPdesc() {
        return pdesc;
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public float getEval() {
        return eval;
    }

    public void setEval(float eval) {
        this.eval = eval;
    }

    @Override
    public String toString() {
        // Prints under the name ParkInfo, wraps most values in quotes including numbers, and
        // leaves out pu_name and resernum.
        return "ParkInfo{" +
                "id='" + id + '\'' +
                ", pu_id='" + pu_id + '\'' +
                ", plname='" + plname + '\'' +
                ", address='" + address + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", allnum='" + allnum + '\'' +
                ", emptynum='" + emptynum + '\'' +
                ", booknum='" + booknum + '\'' +
                ", pic='" + pic + '\'' +
                ", pdesc='" + pdesc + '\'' +
                ", eval='" + eval + '\'' +
                ", pltype=" + pltype +
                ", telephone='" + telephone + '\'' +
                ", first_price='" + first_price + '\'' +
                ", second_price='" + second_price + '\'' +
                ", night_first_price='" + night_first_price + '\'' +
                ", night_second_price='" + night_second_price + '\'' +
                ", unit=" + unit +
                ", unit_night=" + unit_night +
                ", day_time_range='" + day_time_range + '\'' +
                ", night_free_minutes='" + night_free_minutes + '\'' +
                ", day_free_minutes='" + day_free_minutes + '\'' +
                ", isfree=" + isfree +
                ", iscoop=" + iscoop +
                '}';
    }

    public String getPu_name() {
        return pu_name;
    }

    public void setPu_name(String pu_name) {
        this.pu_name = pu_name;
    }

    public String pu_name; // 运营商名
    public int iscoop; // 是否是合作停车场：0 非合作  1 合作

    /**
     * Returns the int count, 1 in the sample; AllBookBean keeps the same key as a String.
     */
    public int getResernum() {
        return resernum;
    }

    public void setResernum(int resernum) {
        this.resernum = resernum;
    }

    /**
     * Declared last, after its accessors; it defaults to 0.
     */
    public int resernum;

}
