/*
 * Stand-in for the Getui push SDK's notification message (com.igexin.sdk, not served here). No
 * push connection exists in this build, so none is ever delivered.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
