/*
 * Holds one car entry with a user id, brand name, picture, plate number and cid. The fields are
 * public and also have getters and setters, and both routes read and write the same fields.
 */
package com.soltezo.ucheuxing.bean;

public class LeftMenuMyCarBean {

    /**
     * Public, so it can be set directly as well as through setUid; neither route checks the value.
     */
    public String uid;
    public String cbname;
    public String carpic;
    /**
     * Stored as given, with no format check on the plate number.
     */
    public String plateno;
    public String cid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCbname() {
        return cbname;
    }

    public void setCbname(String cbname) {
        this.cbname = cbname;
    }

    public String getCarpic() {
        return carpic;
    }

    public void setCarpic(String carpic) {
        this.carpic = carpic;
    }

    public String getPlateno() {
        return plateno;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public String toString() {
        // Prints all five fields in single quotes, so a null field shows as 'null'.
        return "LeftMenuMyCarBean{" +
                "uid='" + uid + '\'' +
                ", cbname='" + cbname + '\'' +
                ", carpic='" + carpic + '\'' +
                ", plateno='" + plateno + '\'' +
                ", cid='" + cid + '\'' +
                '}';
    }
}
