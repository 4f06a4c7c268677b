/*
 * Holds a place's Province, City, District, Street and AoiName, its coordinates, a LoginName and
 * two int type fields. toString renders everything except the two type fields as a JSON-shaped
 * string.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.io.Serializable;

public class locationInfoBean implements  Serializable{
    String Province ;
    String City;
    String District ;
    String Street  ;
    String AoiName ;
    /**
     * Boxed Double, so the setters accept null; -1.0 is the value until a setter runs.
     */
    Double  Latitude =  -1.0 ;
    Double  Longitude =-1.0 ;
    String LoginName;
     /**
      * Both type fields start at 1 and do not appear in toString.
      */
     int finishType=1;
     int ableType =1;


    public int getFinishType() {
        return finishType;
    }

    public void setFinishType(int finishType) {
        this.finishType = finishType;
    }

    public int getAbleType() {
        return ableType;
    }

    public void setAbleType(int ableType) {
        this.ableType = ableType;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }
    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }



    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getAoiName() {
        return AoiName;
    }

    public void setAoiName(String aoiName) {
        AoiName = aoiName;
    }

    @Override
    public String toString() {
        // Every value is wrapped in quotes, coordinates included, and concatenated as it stands. A
        // null field prints as "null" inside quotes, Latitude 31.2 becomes "Latitude":"31.2", and
        // coordinates that were never set print as "-1.0".
        String location = "{\"Province\":"+"\""+Province+"\""+""+","+
                "\"City\":"+"\""+City+"\""+","+
                "\"District\":"+"\""+District+"\""+","+
                "\"Street\":"+"\""+Street+"\""+","+
                "\"AoiName\":"+"\""+AoiName+"\""+","+
                "\"Latitude\":"+"\""+Latitude+"\""+","+
                "\"Longitude\":"+"\""+Longitude+"\""+","+
                "\"LoginName\":"+"\""+LoginName+"\""+"}";
        return location ;
    }

}
