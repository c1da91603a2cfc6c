/*
 * Declares an empty class with no fields or methods.
 */
package com.lanmevel.module.loanmarket.util;

public class EmptyPlaceholder {
}
