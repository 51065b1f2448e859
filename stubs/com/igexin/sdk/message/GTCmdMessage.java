// Stand-in for Getui's GTCmdMessage: a command result (the calling code reads none of its members).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
