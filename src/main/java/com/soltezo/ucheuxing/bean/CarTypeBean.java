/*
 * Holds a page of car brand and car series data, with totalpage giving the page count and two
 * lists for brands and series. SerialsEntity starts every field as an empty string, while
 * BrandsEntity starts them as null. BrandsEntity also has sortLetters, which is not in the sample,
 * for grouping brands by initial.
 */
package com.soltezo.ucheuxing.bean;

import java.util.List;

public class CarTypeBean {

    /**
     * totalpage : 2
     * brands : [{"bname":"","blogo":"","letter":"B","bid":""}]
     * serials : [{"bname":"","sphoto":"","sname":"","cname":""}]
     */

    private int totalpage;
    /**
     * Null until set; every entry carries its own letter, for example "B".
     */
    private List<BrandsEntity> brands;
    /**
     * Null until set; holds the series rows and is independent of brands, with no index linking
     * the two lists.
     */
    private List<SerialsEntity> serials;

    /**
     * Primitive int, 0 when unset; the sample value is 2.
     */
    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setBrands(List<BrandsEntity> brands) {
        this.brands = brands;
    }

    public List<BrandsEntity> getBrands() {
        return brands;
    }

    public void setSerials(List<SerialsEntity> serials) {
        this.serials = serials;
    }

    public List<SerialsEntity> getSerials() {
        return serials;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its CarTypeBean.
     */
    public class SerialsEntity {
        /**
         * bname :
         * sphoto :
         * sname :
         * cname :
         */

        private String bname="";
        private String sphoto="";
        private String sname="";
        private String cname="";

        @Override
        public String toString() {
            // Prints all four series fields, each in single quotes.
            return "SerialsEntity{" +
                    "bname='" + bname + '\'' +
                    ", sphoto='" + sphoto + '\'' +
                    ", sname='" + sname + '\'' +
                    ", cname='" + cname + '\'' +
                    '}';
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public void setSphoto(String sphoto) {
            this.sphoto = sphoto;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getBname() {
            return bname;
        }

        public String getSphoto() {
            return sphoto;
        }

        public String getSname() {
            return sname;
        }

        public String getCname() {
            return cname;
        }
    }

    /**
     * Unlike SerialsEntity, the fields here have no defaults, so every getter returns null until
     * the matching setter runs.
     */
    public class BrandsEntity {
        /**
         * bname :
         * blogo :
         * letter : B
         * bid :
         */

        private String bid;
        private String blogo;
        private String bname;
        private String letter;
        private String sortLetters; // 显示数据拼音的首字母

        /**
         * Filled by a setter, not from the sample keys, so it is null until some caller assigns
         * it.
         */
        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public void setBlogo(String blogo) {
            this.blogo = blogo;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getBname() {
            return bname;
        }

        public String getBlogo() {
            return blogo;
        }

        /**
         * Returns the initial as given, for example "B"; it may be null.
         */
        public String getLetter() {
            return letter;
        }

        public String getBid() {
            return bid;
        }
    }
}
