/*
 * Holds one page of history: a page number and a list of PhistoryEntity items, each with four
 * string fields. The outer toString includes the list, and a standard List prints each element
 * through PhistoryEntity.toString. PhistoryEntity is a non-static inner class, so each item must
 * be created through a MessageBean, as in message.new PhistoryEntity().
 */
package com.soltezo.ucheuxinglibs.bean;

import java.util.List;

public class MessageBean {
    @Override
    public String toString() {
        return "MessageBean{" +
                "pagenum=" + pagenum +
                ", phistory=" + phistory +
                '}';
    }

    /**
     * pagenum defaults to 0 and phistory to null until they are set. getPhistory returns the
     * stored list itself, so callers must check for null before iterating, and changes made to the
     * returned list show up in this bean.
     */
    private int pagenum;
    private List<PhistoryEntity> phistory;

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPhistory(List<PhistoryEntity> phistory) {
        this.phistory = phistory;
    }

    public int getPagenum() {
        return pagenum;
    }

    public List<PhistoryEntity> getPhistory() {
        return phistory;
    }

    public class PhistoryEntity {
        private String content;
        private String id;
        private String addtime;
        private String ptype;

        @Override
        public String toString() {
            return "PhistoryEntity{" +
                    "content='" + content + '\'' +
                    ", id='" + id + '\'' +
                    ", addtime='" + addtime + '\'' +
                    ", ptype='" + ptype + '\'' +
                    '}';
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getPtype() {
            return ptype;
        }
    }
}
