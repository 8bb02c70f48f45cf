/*
 * Adds nothing to BiuldDetailBean; the separate type only names its rows.
 */
package com.dorromex.bnzbsy.bean;

public class TaskListBean extends BiuldDetailBean {
}
