/*
 * Declares only a log tag constant and no other members.
 */
package dev.torrelio.usbserial;

public class SendMessage {
    private static final String TAG = "SendMessage";
}
