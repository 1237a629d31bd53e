/*
 * Declares an empty final class with no fields or methods, so it cannot be subclassed.
 */
package com.vellenia.shumei.websocket.controlbean;

public final class Message$$ExternalSyntheticBackport0 {
}
