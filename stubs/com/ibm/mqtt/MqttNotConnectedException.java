// Stands in for IBM WMQTT (com.ibm.mqtt, IA92): the client is not connected to the broker.
package com.ibm.mqtt;

public class MqttNotConnectedException extends MqttException {
    public MqttNotConnectedException(String message) {
        super(message);
    }
}
