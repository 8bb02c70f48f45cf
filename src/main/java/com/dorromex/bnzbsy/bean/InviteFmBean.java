/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dorromex.bnzbsy.bean;

public class InviteFmBean {
}
