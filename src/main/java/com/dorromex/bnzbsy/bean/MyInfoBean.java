package com.dorromex.bnzbsy.bean;

/**
 * A row of the user's own info items: the same item as BiuldDetailBean.
 */
public class MyInfoBean extends BiuldDetailBean {
}
