/*
 * Maps Wi-Fi entries onto the ActiveAndroid table t_wifi, whose row key column is wifi_id, while
 * Gson fills the same public fields from JSON.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(id = "wifi_id", name = "t_wifi")
public class Wifi extends Model {

    public static final int WIFI_STATUS_CONNECTED = 1;

    @Column(name = "did")
    public String did;

    @Column(name = "id")
    public int id;

    /**
     * Gson reads JSON key wifi_ssid into this field and ActiveAndroid stores it in column bssid,
     * so for these four fields the JSON keys and column names differ.
     */
    @SerializedName("wifi_ssid")
    @Column(name = "bssid")
    public String bssid;

    @SerializedName("wifi_name")
    @Column(name = "ssid")
    public String ssid;

    @SerializedName("wifi_nick_name")
    @Column(name = "name")
    public String name;

    @SerializedName("wifi_password")
    @Column(name = "password")
    public String password;

    @Column(name = "status")
    public int status;

}
