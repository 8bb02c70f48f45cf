/*
 * Declares an empty class with no members or behaviour here.
 */
package com.dorromex.bnzbsy.service;

public class MyServer {
}
