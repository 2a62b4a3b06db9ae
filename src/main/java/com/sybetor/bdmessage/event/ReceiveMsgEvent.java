package com.sybetor.bdmessage.event;

/**
 * Posted when a received message has been stored.
 */
public class ReceiveMsgEvent {
}
