/*
 * IPresenter's view type must implement this interface, which has no members.
 */
package com.dorromex.bnzbsy.base

interface IBaseView {
}
