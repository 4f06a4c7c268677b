// Stands in for IBM WMQTT (com.ibm.mqtt, IA92): an MQTT 3.1 client that hands the work to Eclipse Paho.
package com.ibm.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttClient implements IMqttClient {
    private final String mConnection;
    private MqttSimpleCallback mCallback;
    private MqttAsyncClient mClient;

    private MqttClient(String connection) {
        mConnection = connection;
    }

    /** connection is the broker's address, "tcp://host:port". */
    public static IMqttClient createMqttClient(String connection, MqttPersistence persistence) throws MqttException {
        return new MqttClient(connection);
    }

    @Override
    public synchronized void connect(String clientId, boolean cleanStart, short keepAlive) throws MqttException {
        disconnect();
        try {
            mClient = new MqttAsyncClient(mConnection, clientId, new MemoryPersistence());
            mClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    try {
                        mCallback.connectionLost();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    mCallback.publishArrived(topic, message.getPayload(), message.getQos(), message.isRetained());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
            options.setCleanSession(cleanStart);
            options.setKeepAliveInterval(keepAlive);
            mClient.connect(options).waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            disconnect();
            throw new MqttException(e);
        }
    }

    @Override
    public synchronized void disconnect() throws MqttPersistenceException {
        if (mClient == null) {
            return;
        }
        try {
            if (mClient.isConnected()) {
                mClient.disconnect().waitForCompletion();
            }
        } catch (org.eclipse.paho.client.mqttv3.MqttException ignored) {
            // the connection is dropped all the same when the client closes
        }
        try {
            mClient.close(true);
        } catch (org.eclipse.paho.client.mqttv3.MqttException ignored) {
        }
        mClient = null;
    }

    @Override
    public synchronized boolean isConnected() {
        return mClient != null && mClient.isConnected();
    }

    @Override
    public void ping() throws MqttException {
        try {
            IMqttToken token = connectedClient().checkPing(null, null);
            if (token != null) {
                token.waitForCompletion();
            }
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    @Override
    public void subscribe(String[] topics, int[] qos) throws MqttNotConnectedException, MqttException {
        MqttAsyncClient client = connectedClient();
        // an empty list subscribes to nothing: an empty SUBSCRIBE packet is malformed and the broker drops the client
        if (topics.length == 0) {
            return;
        }
        try {
            client.subscribe(topics, qos).waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    @Override
    public void unsubscribe(String[] topics) throws MqttNotConnectedException, MqttException {
        try {
            connectedClient().unsubscribe(topics).waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    @Override
    public void registerSimpleHandler(MqttSimpleCallback callback) {
        mCallback = callback;
    }

    @Override
    public String getConnection() {
        return mConnection;
    }

    private synchronized MqttAsyncClient connectedClient() throws MqttNotConnectedException {
        if (!isConnected()) {
            throw new MqttNotConnectedException("not connected to " + mConnection);
        }
        return mClient;
    }
}
