/*
 * Mirrors a JSON object whose single data key holds six string fields, read as text with no
 * conversion.
 */
package com.brinoria.company_chat.dto;

public class KU6DATA {

    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing KU6DATA; code
     * that builds one outside Gson needs an outer instance, as in outer.new Data().
     */
    public class Data {

        private String c;
        private String f;
        private String picpath;
        private String t;
        /**
         * vtime and vtimems stay strings, so any numeric use requires the caller to parse them.
         */
        private String vtime;
        private String vtimems;

        public String getC() {
            return c;
        }

        public String getF() {
            return f;
        }

        public String getPicpath() {
            return picpath;
        }

        public String getT() {
            return t;
        }

        public String getVtime() {
            return vtime;
        }

        public String getVtimems() {
            return vtimems;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setF(String f) {
            this.f = f;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setVtime(String vtime) {
            this.vtime = vtime;
        }

        public void setVtimems(String vtimems) {
            this.vtimems = vtimems;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
