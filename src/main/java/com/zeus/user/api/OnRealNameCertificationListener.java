/*
 * Receives a real-name check's outcome: the player's age on success, or failure.
 */
package com.zeus.user.api;

public interface OnRealNameCertificationListener {
    void onCertificationSuccess(int age);

    void onCertificationFailed();
}
