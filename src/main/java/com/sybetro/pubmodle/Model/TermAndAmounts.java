package com.sybetro.pubmodle.Model;

import java.io.Serializable;

/**
 * Term and amount choices kept in AppConfig for the session.
 */
public class TermAndAmounts implements Serializable {
}
