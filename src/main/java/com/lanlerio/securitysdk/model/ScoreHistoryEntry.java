/*
 * Plain data holder for one score-history row with several named score parts.
 */
package com.lanlerio.securitysdk.model;

public class ScoreHistoryEntry {
    public String cunt;
    public String time;
    public String nickname;
    public int jichu;
    public int richang;
    public String lianxu;
    public String louqian;
    public int sc;
}
