/*
 * Extends BaseResponse with scalar fields and lists of entry types declared as inner classes here;
 * rc and xs both use XSEntry.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class JfcxResponse extends BaseResponse {
    public List<DetailEntry> detail;
    public int jf;
    public List<DeviceScoreEntry> jfs;
    public List<PHBEntry> phb;
    public List<PHBLSEntry> phbls;
    public PMEntry pm;
    public List<QDEntry> qd;
    public List<XSEntry> rc;
    /**
     * This top-level sc is a String. DetailEntry, XSEntry and QDEntry declare sc as int, while
     * DeviceScoreEntry, PHBEntry and PHBLSEntry use String, so code reading sc must match the
     * owning type.
     */
    public String sc;
    public int stp;
    public int users;
    public List<XSEntry> xs;

    /**
     * Every nested class here is non-static, so an instance needs an enclosing JfcxResponse.
     */
    public class DeviceScoreEntry {
        public String did;
        public String headimg;
        public String local;
        public String nickname;
        public String sc;
    }

    public class DetailEntry {
        public int sc;
        public int t;
        public long uid;
    }

    public class PHBEntry {
        public String nm;
        public int rk;
        public String sc;
    }

    public class PHBLSEntry {
        public String ct;
        public String m;
        public String phbcity;
        public String phbcn;
        public String phbprov;
        public String pr;
        public String sc;
        public String y;
    }

    public class XSEntry {
        public int sc;
        public int t;
    }

    public class PMEntry {
        public int city;
        public int country;
        public int province;
    }

    public class QDEntry {
        public int d;
        public int sc;
    }
}
