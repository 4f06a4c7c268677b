// Stands in for IBM WMQTT (com.ibm.mqtt, IA92): a message store; null means in memory, the only kind used.
package com.ibm.mqtt;

public interface MqttPersistence {
}
