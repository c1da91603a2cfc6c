package com.sybetro.pubmodle.Model;

/**
 * Result of a login, handed to LoginCallback.
 */
public class Login {
}
