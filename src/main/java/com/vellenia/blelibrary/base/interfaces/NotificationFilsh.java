package com.vellenia.blelibrary.base.interfaces;

/**
 * Told once the notification of a characteristic is set up (its descriptor written).
 */
public interface NotificationFilsh {

    void notificationFilsh(String characteristicUuid);
}
