// Stands in for IBM WMQTT (com.ibm.mqtt, IA92): an MQTT client failure.
package com.ibm.mqtt;

public class MqttException extends Exception {
    public MqttException(String message) {
        super(message);
    }

    public MqttException(Throwable cause) {
        super(cause);
    }
}
