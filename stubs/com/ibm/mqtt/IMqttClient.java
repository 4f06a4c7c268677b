// Stands in for IBM WMQTT (com.ibm.mqtt, IA92): the MQTT 3.1 client interface.
package com.ibm.mqtt;

public interface IMqttClient {
    void connect(String clientId, boolean cleanStart, short keepAlive) throws MqttException;

    void disconnect() throws MqttPersistenceException;

    boolean isConnected();

    void ping() throws MqttException;

    void subscribe(String[] topics, int[] qos) throws MqttNotConnectedException, MqttException;

    void unsubscribe(String[] topics) throws MqttNotConnectedException, MqttException;

    void registerSimpleHandler(MqttSimpleCallback callback);

    String getConnection();
}
