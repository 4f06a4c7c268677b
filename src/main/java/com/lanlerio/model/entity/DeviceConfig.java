package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One setting of a device kept on the phone: did and key name it, value holds it as text.
 */
@Table(name = "t_device_config")
public class DeviceConfig extends Model {

    @Column(name = "did")
    public String did;

    @Column(name = "key")
    public String key;

    @Column(name = "value")
    public String value;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
