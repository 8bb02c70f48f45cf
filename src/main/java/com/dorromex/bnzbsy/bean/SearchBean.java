/*
 * Declares an empty type with no fields or behaviour of its own.
 */
package com.dorromex.bnzbsy.bean;

public class SearchBean {
}
