/*
 * Holds the iid and vcode strings of a JSON object.
 */
package com.brinoria.company_chat.dto;

import android.text.TextUtils;

public class TUDOUDATA {
    private String iid;
    private String vcode;

    public String getIid() {
        return iid;
    }

    public String getVcode() {
        return vcode;
    }

    /**
     * True when vcode is null, empty or exactly two characters long, for example a pair of quote
     * characters; "abc" gives false.
     */
    public boolean isTudou() {
        return TextUtils.isEmpty(vcode) || vcode.equals("\"\"") || vcode.length() == 2;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

}
