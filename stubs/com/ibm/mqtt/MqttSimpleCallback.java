// Stands in for IBM WMQTT (com.ibm.mqtt, IA92): the client's callback for a lost connection and arrived messages.
package com.ibm.mqtt;

public interface MqttSimpleCallback {
    void connectionLost() throws Exception;

    void publishArrived(String topicName, byte[] payload, int qos, boolean retained) throws Exception;
}
