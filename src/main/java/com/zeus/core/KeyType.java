/*
 * The only key kind defined, passed to ZeusSDK.decryption.
 */
package com.zeus.core;

public enum KeyType {
    TYPE_B
}
