// Stands in for IBM WMQTT (com.ibm.mqtt, IA92): a message store failure (messages are kept in memory here).
package com.ibm.mqtt;

public class MqttPersistenceException extends MqttException {
    public MqttPersistenceException(String message) {
        super(message);
    }
}
